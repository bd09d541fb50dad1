/*
 * Client-side handle for the payment service. init names the service id and default instance, the
 * constructors link to a given or default instance, and setLink stores the remote object passed to
 * it. Requests are wrapped in RequestFail objects and passed to attemptRequest rather than calling
 * the link directly.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;

import java.rmi.RemoteException;

public class MPPayServiceConnection
	extends	ServiceConnectionBase
{
	/**
	 *	Real link to the service.
	 */
	protected	IMPPayService	m_link = null;    
	
	/**
	 *	Initialization of service connection.
	 */
	protected void	init()
	{
		setServiceBase(IMPPayService.ID_SERVICE);
		setDefaultInstance( IMPPayService.DEFAULT_INSTANCE);
	}
    
	/**
	 *	Method which is registering the real remote service link.
	 */
	protected void	setLink(IRemoteService link)
	{
		// Throws ClassCastException if the link does not implement IMPPayService.
		m_link = (IMPPayService) link;
	}
	
	/**
	 *	Constructor.
	 */
	public MPPayServiceConnection()
		throws ServiceNotFoundException, AbortedRequestException
	{
		linkService(null);
	}

	/**
	 *	Constructor.
	 */
	public MPPayServiceConnection(String strInstanceId)
		throws ServiceNotFoundException, AbortedRequestException
	{
		linkService(strInstanceId);
	}

	/**
	 *	Constructor.
	 */
	public MPPayServiceConnection(String strInstanceId, ServiceConnectionListener listener)
	{
		// Unlike the first two constructors, the listener constructors declare no checked
		// exceptions.
		linkService(strInstanceId, listener);
	}
	
	/**
	 *	Constructor.
	 */
	public MPPayServiceConnection(ServiceConnectionListener listener)
	{
		linkService(null, listener);
	}

	public void	reconnected()
	{
		debug("User reconnection handler called");
	}
	
	/**
	 * The list is final so the anonymous RequestFail can use it; m_link is read when run executes,
	 * not when the request is built.
	 */
	public void	insertTransactionList(final IExtTransactionListObject	transactionList)
		throws AbortedRequestException,
			   FailedRequestException
	{
		attemptRequest(
			new RequestFail()
			{
				public Object	run()
					throws	FailedRequestException,
							RemoteException
				{
					m_link.insertTransactionList(transactionList);
					return null;
				}
			});
	}

}
