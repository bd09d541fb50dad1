/*
 * Message listener that forwards alarm objects to the alarm server: when a message's inner body is
 * an IAlarmObject, it is inserted as a one-element collection, and other bodies are ignored.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;

import java.util.Collections;

public class EventMessageListener extends MessageListenerAdapter {
	AlarmServerConnection m_asConn ;
	
	public EventMessageListener(){
		// The connected callback does nothing; inserts go straight through m_asConn.
		m_asConn = new AlarmServerConnection(new ServiceConnectionAdapter(){
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId ){}});		
	}
	
	public void msgReceived( MSMessage msg ){
	   	Object receivedObj = msg.getBody().getBody();

    	if( receivedObj instanceof IAlarmObject){
    		IAlarmObject alarm = (IAlarmObject)receivedObj;
            if(m_asConn != null){
            	try {
					m_asConn.insertAlarm(Collections.singleton(alarm));
				} catch (Exception e) {
					// Insert failures go to the application-wide exception handler and are not
					// rethrown to the caller of msgReceived.
					ApplicationContext.handleException(e);
				}
            }
    	}
	}
}
