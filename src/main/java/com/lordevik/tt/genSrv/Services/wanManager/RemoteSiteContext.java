package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

/**
 * a special internal interface implemented by wan managers for their remote
 * sites to get hold of their container
 */
public interface RemoteSiteContext extends HostContext {
    /** notify the container that the site has established its physical link */
    void notifyConnected(String site) throws UnknownSiteException;

    /** notify the container that the site has released its physical link */
    void notifyDisconnected(String site) throws UnknownSiteException;

    /** notify the container that the site has reestablished is physical link */
    void notifyReconnected(String site) throws UnknownSiteException;
    
    /** notify the container that the site has aborted its connection */
    void notifyAborted(String site) throws UnknownSiteException;
    
    /**
     * return the global connection statistics for the parent wan manager (which
     * maintains them on a by-protocol basis)
     */
    ConnectionStatisticImpl getGlobalStatistics();
}
