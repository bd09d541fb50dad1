package com.lordevik.tt.genSrv.Services.BBoard;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <b>Blackboard Implementation</b><br>
 * Blackboard ist die Basisklasse für alle auf Blackboard aufbauenden Komponenten <br>
 * Der Dienst zeichnet sich vor allem dadurch aus, daß er selbst keinerlei Funktionalität beinhaltet. <br>
 * Vielmehr werden so viele Pluginmodule geladen, wie in der Konfiguration angegeben werden.<br>
 * Bei diesen Modulen handelt es sich um Blackboard-Module (s. IBBPlugin)<br>
 * Alle Methodenaufrufe (Lesen, Schreiben, Löschen) werden an alle diese Module weitergegeben. Es ist Aufgabe des Entwicklers
 * aus einem Plugin, diese Aufrufe (teilweise) umzubiegen.
 * @see AbstractBBPlugin
 */
public class BBoard extends RemoteService implements IBBoard {
	/**
	 * Debug-Modus für den Dienst selbst
	 */
	public static final long DBG_SERVICE = 1;
	/**
	 * Debug-Modus für die Plugins
	 */
	public static final long DBG_PLUGIN = 2;
	
	/**
	 * Name, unter dem die Plugins gesucht werden: plugin
	 */
	private static final String IDINI_PLUGIN = "plugin";
	
	/**
	 * Liste der PluginContextes
	 */
	private Collection m_pluginContexts;
	
	/**
	 * Holds plugins injected through addPlugin, keyed by name. Each context in this map is also in
	 * m_pluginContexts. The map's monitor guards addPlugin, removePlugin and the clear in end.
	 */
	private Map m_dynamicPluginsForName = new HashMap(); 
	
	/**
	 * Erzeugt einen BBoard-Dienst
	 * @throws RemoteException wenn beim exportieren des Objektes ein Fehler aufgetreten ist
	 */
	public BBoard() throws RemoteException {}

	/**
	 * Schreibt Daten in das Blackboard
	 * @param key der Schlüssel, auf den sich der Zugriff beziehen soll
	 * @param values die zu schreibenden Daten
	 */
	public void put(IBBKey key, Collection values) {
		// m_pluginContexts is set by init and nulled by end, so the dispatch methods work only
		// between the two. Plugins are called in the collection's order.
		for(Iterator it = m_pluginContexts.iterator(); it.hasNext(); ) {
			BBPluginContext ctx = (BBPluginContext)it.next();
			ctx.getPlugin().put(key, values);
		} // end of for()
	} // end of put()

	/**
	 * Liest alle Werte eines Schlüssels aus.
	 * @param key der Schlüssel, nach dem gesucht wird
	 * @return alle Objekte, die diesem Schlüssel zugeordnet sind (es können durchaus keine sein)
	 */
	public Collection get(IBBKey key) {
		// The results of all plugins are concatenated in plugin order. Equal values returned by
		// two plugins both appear.
		Collection result = new ArrayList();
		for(Iterator it = m_pluginContexts.iterator(); it.hasNext(); ) {
			BBPluginContext ctx = (BBPluginContext)it.next();
			result.addAll(ctx.getPlugin().get(key));
		} // end of for()
		return result;
	} // end of get(key)
	
	/**
	 * Liest alle Werte eines Schlüssels aus, die einem bestimmten Muster (s. IBBMatcher) entsprechen<br>
	 * Diese Methode verhält sich analog zu <code>get(IBBKey key)</code> allerdings werden die Daten einem Muster unterworfen 
	 * (s. IBBMatcher)<br>
	 * Ist das Resultat des Matchers <code>true</code>, so wird das Objekt aufgenommen, ansonsten nicht.
	 * @param key der Schlüssel, nach dem gesucht wird
	 * @return alle Objekte, die diesem Schlüssel zugeordnet sind und dem Muster entsprechen (auch hier können es keine sein)
	 */
	public Collection get(IBBKey key, IBBMatcher matcher) {
		Collection result = new ArrayList();
		for(Iterator it = m_pluginContexts.iterator(); it.hasNext(); ) {
			BBPluginContext ctx = (BBPluginContext)it.next();
			result.addAll(ctx.getPlugin().get(key, matcher));
		} // end of for()
		return result;
	} // end of get(key, matcher)
	
	/**
	 * Entfernt einen Wert aus dem Blackboard.
	 * @param key der Schlüssel, von dem der Wert entfernt werden soll
	 * @param values die zu entfernenden Daten
	 */
	public void remove(IBBKey key, Collection values) {
		for(Iterator it = m_pluginContexts.iterator(); it.hasNext(); ) {
			BBPluginContext ctx = (BBPluginContext)it.next();
			ctx.getPlugin().remove(key, values);
		} // end of for()
	} // end of remove()

	/**
	 * Entfernt alle Werte eines Schlüssels
	 * @param key der Schlüssel, dessen Werte zu entfernen sind
	 */
	public void removeAll(IBBKey key) {
		for(Iterator it = m_pluginContexts.iterator(); it.hasNext(); ) {
			BBPluginContext ctx = (BBPluginContext)it.next();
			ctx.getPlugin().removeAll(key);
		} // end of for()
	} // end of removeAll()
	
	public void addPlugin(String name, IBBPlugin plugin) {
        synchronized (m_dynamicPluginsForName) {
            BBPluginContext ctx = (BBPluginContext) m_dynamicPluginsForName.get(name);
            if (ctx != null) {
                debug("Reloading old plugin "+name);
                // The context still holds the old plugin at this point, so this ends the old
                // plugin before the swap.
                ctx.end();
                plugin.setName(name);
                // Reusing the context keeps the plugin's place in m_pluginContexts.
                ctx.setPlugin(plugin); 
                // The reload path must set the context itself. In the other branch the
                // BBPluginContext constructor does it.
                plugin.setContext(ctx);
            } else {
                debug("Injecting new plugin "+name);                
                plugin.setName(name);
                ctx = new BBPluginContext(this, plugin);
                // Added at the end, so injected plugins are called after those loaded in init.
                m_pluginContexts.add(ctx);
                m_dynamicPluginsForName.put(name, ctx);
            }
        }
	} // end of addPlugin()
	
    /**
     * Only names added through addPlugin are found here. Plugins loaded from the configuration in
     * init cannot be removed this way.
     */
    public void removePlugin(String name) {
        debug("removing plugin "+name);
        synchronized (m_dynamicPluginsForName) {
            BBPluginContext ctx = (BBPluginContext) m_dynamicPluginsForName.get(name);
            if (ctx != null) {
                ctx.end();
                m_pluginContexts.remove(ctx);
                m_dynamicPluginsForName.remove(name);
            } else {
                debug("not found");
            }
        }
    }
	
    
	/**
	 * Führt eine Debug-Ausgabe den Status des Blackboards betreffend durch
	 */
	private void debug(String s) {
		debug(DBG_SERVICE, s);
	}
	
	/**
	 * Initialisiert die Klasse.
	 */
	public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		//Erzeugen der ID dieses Objektes
		String[] strArgs = context.getArgs();
		// Example: args {"2"} give the id "BBoard2". Without args the id is "BBoard".
		StringBuffer sbId = new StringBuffer("BBoard");
		if (strArgs.length > 0) sbId.append(strArgs[0]);
		// Set before super.init, so the id is in place for that call and for getId in the catch
		// below.
		setId(sbId.toString());
		
		super.init(context, parent);
		
		try {
			PropertyReader rdr = context.getPropertyReader();
			m_pluginContexts = PluginContextFactory.createContexts(this, rdr, IDINI_PLUGIN, 
				new PluginContextFactory.Constructor() {
					public PluginContext createContext(HostContext hostCtx, String args) throws Exception {
						return new BBPluginContext(hostCtx, args);
					} 
				}
			);
		} catch (Exception ex) {
			throw new ServiceInitialisationException(getId(), ex);
		}
	} // end of init()
	
	/**
	 * Beendet die ganze Chose 
	 */
	public void end() {
		PluginContextFactory.endAll(m_pluginContexts);
		// Any later put, get, remove or removeAll call throws NullPointerException.
		m_pluginContexts = null;
        synchronized (m_dynamicPluginsForName) {
            m_dynamicPluginsForName.clear();
        }
		super.end();
	} // end of end()
	
	/**
	 * Wraps one plugin. The plugin is either loaded from a configuration argument string or
	 * injected as an instance.
	 */
	private static class BBPluginContext extends PluginContext {
		private IBBPlugin _plugin;
		BBPluginContext(HostContext host, String strArgs) throws ModuleLoadException {
			super(host);
			// Only plugins loaded from the configuration get the DBG_PLUGIN mask. The injecting
			// constructor sets no mask.
			setDebugMask(DBG_PLUGIN);
			_plugin = (IBBPlugin)load(strArgs, IBBPlugin.class);
		}
		
		/**
		 * Used by addPlugin for new names. The plugin is given this context right away.
		 */
		BBPluginContext(HostContext host, IBBPlugin plugin) {
			super(host);
			_plugin = plugin;
			_plugin.setContext(this);
		}
		
		protected void init(PropertyReader rdr) throws Exception {
			_plugin.init(this, rdr);
		}

		protected void end() {
			_plugin.end();
		} // end of end()

        IBBPlugin getPlugin() {
            return _plugin;
        }
        
        void setPlugin(IBBPlugin plugin) {
            _plugin = plugin;
        }
	} // end of BBPluginContext
	
    /**
     * Always returns null.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        return null;
    } // end getDispatcherProxy()
} // end of BBoard
