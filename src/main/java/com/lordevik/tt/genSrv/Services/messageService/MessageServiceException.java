package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * exception thrown from a message service
 * sub-classes must be declared serializable
 */
public abstract class MessageServiceException extends Exception implements Serializable
{
	/**
	 * Kept fixed so serialized instances stay compatible across the RMI boundary.
	 */
	static final long serialVersionUID = -5598323025833042522L;
	
	/**
	 * The only message carried is the client ID passed in.
	 */
	public MessageServiceException( String strClientID )
	{
		super( strClientID );
	}
}
