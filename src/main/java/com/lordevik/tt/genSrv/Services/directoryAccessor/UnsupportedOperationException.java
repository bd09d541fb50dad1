/*
 * Directory accessor exception built from a name or id string.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor;

public class UnsupportedOperationException extends DirectoryAccessorException
{
	public UnsupportedOperationException(String nameOrId)
	{
		super(nameOrId);
	}
}
