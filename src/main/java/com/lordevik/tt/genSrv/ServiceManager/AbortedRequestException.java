/*
 * Checked exception whose three constructors pass nothing, a message or a cause straight to
 * Exception.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public class AbortedRequestException extends Exception
{
	public AbortedRequestException()
	{
		super();
	}

	/**
	 * @param message
	 */
	public AbortedRequestException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor
	 * @param cause
	 */
	public AbortedRequestException(Throwable cause)
	{
		super(cause);
	}
}
