/*
 * Holds the last message text and channel-open flag that the gateway's listeners, given this bean
 * through getJMXBean, can set, and exposes them read-only through the GatewayServiceMBean getters.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;

import javax.management.NotCompliantMBeanException;

public class GatewayServiceMgt extends StandardServiceMgt implements GatewayServiceMBean {

	private String m_lastMessage;
	/**
	 * Null until setChannelOpen is first called, so isChannelOpen returns null before then.
	 */
	private Boolean m_isChannelOpen;

	public GatewayServiceMgt(RemoteService service) throws NotCompliantMBeanException {
		super(service, GatewayServiceMBean.class);
	}

	public void setLastMessagePublished(String mess) {
		m_lastMessage = mess;
	}
	
	@Override
	public String getLastMessagePublished() {
		return (m_lastMessage);
	}
	
	@Override
	public Boolean isChannelOpen() {
		return (m_isChannelOpen);
	}
	
	public void setChannelOpen(boolean state) {
		m_isChannelOpen=state;
	}
}
