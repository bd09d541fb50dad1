package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

/**
 * Callback interface for use by IConnectionEstablisher plugins
 * @see IConnectionEstablisher
 *
 */

public interface IConnectionEstablisherHost extends HostContext {
    
    /**
     * Tells the host that the link to the named site went down.
     */
    void notifyDisconnect (String remoteSiteName);
}
