/*
 * Listener interface with a single no-argument callback, quitRequested.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.EventListener;

public interface QuitRequestListener extends EventListener {

    void quitRequested();

}
