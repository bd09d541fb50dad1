package com.lordevik.tt.genSrv.Services.BBoard;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ServiceManager.SpooledServiceConnection;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Verbindungsklasse für das Blackboard<br>
 * Diese Verbindungsklasse ist die Basisklasse für alle auf Blackboard aufbauenden Verbindungen
 * In ihr werden alle Methoden implementiert, die auf dem Blackboard aufgerufen werden können
 * Hauptaugenmerk liegt hierbei, daß die Verbindung immer schon "spoolfähig" ist.
 */
public class BBoardConnection extends SpooledServiceConnection {
	/**
	 * Das Skeleton zum Blackboard
	 */
	protected IBBoard m_link = null;
    
    /**
     * Maps plugin name to plugin for every registration this connection made, so reconnected() can
     * send them again; a second add under the same name replaces the first.
     */
    private Map m_plugins = new HashMap();
	
	/**
	 * Initialisiert die Verbindung, ruft dabei die Methoden setServiceBase() und setDefaultInstance() auf
	 */
	protected void init() {
		setServiceBase(IBBoard.ID_SERVICE);
		setDefaultInstance(IBBoard.DEFAULT_INSTANCE);
	}

	/**
	 * Setzt das Link-Objekt (wird von der Basisklasse aufgerufen)
	 */
	protected void setLink(IRemoteService link) {
		// The link must implement IBBoard, otherwise the cast throws ClassCastException.
		m_link = (IBBoard)link;
	}

	/**
	 * Liefert das Link-Objekt
	 */
	IBBoard getLink() {
		return m_link;
	}
    
    /**
     * After a reconnect the server side may have lost the plugins, so each remembered plugin is
     * registered again.
     */
    protected void reconnected() {
        super.reconnected();
        //erneutes Registrieren der Plugins
        for(Iterator it = m_plugins.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            String name = (String)entry.getKey();
            IBBPlugin plugin = (IBBPlugin)entry.getValue();
            // A RemoteException for one plugin is ignored so the remaining plugins are still
            // registered; the failed one is only retried on the next reconnect.
            try {
                m_link.addPlugin(name, plugin);
            } catch (RemoteException ex) {
            }
        }
    } // end reconnected()
    
	/**
	 * Erzeugt die Verbindung und verknüpft sie mit der angegebenen Instanz
	 * @param strInstanceId der Name der Instanz, mit der verbunden werden soll. "" für die Standardinstanz
	 * @param host der Host-Context
	 * @param spoolerConfig die Konfiguration des Spoolers
	 * @throws ServiceNotFoundException wenn kein Server für den angegebenen Dienst gefunden wurde
	 * @throws AbortedRequestException wenn kein Link hergestellt werden konnte
	 * @throws IOException wenn kein Link hergestellt werden konnte
	 */
	public BBoardConnection(String strInstanceId, HostContext host, SpoolerConfig spoolerConfig)
		throws ServiceNotFoundException, AbortedRequestException, IOException {
		
		super(strInstanceId, host, spoolerConfig);
		// The link is made only after the base class is set up, since linkService relies on it.
		linkService(strInstanceId);
	} // end of BBoardConnection()

	/**
	 * Erzeugt die Verbindung und verknüpft sie mit der angegebenen Instanz
	 * @param strInstanceId der Name der Instanz, mit der verbunden werden soll. "" für die Standardinstanz
	 * @param host der Host-Context
	 * @param spoolerConfig die Konfiguration des Spoolers
	 * @param listener ServiceConnectionListener
	 * @throws IOException wenn kein Link hergestellt werden konnte
	 */
	public BBoardConnection(String strInstanceId, HostContext host, SpoolerConfig spoolerConfig,
                                ServiceConnectionListener listener)
		throws IOException {
		
		super(strInstanceId, host, spoolerConfig);
		// Unlike the other constructor, this one passes the listener on when linking.
		linkService(strInstanceId,listener);
	} 
	
    public void dispose() {
        // The plugin list is cleared before the base disposal, so no plugin is sent again for this
        // connection.
        m_plugins.clear();
        super.dispose();
    } // end dispose()
    
	/**
	 * Klartextmethode für <code>put(IBBKey key, Collection values)</code>
	 * @param key der Schlüssel, dem die Daten zugeordnet werden sollen
	 * @param values die Daten, die zugeordnet werden sollen
	 * @throws AbortedRequestException wenn die Anfrage abgebrochen wurde
	 */
	public void put(final IBBKey key, final Collection values) throws AbortedRequestException {
		attemptRequest(
			new ServiceConnectionBase.Request() {
				public Object run() throws RemoteException { 
					m_link.put(key, values);
					return null;
				} 
			}
		);
	} // end of put()
	
	/**
	 * Spoolfähige Variante von put. 
	 * @param key der Schlüssel, dem die Daten zugeordnet werden sollen
	 * @param values die Daten, die zugeordnet werden sollen
	 * @return true, wann der Eintrag bearbeitet werden konnte, false, wenn er gespoolt wurde
	 * @see put(IBBKey, Collection)
	 */
	public boolean putSpool(IBBKey key, Collection values) {
		// Returns true if the put reached the board now and false if it was spooled for later.
		PutRequestor req = new PutRequestor(key, values);
		return attemptRequest(req);
	} // end of putSpool()
	/**
	 * Static, so it holds no reference to the outer connection; the connection to use is handed to
	 * run() when the request is executed, possibly after a reconnect.
	 */
	private static class PutRequestor implements SpoolableRequest {
		private IBBKey _key; private Collection _values;
		PutRequestor(IBBKey key, Collection values) { 
			_key = key; _values = values;
		} 
		/**
		 * The link is fetched at run time, so a spooled request uses whatever link is current then
		 * rather than the one at spool time.
		 */
		public void run(SpooledServiceConnection conn) throws RemoteException {
			((BBoardConnection)conn).getLink().put(_key, _values);
		} 
	} // end of PutRequestor
	
	/**
	 * Klartextmethode für <code>get(IBBKey key)</code>
	 * @param key der Schlüssel, um deren Werte es geht
	 * @return Collection, die alle Objekte dieses Schlüssels enthält. Die können natürlich gar keine sein.
	 * @throws AbortedRequestException wenn die Anfrage abgebrochen wurde
	 */
	public Collection get(final IBBKey key) throws AbortedRequestException {
		// The result may be an empty collection when nothing is stored for the key.
		return (Collection)attemptRequest(
			new ServiceConnectionBase.Request() {
				public Object run() throws RemoteException { 
					return m_link.get(key);
				} 
			}
		);
	} // end of get()
	
	/**
	 * Klartextmethode für <code>get(IBBKey key, IBBMatcher matcher)</code>
	 * @param key der Schlüssel, um deren Werte es geht
	 * @param matcher das Muster, gegen das die Werte abgeglichen werden
	 * @return Collection, die alle Objekte dieses Schlüssels enthält, die dem Muster entsprechen. Die können natürlich gar keine sein.
	 * @throws AbortedRequestException wenn die Anfrage abgebrochen wurde
	 */
	public Collection get(final IBBKey key, final IBBMatcher matcher) throws AbortedRequestException {
		return (Collection)attemptRequest(
			new ServiceConnectionBase.Request() {
				public Object run() throws RemoteException { 
					return m_link.get(key, matcher);
				} 
			}
		);
	} // end of get()
	
	/**
	 * Klartextmethode für <code>remove(IBBKey key, Collection values)</code>
	 * @param key der Schlüssel, von dem das Objekte entfernt werden soll
	 * @param values die Objekte, die entfernt werden sollen
	 * @throws AbortedRequestException wenn die Anfrage abgebrochen wurde
	 */
	public void remove(final IBBKey key, final Collection values) throws AbortedRequestException {
		attemptRequest(
			new ServiceConnectionBase.Request() {
				public Object run() throws RemoteException { 
					m_link.remove(key, values);
					return null;
				} 
			}
		);
	} // end of remove()
	
	/**
	 * Entfernt einen Eintrag. Spoolversion.<br>
	 * Hinweis: Das Entfernen von Einträgen funktioniert nur offline verlässlich. Es ist hingegen online nicht zuverlässig,
	 * da nicht feststellbar ist, ob ein RemoteException innerhalb des Aufrufes von remove() auf dem Server auftrat, oder bereits 
	 * in der Verbindung. 
	 * @param key der Schlüssel, von dem das Objekte entfernt werden soll
	 * @param values die Objekte, die entfernt werden sollen
	 * @return true, wenn der Eintrag ohne zu spoolen bearbeitet wurde, false, wenn er gespoolt wurde
	 * @see remove()
	 */
	public boolean removeSpool(IBBKey key, Collection values) {
		// A spooled remove may run later than calls made after it, so it can remove values that
		// were put in the meantime.
		RemoveRequestor req = new RemoveRequestor(key, values);
		return attemptRequest(req);
	} // end of removeSpool()
	private static class RemoveRequestor implements SpoolableRequest {
		private IBBKey _key; private Collection _values;
		RemoveRequestor(IBBKey key, Collection values) { 
			_key = key; _values = values;
		} 
		public void run(SpooledServiceConnection conn) throws RemoteException {
			((BBoardConnection)conn).getLink().remove(_key, _values);
		} 
	} // end of RemoveRequestor
	
	/**
	 * Klartextmethode für <code>removeAll(IBBKey key)</code>
	 * @param key der Schlüssel, zu dem alle Einträge bereinigt werden sollen
	 * @throws AbortedRequestException wenn die Anfrage abgebrochen wurde
	 */
	public void removeAll(final IBBKey key) throws AbortedRequestException {
		attemptRequest(
			new ServiceConnectionBase.Request() {
				public Object run() throws RemoteException { 
					m_link.removeAll(key);
					return null;
				} 
			}
		);
	} // end of removeAll()
	
	/**
	 * Entfernt alle Einträge eines Schlüssels. Spoolversion.<br>
	 * Hinweis: Das Entfernen von Einträgen funktioniert nur offline verlässlich. Es ist hingegen online nicht zuverlässig,
	 * da nicht feststellbar ist, ob ein RemoteException innerhalb des Aufrufes von removeAll() auf dem Server auftrat, oder bereits 
	 * in der Verbindung. 
	 * @param key der Schlüssel, zu dem alle Einträge bereinigt werden sollen
	 * @return true, wenn der Eintrag ohne zu spoolen bearbeitet wurde, false, wenn er gespoolt wurde
	 * @see removeAll()
	 */
	public boolean removeAllSpool(IBBKey key) {
		RemoveAllRequestor req = new RemoveAllRequestor(key);
		return attemptRequest(req);
	} // end of removeAllSpool()
	private static class RemoveAllRequestor implements SpoolableRequest {
		private IBBKey _key;
		RemoveAllRequestor(IBBKey key) { 
			_key = key;
		} 
		public void run(SpooledServiceConnection conn) throws RemoteException {
			((BBoardConnection)conn).getLink().removeAll(_key);
		} 
	} // end of RemoveAllRequestor
    
    public void addPlugin(final String name, final IBBPlugin plugin) throws AbortedRequestException {
        attemptRequest(
                new ServiceConnectionBase.Request() {
                    public Object run() throws RemoteException { 
                        // The plugin is remembered only after the remote call returned, so a
                        // failed registration is not resent on reconnect.
                        m_link.addPlugin(name, plugin);
                        m_plugins.put(name, plugin);
                        return null;
                    } 
                }
            );
    }

    public boolean addPluginSpool(String name, IBBPlugin plugin) {
        AddPluginRequestor req = new AddPluginRequestor(name, plugin);
        // Here the plugin is remembered before the attempt and whatever its outcome, so even a
        // spooled registration is sent again by reconnected().
        m_plugins.put(name, plugin);
        return attemptRequest(req);
    } // end of addPluginSpool()
	private static class AddPluginRequestor implements SpoolableRequest {
        private String _name; 
        private IBBPlugin _plugin;
		AddPluginRequestor(String name, IBBPlugin plugin) { 
			_name = name; _plugin = plugin;
		} 
		public void run(SpooledServiceConnection conn) throws RemoteException {
			((BBoardConnection)conn).getLink().addPlugin(_name, _plugin);
		} 
	} // end of AddPluginRequestor

    public void removePlugin(final String name) throws AbortedRequestException {
        // The local entry goes first, so the plugin is not registered again on reconnect even if
        // the remote removal is aborted.
        m_plugins.remove(name);
        attemptRequest(
                new ServiceConnectionBase.Request() {
                    public Object run() throws RemoteException { 
                        m_link.removePlugin(name);
                        return null;
                    } 
                }
            );
    }

    public boolean removePluginSpool(String name) {
        // Dropped locally before spooling for the same reason as in removePlugin.
        m_plugins.remove(name);
        RemovePluginRequestor req = new RemovePluginRequestor(name);
        return attemptRequest(req);
    } // end of removePluginSpool()
	private static class RemovePluginRequestor implements SpoolableRequest {
        private String _name;
		RemovePluginRequestor(String name) { 
			_name = name;
		} 
		public void run(SpooledServiceConnection conn) throws RemoteException {
			((BBoardConnection)conn).getLink().removePlugin(_name);
		} 
	} // end of RemovePluginRequestor

    
} // end of BBoardConnection
