package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

/**
 * Management view of the gateway's RabbitMQ publishing.
 */
public interface GatewayServiceMBean extends ServiceMBean {

	/**
	 * @return message sent to RabbitMQ
	 */
	public String getLastMessagePublished();

	/**
	 * RabbitMQ connection status
	 */
	public Boolean isChannelOpen();
	

}
