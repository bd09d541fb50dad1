/*
 * Carries one int array of ticket slot counts, and the setter stores the reference it is given.
 * Because equals is not overridden, two instances compare by identity.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import java.io.Serializable;

/** 
 * Ticket slot paiements.
 */
public class TicketSlotPaiementsCollect implements Serializable {

	private static final long serialVersionUID = 1L;

	/** List of ticket slot data for each entry */
	private int[] m_nbreTicketsSlots;
	
	public int[] getNbreTicketsSlots() {
		return m_nbreTicketsSlots;
	}
	
	public void setNbreTicketsSlots(int[] nbreTicketsSlots) {
		m_nbreTicketsSlots = nbreTicketsSlots;
	}
	
	/**
	 * A null array prints as "null". Otherwise the elements are comma-separated, so {3, 0, 7}
	 * gives "TicketSlotPaiementsCollect[m_nbreTicketsSlots = [3, 0, 7]]".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("TicketSlotPaiementsCollect[");
		
		if(m_nbreTicketsSlots == null) {
			buffer.append("m_nbreTicketsSlots = ").append("null");
		} else {
			buffer.append("m_nbreTicketsSlots = ").append("[");
			for(int i=0 ; i<m_nbreTicketsSlots.length ; i++) {
				// The separator is written before every element except the first, so no trailing
				// comma appears.
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_nbreTicketsSlots[i]);
			}
			buffer.append("]");
		}
		buffer.append("]");
		return buffer.toString();
	}
}
