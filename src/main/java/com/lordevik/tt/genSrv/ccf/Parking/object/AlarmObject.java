/*
 * Carries one alarm event for a device, exposed through IAlarmObject: an event code, a timestamp,
 * optional extra data, an agent code and an event state. All fields are plain setters with no
 * checks.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.Timestamp;

public class AlarmObject extends PkgExchangedObject implements IAlarmObject {

	private static final long serialVersionUID = 6654052829946945807L;
	private int m_cod_event = 0;
	/**
	 * AlarmObjectList uses this as its sorting key, so it must be set before the alarm is added
	 * there.
	 */
	private Timestamp m_date_td = null;
	private Object m_moreData = null;
	/**
	 * Zero means no agent code, as hasAgentCode reports.
	 */
	private long m_agentCode = 0;
	private int m_eventState = 0;

	public AlarmObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public void setEventId(int cod_event) {
		this.m_cod_event = cod_event;
	}

	public void setDateTD(Timestamp date_td) {
		this.m_date_td = date_td;
	}

	public void setMoreData(Object moreData) {
		this.m_moreData = moreData;
	}

	public void setAgentCode(long agentCode) {
		this.m_agentCode = agentCode;
	}

	public int getEventId() {
		return m_cod_event;
	}

	public Timestamp getDateTD() {
		return m_date_td;
	}

	public Object getMoreData() {
		return m_moreData;
	}

	/**
	 * @return m_agentCode
	 */
	public long getAgentCode() {
		return m_agentCode;
	}

	/**
	 * Short form with only the event code and date. toString adds the extra data, agent code and
	 * state after the base object's text.
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Alarme - cod_event=");
		str.append(m_cod_event);
		str.append(" - dateTD=");
		str.append(m_date_td);
		return str.toString();
	}

	/**
	 * Only null counts as absent.
	 */
	public boolean hasMoreData() {
		return m_moreData!=null;
	}

	public boolean hasAgentCode() {
		return m_agentCode!=0;
	}

	public String toString() {
		StringBuffer str = new StringBuffer (super.toString());
		str.append(" cod_event=" + m_cod_event);
		str.append(" date_td=" + m_date_td);
		str.append(" moreData=" + m_moreData);
		str.append(" agent code=" + m_agentCode);
		str.append(" event state=" + m_eventState);
		return str.toString();
	}

	/**
	 * @return Returns the eventState.
	 */
	public int getEventState() {
		return m_eventState;
	}

	/**
	 * @param eventState
	 *            The eventState to set.
	 */
	public void setEventState(int eventState) {
		this.m_eventState = eventState;
	}
}
