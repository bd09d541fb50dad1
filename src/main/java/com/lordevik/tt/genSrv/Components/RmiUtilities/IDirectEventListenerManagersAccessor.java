package com.lordevik.tt.genSrv.Components.RmiUtilities;

/**
 * Interface of classes that can switch their event communication to accelerated polling.
 */
public interface IDirectEventListenerManagersAccessor {
    /**
     * Switches the current listened-to server to the accelerated polling mechanism.
     */
    public void switchToAcceleratedPolling();
}
