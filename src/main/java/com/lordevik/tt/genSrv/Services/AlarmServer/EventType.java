package com.lordevik.tt.genSrv.Services.AlarmServer;

import java.io.Serializable;

/**
 * Ordered and compared by the numeric event type id; instances with a null id fail in
 * compareTo.
 */
public class EventType implements Serializable, Comparable<EventType>{

	private static final long serialVersionUID = 412588516483476440L;
	private Integer m_eventTypeId = null;

	public EventType(){
	}
	
	public EventType(Integer eventTypeId){
		m_eventTypeId = eventTypeId;
	}
	public Integer getEventTypeId(){
		return m_eventTypeId;
	}
	
	public void setEventTypeId(Integer eventTypeId){
		m_eventTypeId = eventTypeId;
	}
	
	/**
	 * Two event types are equal when their ids are equal, or when both ids are null.
	 */
	public boolean equals(Object obj){
		if(obj instanceof EventType){
			Integer otherId = ((EventType)obj).getEventTypeId();
			return otherId == null ? this.m_eventTypeId == null : otherId.equals(this.m_eventTypeId);
		}
		return false;
	}

	public int hashCode(){
		return m_eventTypeId == null ? 0 : m_eventTypeId.hashCode();
	}

	public int compareTo(EventType obj) {
		// Subtraction can overflow for ids far apart in sign, giving the wrong order.
		return this.getEventTypeId().intValue() - obj.getEventTypeId().intValue();
	}
}
