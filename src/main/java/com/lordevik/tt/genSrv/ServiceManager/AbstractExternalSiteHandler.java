package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;

public abstract class AbstractExternalSiteHandler extends HostContextDelegate
{
	/**
	 * Function to reconnect to the remote site.
	 * 
	 * @param c	service connection support
	 * @return true or false if the connection is successfully or not.
	 */
	protected boolean reconnectService(ServiceConnectionBase c) 
	{
		// Stays false unless both the reconnect and the state update succeed.
		boolean ok = false;
        try
        {
            c.reconnect();
            // The connection is marked up only after reconnect() returns without throwing.
            c.setUpState(true);
            ok = true;
        }
        catch (Exception ex)
        {
            debug("Reconnect to external site " + c.getServiceSiteName() + " failed + " + ex);
            // Any failure during the reconnect leaves the connection marked down, so later callers
            // can tell it is unavailable.
            c.setUpState(false);
        }
		return ok;
	}

	/**
	 * 
	 * @param c	Connection object to set up state
	 * @param isUp	service is detected a UP or not
	 */
	protected void setServiceUpState(ServiceConnectionBase c, boolean isUp) 
	{
		c.setUpState(isUp);
	}

	protected void debug(String s)
	{
		// Every message from a site handler is logged at level 8.
		debug(8L, s);
	}    
}
