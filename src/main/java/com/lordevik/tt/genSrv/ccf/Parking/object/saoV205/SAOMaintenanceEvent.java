/*
 * Holds one maintenance event as a serializable, mutable value: its timestamp, its event code and
 * the agent id linked to it. It is filled either through the three-argument constructor or through
 * the no-argument constructor and then the setters. The equals and hashCode methods work the same
 * way as in the failure event.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import java.io.Serializable;
import java.sql.Timestamp;

public class SAOMaintenanceEvent implements Serializable {
    
	private static final long serialVersionUID = -1399762014528645062L;
	
	private Timestamp m_eventDate;
	private int m_eventCode;
	private int m_agentId;
	
	public SAOMaintenanceEvent (Timestamp date, int code, int agentId) {
		this.m_eventDate = date;
		this.m_eventCode = code;
		this.m_agentId = agentId;
	}
	
	public SAOMaintenanceEvent() {
		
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
	 * @return the agentId
	 */
	public int getAgentId() {
		return m_agentId;
	}
	
	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(int agentId) {
		this.m_agentId = agentId;
	}
	
	/**
	 * @param eventCode the eventCode to set
	 */
	public void setEventCode(int eventCode) {
		this.m_eventCode = eventCode;
	}
	/**
	 * @param eventDate the eventDate to set
	 */
	public void setEventDate(Timestamp eventDate) {
		this.m_eventDate = eventDate;
	}

	/**
	 * Two events are equal when their code, agent id and the millisecond value from getTime all
	 * match, so sub-millisecond differences are ignored. A null argument gives false through the
	 * instanceof test.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof SAOMaintenanceEvent)) {
			return false;
		}
		return m_eventCode == ((SAOMaintenanceEvent)obj).getEventCode()
				&& m_agentId == ((SAOMaintenanceEvent)obj).getAgentId()
				&& m_eventDate.getTime() == ((SAOMaintenanceEvent)obj).getEventDate().getTime();
	}
	
	/**
	 * Only the event code feeds the hash, which stays consistent with equals because equal events
	 * always share a code.
	 */
	public int hashCode() {
		return m_eventCode;
	}
	
	public String toString() {
		return "Maintenance event: "+m_eventCode+" date: "+m_eventDate+" Agent Id: "+m_agentId;
	}
	
}
