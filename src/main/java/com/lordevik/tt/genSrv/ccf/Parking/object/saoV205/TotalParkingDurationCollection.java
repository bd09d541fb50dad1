package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

/** 
 * Durée totale de stationnement.
 * <br/>Liste des <i>getters</i> :
 * <br/>- <code>long[] getTimePark()</code>  : Durée totale de stationnement des tickets Parkings vendus ou rechargés 
 * <br/>  - Format : <code>long[ZONE]</code> (en min). 
 * <br/>- <code>long[] getTimeSTRRecTot()</code>  : Durée totale de stationnement des tickets Parkings recouvré (Remboursement) 
 * <br/>  - Format : <code>long[ZONE]</code> (en min). 
 */
public class TotalParkingDurationCollection extends PkgObject {

	/** Version de la classe. */
	private static final long serialVersionUID = -4398083272395652280L;

	/** Durée totale de stationnement des tickets Parkings vendus ou rechargés 
	 * <br/>Format : <code>long[ZONE]</code> (en min). */
	private long[] m_timePark;
	
	/** Durée totale de stationnement des tickets Parkings recouvré (Remboursement) 
	 * <br/>Format : <code>long[ZONE]</code> (en min).  */
	private long[] m_timeSTRRecTot;
	
	/** Durée totale de stationnement des tickets Parkings vendus ou rechargés 
	 * <br/>Format : <code>long[ZONE]</code> (en min). */
	public long[] getTimePark() {
		return m_timePark; 
	}
	
	/**
	 * The array is stored as given, not copied; changes made by the caller show through this
	 * object.
	 */
	public void setTimePark(long[] timePark) {
		m_timePark = timePark;
	}
	
	/** Durée totale de stationnement des tickets Parkings recouvré (Remboursement) 
	 * <br/>Format : <code>long[ZONE]</code> (en min).  */
	public long[] getTimeSTRRecTot() {
		return m_timeSTRRecTot;
	}
	
	public void setTimeSTRRecTot(long[] timeSTRRecTot) {
		m_timeSTRRecTot = timeSTRRecTot;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("TotalParkingDurationCollection[");
		
		if(m_timePark == null)
			buffer.append("m_timePark = ").append("null");
		else {
			buffer.append("m_timePark = ").append("[");
			for(int i=0 ; i<m_timePark.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_timePark[i]);
			}
			buffer.append("]");
		}
			
		if(m_timeSTRRecTot == null)
			buffer.append(", m_timeSTRRecTot = ").append("null");
		else {
			buffer.append(", m_timeSTRRecTot = ").append("[");
			for(int i=0 ; i<m_timeSTRRecTot.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_timeSTRRecTot[i]);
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

		if(_obj instanceof TotalParkingDurationCollection) {
			TotalParkingDurationCollection obj = (TotalParkingDurationCollection)_obj;

			// Both arrays must be equal by content; null equals only null.
			boolean res = (Arrays.equals(getTimePark(), obj.getTimePark()));
			if(!res)
				return false;
			res = (Arrays.equals(getTimeSTRRecTot(), obj.getTimeSTRRecTot()));
			return res;
		}
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The sum ignores which field holds which array, so swapping the two arrays gives the same
		// hash; equals still distinguishes them.
		int resHC = Arrays.hashCode(getTimePark());
			resHC += Arrays.hashCode(getTimeSTRRecTot());
			return resHC;
	}
}
