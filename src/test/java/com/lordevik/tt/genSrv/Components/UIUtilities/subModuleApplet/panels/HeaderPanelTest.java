/*
 * Checks how HeaderPanel's private popup menu follows actions, reading the popup by reflection
 * after each change. A JMenu is given to addMenu, then an ItemMenu with an empty item list is
 * added and removed. The popup's component count is expected to go from 2 back to 1.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.lang.reflect.Field;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.junit.Test;

/**
 * An item menu added after construction shows in the header popup, and is gone once removed; a
 * menu given to addMenu stays.
 */
public class HeaderPanelTest {

    @Test
    public void popupFollowsAddedAndRemovedActions() throws Exception {
        HeaderPanel header = new HeaderPanel();
        header.addMenu(new JMenu("orientation"));
        // An empty anonymous subclass is enough to get an ItemMenu, whose messages come from
        // MenuAction's bundle.
        ItemMenu item = new ItemMenu(new TranslatableBundle(MenuAction.class)) {
        };
        item.setItemList(new LinkedList<AbstractAction>());

        header.addAction(item);
        assertEquals(2, popup(header).getComponentCount());

        header.removeAction(item);
        assertEquals(1, popup(header).getComponentCount());
    }

    /**
     * Reads the private m_headerPopupMenu field, since the panel offers no getter for it.
     */
    private static JPopupMenu popup(HeaderPanel header) throws Exception {
        Field field = HeaderPanel.class.getDeclaredField("m_headerPopupMenu");
        field.setAccessible(true);
        return (JPopupMenu) field.get(header);
    }
}
