/*
 * Plain checked exception, built either empty or with a description passed straight to Exception.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.exceptions;

public class ForbiddenCardException extends Exception
{
	private static final long serialVersionUID = 3257566200568427056L;
	public ForbiddenCardException()
	{
		super();
	}
	public ForbiddenCardException(String desc)
	{
		super(desc);
	}
}
