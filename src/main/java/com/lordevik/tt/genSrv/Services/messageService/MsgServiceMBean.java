/*
 * JMX management view of the message service: its transport modes, sender name and registered
 * clients, and an operation that disconnects one client, with or without spooling.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

public interface MsgServiceMBean extends ServiceMBean {

	public String[] getTransportModes();
	public String getMySenderName();
	public String[] getRegisteredClients();
	public void disconnectClient(String clientID, boolean needSpool) throws ClientNotFoundException ;
	
	}
