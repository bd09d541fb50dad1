package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.IllegalComponentStateException;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * A profile with no row height stored (0) keeps the table's default row height; a right click on an
 * empty table opens the contextual menu.
 */
public class JTableViewTest {

    @Test
    public void profileWithoutRowHeightKeepsDefaultHeight() {
        GenericTableModel model = new GenericTableModel(new IColumnFactory() {
            public void setIngredient(Object ingredient) {
            }

            public String[] getColumnMethods() {
                return new String[] { "toString" };
            }
        }, null);
        model.setColumnViewUserProfile(new ColumnViewUserProfile(new String[] { "toString" }, 0));

        JTableView view = new JTableView(model, "table");

        assertEquals(JTableSize.SIZE_SMALLER, view.getRowHeight());
    }

    @Test
    public void rightClickOnEmptyTableShowsContextualMenu() {
        GenericTableModel model = new GenericTableModel(new IColumnFactory() {
            public void setIngredient(Object ingredient) {
            }

            public String[] getColumnMethods() {
                return new String[] { "toString" };
            }
        }, null);
        model.setColumnViewUserProfile(new ColumnViewUserProfile(new String[] { "toString" }, 0));
        JTableView view = new JTableView(model, "table");

        try {
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3));
        } catch (IllegalComponentStateException e) {
            // The menu cannot be placed on screen for a table that is not showing.
        }

        assertSame(view, view.getContextualMenu().getInvoker());
    }
}
