package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;

/**
 * Interface to be implemented by plugins that do the actual work of establishing
 * network connections.
 * The two critical methods are connect() and disconnect(), which are responsible
 * for establishing and tearing down the link.
 *
 */

public interface IConnectionEstablisher extends IPlugin {
    
    /**
     * Called before any connect; the reader holds establisher settings.
     */
    public void init (IConnectionEstablisherHost host, PropertyReader reader) throws Exception;
    public void end ();
    /**
     * Setting the permanent flag in the exception tells callers to stop retrying.
     */
    public P2PConnection connect (String dstSiteName, PropertyReader reader) throws ConnectionFailedException;
    public void disconnect (String dstSiteName);
	
    /**
     * Returns a short description for the establisher such as ISDN, PPP, or Frame Relay
     */
    public String getDescription ();
}
