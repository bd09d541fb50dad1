/*
 * Forwards alarm lists to the alarm server. Each imported AlarmObjectList is sent in one
 * insertAlarm call over a connection opened lazily on first use.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * The alarm importer which makes the link between the object AlarmObjectList and the alarm server.
 */
public class AlarmImporter extends AbstractPKFServiceImporter {

	protected AlarmServerConnection m_alarmServerConnection;

	protected AlarmServerConnection getAlarmServerConnection()
	{
		// Connects on first use when connectToService has not yet run, so insertAlarm is never
		// called on a null field.
		if (m_alarmServerConnection == null)
		{
			connectToService();
		}

		return m_alarmServerConnection;
	}

  @Override
  protected ServiceConnectionBase connectToService() {

    m_alarmServerConnection = new AlarmServerConnection(getServiceInstance(), getServiceListener());
    return m_alarmServerConnection;
  }



  @Override
  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
    debug("Insert alarms in AlarmServer");
    // Any object other than an AlarmObjectList throws ClassCastException here.
    AlarmObjectList alarmObjList = (AlarmObjectList)obj;
  	getAlarmServerConnection().insertAlarm(alarmObjList.getAlarmObjectList());
  }
}
