package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

/** 
 * Paiement par carte Ventes Immédiates.
 * <br/>Liste des <i>getters</i> :
 * <br/>- <code>int getNbreMixFine()</code>  : Nb de ventes de tickets Amendes réglé en méthodes de paiement Mixtes 
 * <br/>  (paiement cash + carte)  
 * <br/>- <code>int[] getNbreMixPark()</code>  : Nb de ventes de tickets Parkings réglé en méthodes de paiement Mixtes  
 * <br/>  (paiement cash + carte)
 * <br/>- <code>int getNbreMixRefund()</code>  : Nb de ventes de tickets STR réglé en méthodes de paiement Mixtes 
 * <br/>  (paiement cash + carte) 
 * <br/>- <code>int[] getNbreReloadMixPark()</code>  : Nb de rechargement réglé en méthodes de paiement Mixtes 
 * <br/>  (paiement cash + carte) - Format : <code>int[ZonesOfIc]</code>.
 */
public class MixPaiementCollect extends PkgObject {

	/** Version de la classe. */
	private static final long serialVersionUID = 578112678185776786L;

	/** Nb de ventes de tickets Amendes réglé en méthodes de paiement Mixtes (paiement cash + carte). */
	private int m_nbreMixFine;
	
	/** Nb de ventes de tickets Parkings réglé en méthodes de paiement Mixtes (paiement cash + carte).  
	 * <br/>Format : <code>int[ZONE]</code>. */
	private int m_nbreMixPark[];
	
	/** Nb de ventes de tickets STR réglé en méthodes de paiement Mixtes (paiement cash + carte). */
	private int m_nbreMixRefund;
	
	/** Nb de rechargement réglé en méthodes de paiement Mixtes (paiement cash + carte).  */
	private int m_nbreReloadMixPark[];
	
	/** Nb de ventes de tickets Amendes réglé en méthodes de paiement Mixtes (paiement cash + carte). */
	public int getNbreMixFine() {
		return m_nbreMixFine;
	}
	
	public void setNbreMixFine(int nbreMixFine) {
		m_nbreMixFine = nbreMixFine;
	}
	
	/** Nb de ventes de tickets Parkings réglé en méthodes de paiement Mixtes (paiement cash + carte).  
	 * <br/>Format : <code>int[ZONE]</code>. */
	public int[] getNbreMixPark() {
		return m_nbreMixPark;
	}
	
	/**
	 * The array is stored as given, not copied, so later changes by the caller show through this
	 * object and through equals and hashCode.
	 */
	public void setNbreMixPark(int[] nbreMixPark) {
		m_nbreMixPark = nbreMixPark;
	}
	
	/** Nb de ventes de tickets STR réglé en méthodes de paiement Mixtes (paiement cash + carte). */
	public int getNbreMixRefund() {
		return m_nbreMixRefund;
	}
	
	public void setNbreMixRefund(int nbreMixRefund) {
		m_nbreMixRefund = nbreMixRefund;
	}
	
	
	/** Nb de rechargement réglé en méthodes de paiement Mixtes (paiement cash + carte).  
	 * <br/>Format : <code>int[ZONE]</code>. */
	public int[] getNbreReloadMixPark() {
		return m_nbreReloadMixPark;
	}
	
	public void setNbreReloadMixPark(int[] nbreReloadMixPark) {
		m_nbreReloadMixPark = nbreReloadMixPark;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("MixPaiementCollect[");
		
		// A null array prints as "null" rather than "[]", so the two cases stay distinct in logs,
		// as they are in equals.
		if(m_nbreMixPark == null)
			buffer.append("m_nbreMixPark = ").append("null");
		else {
			buffer.append("m_nbreMixPark = ").append("[");
			for(int i=0 ; i<m_nbreMixPark.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_nbreMixPark[i]);
			}
			buffer.append("]");
		}
		
		if(m_nbreReloadMixPark == null)
			buffer.append(", m_nbreReloadMixPark = ").append("null");
		else {
			buffer.append(", m_nbreReloadMixPark = ").append("[");
			for(int i=0 ; i<m_nbreReloadMixPark.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_nbreReloadMixPark[i]);
			}
			buffer.append("]");
		}
			
		// Scalar counters are printed after the arrays even though they are declared first; the
		// field order in this text is not the declaration order.
		buffer.append(", m_nbreMixFine = ").append(m_nbreMixFine);
		
		buffer.append(", m_nbreMixRefund = ").append(m_nbreMixRefund);

		buffer.append("]");
		return buffer.toString();
	}
	/**
	 * Returns null; callers of getDescription must handle a null result.
	 */
	public String getDescription() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object _obj) {
		if(this == _obj)
			return true;
		if(_obj == null)
			return false;

		if(_obj instanceof MixPaiementCollect) {
			MixPaiementCollect obj = (MixPaiementCollect)_obj;

			// Fields are compared one by one and the first mismatch returns false; arrays go
			// through Arrays.equals, so two null arrays are equal, and a null and an empty array
			// are not.
			boolean res = (getNbreMixFine() == obj.getNbreMixFine());
			if(!res)
				return false;
			res = (Arrays.equals(getNbreMixPark(), obj.getNbreMixPark()));
			if(!res)
				return false;
			res = (getNbreMixRefund() == obj.getNbreMixRefund());
			if(!res)
				return false;
			res = (Arrays.equals(getNbreReloadMixPark(), obj.getNbreReloadMixPark()));
			return res;
		}
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The sum of the four parts overflows silently, which is harmless for a hash; it stays
		// consistent with equals because it uses the same four fields.
		int resHC = getNbreMixFine();
			resHC += Arrays.hashCode(getNbreMixPark());
			resHC += getNbreMixRefund();
			resHC += Arrays.hashCode(getNbreReloadMixPark());
			return resHC;
	}
}
