package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputController;

import javax.swing.JComponent;

/**
 * Input controller shown through a Swing component.
 */
public interface InputControllerSwing extends InputController {

    /** @return the component showing the controller */
    JComponent getSwingUI();
}
