package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

/** 
 * Information de scan en temps réel (Remboursement, Caution et Anonymisation). 
 * <br/>Liste des <i>getters</i> :
 * <br/>- <code>long[] getAmountSTRRecup()</code>  : Montant de recouvrement tickets Parkings  
 * <br/>  - Format : <code>long[ZONE]</code> (en centimes d'euros). 
 * <br/>- <code>int[] getNbreSTRRecup()</code>  : Nb Tickets Parkings en recouvrement 
 * <br/>  - Format : <code>int[ZONE]</code>. 
 * <br/>- <code>int[] getNbrDepotCaution()</code>  : Nombre de dépôt de caution pour les cartes recouvrées 
 * <br/>  - Format : <code>int[ZONE]</code>.
 * <br/>- <code>long[] getTotalDepotCaution()</code>  : Montant total de caution pour les cartes recouvrées  
 * <br/>  - Format : <code>long[ZONE]</code> (en centimes d'euros).
 */
public class RealTimeParkingCollect extends PkgObject {

	/** Version de la classe. */
	private static final long serialVersionUID = 4828924511142808635L;

	/** Montant total de caution pour les cartes recouvrées 
	 * <br/>Format : <code>long[ZONE]</code> (en centimes d'euros). */
	private long[] m_totalDepotCaution;
	
	/** Nombre de dépôt de caution pour les cartes recouvrées 
	 * <br/>Format : <code>int[ZONE]</code>. */
	private int[] m_nbrDepotCaution;
	
	/** Montant de recouvrement tickets Parkings
	 * <br/>Format : <code>long[ZONE]</code> (en centimes d'euros). */
	private long[] m_amountSTRRecup;
	
	/** Nb Tickets Parkings en recouvrement 
	 * <br/>Format : <code>int[ZONE]</code>. */
	private int[] m_nbreSTRRecup;
	
	
	
	
	/** Montant de recouvrement tickets Parkings 
	 * <br/>Format : <code>long[ZONE]</code> (en centimes d'euros). */
	public long[] getAmountSTRRecup() {
		return m_amountSTRRecup;
	}
	
	/**
	 * The amount array is kept by reference, not copied; a caller that keeps it can change the
	 * stored amounts afterwards.
	 */
	public void setAmountSTRRecup(long[] amountSTRRecup) {
		m_amountSTRRecup = amountSTRRecup;
	}
	
	/** Nombre de dépôt de caution pour les cartes recouvrées 
	 * <br/>Format : <code>int[ZONE]</code>. */
	public int[] getNbrDepotCaution() {
		return m_nbrDepotCaution;
	}
	
	/**
	 * The count array and the amount arrays are set separately; nothing here checks that they have
	 * the same length.
	 */
	public void setNbrDepotCaution(int[] nbrDepotCaution) {
		m_nbrDepotCaution = nbrDepotCaution;
	}
	
	/** Nb Tickets Parkings en recouvrement 
	 * <br/>Format : <code>int[ZONE]</code>. */
	public int[] getNbreSTRRecup() {
		return m_nbreSTRRecup;
	}
	
	public void setNbreSTRRecup(int[] nbreSTRRecup) {
		m_nbreSTRRecup = nbreSTRRecup;
	}
	
	/** Montant total de caution pour les cartes recouvrées 
	 * <br/>Format : <code>long[ZONE]</code> (en centimes d'euros). */
	public long[] getTotalDepotCaution() {
		return m_totalDepotCaution;
	}
	
	public void setTotalDepotCaution(long[] totalDepotCaution) {
		m_totalDepotCaution = totalDepotCaution;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("RealTimeParkingCollect[");
		
		// Each array is printed with its own null check, so a partly filled object can still be
		// logged without a NullPointerException.
		if(m_totalDepotCaution == null)
			buffer.append("m_totalDepotCaution = ").append("null");
		else {
			buffer.append("m_totalDepotCaution = ").append("[");
			for(int i=0 ; i<m_totalDepotCaution.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_totalDepotCaution[i]);
			}
			buffer.append("]");
		}
			
		if(m_nbrDepotCaution == null)
			buffer.append(", m_nbrDepotCaution = ").append("null");
		else {
			buffer.append(", m_nbrDepotCaution = ").append("[");
			for(int i=0 ; i<m_nbrDepotCaution.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_nbrDepotCaution[i]);
			}
			buffer.append("]");
		}
		
		if(m_amountSTRRecup == null)
			buffer.append(", m_amountSTRRecup = ").append("null");
		else {
			buffer.append(", m_amountSTRRecup = ").append("[");
			for(int i=0 ; i<m_amountSTRRecup.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_amountSTRRecup[i]);
			}
			buffer.append("]");
		}
		
		if(m_nbreSTRRecup == null)
			buffer.append(", m_nbreSTRRecup = ").append("null");
		else {
			buffer.append(", m_nbreSTRRecup = ").append("[");
			for(int i=0 ; i<m_nbreSTRRecup.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_nbreSTRRecup[i]);
			}
			buffer.append("]");
		}
		
		buffer.append("]");
		return buffer.toString();
	}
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

		if(_obj instanceof RealTimeParkingCollect) {
			RealTimeParkingCollect obj = (RealTimeParkingCollect)_obj;

			// The comparison order differs from the declaration and toString order; any order
			// gives the same result, since every field must match.
			boolean res = (Arrays.equals(getAmountSTRRecup(), obj.getAmountSTRRecup()));
			if(!res)
				return false;
			res = (Arrays.equals(getTotalDepotCaution(), obj.getTotalDepotCaution()));
			if(!res)
				return false;
			res = (Arrays.equals(getNbrDepotCaution(), obj.getNbrDepotCaution()));
			if(!res)
				return false;
			res = (Arrays.equals(getNbreSTRRecup(), obj.getNbreSTRRecup()));
			return res;
		}
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The four array hashes are summed, and overflow simply wraps. Two objects equal by
		// content give the same sum because equals uses the same four arrays.
		int resHC = Arrays.hashCode(getAmountSTRRecup());
			resHC += Arrays.hashCode(getTotalDepotCaution());
			resHC += Arrays.hashCode(getNbrDepotCaution());
			resHC += Arrays.hashCode(getNbreSTRRecup());
			return resHC;
	}
}
