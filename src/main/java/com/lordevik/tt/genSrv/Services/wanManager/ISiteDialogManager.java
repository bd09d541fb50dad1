package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;

import java.io.IOException;

/**
 * Interface to be implemented by plugins that manage the dialog with remote sites.
 *
 */

public interface ISiteDialogManager extends IPlugin {
    
    /**
     * Called once before beginAccept or connect.
     */
    void init (ISiteDialogManagerHost host, LocalSite localSite, PropertyReader reader) throws Exception;
    
    void end ();
    
    /**
     * Start accepting connections from remote
     * @throws IOException
     */
    void beginAccept () throws IOException;
    
    /**
     * Open a site specific dialog on top of an already established p2p connection
     * @param site site to connect
     * @param forceOrigination
     * @throws ConnectionFailedException
     */
    void connect (RemoteSite site, boolean forceOrigination) throws ConnectionFailedException;
    
    /**
     * Close protocol dependent dialog(s)
     * @param site site to disconnect
     * @param bForce
     */
    void disconnect (RemoteSite site, boolean bForce);
    
    /**
     * bUsed tells whether the remote site is now in use locally; bGlobal marks a change reported
     * to all clients.
     */
    void notifyLocalUsedChanged (RemoteSite remote, boolean bUsed, boolean bGlobal);
    
    /**
     * Called when the underlying link to the site is lost.
     */
    void notifyPhysicalDrop (RemoteSite remoteSite);
}
