package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;

import java.util.Iterator;
import java.util.Map;

import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * The manager for {@link WANManager}.
 */
public class WANManagerMgt extends StandardServiceMgt implements WANManagerMBean
{
	/** The manager service wrapped. */
	private WANManager m_svc;

	/**
	 * Constructor, wraps the passed service and registers its global statistics.
	 */
	WANManagerMgt(WANManager svc) throws NotCompliantMBeanException
	{
		super(svc, WANManagerMBean.class);
		m_svc = svc;
		// Global statistics are registered once, when the manager is created.
		addStatistic(svc.getGlobalStatistics());
	}

	/**
	 * The name of the local site.
	 */
	public String getLocalSiteName()
	{
		return m_svc.getLocalSite().getName();
	}

	/**
	 * Returns the names of the defined remote sites.
	 */
	public String[] getRemoteSiteNames()
	{
		Map siteForName = m_svc.getSiteMap();
		String[] names = new String[siteForName.size()];
		int i = 0;
		// The index advances with the iterator, so names follow the map's key order and the array
		// exactly fits the map size read just before.
		for(Iterator it = siteForName.keySet().iterator(); it.hasNext(); i++)
		{
			names[i] = (String) it.next();
		}
		return names;
	}

	/**
	 * Returns the JMX names of the defined {@link RemoteSite}s.
	 */
	public ObjectName[] getRemoteSites()
	{
		Map siteForName = m_svc.getSiteMap();
		ObjectName[] mbeans = new ObjectName[siteForName.size()];
		int i = 0;
		// JMX names come out in the map's value order, one per site, sized from the same map read.
		for(Iterator it = siteForName.values().iterator(); it.hasNext(); i++)
		{
			mbeans[i] = ((RemoteSite) it.next()).getMBean().getJmxName();
		}
		return mbeans;
	}

	/**
	 * Returns the JMX names of the {@link RemoteSite} from name.
	 * @throws IllegalArgumentException when the name is not valid
	 */
	public ObjectName getRemoteSiteByName(String name)
	{
		Map siteForName = m_svc.getSiteMap();
		RemoteSite rs = (RemoteSite) siteForName.get(name);
		// An unknown name is reported as an IllegalArgumentException rather than a null result.
		if(rs == null)
			throw new IllegalArgumentException("Unknown site " + name);
		return rs.getMBean().getJmxName();
	}

	/**
	 * The number of current active connections.
	 */
	public int getActiveConnectionCount()
	{
		Map siteForName = m_svc.getSiteMap();
		int cnt = 0;
		for(Iterator it = siteForName.values().iterator(); it.hasNext();)
		{
			// Only sites that report themselves connected are counted; an empty map gives zero.
			if(((RemoteSite) it.next()).isConnected())
				cnt++;
		}
		return cnt;
	}

}
