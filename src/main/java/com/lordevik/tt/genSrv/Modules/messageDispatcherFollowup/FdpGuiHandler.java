package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import javax.swing.JComponent;

/**
 * Base for one filter GUI; init must be called before getGuiComp or fireFdpChanged, since both
 * rely on the host or state set there.
 */
public abstract class FdpGuiHandler
{
	/**
	 * Init the registered FDP class.
	 */
	public void init(FdpGuiHost host, PropertyReader rdr)
	{
		m_host = host;
		// The host is stored before implInit so that an implementation can already fire changes.
		implInit(host, rdr);
	}
	/**
	 * implementation of the initialisation.
	 */
	protected abstract void implInit(FdpGuiHost host, PropertyReader rdr);

	/**
	 * @param host the host to set
	 */
	public void setFdpHost(FdpGuiHost host)
	{
		m_host = host;
	}

	/**
	 * @return the swing components of this fdp handler.
	 */
	public abstract JComponent getGuiComp();

	/**
	 * Fire the new defined FDP.
	 */
	protected void fireFdpChanged(IFdp newFdp)
	{
		// Throws NullPointerException if neither init nor setFdpHost has set a host.
		m_host.notifyFdpChanged(this, newFdp);
	}
	/**
	 * Utility function
	 * @return a Translatable bundle for this 
	 */
	protected TranslatableBundle getBundle()
	{
		if (m_bundle == null)
			m_bundle = new TranslatableBundle(this);
		return m_bundle;
	}
	private TranslatableBundle  m_bundle;
	private FdpGuiHost    m_host;
}
