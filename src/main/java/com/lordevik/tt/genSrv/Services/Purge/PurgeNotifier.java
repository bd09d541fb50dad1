package com.lordevik.tt.genSrv.Services.Purge;

import java.io.Serializable;

/**
 * Interface specification for objects wishing to be notified of Purge
 * Events.
 */
public interface PurgeNotifier extends Serializable {

    /**
     * Notification method called by framework just before the start of a purge.
     */
    void beforePurge();

    /**
     * Notification method called by framework after a purge has completed.
     */
    void afterPurge();
}
