package com.lordevik.tt.genSrv.Services.BBoard;

/**
 * <b>String-Key Implementierung</b><br>
 * Diese Klasse implementiert einen Key über einen String<br>
 * Zum Abgleichen der Schlüssel sollte man (im Gegensatz zu den Objekten) ohnehin die <code>equals()</code>-Methode
 * benutzen und nicht <code>==</code><br>
 * @see IBBKey
 * @see BBoard
 */
public class StringBBKey implements IBBKey {
	/**
	 * A fixed serialVersionUID keeps keys compatible across builds as long as the field stays the
	 * same.
	 */
	static final long serialVersionUID=2520874151762020530L;
	/** Der Schlüssel */
	private String m_strKey;
	
	/**
	 * Erzeugt einen String-Schlüssel 
	 */
	public StringBBKey(String key) {
		// Stored unchecked; null is accepted and later returned by getBBKey.
		m_strKey = key;
	} // end of StringBBKey()
	
	/**
	 * Erzeugt einen BBoard-Schlüssel
	 * @return der Schlüssel
	 */
	public String getBBKey() {
		return m_strKey;
	} // end of getBBKey() 
} // end of StringBBKey
