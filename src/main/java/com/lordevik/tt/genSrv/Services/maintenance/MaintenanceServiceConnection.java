/*
 * Client-side handle for the maintenance service. It plugs into ServiceConnectionBase by naming
 * the service base and an empty default instance. It keeps the remote object that the base hands
 * over through setLink, typed as IMaintenanceService, and routes each getProfile call through the
 * base's attemptRequest.
 */
package com.lordevik.tt.genSrv.Services.maintenance;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;

import java.io.Serializable;

public class MaintenanceServiceConnection extends ServiceConnectionBase implements Serializable
{
	private static final long serialVersionUID = -3136590284621580461L;

	/**
	 * Stays null until the base class calls setLink, and every request reads it from there.
	 */
	protected IMaintenanceService m_link = null;
	
	public MaintenanceServiceConnection() throws ServiceNotFoundException, AbortedRequestException
	{
		// Passes a null instance id. The constructors that take a listener declare no checked
		// exceptions, unlike these two.
		linkService(null);
	}
	public MaintenanceServiceConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
	{
		linkService(strInstanceId);
	}
	public MaintenanceServiceConnection(String strInstanceId, ServiceConnectionListener serviceConnectionListener)
	{
		linkService(strInstanceId, serviceConnectionListener);
	}
	public MaintenanceServiceConnection(ServiceConnectionListener serviceConnectionListener)
	{
		linkService(null, serviceConnectionListener);
	}
	
	@Override
	protected void init()
	{
		// Supplies the service base name and an empty default instance id for the base class to
		// use when linking.
		this.setServiceBase("MaintenanceService");
		this.setDefaultInstance("");
	}

	@Override
	protected void setLink(IRemoteService link)
	{
		// The cast fails with ClassCastException if the linked object does not implement
		// IMaintenanceService.
		m_link = (IMaintenanceService)link;
	}
	public IMaintenanceService getLink()
	{
		return m_link;
	}

	public Profile getProfile(final CardAccessArg cardAccessArg) throws Exception
    {
		// The call is wrapped in a RequestEx so that attemptRequest decides when, and how often,
		// run executes. m_link is read when run executes, not when the request is built.
		return attemptRequest(new ServiceConnectionBase.RequestEx<Profile>(){
			@Override
			public Profile run() throws Exception
			{
				return m_link.getProfile(cardAccessArg);
			}});
    }

}
