package com.lordevik.tt.genSrv.Services.BBoard;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;

import java.io.Serializable;
import java.util.Collection;

/**
 * <b>Blackboard Plugin Interface</b><br>
 * Dieses Interface definiert alle für ein Plugin zwingend notwendigen Methoden
 * @see AbstractBBPlugin | abstraktes Plugin
 */
public interface IBBPlugin extends IPlugin, Serializable {
	/**
	 * Initalisiert das Plugin
	 * @param host der Host-Context, in dem dieses Plugin ausgeführt wird
	 * @param rdr der PropertyReader, in dem dieses Plugin seine Parameter findet
	 * @throws Exception wenn ein Initialisierungsfehler aufgetreten ist
	 */
	public void init(HostContext host, PropertyReader rdr) throws Exception;

	/**
	 * Beendet das Plugin
	 */
	public void end();

	/**
	 * Schreibt Daten in das Blackboard
	 * @param key der Schlüssel, auf den sich der Zugriff beziehen soll
	 * @param values die zu schreibenden Daten
	 */
	public void put(IBBKey key, Collection values);

	/**
	 * Liest alle Werte eines Schlüssels aus.
	 * @param key der Schlüssel, nach dem gesucht wird
	 * @return alle Objekte, die diesem Schlüssel zugeordnet sind (es können durchaus keine sein)
	 */
	public Collection get(IBBKey key);

	/**
	 * Liest alle Werte eines Schlüssels aus, die einem bestimmten Muster (s. IBBMatcher) entsprechen<br>
	 * Diese Methode verhält sich analog zu <code>get(IBBKey key)</code> allerdings werden die Daten einem Muster unterworfen 
	 * (s. IBBMatcher)<br>
	 * Ist das Resultat des Matchers <code>true</code>, so wird das Objekt aufgenommen, ansonsten nicht.
	 * @param key der Schlüssel, nach dem gesucht wird
	 * @return alle Objekte, die diesem Schlüssel zugeordnet sind und dem Muster entsprechen (auch hier können es keine sein)
	 */
	public Collection get(IBBKey key, IBBMatcher matcher);

	/**
	 * Entfernt einen Wert aus dem Blackboard.
	 * @param key der Schlüssel, von dem der Wert entfernt werden soll
	 * @param values die zu entfernenden Daten
	 */
	public void remove(IBBKey key, Collection values);

	/**
	 * Entfernt alle Werte eines Schlüssels
	 * @param key der Schlüssel, dessen Werte zu entfernen sind
	 */
	public void removeAll(IBBKey key);
} // end of IBBPlugin
