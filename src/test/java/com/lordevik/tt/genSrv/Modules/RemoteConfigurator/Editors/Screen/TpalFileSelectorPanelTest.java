/*
 * Builds a TpalFileSelectorPanel for the standby path of a new TpalWakeupScreenFiles, whose path
 * is empty. It sends a mouse-entered event to the panel's second component and checks that the
 * same component object is still at that position afterwards.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import static org.junit.Assert.assertSame;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The button shown for an empty path stays in place while the mouse merely passes over it.
 */
public class TpalFileSelectorPanelTest {

    @Test
    public void theEmptyPathButtonStaysWhenTheMouseEnters() {
        TpalWakeupScreenFiles files = new TpalWakeupScreenFiles();
        TpalFileSelectorPanel panel = new TpalFileSelectorPanel(new TranslatableBundle(TpalWakeupScreenConfigEditor.class),
            "description", files.getPathStandbyAssocObject(), new String[] { "jpg" });
        Component button = panel.getComponent(1);

        // No press or click follows, so only the mouse passing over the button is tested.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0L, 0, 1, 1, 0, false));

        assertSame(button, panel.getComponent(1));
    }
}
