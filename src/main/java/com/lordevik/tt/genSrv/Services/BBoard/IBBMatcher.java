package com.lordevik.tt.genSrv.Services.BBoard;

import java.io.Serializable;

/**
 * <b>Interface zum Abgleichen von Schlüssel und Wert</b><br>
 * Diese Klasse bietet eine Methode zum Abgleichen von Schlüssel und Wert an<br>
 * @see IBBKey
 */
public interface IBBMatcher extends Serializable {
	/**
	 * Testet Schlüssel-Wert-Paar
	 * @param key der getestete Schlüssel
	 * @param value der getestete Wert
	 * @return true, wenn das Muster übereingestimmt hat und der Wert zurückgegeben werden soll, ansonsten false
	 */
	public boolean matches(IBBKey key, Object value);
} // end of IBBMatcher
