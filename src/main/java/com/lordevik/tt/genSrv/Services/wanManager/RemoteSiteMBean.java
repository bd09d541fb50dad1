package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.management.GenSrvMBean;
import com.lordevik.tt.genSrv.management.StatisticsProvider;

/**
 * Management view of a remote site; attributes mirror RemoteSiteStatus and add a forced disconnect
 * operation.
 */
public interface RemoteSiteMBean extends GenSrvMBean, StatisticsProvider {
	/** return the unique name identifying the remote site */
	public String getName();
	
	/** return <b>true</b> if the site is actually connected by the wan manager */
	public boolean isConnected();
	
	/** return the time the site got connected to the local wan manager */
	public java.util.Date getConnectTime();

	/** return the time the site got disconnected from the local wan manager */
	public java.util.Date getDisconnectTime();

	/**
	 * return information about the connection establisher for this site as a
	 * description string. Note that this string can be used to recreate the
	 * connection establisher via
	 * WANManagerConnection.createConnectionEstablisher()
	 */
	public String getConnectionDescription();
	
	/** force a deconnection of this remote site from the local wan manager */
	public void forceDisconnect();
}
