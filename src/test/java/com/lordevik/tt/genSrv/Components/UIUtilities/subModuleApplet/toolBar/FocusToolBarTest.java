package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.toolBar;

import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The mouse entering the toolbar shows its buttons; a button added while they are shown shows too.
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
}
