package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;

/**
 * Base interface for WAN connection events
 */

public interface WANConnectionEvent extends Serializable {
    RemoteSiteStatus getRemoteSiteStatus();
    /**
     * Each concrete event chooses the listener method to call, so callers need no type checks.
     */
    void dispatch(WANConnectionListener listener);
}
