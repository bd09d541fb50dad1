/*
 * Checked exception that only carries an optional description, adding nothing to Exception.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.exceptions;

public class NoCardException extends Exception
{
	private static final long serialVersionUID = 3906652990009062705L;
	public NoCardException()
	{
		super();
	}
	public NoCardException(String desc)
	{
		super(desc);
	}
}
