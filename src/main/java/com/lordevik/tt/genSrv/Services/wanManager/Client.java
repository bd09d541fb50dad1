package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Client is a helper class used by WANManagerImpl to describe clients
 * (registered through rmi)
 *
 */

class Client {
	
	/**
	 * The id is the value clients pass back as iCallbackId on later calls.
	 */
	private int				m_id;
	private IWANCallback 	m_cb;
	/**
	 * Once set it is never cleared, so the notifier thread stops and later events are dropped.
	 */
	private boolean			m_bCallbackKO = false; // switch to true as soon as an errors occurs (e.g. crash) or the client is stopped

	private MultiHashMap	m_mapSessionsForSitename; // a map (String siteName, Collection of clientside SessionId's)
	private boolean			m_bGlobalNotification = false;
	
	public Client (int id, IWANCallback cb) {
		m_id = id;
		m_cb = cb;
		m_mapSessionsForSitename = new MultiHashMap(5);
		
		m_notifier = new Notifier ();
		m_notifier.start();
	}
	
	public boolean isRequestingGlobalNotification () {
		return m_bGlobalNotification;
	}
	
	public void setRequestingGlobalNotification (boolean flag) {
		m_bGlobalNotification = flag;
	}
	
	public int getId () {
		return m_id;
	}
	
	public IWANCallback getCallback () {
		return m_cb;
	}
	
	/**
	 * Several sessions may share one site name; all are kept under that name.
	 */
	public void addSession (SessionId sess) {
		m_mapSessionsForSitename.put (sess.getSiteName(), sess);
	}
	
	public void removeSession (SessionId sess) {
		String sitename = sess.getSiteName();
		m_mapSessionsForSitename.remove(sitename, sess);
		
		// don't hang around with this entry in the map if there are no sessions left
		if (getSessionsForSite(sitename).isEmpty()) {
			m_mapSessionsForSitename.remove(sitename);
		}
	}
	
	public void removeAllSessions () {
		m_mapSessionsForSitename.clear();
	}
	
	/**
	 * Events are queued and delivered on the notifier thread, so a slow or failing callback never
	 * blocks the caller.
	 */
	public void notifyChange (WANConnectionEvent event) {
		if (m_bGlobalNotification) {
			m_notifier.queueEvent(event);
			return;
		}
		
		// only issue a callback if the client does have a session for the given site
		Collection c = m_mapSessionsForSitename.getCollection(event.getRemoteSiteStatus().getName());
		if (c != null && c.size() > 0) {
			m_notifier.queueEvent(event);
		}
	}
	
	public Collection getConnectedSites () {
		return new ArrayList (m_mapSessionsForSitename.keySet());
	}
	
	public boolean isConnectedToSite (String siteName) {
		return m_mapSessionsForSitename.get(siteName) != null;		
	}
	
	/**
	 * Ends the notifier thread once the client is unregistered; later events are dropped.
	 */
	public void stop () {
		m_bCallbackKO = true;
		m_notifier._thread.interrupt();
	}
	
    /**
     * Get sessions
     * 
     * @param siteName site name
     * @return Collection SessionId's
     */
    public Collection getSessionsForSite (String siteName) {
    	Collection c = m_mapSessionsForSitename.getCollection(siteName);
    	// Returns a copy, so callers may iterate while sessions are added or removed.
    	return c != null ? new ArrayList (c) : Collections.EMPTY_LIST;
    }
    
	public boolean ping () {
		// A client whose callback already failed is reported dead without a remote call.
		if (m_bCallbackKO) return false;
		
		try {
			m_cb.ping();
			return true;
		} catch (RemoteException ex) {
			return false;
		}
	}
	
	// A notifier sends events to the client in an asynchronous way using a
	// FIFO queue. Note that there is one notifier for each client.
	
	private Notifier m_notifier;
	
	/**
	 * Delivers events one at a time in the order they were queued, on a daemon thread that ends
	 * once the callback fails or the client is stopped.
	 */
	private class Notifier implements Runnable {
		
		private LinkedList _queue = new LinkedList ();
		private Object     _lock = new Object ();
		private Thread     _thread;
		
		public void queueEvent (WANConnectionEvent event) {
			if (m_bCallbackKO) return;
			
			synchronized (_lock) {
				_queue.addLast(event);
				_lock.notify();				
			}
		}
		
		void start () {
			_thread = new Thread (this);
			_thread.setDaemon(true);
			_thread.start();
		}		
		
		public void run () {
			while (!m_bCallbackKO) {
				WANConnectionEvent evt = null;
				
				// critical section - take an event out of the queue
				synchronized (_lock) {
					try {
						// The loop guards against waking with an empty queue.
						while (_queue.isEmpty()) {
							_lock.wait();
						}
					} catch (InterruptedException ex) {
						// After an interrupt the loop condition is checked again, so a failed
						// callback still ends the thread.
						continue; // while loop
					}
					evt = (WANConnectionEvent)_queue.removeFirst();
				}
				
				try {
					m_cb.notify(evt);
				} catch (RemoteException ex) {
					// put callback in KO state
					m_bCallbackKO = true;
				}		
			}
		}
	}

}
