/*
 * Interface whose implementers report their default implementation as a Class object.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public interface MappableImplementationDataProvider
{
	public Class getDefaultImplementation();
}
