package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.EventListener;

/**
 * listener for input component.  for now we only accept changes made to  the
 * current input component.
 */
public interface InputComponentListener extends EventListener {

    /**
     * Called on every change the component reports.
     */
    void inputChanged();

}
