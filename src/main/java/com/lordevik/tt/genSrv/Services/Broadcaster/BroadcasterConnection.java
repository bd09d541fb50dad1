package com.lordevik.tt.genSrv.Services.Broadcaster;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class serves as a connection object between a client and a broadcaster server.
 *
 */
public class BroadcasterConnection extends ServiceConnectionBase {
    
    /**
     * Declared for a shared instance, but it is not assigned in this class.
     */
    protected static BroadcasterConnection g_me = null;
    
    protected IBroadcaster m_link = null;
    /**
     * Every callback registered through this connection is kept here so that it can be registered
     * again after a reconnect.
     */
    protected Vector<ICallback> m_callbacks = new Vector<ICallback>();
    /**
     * Holds objects whose broadcast did not reach the server; they are resent, in order, on
     * reconnect.
     */
    protected Vector<Object> m_cache = new Vector<Object>();    
    /**
     * Sets the service base name and the default instance.
     */
    protected void init() {
        setServiceBase("Broadcaster");
        setDefaultInstance("");
    }

    protected void setLink(IRemoteService link) 
    {
        m_link = (IBroadcaster) link;
    }
    
    /**
     * Standard constructor.
     *
     * @param strInstanceId the identifier of the desired service instance
     * @exception ServiceNotFoundException if no service was found
     * @exception AbortedRequestException if user cancelled the request
     */
    public BroadcasterConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
        linkService(strInstanceId);
    }


    /**
     * Service connection with given service instance and connection listener.
     *
     * @param strInstanceId the identifier of the desired service instance
     * @param listener listener for connection loss and restoration events
     */
    public BroadcasterConnection(String strInstanceId, ServiceConnectionListener listener)  {
        linkService(strInstanceId, listener);
    }
    
    protected void connected() {
    	// no additional action required
    }
    
    /**
     * Reconnection function.
     * resynchronize all callbacks and try to send all objects in cache
     * 
     */
    protected void reconnected() {
       	int iNbSent = 0;
    	try {
    		Enumeration<ICallback> callbackEnum = m_callbacks.elements();
    		while (callbackEnum.hasMoreElements()) {
    			// Callbacks are re-registered first, so listeners are in place before the cached
    			// objects are sent.
    			m_link.addCallback(callbackEnum.nextElement());
    		}
    		Enumeration<Object> cacheEnum = m_cache.elements();
    		while (cacheEnum.hasMoreElements()) {
    			Object obj = cacheEnum.nextElement();
    			m_link.broadcast(obj);
    			iNbSent++;
    		}
    		m_cache.removeAllElements();
    	} catch( Exception ex) {
    		// there was an error, we remove elements that have been sent!
			for (int i=0; i<iNbSent; i++) {
				// The cached objects are sent strictly from the front of the queue, so dropping
				// the first iNbSent entries removes exactly those already delivered.
				m_cache.removeElementAt(0);
			}    		
     	}
    }

    /** Add a callback.
     * 
     * @param callback the added callback 
     */
    
    public void addCallback(ICallback callback) 
    throws AbortedRequestException
    {
        checkConnection();
        // The callback is recorded before the remote call, so it is restored on reconnect even if
        // this call is aborted.
        m_callbacks.addElement(callback);
        while (true) {
           	try {
           		m_link.addCallback(callback);
           		return;
           	} catch (RemoteException e) {
    			handleRemoteException(e);
           	}
        }
    }
        
    /** Remove a callback.
     * 
     * @param callback the callback to be removed
     */
    
    public void deleteCallback(ICallback callback) 
    throws AbortedRequestException
    {
        checkConnection();
        while (true) {
            try {
                m_link.deleteCallback(callback);
                // The local entry is removed only after the remote delete succeeds; if the delete
                // is aborted, the callback is still re-registered on the next reconnect.
                m_callbacks.removeElement(callback);
                return;
            } catch (RemoteException e) {
                handleRemoteException(e); 
            }
        }
    }

    /**
     * Broadcast an object.
     * 
     * @see IBroadcaster#broadcast
     * 
     * @param obj the object to be broadcasted
     */
   
    public void broadcast(Object obj) 
    throws AbortedRequestException
    {
    	boolean flgOk = false;
    	try {
    		// When not connected, the object is not sent; it is only queued by the finally block
    		// below.
    		if (isConnected()) {
    			while (true) {
    				try {
    					m_link.broadcast(obj);
    					flgOk = true;
    					return;
    				} catch (RemoteException e) {
    					handleRemoteException(e);
    				}
    			}
    		}
    	} finally {
    		// Also runs when handleRemoteException aborts by throwing, so the object stays queued
    		// for the next reconnect.
    		if (!flgOk) {
    			// last call was not passed to link
    			m_cache.addElement(obj);
    		}
    	}
    }
}
