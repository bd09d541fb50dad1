package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

/** management information for a remote site */
public class RemoteSiteMgt extends AbstractGenSrvManageableObject implements RemoteSiteMBean {
	private RemoteSite m_site;

	/**
	 * create management information for a remote site
	 * 
	 * @param site the site to wrap with management information
	 * 
	 * @throws NotCompliantMBeanException mbean compliance has been violated
	 * 
	 * @see AbstractGenSrvManageableObject
	 */
	protected RemoteSiteMgt(RemoteSite site)
	throws NotCompliantMBeanException {
		// Registered under type RemoteSite with the site name as its identity, so site names must
		// be unique for registration.
		super("RemoteSite", site.getName(), RemoteSite.class, RemoteSiteMBean.class);
		m_site = site;

		// Exposes the site statistics object through this bean's statistics.
		addStatistic(site.getStatistics());
	}

	public String getName() {
		return m_site.getName();
	}

	public boolean isConnected() {
		return m_site.isConnected();
	}

	public Date getConnectTime() {
		return m_site.getConnectTime();
	}

	public Date getDisconnectTime() {
		return m_site.getDisconnectTime();
	}

	public String getConnectionDescription() {
		// Read on every call, so it follows the current configuration of the site.
		return m_site.getConfig().getConnectionEstablisher().getDescription();
	}

	public void forceDisconnect() {
		m_site.forceDisconnect();
	}
}
