package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

public class WANManagerConnection extends ServiceConnectionBase
{
	private IWANManager m_link; // cached WANManager DBObject

	private int m_iClientId = -1;

	private Object m_lockClientId = new Object();

	private IWANCallback m_callback;

	private Collection m_colGlobalListener;

	private ConnectionCollection m_colConnnections;

	private boolean m_needBeginAccept = false;

	private Map m_mapSectionToProperties = new Hashtable(5);

	/**
	 * Create a WANManager connection locked on the passed instance. If no
	 * instanceName is passed or if there exists no matching WANManager, it will
	 * use the first manager available. This is should be used from within a
	 * component started with a specific InstanceId.
	 */
	public WANManagerConnection(String strInstanceId) throws ServiceNotFoundException,
			AbortedRequestException
	{
		linkService(strInstanceId);
	}

	/**
	 * Create a WANManager connection locked on the passed instance. If no
	 * instanceName is passed or if there exists no matching WANManager, it will
	 * use the first manager available. This is should be used from within a
	 * component started with a specific InstanceId.
	 * <P/>
	 * The Listener Interface will passed to it :
	 * <ul>
	 * <li/> <code>onServiceAvailable()</code> : after a service is connected
	 * and available in dbCommsMgr and Registry
	 * <li/> <code>onServiceUnavailable()</code> : after a service has
	 * disappeared from dbCommsMgr and Registry
	 * <li/> <code>onServiceConnected()</code> : after a connection to a
	 * service is established again
	 * <li/> <code>onServiceDisconnected()</code> : after connection to a
	 * service is lost
	 */
	public WANManagerConnection(String strInstanceId, ServiceConnectionListener listener)
	{
		linkService(strInstanceId, listener);
	}

	protected void init()
	{
		setServiceBase("WANConnection");
		setDefaultInstance("");
		m_colGlobalListener = Collections.synchronizedCollection(new ArrayList(5));
		m_colConnnections = new ConnectionCollection();
	}

	/**
	 * Associates the passed DBObject with this connection
	 */
	protected void setLink(IRemoteService link)
	{
		// The link is swapped under the same lock that beginAccept and publish methods use to test
		// it for null.
		synchronized (m_mapSectionToProperties)
		{
			m_link = (IWANManager) link;
		}

	}

	private void register()
	{
		try
		{
			if (m_callback == null)
			{
				m_callback = new WANCallback(this);
			}
			// Waiters on m_lockClientId are woken once a new client id is set.
			synchronized (m_lockClientId)
			{
				m_iClientId = m_link.register(m_callback);
				m_lockClientId.notifyAll();
			}
		}
		catch (java.rmi.RemoteException ex)
		{
		}
	}

	public void connected()
	{
		debug("connected called ........");
		onConnected();
	}

	public void reconnected()
	{
		debug("reconnected called ........");
		onConnected();
	}

	private void onConnected()
	{
		try
		{
			/* Publish all known sections */
			Set entries = new HashSet(m_mapSectionToProperties.entrySet());// protection
																			// against
																			// concurrent
																			// modifications
			Iterator iter = entries.iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				debug("Publishing properties : key=" + (String) entry.getKey() + " props = " + entry.getValue());
				m_link.publishProperties((String) entry.getKey(), (Properties) entry.getValue());
			}

			// Properties are published before registering; beginAccept and the global notification
			// flag then need the new client id.
			register();
			if (m_needBeginAccept)
			{
				try
				{
					m_link.beginAccept();
					// The pending flag is cleared only on success, so a failed beginAccept is
					// tried again on the next connect.
					m_needBeginAccept = false;
				}
				catch (FailedRequestException ex)
				{
					logEvent(ex);
				}
			}
			checkAndSetGlobalNotification();
		}
		catch (java.rmi.RemoteException rex)
		{
		}
	}

	public void dispose()
	{
		{
			try
			{
				// The client is unregistered only when the service is still connected; open
				// connections are released and forgotten in any case.
				if (isConnected())
					m_link.unregister(getClientId());
				// release all open connections:
				Iterator iter = m_colConnnections.iterator();
				while (iter.hasNext())
				{
					RemoteSiteConnection siteCon = (RemoteSiteConnection) iter.next();
					siteCon.release();
				}
				m_colConnnections.clear();
			}
			catch (Exception ex)
			{
				debug("Exception during dispose: " + ex.getMessage());
			}
		}
		super.dispose();
	}

	private void checkAndSetGlobalNotification()
	{
		// Without a client id the manager cannot be told; the flag is sent again from onConnected
		// once registration succeeds.
		if (getClientId() == -1)
			return;
		checkConnection();
		try
		{
			synchronized (m_colGlobalListener)
			{
				// Global notification is requested only while at least one global listener is
				// registered.
				m_link.setGlobalNotification(m_iClientId, !m_colGlobalListener.isEmpty());
			}
		}
		catch (java.rmi.RemoteException rex)
		{
		}
	}

	public Collection getSites() throws AbortedRequestException
	{
		return (Collection) attemptRequest(new Request()
		{
			public Object run() throws java.rmi.RemoteException
			{
				return m_link.getSites();
			}
		});
	}

	public RemoteSiteConnection connectSync(String siteName, WANConnectionRequestParameters params)
			throws UnknownSiteException, ConnectionFailedException, AbortedRequestException
	{
		checkConnection();

		final String _name = siteName;
		final WANConnectionRequestParameters _params = params;

		// The loop retries after each RemoteException that handleRemoteException lets through; it
		// leaves only by returning or by an exception thrown from inside.
		while (true)
		{
			try
			{
				// A client id of -1 means register() has not yet succeeded since the link was set,
				// so the request is aborted rather than sent.
				if (getClientId() == -1)
				{
					throw new AbortedRequestException("service not yet connected");
				}

				RemoteSiteConnection cnx = m_link.connectSync(m_iClientId, _name, _params);
				cnx.setProxy(this);
				cnx.rearmAutoRelease();
				m_colConnnections.add(cnx);
				return cnx;
			}
			catch (java.rmi.RemoteException rex)
			{
				handleRemoteException(rex);
			}
		}
	}

	/**
	 * The caller is notified by the WANManager.CallbackInterface of the progress
	 * of his request in background (connected, redirected, dropped....)
	 */
	public RemoteSiteConnection connectAsync(String siteName, WANConnectionRequestParameters params,
			WANConnectionListener listener) throws UnknownSiteException, AbortedRequestException
	{
		checkConnection();
		final String _name = siteName;
		final WANConnectionRequestParameters _params = params;

		while (true)
		{
			try
			{
				if (getClientId() == -1)
				{
					throw new AbortedRequestException("service not yet connected");
				}

				((WANCallback) m_callback).lockCallback(); // make sure not
															// 'connected' event
															// is relayed before
															// the listener is
															// attached
				try
				{
				RemoteSiteConnection cnx = m_link.connectAsync(m_iClientId, _name, _params);
				cnx.setProxy(this);
				// Auto-release is armed only when the connection is already up at return;
				// otherwise it stays disarmed for now.
				if (cnx.isConnected()) // if already connected -> activate
										// auto-release
				{
					cnx.rearmAutoRelease();
				}
				if (listener != null)
				{
					cnx.addConnectionListener(listener);
				}
				m_colConnnections.add(cnx);
				return cnx;
				}
				finally
				{
					((WANCallback) m_callback).unlockCallback();
				}
			}
			catch (java.rmi.RemoteException rex)
			{
				handleRemoteException(rex);
			}
		}
	}

	public void forceDisconnect(String siteName) throws UnknownSiteException,
			AbortedRequestException
	{
		checkConnection();
		final String _name = siteName;

		while (true)
		{
			try
			{
				m_link.forceDisconnect(_name);
				return;
			}
			catch (java.rmi.RemoteException rex)
			{
				handleRemoteException(rex);
			}
		}
	}

	public boolean beginAccept() throws FailedRequestException
	{
		synchronized (m_mapSectionToProperties)
		{
			// Without a link the request is remembered and replayed by onConnected, and false
			// tells the caller it has not happened yet.
			if (m_link == null)
			{
				m_needBeginAccept = true;
				return false;
			}
		}

		try
		{
			m_link.beginAccept();
			return true;
		}
		catch (java.rmi.RemoteException ex)
		{
			// A remote failure also leaves the request pending for the next connect.
			m_needBeginAccept = true;
			return false;
		}
	}

	public boolean publishProperty(String section, String key, Serializable value)
	{
		// A null section is ignored and reported as success.
		if (section == null)
		{
			return true;
		}

		Properties prp = getPropertiesForSection(section);
		prp.put(key, value);

		synchronized (m_mapSectionToProperties)
		{
			// The section is stored even while disconnected so that onConnected can publish it
			// later; false then means only that it is not yet sent.
			m_mapSectionToProperties.put(section, prp);
			if (m_link == null)
			{
				return false;
			}
		}

		try
		{
			m_link.publishProperties(section, prp);
			return true;
		}
		catch (java.rmi.RemoteException ex)
		{
			return false;
		}
	}

	public boolean publishProperties(String section, Properties properties)
	{
		if (section == null)
		{
			return true;
		}

		Properties prp = getPropertiesForSection(section);

		if (properties == null)
		{
			// A null properties argument republishes the section's existing values unchanged.
			properties = new Properties();
		}

		prp.putAll(properties);

		synchronized (m_mapSectionToProperties)
		{
			m_mapSectionToProperties.put(section, prp);
			if (m_link == null)
			{
				return false;
			}
		}

		try
		{
			m_link.publishProperties(section, prp);
			return true;
		}
		catch (java.rmi.RemoteException ex)
		{
			return false;
		}
	}

	private Properties getPropertiesForSection(String section)
	{
		// A new Properties object is not stored here; the caller stores it under the map lock.
		Properties prp = (Properties) m_mapSectionToProperties.get(section);
		if (prp == null)
		{
			prp = new Properties();
		}
		return prp;
	}

	public Serializable getLocalProperty(String section, String key) throws AbortedRequestException
	{
		final String _section = section;
		final String _key = key;

		return (Serializable) attemptRequest(new Request()
		{
			public Object run() throws java.rmi.RemoteException
			{
				return m_link.getLocalProperty(_section, _key);
			}
		});
	}

	public Properties getLocalProperties(String section) throws AbortedRequestException
	{
		final String _section = section;
		return (Properties) attemptRequest(new Request()
		{
			public Object run() throws java.rmi.RemoteException
			{
				return m_link.getLocalProperties(_section);
			}
		});
	}

	public void addConnectionListener(WANConnectionListener listener)
	{
		synchronized (m_colGlobalListener)
		{
			// The flag is recomputed under the listener lock so that concurrent add and remove
			// calls send the manager a consistent empty or non-empty state.
			m_colGlobalListener.add(listener);
			checkAndSetGlobalNotification();
		}
	}

	public void removeConnectionListener(WANConnectionListener listener)
	{
		synchronized (m_colGlobalListener)
		{
			m_colGlobalListener.remove(listener);
			checkAndSetGlobalNotification();
		}
	}

	/*
	 * Utility functions
	 */
	void release(RemoteSiteConnection connection)
	{
		checkConnection();

		try
		{
			// The connection is forgotten locally even when the remote release fails.
			m_colConnnections.remove(connection);
			m_link.release(m_iClientId, connection.getName(), connection.getSessionId());
		}
		catch (java.rmi.RemoteException ex)
		{
		}
		catch (UnknownSiteException ex)
		{
		}
	}

	int getClientId()
	{
		synchronized (m_lockClientId)
		{
			return m_iClientId;
		}
	}

	void setConnectionParameters(String siteName, SessionId sessionId,
			WANConnectionRequestParameters params) throws UnknownSiteException,
			AbortedRequestException
	{
		while (true)
		{
			try
			{
				m_link.setConnectionParameters(siteName, sessionId, params);
				return;
			}
			catch (java.rmi.RemoteException ex)
			{
				handleRemoteException(ex);
			}
		}
	}

	void notifyEvent(WANConnectionEvent event)
	{
		// Notify all individual connections
		Iterator iter = m_colConnnections.iterator();
		while (iter.hasNext())
		{
			RemoteSiteConnection cnx = (RemoteSiteConnection) iter.next();
			cnx.notifyEvent(event);
		}

		// notify global listeners

		// dispatch the listener copy to avoid ConcurrentModifications
		// errors when listeners add/remove themselves
		Collection copy;
		synchronized (m_colGlobalListener)
		{
			// Dispatching from a copy lets listeners add or remove themselves during the event
			// without a ConcurrentModificationException.
			copy = new ArrayList(m_colGlobalListener);
		}
		iter = copy.iterator();
		while (iter.hasNext())
		{
			WANConnectionListener listener = (WANConnectionListener) iter.next();
			event.dispatch(listener);
		}
	}

	/**
	 * Updates the collection to reflect a new 'held' state for the connection.
	 * This is useful when using the WeakHashMap behaviour to avoid the loss of
	 * events.
	 * 
	 * @param conn the connection to move to a new 'reference' category
	 */
	void updateConnection(RemoteSiteConnection conn)
	{
		m_colConnnections.update(conn);
	}

	/**
	 * <code>ConnectionCollection</code> is kind of a "golf hybrid". It
	 * contains a mixture of Weak references via a <code>WeakHashMap</code>
	 * for connection which do not have listener attached and strong references
	 * via a <code>LinkedList</code> for connections who have listener
	 * attached. This behaviour avoids losing events to abandoned connections
	 * which are no longer referenced outside the WANManagarConnection.
	 * <p>
	 * Since it is quite rare to have lots of listeners, this collection
	 * doesn't attempt to catch the proper moment to switch a connection from
	 * weak references to strong references based on the state (has/has not
	 * listener). For the 'instabilities' to occur, it would needed that the
	 * listener be removed and the connection completely lost by referents (other
	 * than the WANManager). This will cause disconnection of the session
	 * connection at the WANManager site level. If after this event the client
	 * application restore a listener somehow, the connection will be moved to
	 * the Strong references list the next time it is updated.
	 */
	static private class ConnectionCollection extends AbstractCollection
	{
		private WeakHashMap _weakMap = new WeakHashMap();

		private List _strongList = new LinkedList();

		public Iterator iterator()
		{
			synchronized (this)
			{
				// The snapshot is sized before copying and taken under the collection's lock, so
				// callers iterate a private list and may add or remove connections while walking
				// it.
				ArrayList all = new ArrayList(size());
				all.addAll(_weakMap.keySet());
				all.addAll(_strongList);
				return all.iterator();
			}
		}

		public boolean add(Object obj)
		{
			return add((RemoteSiteConnection) obj);
		}

		/**
		 * Add the strongly-referenced connection if it has a listener,
		 * weakly-referenced otherwise.
		 * 
		 * @param conn connection to add
		 * @return always true
		 */
		private boolean add(RemoteSiteConnection conn)
		{
			synchronized (this)
			{
				if (conn.hasListener())
				{
					_strongList.add(conn);
				}
				else
				{
					// The value is unused; only the weak key matters, so a connection with no
					// listener drops out once nothing else references it.
					_weakMap.put(conn, null);
				}
			}
			return true;
		}

		public boolean remove(Object obj)
		{
			synchronized (this)
			{
				// values are stored as null, so presence must be checked on the key
				boolean removed = _weakMap.containsKey(obj);
				_weakMap.remove(obj);
				if (_strongList.remove(obj))
				{
					removed = true;
				}
				return removed;
			}
		}

		/**
		 * Ensure the connection is stored into the right strength collection
		 * based on current listening state. The passed connection is removed
		 * and re-added if it was already present in the collection.
		 * 
		 * @param conn the connection to move to a new 'reference' category
		 */
		void update(RemoteSiteConnection conn)
		{
			synchronized (this)
			{
				_weakMap.remove(conn);
				_strongList.remove(conn);
				// Removing from both structures first guarantees the connection sits in exactly
				// one of them after re-adding, chosen by its current listener state.
				add(conn);
			}
		}

		public int size()
		{
			return _weakMap.size() + _strongList.size();
		}

		public void clear()
		{
			synchronized (this)
			{
				_weakMap.clear();
				_strongList.clear();
			}
		}
	}
}
