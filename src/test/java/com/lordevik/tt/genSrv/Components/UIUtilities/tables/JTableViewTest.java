package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A profile with no row height stored (0) keeps the table's default row height.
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
}
