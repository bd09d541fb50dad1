package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.toolBar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The mouse entering the toolbar shows its buttons; a button added while they are shown shows too;
 * the mouse leaving a toolbar placed at an offset in its parent starts the hide countdown.
 */
public class FocusToolBarTest {

    @Test
    public void mouseEnteringShowsButtons() {
        FocusToolBar toolBar = new FocusToolBar();
        JButton button = new JButton("b");
        toolBar.add(button);

        toolBar.dispatchEvent(new MouseEvent(toolBar, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false));

        assertTrue(button.isVisible());
    }

    @Test
    public void buttonAddedWithoutAutoHideIsVisible() {
        FocusToolBar toolBar = new FocusToolBar();
        toolBar.setDisplayValue(0);
        JButton button = new JButton("b");
        toolBar.add(button);

        assertTrue(button.isVisible());
    }

    @Test
    public void mouseLeavingToolBarAtOffsetHidesButtons() throws Exception {
        JPanel parent = new JPanel(null);
        FocusToolBar toolBar = new FocusToolBar();
        parent.add(toolBar);
        toolBar.setBounds(10, 10, 200, 30);
        toolBar.setDisplayValue(0);
        JButton button = new JButton("b");
        toolBar.add(button);
        toolBar.setDisplayValue(50);

        // Leaves across the lower edge: (100, 30) is just below the toolbar in its own coordinates.
        toolBar.dispatchEvent(new MouseEvent(toolBar, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 100, 30, 0, false));
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });

        assertFalse(button.isVisible());
    }
}
