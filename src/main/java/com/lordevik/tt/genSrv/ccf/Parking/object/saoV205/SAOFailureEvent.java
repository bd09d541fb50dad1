/*
 * Holds one failure event as a serializable, mutable value: its timestamp, its event code and how
 * many times it occurred. It is filled either through the three-argument constructor or through
 * the no-argument constructor and then the setters. The equals and hashCode methods are built so
 * that instances can serve as keys in hash-based collections.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import java.io.Serializable;
import java.sql.Timestamp;

public class SAOFailureEvent implements Serializable {

	private static final long serialVersionUID = -589197902017230892L;
	
	private Timestamp m_eventDate;
	private int m_eventCode;
	private int m_numberOccurrences;
	
	public SAOFailureEvent(Timestamp eventDate, int eventCode, int numberOccurrences) {
		m_eventDate = eventDate;
		m_eventCode = eventCode;
		m_numberOccurrences = numberOccurrences;
	}
	
	public SAOFailureEvent() {		
	}
	
	/**
	 * @return the eventCode
	 */
	public int getEventCode() {
		return m_eventCode;
	}
	/**
	 * @return the eventDate
	 */
	public Timestamp getEventDate() {
		return m_eventDate;
	}
	/**
	 * @return the numberOccurrences
	 */
	public int getNumberOccurrences() {
		return m_numberOccurrences;
	}
	/**
	 * @param eventCode the eventCode to set
	 */
	public void setEventCode(int eventCode) {
		m_eventCode = eventCode;
	}
	/**
	 * @param eventDate the eventDate to set
	 */
	public void setEventDate(Timestamp eventDate) {
		m_eventDate = eventDate;
	}
	/**
	 * @param numberOccurrences the numberOccurrences to set
	 */
	public void setNumberOccurrences(int numberOccurrences) {
		m_numberOccurrences = numberOccurrences;
	}

	/**
	 * Two events are equal when their code, occurrence count and the millisecond value from
	 * getTime all match, so timestamps that differ only below the millisecond count as equal. A
	 * null argument fails the instanceof test and gives false.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof SAOFailureEvent)) {
			return false;
		}
		return m_eventCode == ((SAOFailureEvent)obj).getEventCode()
				&& m_numberOccurrences == ((SAOFailureEvent)obj).getNumberOccurrences()
				&& m_eventDate.getTime() == ((SAOFailureEvent)obj).getEventDate().getTime();
	}
	
	/**
	 * Hashing on the event code alone is consistent with equals, because equal events always share
	 * a code.
	 */
	public int hashCode() {
		return m_eventCode;
	}
	
	public String toString() {
		return "Failure event: "+m_eventCode+" date: "+m_eventDate+" number: "+m_numberOccurrences;
	}

}
