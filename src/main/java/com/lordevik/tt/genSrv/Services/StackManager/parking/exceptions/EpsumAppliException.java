/*
 * Plain checked exception, built either empty or with a description passed straight to Exception.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.exceptions;

public class EpsumAppliException extends Exception
{
	private static final long serialVersionUID = 3905805266644383289L;
	public EpsumAppliException()
	{
		super();
	}
	public EpsumAppliException(String desc)
	{
		super(desc);
	}
}
