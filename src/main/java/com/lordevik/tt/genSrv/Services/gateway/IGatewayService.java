package com.lordevik.tt.genSrv.Services.gateway;

import java.rmi.Remote;

/**
 * Remote interface of the gateway service.
 */
 
public interface IGatewayService
	extends Remote {
		
	/** Id of the service represented by this interface. */
	public static final String ID_SERVICE = "MaintenanceService";
	
	/** The default (empty) configuration descriptor. */
	public static final String DEFAULT_INSTANCE = "";
}
