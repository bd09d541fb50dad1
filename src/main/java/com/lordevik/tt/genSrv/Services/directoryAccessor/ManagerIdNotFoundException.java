/*
 * Directory accessor exception built from the id string it is given.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor;

public class ManagerIdNotFoundException extends DirectoryAccessorException
{
	public ManagerIdNotFoundException(String strId)
	{
		super(strId);	
	}
}
