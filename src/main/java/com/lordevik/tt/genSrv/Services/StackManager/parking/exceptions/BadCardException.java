/*
 * Checked exception that only carries an optional description, adding no fields or behaviour to
 * Exception.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.exceptions;

public class BadCardException extends Exception
{
	private static final long serialVersionUID = 3257566200568427056L;
	public BadCardException()
	{
		super();
	}
	public BadCardException(String desc)
	{
		super(desc);
	}
}
