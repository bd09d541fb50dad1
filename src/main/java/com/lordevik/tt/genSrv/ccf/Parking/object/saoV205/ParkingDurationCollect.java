package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

/** 
 * Durée de stationnement.
 * <br/>Liste des <i>getters</i> :
 * <br/>- <code>long[] getTimeParkPaid()</code>  : Durée de stationnement des ventes de tickets Parkings réglés en espèce  
 * <br/>  - Format : <code>long[ZONE]</code> (en min).
 * <br/>- <code>long[] getTimeParkRecup()</code>  : Durée de stationnement des ventes de tickets Parkings recouvré du remboursement  
 * <br/>  - Format : <code>long[ZONE]</code> (en min). 
 */
public class ParkingDurationCollect extends PkgObject {

	/** Version de la classe. */
	private static final long serialVersionUID = 3302729455965541092L;

	/** Durée de stationnement des ventes de tickets Parkings réglés en espèce  
	 * <br/>Format : <code>long[ZONE]</code> (en min). */
	private long[] m_timeParkPaid;
	
	/** Durée de stationnement des ventes de tickets Parkings recouvré du remboursement
	 * <br/>Format : <code>long[ZONE]</code> (en min).  */
	private long[] m_timeParkRecup;
	
	
	
	/** Durée de stationnement des ventes de tickets Parkings réglés en espèce  
	 * <br/>Format : <code>long[ZONE]</code> (en min). */
	public long[] getTimeParkPaid() {
		return m_timeParkPaid; 
	}
	
	/**
	 * The array is kept by reference, so a caller that refills it changes this object's durations,
	 * equals and hashCode.
	 */
	public void setTimeParkPaid(long[] timeParkPaid) {
		m_timeParkPaid = timeParkPaid;
	}
	
	/** Durée de stationnement des ventes de tickets Parkings recouvré du remboursement 
	 * <br/>Format : <code>long[ZONE]</code> (en min).  */
	public long[] getTimeParkRecup() {
		return m_timeParkRecup;
	}
	
	public void setTimeParkRecup(long[] timeParkRecup) {
		m_timeParkRecup = timeParkRecup;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ParkingDurationCollect[");
		
		// Null prints as "null" and an empty array prints as "[]", keeping the two cases apart in
		// logs.
		if(m_timeParkPaid == null)
			buffer.append("m_timeParkPaid = ").append("null");
		else {
			buffer.append("m_timeParkPaid = ").append("[");
			for(int i=0 ; i<m_timeParkPaid.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_timeParkPaid[i]);
			}
			buffer.append("]");
		}
		
		if(m_timeParkRecup == null)
			buffer.append(", m_timeParkRecup = ").append("null");
		else {
			buffer.append(", m_timeParkRecup = ").append("[");
			for(int i=0 ; i<m_timeParkRecup.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_timeParkRecup[i]);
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

		if(_obj instanceof ParkingDurationCollect) {
			ParkingDurationCollect obj = (ParkingDurationCollect)_obj;

			// Equality is by array content, element by element, not by array identity; two nulls
			// are equal, while null and an empty array are not.
			boolean res = (Arrays.equals(getTimeParkPaid(), obj.getTimeParkPaid()));
			if(!res)
				return false;
			res = (Arrays.equals(getTimeParkRecup(), obj.getTimeParkRecup()));
			return res;
		}
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Adding the two array hashes makes the result ignore which field holds which array:
		// swapping the two arrays gives the same hash. equals still tells the two apart.
		int resHC = Arrays.hashCode(getTimeParkPaid());
			resHC += Arrays.hashCode(getTimeParkRecup());
			return resHC;
	}
}
