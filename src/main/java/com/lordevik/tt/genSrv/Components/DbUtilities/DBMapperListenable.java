/*
 * Registers a DBMapperListener with an object that accepts such listeners.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

public interface DBMapperListenable
{
	public void addDBMapperListener(DBMapperListener listener);
}
