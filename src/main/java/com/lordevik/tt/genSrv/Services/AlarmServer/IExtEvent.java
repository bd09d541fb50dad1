package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.sql.Timestamp;

public interface IExtEvent extends DeviceRetrievable, Serializable {

	Integer getUniqueDeviceId();
	int getEventTypeId();
	Timestamp getDateTD();
	Timestamp getDatePC();
	Object getMoreData();
	long getAgentCode();
	
	// retrieves the event state 
	EventState getEventState();
	
	// Sets the event's state.
	void setEventState(EventState state);

	// returns true if the alarm has been acknowledged at least once.
	boolean isAcknowledged();
	
	/**
	 * Category derived from the event type.
	 */
	int getEventCategoryId();
	
	boolean isSystemCreation();

}
