package com.lordevik.tt.genSrv.Services.BBoard;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;

/**
 * <b>Blackboard-Plugin Basisklasse</b><br>
 * Diese Klasse ist die Basisklasse für alle Blackboard-Module. 
 * Sie dient hauptsächlich der Kapselung der <code>AbstractPlugin</code>-Klasse.
 */
public abstract class AbstractBBPlugin extends AbstractPlugin
	implements IBBPlugin {
	
	/**
	 * Diese initialisiert das Plugin
	 * @param host der Context in dem dieses Modul ausgeführt wird (der umgebende Dienst)
	 * @param rdr der Property-Reader, in dem dieses Modul seine Properties findet
	 */
	public final void init(HostContext host, PropertyReader rdr) throws Exception {
		// The host is set before implInit runs, so subclass initialisation can already use the
		// host context.
		setHost(host);
		implInit(rdr);
	}
	/**
	 * Initialisiert das Plugin
	 * @param rdr der Property-Reader, in dem dieses Modul seine Properties findet
	 */
	public abstract void implInit(PropertyReader rdr) throws Exception;
	
	/**
	 * Beendet das Plugin
	 */
	public final void end() {
		// end() is final and only delegates, so subclasses hook into shutdown through implEnd.
		implEnd();
	}
	/**
	 * Beendet das Plugin
	 */
	public abstract void implEnd();
	
	/**
	 * Gibt eine Debug-Anweisung (über die Basisnachricht) aus
	 */
	protected void debug(String s) {
		// All plugin debug output goes under BBoard.DBG_PLUGIN, so subclasses need not pass a
		// debug flag.
		debug(BBoard.DBG_PLUGIN, s);
	}
} // end of AbstractBBPlugin
