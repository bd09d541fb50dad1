/*
 * Raw alarm input passed to insertAlarm, carrying event id, device time, payload and agent code.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.pkf.IReceivedObject;

import java.sql.Timestamp;

public interface IAlarmObject extends IReceivedObject {

	int getEventId();
	Timestamp getDateTD();
	Object getMoreData();
	long getAgentCode();

}
