package com.lordevik.tt.genSrv.Services.BBoard;

import java.util.Objects;

/**
 * <b>String-Key Implementierung</b><br>
 * Diese Klasse implementiert einen Key über einen String<br>
 * Zum Abgleichen der Schlüssel sollte man (im Gegensatz zu den Objekten) ohnehin die <code>equals()</code>-Methode
 * benutzen und nicht <code>==</code><br>
 * @see IBBKey
 * @see BBoard
 */
public class StringBBKey implements IBBKey {
	static final long serialVersionUID=2520874151762020530L;
	/** Der Schlüssel */
	private String m_strKey;
	
	/**
	 * Erzeugt einen String-Schlüssel 
	 */
	public StringBBKey(String key) {
		m_strKey = key;
	} // end of StringBBKey()
	
	/**
	 * Erzeugt einen BBoard-Schlüssel
	 * @return der Schlüssel
	 */
	public String getBBKey() {
		return m_strKey;
	} // end of getBBKey() 

	/**
	 * Zwei Schlüssel sind gleich, wenn ihre Strings gleich sind
	 */
	public boolean equals(Object obj) {
		return obj instanceof StringBBKey && Objects.equals(((StringBBKey)obj).m_strKey, m_strKey);
	} // end of equals()

	public int hashCode() {
		return Objects.hashCode(m_strKey);
	} // end of hashCode()
} // end of StringBBKey
