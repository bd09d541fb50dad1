package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.RmiUtilities.Callback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.ImplementationMapper;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.MDAbstractEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestAddedEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestRemovedEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestStatusEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IDefaultImplementationFilter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus;
import com.lordevik.tt.genSrv.Services.messageService.AckBody;
import com.lordevik.tt.genSrv.Services.messageService.AckRcptBody;
import com.lordevik.tt.genSrv.Services.messageService.DefaultMsgDeliveryOption;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;
import com.lordevik.tt.genSrv.Services.messageService.MessageListenerAdapter;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceConnection;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceException;
import com.lordevik.tt.genSrv.Services.messageService.TooManyItemsInSpoolerException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * service for persistance of request (implementation)
 * <p>
 * Requests are stored, set in sending status and queued to the message service.
 * If the service starts while requests are in sending status, they are queued again.
 *
 */
public class MsgDispatcher extends RemoteService implements IMsgDispatcher
{
	/** debug level */
	public static final long	DEBUG_LEVEL				= 1;

	// --- Statuses
	/** instance of sending status */
	private final IReqStatus		INST_STATUS_SENDING		= new SendingStatus();
	/** instance of retry status */
	private final IReqStatus		INST_STATUS_RETRY		= new RetryStatus();
	/** instance of success status */
	private final IReqStatus		INST_STATUS_SUCCESS		= new SuccessStatus();
	/** instance of aborted status */
	private final IReqStatus		INST_STATUS_ABORTED		= new AbortedStatus();
	/** instance of failed status */
	private final IReqStatus		INST_STATUS_FAILED		= new FailedStatus();
	/** instance of wait ack status */
	private final IReqStatus		INST_STATUS_WAIT_ACK	= new WaitingAckStatus();

	/** implementation mapper (for default filter ..) */
	private ImplementationMapper							m_implMapper;
	/** event dispatcher */
	private RemoteEventDispatcher							m_EventDispatcher;

	/**
	 * flag indicating that the requests in sending status must be queued
	 *  to the message service
	 *  <br>init to true to re queue all request in sending if the service restart
	 */
	private boolean				m_bNeedQueueRequestInSending = true;

	/** the message service connection */
	private MessageServiceConnection	m_msgServiceConnection;
	/** the msgSrv client Id */
	private String				m_strMsgSrvClientID;

	/** the directory accessor connection */
	private DirectoryAccessorConnection	m_directoryAccessorConn;

	/** the message Persistence manager */
	private PersistenceManager m_persistMgr;
	
	/**
	 * ctor
	 * @throws RemoteException
	 */
    public MsgDispatcher() throws RemoteException
    {
        super();
    }

	@Override
	public void remove (Collection reqIds) throws FailedRequestException 
	{
		try 
		{
			// A null callback id skips per-caller staleness; any OldDataException is only logged.
			remove(reqIds,null);
		} catch (OldDataException ode) 
		{
			logEvent (ode);
		}
	}
	
	
	@Override
	public void remove (Collection reqIds, CallbackId callbackId) throws FailedRequestException, OldDataException
	{
		// A stale callback view rejects the whole batch if any single id is older than the last
		// event seen by that caller.
		if (isOldData(callbackId,reqIds))
		{
			throw new OldDataException("Old event",this);
		}
		try
		{
			debug("remove request "+ reqIds);
			Collection<Integer> ids = new ArrayList<Integer>();
			// limit the number of objects to delete
			// avoid SQL bug on request.
			if (reqIds.size()> 1000)
			{
				// Inputs larger than 1000 ids are cut down to the first 999; later ids are neither
				// cancelled nor removed, so callers must send the rest again.
				debug("remove Only the first 1000 - bug on requ\u00eate SQL "+reqIds);
				ArrayList<Integer> res = new ArrayList<Integer> (reqIds);
				// Copying into an ArrayList gives indexed access, and iteration order is that of
				// the source collection.
				for (int i=0;i<999;i++)
				{
					ids.add(res.get(i)) ;
				}
			}
			else
			{
				// With 1000 ids or fewer the caller's collection is used as is, so its element
				// type is not checked here.
				ids = reqIds;
			}
			
			//check if request is sending or retrying
			// and inform msgSrv
			Collection<Request> reqs = m_persistMgr.getRequests(ids);
			Iterator<Request> iter = reqs.iterator();

            while (iter.hasNext()) 
            {
                IRequest req = iter.next();

                IReqStatus status = req.getStatus();
                // Only requests still in Sending or Retry may have a message queued in the message
                // service, so only those are cancelled there.
                if (status instanceof SendingStatus || status instanceof RetryStatus) 
                {
                    // The request id is passed as the correlation key here;
                    // a cancel failure aborts the whole removal before anything is deleted.
                    cancelSendingMsgService(req.getRequestID());
                }
            }
			// The returned request is passed on as the representative of the deletion event for
			// the whole batch.
			IRequest req = m_persistMgr.removeRequest(ids);
			fireRequestDeletion(ids,req);
		}
		catch (Exception ex)
		{
			logEvent(ex);
			throw new FailedRequestException(ex.toString());
		}
	}

	/**
	 * check if objectsCol contains an object older than the event
	 * @param callbackId  the polling queue CallbackId
	 * @param objectsCol the collection of request ids
	 * @return true if objectsCol contains an object older than the event
	 */
	private boolean isOldData(CallbackId callbackId,Collection objectsCol) 
	{
		boolean oldObject = false;
		for (Iterator iter = objectsCol.iterator(); iter.hasNext();) 
		{
			Object object = iter.next();
			// Stops at the first old object; an empty collection is never old.
			oldObject = m_EventDispatcher.isOldObject(callbackId,object);
			if (oldObject) 
				break;
		}
		return oldObject;
	}

	@Override
	public synchronized int send(IRequest req) throws FailedRequestException 
	{
        try {
            return send(req, null);
        } catch (OldDataException e) {
            // The one-argument form turns staleness into a plain failure so callers see a single
            // exception type.
            throw new FailedRequestException(e.toString());
        }
    }

    @Override
    public synchronized int send(IRequest req, CallbackId callbackId) throws FailedRequestException, OldDataException {
        if (m_EventDispatcher.isOldObject(callbackId, req.getRequestID())) {
            throw new OldDataException("Old event", this);
        }
        try {
            debug("send request");
            Request request = (Request) req;
            // A positive id means the request is already stored: it is set back to Sending and
            // queued again under the same id.
            if (request.getRequestID() > 0) // request already in DB
            {
                changeRequestStatus(request.getRequestID(), INST_STATUS_SENDING, null, null);
                queueToMsgSrv(req);
                return request.getRequestID();
            } else // non persistant request
            {
                // A new request is stored first so it has an id before events are fired and before
                // the id is used as the correlation id.
                int reqid = m_persistMgr.insertNewRequest(req);
                fireRequestAdded(req); // added in list listener
                fireStatusChanged(req); // set status in status list listeners
                // The result is ignored here; on connection loss the request stays in Sending and
                // is picked up by queueRequestInSending later.
                queueToMsgSrv(req); //queue the linked object
                return reqid;
            }
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
    }

	/**
	 * queue a request to messageService
	 * @param reqObj
	 * @return false if the connection was lost and the request must be queued again later
	 */
	private synchronized boolean queueToMsgSrv(IRequest reqObj) 
	{		
		debug("Queueing to MessageService: reqId="+reqObj.getRequestID());
		Integer reqId = reqObj.getRequestID();
		try
		{
			String destName = reqObj.getDestinationName();
			
			if (destName==null)
			{
				// Missing destination, entity or addresses are permanent errors, so the request
				// fails and true is returned to let batch queueing go on.
				changeRequestStatus(reqId, INST_STATUS_FAILED, "Destination Name is null!!!", null);
				//returns true because it's a definitive problem
				return true;
			}
			
			IEntity entity = m_directoryAccessorConn.getEntity(destName, IContactAddress.class);
			if  (entity == null)
			{
				changeRequestStatus(reqId, INST_STATUS_FAILED, "Can not found destination " + destName, null);
				return true;
			}
			
			Collection colAddr = entity.getAttributeCollection(IContactAddress.class);
			if (colAddr == null)
			{
				changeRequestStatus(reqId, INST_STATUS_FAILED, "Can not found dest ID "+ reqObj.getContactAddressID(), null);
				//returns true because it's a definitive problem
				return true;
			}
			
			debug("Coll address is "+ colAddr);
			//search the right address
			IContactAddress addr = null;

			String addrId = reqObj.getContactAddressID();
			//search 
			Iterator iter = colAddr.iterator();
			while (iter.hasNext())
			{
				addr = (IContactAddress)iter.next();
				debug("ADDRESS is "+addr.toString());
				// On no match addr ends as null and the request fails.
				if  (addr.getIdent().equals(addrId))
				{
					break ;
				}
				else
				{
					addr = null;
				}
			}
			
			if (addr == null)
			{
				changeRequestStatus(reqId, INST_STATUS_FAILED, "Can not found dest ID "+ addrId, null);
				//returns true because it's a definitive problem
				return true;
			}
			
			MSMessage msg = new MSMessage(reqObj.getInformation().getInformation(), addr);
			DefaultMsgDeliveryOption options = new DefaultMsgDeliveryOption();
			options.setAcknowledge(true);
			options.setExplicitAckOfReceipt(true);
			// The request id travels as the correlation id; acknowledgements parse it back with
			// Integer.valueOf.
			options.setCorrelationID(reqId.toString());
			options.setExpiration(reqObj.getRetryPolicy().getTimeout());
			options.setNbMaxRetries(reqObj.getRetryPolicy().getNbRetriesMax());
			msg.getHeader().setDeliveryOptions(options);
				
			//now really send to MessageService
			// and change status to RETRY
			m_msgServiceConnection.queueMessage(msg, m_strMsgSrvClientID);
			// Status moves to Retry only after queueMessage returns, so a crash between the two
			// leaves it in Sending and it is queued again at restart.
			changeRequestStatus(reqId, INST_STATUS_RETRY, null, null);
			
			return true;
		}
		catch (AbortedRequestException e)//connexion problem
		{
			logEvent(e);
			// Only a lost connection returns false; the flag makes the next connection event or
			// init queue all Sending requests again.
			m_bNeedQueueRequestInSending = true;
			
			//do nothing, message is still in sending status
			// and we will retry to queue it later
			return false;
		} 
		catch (MessageServiceException e)//failure at sending
		{
			changeRequestStatus(reqId, INST_STATUS_FAILED, null, e);
		} 
		catch (DirectoryAccessorException e)//failure at get addr
		{
			changeRequestStatus(reqId, INST_STATUS_FAILED, null, e);
		} 
		catch (TooManyItemsInSpoolerException e)
		{
			changeRequestStatus(reqId, INST_STATUS_FAILED, null, e);
		}
		
		// Any other handled failure marks the request Failed and counts as done.
		return true;
	}

	@Override
	public synchronized void abortRequest(Integer requestId) throws FailedRequestException 
	{
		try 
		{
			abortRequest(requestId,null);
		} catch (OldDataException ode) 
		{
			logEvent (ode);
		}
	}
	
	@Override
	public synchronized void abortRequest(Integer requestId,CallbackId callbackId) throws FailedRequestException, OldDataException 
	{
		if (m_EventDispatcher.isOldObject(callbackId,requestId))
		{
			throw new OldDataException("Old event",this);
		}
		//check if MsgSrv is alive
		if (!m_msgServiceConnection.ping())
			//do nothing, just return void
			return;

		//check status
		//cancel if the status is retry or sending, else, do nothing 
		if (changeRequestStatus(requestId, INST_STATUS_ABORTED,null,null))
		{
			//request is canceled by persistanceMgr
			cancelSendingMsgService(requestId);
		}
	}

	/**
	 *  cancel the message in the message service
	 * @param requestId the request to cancel
	 * @throws FailedRequestException in case of connection to message service is lost
	 *  or if the message service can not cancel the message
	 */
	private void cancelSendingMsgService(Integer requestId) throws FailedRequestException
	{
		try {
        	// The request id string matches the correlation id set when queueing.
        	m_msgServiceConnection.cancelMessage(requestId.toString(),m_strMsgSrvClientID);
		} 
		catch (AbortedRequestException e)
		{
			//connection to msg srv has been lost
			throw new FailedRequestException("Can not connect to msgService");
		} catch (MessageServiceException e) 
		{
			//this exception throws if we can not cancel
			//ex: the message has been successefuly queued and already in the queue
			// log it and report the failure
			logEvent(e);
			throw new FailedRequestException("msgService exception (logged)");
		}
	}

	@Override
	public List getRequestList(IRequestFDP filter) 
	{
		return getRequestList(filter, null);
	}

	@Override
	public List getRequestList(IRequestFDP filter,CallbackId callbackId)
	{
        debug("getReq list, filter=" + filter);
		try
		{
            IDefaultImplementationFilter f = null;
			if (filter != null) 
			{
                // The filter is mapped to its default implementation and must be one, otherwise
                // the cast fails.
                f  = (IDefaultImplementationFilter) m_implMapper.getImplementation(filter, true);
                f.init(filter, this);
			}
			
			List list = m_persistMgr.getRequestList(f);
			
			//clear all events for a requesId previous to the getList
			//otherwise, the list obtained if the base status
			//for the other event
			m_EventDispatcher.clearPollingQueue(callbackId,MDAbstractEvent.class);
			
			return list;
		} catch (ModuleLoadException e) 
		{
			logEvent(e);
		}
		// A filter that cannot be loaded gives an empty list rather than an error.
		return new LinkedList();
	}

	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException 
	{
		return m_EventDispatcher.getProxy();
	}

	/**
	 * change status and fire status change event
	 * @param reqId
	 * @param newStatus
	 * @param details
	 * @param ex
	 * @return true if changed
	 */
	private boolean changeRequestStatus(Integer reqId, IReqStatus newStatus, String details, Exception ex)
	{
		String det = details == null ? "" : details;
		
		if (ex != null) 
		{
			logEvent(ex);
			// An exception replaces any given details text.
			det = ex.toString();
		}

		debug("changing status for request "+reqId+" new status = " + newStatus + " details=" + det);
		try 
		{
			IRequest req = m_persistMgr.changeRequestStatus(reqId, newStatus, det);
			// A null result means the persistence manager did not change the status, so no event
			// is fired.
			if (req == null) return false;
			//fire event
			fireStatusChanged(req);
		} catch (FailedRequestException e)
		{
			logEvent(e);
			return false;
		}
		
		return true;
	}

	/**
	 * debug method
	 * @param s		the message to print out
	 */
	protected void debug (String s)
	{
		debug(DEBUG_LEVEL,s);
	}
	
	@Override
	public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException 
	{
		String[] strArgs = context.getArgs();
		StringBuffer sbId = new StringBuffer("MsgDispatcher");
		// An optional first argument is appended to the service id so several instances can be
		// told apart.
		if (strArgs.length > 0)
			sbId.append(strArgs[0]);
		setId(sbId.toString());
		// The id must be set before the base init runs.
		super.init(context, parent);
		localInit(context);
	}

	/**
	 * local initialisation
	 * @param context	the service context
	 * @throws ServiceInitialisationException  when unrecoverable eror
	 */
	private void localInit(ServiceContext context) throws ServiceInitialisationException 
	{
		debug("Starting MessageDispatcher service");
		
		try
		{
			//start the persistance manager
			m_persistMgr = new PersistenceManager(this,getDb(),getPropertyReader());
			// Requestor ids are reset at start, before any queueing.
			m_persistMgr.resetAllRequestorIds();

			
			m_implMapper = new ImplementationMapper(context.getPropertyReader(), "null");

			
			// create event dispatcher
			m_EventDispatcher = new RemoteEventDispatcher(this,DEBUG_LEVEL);
			
			m_strMsgSrvClientID = getIdLocal();
			//create the connections
			m_msgServiceConnection = 
				new MessageServiceConnection(null,new MyMessageServiceCnxListener());
			//if there is already connected, register
			if (m_msgServiceConnection.isUp())
			{
				// If the connection is already up the connected callback may not come, so
				// registration is done here too.
				registerMsgService();
			}
			
			m_directoryAccessorConn = 
				new DirectoryAccessorConnection(null,new ServiceConnectionAdapter()
					{
						public void connected() 
						{
							debug("Connection to Directory Accessor OK");
						};
					});
			
			//check if there are some request in sending
			//in case of service crash while sending stuff
			queueRequestInSending();
			
		} 
		catch (Exception e) 
		{
			logEvent(e);
			throw new ServiceInitialisationException(getIdLocal(), e);
		}
	}


	/**
	 * register the message listener to the message service
	 */
	private void registerMsgService() 
	{
		if (m_msgServiceConnection != null)
		{
			debug("registration to MessageService");
			try 
			{
				m_msgServiceConnection .register(new Callback(new MyMessageListener()), m_strMsgSrvClientID);
			} catch (Exception e) 
			{
				logEvent(e);
			}
		}
	}
	
	/**
	 * queue the requests in sending status
	 */
	private synchronized void queueRequestInSending()
	{
		// Both connections must be up; testConnection sets the flag again when they are not, so a
		// later connect retries.
		if (m_bNeedQueueRequestInSending)
		{
			//check if the directory accessor connection is up && MessageService
			if (!testConnection(m_directoryAccessorConn))
				return;
			if (!testConnection(m_msgServiceConnection))
				return;
				
			//get the requests in sending
			Collection reqs = m_persistMgr.getRequestsInStatus(INST_STATUS_SENDING);
			Iterator iter = reqs.iterator();
			while (iter.hasNext())
			{
				IRequest req = (IRequest) iter.next();
				// Stops at the first connection loss and leaves the flag set, so remaining
				// requests are tried on the next connect.
				if (!queueToMsgSrv(req))
					return ;
			}
			m_bNeedQueueRequestInSending = false;

		}
	}

	/**
	 * return true if the connection is up
	 * @param cnx	the ConnectionBase
	 * @return	true if the connection is up
	 */
	private boolean testConnection(ServiceConnectionBase cnx) 
	{
		if (cnx == null || !cnx.isUp())
		{
			debug("test conn.: connection not ready to "+(cnx==null?"":cnx.getId()));
			m_bNeedQueueRequestInSending = true;
			return false;
		}
		return true;
	}

	@Override
	public void end() 
	{
		debug("Stopping MessageDispatcher");
		if (m_msgServiceConnection != null)
			m_msgServiceConnection.dispose(true);
		if (m_directoryAccessorConn != null)
			m_directoryAccessorConn.dispose();

		if (m_EventDispatcher != null)
			m_EventDispatcher.end();
		super.end();
	}
	
	/**
	 * fire an event for deletion of requests 
	 * @param reqIds
	 * @param representativeReq
	 */
	private void fireRequestDeletion (Collection reqIds,IRequest representativeReq)
	{
		debug("fireRequestDeletion() req= "+reqIds);
		RequestRemovedEvent evt = new RequestRemovedEvent(reqIds,representativeReq);
		m_EventDispatcher.dispatchEvent(evt);
	}

	/**
	 * fire an event for addition of request
	 * @param req
	 */
	private void fireRequestAdded (IRequest req)
	{
		debug("fireRequestAdded() req= "+req);
		RequestAddedEvent evt = new RequestAddedEvent(req);
		m_EventDispatcher.dispatchEvent(evt);
	}

	/**
	 * fire an event for change of status of a request
	 * @param req
	 */
	private void fireStatusChanged (IRequest req)
	{
		debug("fireStatusChanged() req= "+req);
		RequestStatusEvent evt = new RequestStatusEvent(req);
		m_EventDispatcher.dispatchEvent(evt);
	}

	// ----------------------------------------
	// MessageServiceConnection Listener
	
	/**
	 * listener of connection to MsgSrv
	 */
	private class MyMessageServiceCnxListener extends ServiceConnectionAdapter
	{
		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter#connected(com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase, java.lang.String)
		 */
		public void connected(ServiceConnectionBase src, String strInstanceId) 
		{
			registerMsgService();
			// Register before queueing so acknowledgements for the queued messages reach this
			// listener.
			queueRequestInSending();
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter#reconnected(com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase, java.lang.String)
		 */
		public void reconnected(ServiceConnectionBase src, String strInstanceId) 
		{
			registerMsgService();
			queueRequestInSending();
		}
	}
	
	/**
	 * class for handling Messages 
	 */
	private class MyMessageListener extends MessageListenerAdapter
	{
		@Override
		public void msgReceived(MSMessage msg)
		{
			logEvent(new IllegalStateException("msg received from MessageService" +
					" TO MesasgeDispatcher, not expected!"));
		}

		@Override
		public void ackRcptReceived(MSMessage msg) 
		{
			try
			{
				AckRcptBody body = (AckRcptBody) msg.getBody().getBody();
				String corId = body.getCorrelationID();
				debug("ACK RECPT received For req "+corId);
				IReqStatus status ;

				if (body.isDeliverySuccessful())
				{
					status = INST_STATUS_SUCCESS;
				}
				else
				{
					status = INST_STATUS_FAILED;
				}			
				// A successful receipt ack sets Success, any other sets Failed; a non-numeric
				// correlation id is only logged.
				changeRequestStatus(Integer.valueOf(corId), status ,body.getDetailInfo(),null);
			
			}
			catch (Exception ex)
			{
				logEvent(ex);
			}
		}

		@Override
		public void ackReceived(MSMessage msg) 
		{
			try
			{
				AckBody body = (AckBody) msg.getBody().getBody();
				String corId = body.getCorrelationID();
				debug("ACK received For req "+corId);
				
				IReqStatus status ;

				// check the ack is successful or is waiting for ack of receipt or has failed

				if (body.isDeliverySuccessful())
				{
					// A delivered message that still waits for a receipt ack goes to WaitAck
					// instead of Success.
					if (body.isWaitingForAckOfRcpt())
					{
						status = INST_STATUS_WAIT_ACK;
					}
					else
					{
						status = INST_STATUS_SUCCESS;
					}	
				}
				else
				{
					status = INST_STATUS_FAILED;
				}			
				changeRequestStatus(Integer.valueOf(corId), status ,body.getDetailInfo(),null);
			}
			catch (Exception ex)
			{
				logEvent(ex);
			}
		}
	}
}
