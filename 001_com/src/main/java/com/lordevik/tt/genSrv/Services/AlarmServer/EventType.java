package com.lordevik.tt.genSrv.Services.AlarmServer;

import java.io.Serializable;

/**
 * Ordered and compared by the numeric event type id; instances with a null id fail in equals and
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
	 * Throws NullPointerException when the other object's id is null.
	 */
	public boolean equals(Object obj){
		if(obj instanceof EventType){
			return ((EventType)obj).getEventTypeId().equals(this.m_eventTypeId);
		}
		return false;
	}

	public int compareTo(EventType obj) {
		// Subtraction can overflow for ids far apart in sign, giving the wrong order.
		return this.getEventTypeId().intValue() - obj.getEventTypeId().intValue();
	}
}
