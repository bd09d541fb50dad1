package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import javax.management.ObjectName;

/**
 * The MBean of {@link WANManager}.
 */
public interface WANManagerMBean extends ServiceMBean
{

	/**
	 * The name of the local site.
	 */
	public String getLocalSiteName();

	/**
	 * Returns the names of the defined remote sites.
	 */
	public String[] getRemoteSiteNames();

	/**
	 * Returns the JMX names of the defined {@link RemoteSite}s.
	 */
	public ObjectName[] getRemoteSites();

	/**
	 * Returns the JMX names of the {@link RemoteSite} from name.
	 */
	public ObjectName getRemoteSiteByName(String name);

	/**
	 * The number of current active connections.
	 */
	public int getActiveConnectionCount();
	
}
