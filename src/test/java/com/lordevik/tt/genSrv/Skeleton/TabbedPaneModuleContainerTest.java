/*
 * Checks which module index is selected after the selected first tab is closed. The anonymous
 * subclass records the indices passed to fireSelectedModule instead of selecting anything.
 * Reflection fills the index list with 7 and 8 and maps module 7 to tab 0.
 */
package com.lordevik.tt.genSrv.Skeleton;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.junit.Test;

public class TabbedPaneModuleContainerTest {

    @Test
    public void closingTheSelectedFirstTabSelectsTheNextModule() throws Exception {
        final List<Integer> selected = new ArrayList<Integer>();
        TabbedPaneModuleContainer container = new TabbedPaneModuleContainer() {
            protected ModuleApplet fireSelectedModule(int newIndex) {
                selected.add(newIndex);
                return null;
            }
        };
        ((List<Integer>) field("m_lIndex").get(container)).addAll(Arrays.asList(7, 8));
        ((Map<Integer, Integer>) field("m_mapModuleAppletIndexToTabIndex").get(container)).put(7, 0);
        container.getTabbedPane().addTab("a", new JPanel());
        container.getTabbedPane().addTab("b", new JPanel());
        // Adding the first tab selects it in a JTabbedPane, which may already call
        // fireSelectedModule, so those calls are cleared here.
        selected.clear();

        container.implRemoveModuleApplet(7);

        assertEquals(Arrays.asList(8), selected);
    }

    private static Field field(String name) throws Exception {
        Field f = TabbedPaneModuleContainer.class.getDeclaredField(name);
        // setAccessible lets the test reach the fields whatever their declared access.
        f.setAccessible(true);
        return f;
    }
}
