/*
 * Checked exception for a payment service event configuration that is missing or inconsistent.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

public class InvalidMPPayServiceInitFileException
	extends	Exception
{
	private static final long serialVersionUID = 2034088761322622430L;

	public InvalidMPPayServiceInitFileException(String	strDesc)
	{
		super(strDesc);
	}

}
