/*
 * Message service exception whose only constructor passes the given client ID string to
 * MessageServiceException.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

public class MessageFormatException extends MessageServiceException
		implements Serializable {

	static final long serialVersionUID = -2927950863117189628L;

	public MessageFormatException(String strClientID) {
		super(strClientID);
	}
}
