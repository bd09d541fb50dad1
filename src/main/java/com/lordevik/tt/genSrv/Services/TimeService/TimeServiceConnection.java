package com.lordevik.tt.genSrv.Services.TimeService;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.rmi.RemoteException;

/**
 * Connection to the Time Service
 */
public class TimeServiceConnection extends ServiceConnectionBase {
	/**
	*  Link with the remote Object
	*/
	protected ITimeService m_link= null;
	
	/**
	 * @see ServiceConnectionBase#init()
	 * 
	 */
	protected void init()
	{
		// Binds this connection to the service name and default instance declared by ITimeService.
		setServiceBase( ITimeService.ID_SERVICE);
		setDefaultInstance(ITimeService.DEFAULT_INSTANCE);
	}
	/**
	 * @see ServiceConnectionBase#setLink(IRemoteService)
	 */
	protected void setLink(IRemoteService link)
	{
		// The cast fails if the linked service does not implement ITimeService.
		this.m_link = (ITimeService)link;
	}

	/**
	 * Create a connection to the default instance of the service.
	*/
	public TimeServiceConnection() 
					throws ServiceNotFoundException , 
						AbortedRequestException
	{
		// call to the super
		super();
		// Links to the default instance, passing null as the instance id.
		linkService(null);
	}

	/**
	 * Use this constructor when requesting a connection to a particular instance
	 * of a service. This constructor is not blocking. When the service is available,
	 * the listener {@link ServiceConnectionListener#connected(ServiceConnectionBase, String)}
	 * is called.
	 *
	 * @param strInstanceId	name of the service instance
	 * @param listener		listener called with result of the action
	 */
	public TimeServiceConnection(
			String strInstanceId, 
			ServiceConnectionListener listener) 
	{
		super();
		// Non-blocking; m_link stays null until the listener reports connected, so requests made
		// earlier rely on attemptRequest.
		linkService(strInstanceId, listener);
	}

	/**
	 * Called when the connection is re-established; only logs.
	 */
    public void reconnected()
    {
    	debug("User reconnection handler called");
    }

	public ITDObject verifyTime(final SentCurrentDateTimeObject time) 
		throws AbortedRequestException, 
			FailedRequestException
	{
		// The request goes through attemptRequest, which decides on retry or abort when the remote
		// call fails; a null result means no action is needed.
		return attemptRequest(
				new RequestFail<ITDObject>()
				{
					public ITDObject run()
						throws FailedRequestException, RemoteException
					{
						// time is final so the anonymous request can capture it.
						return m_link.verifyTime(time);
					}
				});
	}


	public ITDObject synchroniseTime(final EmitterCurrentDateTimeObject time) 
		throws AbortedRequestException, 
			FailedRequestException
	{
		// Same wrapping as verifyTime; the result is null when the device time is outside the
		// update window.
		return attemptRequest(
				new RequestFail<ITDObject>()
				{
					public ITDObject run()
						throws FailedRequestException, RemoteException
					{
						return m_link.synchroniseTime(time);
					}
				});
	}

	
	
}
