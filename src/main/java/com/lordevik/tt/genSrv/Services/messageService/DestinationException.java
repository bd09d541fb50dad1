package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * Exception liée au message service mais différente par exemple de ClientNotFoundException
 */
public class DestinationException extends com.lordevik.tt.genSrv.Services.messageService.MessageServiceException implements Serializable {
	static final long serialVersionUID = -4538556031778869824L;
	public DestinationException(String str) {
		// The given text is wrapped as "details -text-" before reaching the parent message.
		super("details -" + str + "-" ) ;
	}
}
