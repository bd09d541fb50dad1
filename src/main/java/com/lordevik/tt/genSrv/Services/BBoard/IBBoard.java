package com.lordevik.tt.genSrv.Services.BBoard;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Basis-Interface für alle auf ein Blackboard schreibenden Module, wie z.B. 
 * Bus-Verbindungen o.ä.
 * <br>
 * Das Blackboard ist ähnlich wie eine Hashtabelle, daß zu jedem Schlüssel beliebige Objekte 
 * (nicht nur Strings) vermerkt werden können. Das Blackboard unterstützt also klammer-orientierte 
 * Abbildungen. Die Methoden sind daher ein wenig anders:
 * <ul>
 *   <li>put: weist einem Schlüssel ein Objekt zu</li>
 * 	 <li>get: liefert die Objekte zurück, die diesem Schlüssel zugewiesen sind</li>
 * 	 <li>remove: entfernt ein Objekt aus der Zuordnung</li>
 *   <li>removeAll: entfernt alle Objekte eines Schlüssels</li>
 * </ul>
 * Die Hauptkontrolle über das Blackboard liegt aber nicht beim Blackboard selbst sondern bei den PlugIns. 
 * Das Verhalten des Blackboards auf Anfragen der Module ist nicht spezifiziert, es kann nur garantiert werden, 
 * daß alle Aufrufe an alle Module weitergegeben werden<br>
 * @see IBBKey | der Schlüssel
 * @see BBoard | Implementierung
 * @see IBBPlugin | abstrakte Plugin-Klasse
 */
public interface IBBoard extends Remote {
	/**
	 * Servicebasis des Dienstes: BBoard
	 */
	public static final String ID_SERVICE="BBoard";
	
	/**
	 * Default-Instanz: ""
	 */
	public static final String DEFAULT_INSTANCE = "";
	
	/**
	 * Methode zum Schreiben
	 * @param key der Schlüssel, dem die Daten zugeordnet werden sollen
	 * @param values die Daten, die zugeordnet werden sollen
	 * @throws RemoteException wenn beim Zugriff ein Fehler auftrat
	 */
	public void put(IBBKey key, Collection values) throws RemoteException;
	/**
	 * Methode zum Lesen.
	 * @param key der Schlüssel, zu dem die Daten gelesen werden sollen
	 * @throws RemoteException wenn beim Zugriff ein Fehler auftrat
	 * @return die Daten, die zum Schlüssel gehören. Die können natürlich auch gar keine sein.
	 */
	public Collection get(IBBKey key) throws RemoteException;
	
	/**
	 * Methode zum Lesen. Mit Muster-Matcher
	 * @param key der Schlüssel, zu dem die Daten gelesen werden sollen
	 * @param matcher das Muster, das angewendet werden soll
	 * @throws RemoteException wenn beim Zugriff ein Fehler auftrat
	 * @return die Daten, die zum Schlüssel gehören und auf das Muster passen. 
	 * Die können natürlich auch gar keine sein.
	 */
	public Collection get(IBBKey key, IBBMatcher matcher) throws RemoteException;
	
	/**
	 * Methode zum Entfernen von Werten eines Schlüssels
	 * @param key der Schlüssel, von dem die Daten entfernt werden sollen
	 * @param values die Daten, die entfernt werden sollen
	 * @throws RemoteException wenn beim Zugriff ein Fehler auftrat
	 */
	public void remove(IBBKey key, Collection values) throws RemoteException;
	/**
	 * Methode zum Löschen aller Einträge eines Schlüssels.
	 * @param key der Schlüssel, zu dem die Daten gelöscht werden sollen
	 * @throws RemoteException wenn beim Zugriff ein Fehler auftrat
	 */
	public void removeAll(IBBKey key) throws RemoteException;
    
    /**
     * Erlaubt es, neue Plugins zur Laufzeit on-the-fly zu laden
     * @param name der Name des Moduls im Dienst
     * @param plugin das zu ladene Modul
     * @throws RemoteException wenn beim Laden ein Problem auftrat
     */
    public void addPlugin(String name, IBBPlugin plugin) throws RemoteException;
    
    /**
     * Entfernt ein Modul
     * @param name der Name des Moduls im Dienst
     * @throws RemoteException wenn beim Entladen ein Problem auftrat     
     */
    public void removePlugin(String name) throws RemoteException;
} // end of IBBoard
