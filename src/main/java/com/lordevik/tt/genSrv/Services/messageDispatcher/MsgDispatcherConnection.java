package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.IReqStatusListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.IRequestListListener;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * class Connection to MessageDispatcher
 *
 */
public class MsgDispatcherConnection extends ServiceConnectionBase
{
	/**
	 * the link to the service proxy
	 */
	protected IMsgDispatcher m_link=null;

	/**
	 * listener manager for the events of the msgDispatcher
	 */
	private DirectEventListenerManager	m_listenerMgr;

		/**
	 * init the specific class parameter
	 */
	protected void init() 
	{
		setServiceBase("MsgDispatcher");
		setDefaultInstance("");
		
		// --- Advice events from MessageDispacher
		m_listenerMgr = new DirectEventListenerManager();
		// Events from the dispatcher reach this connection through the listener manager bound to
		// the host context.
		m_listenerMgr.setHost(getHostContext(),4L);	
	}
	
		/**
	 * store the link
	 * @param link		the link to the service proxy
	 */
	protected void setLink(IRemoteService link) 
	{
		m_link = (IMsgDispatcher) link;
	}

	/**
	 * class constructor
	 * @param strInstanceId		the instance id
	 * @throws ServiceNotFoundException		thrown if the service is not found
	 * @throws AbortedRequestException		thrown when the connection can't be eastablished
	 */
	public  MsgDispatcherConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
	{
		super();
		
		linkService(strInstanceId);
	}

	/**
	 * class constructor
	 * @param strInstanceId		the instance id
	 * @param listener		the user's listener object
	 */
	public MsgDispatcherConnection(String strInstanceId, ServiceConnectionListener listener)
	{
		super();
		
		linkService(strInstanceId, listener);
	}

	/**
	 * called when the connection established
	 */
	public void connected() 
	{
		debug("User connection handler called");
		// The remote proxy must be set again on each connect and reconnect, since the old one
		// belongs to the previous link.
		registerListenerMgr();
	}

	/**
	 * called when reconnection happens
	 */
	public void reconnected() 
	{
		debug("User reconnection handler called");
		registerListenerMgr();
	}
	
	/**
	 * register the listener manager to the remote event dispatcher
	 */
	private void registerListenerMgr() 
	{
		// Register into remote event
		try
		{
			IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
			m_listenerMgr.setRemoteEventDispatcher(dispatcher);
		}
		catch (RemoteException e)
		{
			// can be thrown only in case of network problem
			// and connection will throw quite fast
		}
	}
	
	/**
	 * dispose the object and all associated resources
	 */	
	public void dispose()
	{
		// unregister listener manager
		m_listenerMgr.disconnect();
		// then dispose as usual
		super.dispose();
	}

	/**
	 * Add a request object
	 * 
	 * @param req		the request object
	 * @throws AbortedRequestException		thrown if the request was aborted by lost connection
	 * @throws FailedRequestException		thrown if the request failed
	 * @throws Exception		thrown in case of RMI exception or network failure
	 */
	public Integer send(final IRequest req) throws AbortedRequestException, FailedRequestException, Exception
	{    
		return (Integer) attemptRequest(new RequestEx()
		{
			public Object run() throws RemoteException, FailedRequestException, OldDataException
			{
				// The callback id lets the service reject calls made from a view older than events
				// already sent to this caller.
				return m_link.send(req,m_listenerMgr.getCallbackId());
			}
		});
	}
	
	/**
	 * Method abortRequest
	 * send a message to the msgDisp to abort a the given message
	 * @param req
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 * @throws Exception
	 */
	public void abortRequest(final IRequest req) throws AbortedRequestException, FailedRequestException, Exception
	{    
		attemptRequest(new RequestEx()
		{
			public Object run() throws RemoteException, FailedRequestException, OldDataException
			{
				Integer reqId = req.getRequestID();
				m_link.abortRequest(reqId,m_listenerMgr.getCallbackId());
				return null;
			}
		});
	}

	/**
	 * Method abortRequest
	 * send a message to the msgDisp to abort a the given message
	 * @param requestId
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 * @throws Exception
	 */
	public void abortRequest(final Integer requestId) throws AbortedRequestException, FailedRequestException, Exception
	{    
		attemptRequest(new RequestEx()
		{
			public Object run() throws RemoteException, FailedRequestException, OldDataException
			{
				m_link.abortRequest(requestId,m_listenerMgr.getCallbackId());
				return null;
			}
		});
	}

	/**
	 * remove all messages given by the list identifier
	 * @param requestIds
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 * @throws Exception
	 */
	public void remove (final Collection requestIds) 
	throws AbortedRequestException, FailedRequestException, Exception
	{    
		attemptRequest(new RequestEx()
		{
			public Object run() throws RemoteException, FailedRequestException, OldDataException
			{
				m_link.remove(requestIds,m_listenerMgr.getCallbackId());
				return null;
			}
		});
	}

	/**
	 * remove the message given by the identifier
	 * @param requestId
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 * @throws Exception
	 */
	public void remove (final Integer requestId) 
	throws AbortedRequestException, FailedRequestException, Exception
	{
		attemptRequest(new RequestEx()
		{
			public Object run() throws RemoteException, FailedRequestException, OldDataException
			{
				// A single id is wrapped in a one-element set so the collection form and its
				// staleness check apply.
				m_link.remove(Collections.singleton(requestId),m_listenerMgr.getCallbackId());
				return null;
			}
		});
	}

	/**
	 * get the list of requests in database
	 * @param filter
	 * @return the list of requests
	 * @throws AbortedRequestException
	 */
	public List getRequestList(final IRequestFDP filter) throws AbortedRequestException
	{
		return (List) attemptRequest(new Request()
		{
			public Object run() throws RemoteException
			{
				// Reading the list also clears this caller's pending events on the service side.
				return m_link.getRequestList(filter,m_listenerMgr.getCallbackId());
			}
		});
	}

	/**
	 * register for request status change
	 * @param list		the listener 
	 */
	public void registerStatusListener(IReqStatusListener list)
	{
		// At most one listener per class is kept; registering another of the same class replaces
		// the first.
		m_listenerMgr.removeListener(list.getClass());
		m_listenerMgr.addListener(list);
	}

	/**
	 * register for list change
	 * @param list		the listener 
	 */
	public void registerListListener(IRequestListListener list)
	{
		m_listenerMgr.removeListener(list.getClass());
		m_listenerMgr.addListener(list);
	}
}
