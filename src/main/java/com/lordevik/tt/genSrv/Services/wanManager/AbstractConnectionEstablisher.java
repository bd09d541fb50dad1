package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;

/**
 * Abstract skeleton implementation for {@link IConnectionEstablisher Connection Establishers}
 * for WanMgr use. The role of a Connection Establisher is essentially to create the physical
 * reliable link between 2 (or multiple) sites.
 *
 */
public abstract class AbstractConnectionEstablisher extends AbstractPlugin implements IConnectionEstablisher {
	
	// ***********************************************************************************************
	// *************************************  PUBLICS  ***********************************************
	// ***********************************************************************************************
	
	
    /**
     * Initialize the Plugin
     *
     * @param host the Connection Establisher host
     * @param rdr  a property reader initialized from the plugin configuration within the sites config
     *
     * @throws Exception
     */
    public final void init(IConnectionEstablisherHost host, PropertyReader rdr) throws Exception {
    	// setHost registers the host with the plugin base, while m_host keeps the typed reference
    	// that fireDisconnect uses. Both must be set before implInit runs.
    	setHost(host);//set Plugin host
        m_host = host;//set Plugin Manager Host
        implInit(rdr);
    }
    
    
    /**
     * Initialize the Plugin - to be implemented
     * @see #init
     */
    protected abstract void implInit(PropertyReader rdr) throws Exception;
    

    /**
     * End the connection establisher
     */
    public final void end() {
    	implEnd();
    }
    
    
    /**
     * End the connection establisher - to be implemneted
     */
    protected abstract void implEnd();

    
	// ***********************************************************************************************
	// *************************************  PROTECTEDS  ********************************************
	// ***********************************************************************************************


    protected void debug(String s) {
    	debug(4L, s);
    }
    
    
    /**
     * notify the GateWay manager of an unexpected disconnection.
     *
     * @param siteName name of the site to disconnect.
     */
    protected void fireDisconnect(String siteName) {
        // Throws NullPointerException if init has not been called yet.
        m_host.notifyDisconnect(siteName);
    }
    
    
    // ************* MEMBERS *****************
    
	/**
	 * Our host  
	 */
	protected IConnectionEstablisherHost m_host;
}
