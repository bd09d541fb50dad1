/*
 * Checked exception built only from a message string.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public class FailedRequestException extends Exception
{

	/** 
	 * Constructor.
	 * @param s
	 */
	public FailedRequestException(String s)
	{
		super(s);
	}

}
