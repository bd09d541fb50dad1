/*
 * Standard MBean that exposes a MessageService over JMX. The superclass is built against the
 * MsgServiceMBean interface, and each attribute or operation forwards straight to the held
 * service.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;

import javax.management.NotCompliantMBeanException;

public class MsgServiceMgt extends StandardServiceMgt implements MsgServiceMBean {
	
	private MessageService m_srv;
		
	public MsgServiceMgt(MessageService service)
		throws NotCompliantMBeanException
	{
		// Passing MsgServiceMBean.class tells the superclass which interface defines the
		// management view; if that view is not compliant, NotCompliantMBeanException propagates.
		super(service,com.lordevik.tt.genSrv.Services.messageService.MsgServiceMBean.class);
		m_srv = service;
	}
	
	public String[] getTransportModes(){
		return m_srv.getTransportModelist();
	}
	
	public String getMySenderName() {
		return m_srv.getSenderName();
	}
	
	public String[] getRegisteredClients() {
		return m_srv.getRegisteredClients();
	}
	
	public void disconnectClient(String clientID, boolean needSpool) throws ClientNotFoundException  {
		// A ClientNotFoundException from the service reaches the JMX caller unchanged.
		m_srv.disconnect(clientID, needSpool);
		
	}
	
}
