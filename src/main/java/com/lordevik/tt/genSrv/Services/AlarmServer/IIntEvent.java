package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Server-side event that can write itself to the current and history tables.
 */
public interface IIntEvent extends IExtEvent {

	void setServer(AlarmServer server);						

	/*
	 * Only to be used by the creator of the AlarmObject after confirming with a Device that the 
	 * DeviceID in the original message is accurate.
	 */
	void init(IAlarmObject alarmObject, AlarmServer server) throws MemberNotFoundException;
	
	/**
	 * Builds an event from stored values, without the device check of the other init.
	 */
	void init(Integer id, int eventTypeId, Timestamp tdt, Timestamp pct, Object moreData, long agentCode, EventState state, AlarmServer server);

	/**
	 * Returns whether the state change was applied.
	 */
	boolean acknowledge(EventState state) throws SQLException;

	// inserts in log (history table) only.
	void insertInLog() throws SQLException;

	/**
	 * insertInQueue chooses whether the event is also queued, besides being stored.
	 */
	void insertInCurrent(boolean insertInQueue) throws SQLException;

	// delete from current
	void purge() throws SQLException;

}
