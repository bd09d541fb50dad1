package com.lordevik.tt.genSrv.Services.BBoard;

import java.io.Serializable;

/**
 * <b>Blackboard-Key Interface</b><br>
 * Blackboard arbeitet mit geklammerten Datensätzen: 
 * Im Blackboard werden vorgegebene Schlüssel auf beliebige Objekte abgebildet<br>
 * Es ist häufig zwar "schöner", den Schlüssel als String abzubilden (vgl. StringBBKey),
 * allerdings sind so auch direkte Verweise auf andere Klassen bzw. Objekte möglich<br>
 * @see BBoard
 */
public interface IBBKey extends Serializable {
	/**
	 * Methode zum Erzeugen des BBoard-Schlüssels
	 * @return der Schlüssel
	 */
	public String getBBKey();
} // end of IBBKey
