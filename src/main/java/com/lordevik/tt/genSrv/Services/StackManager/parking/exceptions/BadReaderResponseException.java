/*
 * Checked exception that only wraps an optional description string and adds no fields or behaviour
 * of its own.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.exceptions;

public class BadReaderResponseException extends Exception
{
	private static final long serialVersionUID = 4049641178649866545L;
	public BadReaderResponseException()
	{
		super();
	}
	public BadReaderResponseException(String desc)
	{
		super(desc);
	}
}
