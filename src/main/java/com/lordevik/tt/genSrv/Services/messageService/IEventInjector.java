/*
 * Remote interface with no methods, holding only the service lookup constants.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.rmi.Remote;

public interface IEventInjector extends Remote {

	public static final String ID_SERVICE = "EventInjector";
	public static final String DEFAULT_INSTANCE = "";

}
