/*
 * Checked exception carrying only the given name as its message.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public class DuplicateServiceException extends Exception
{

	/** 
	 * Constructor.
	 * @param strName
	 */
	public DuplicateServiceException(String strName)
	{
		super(strName);
	}
}
