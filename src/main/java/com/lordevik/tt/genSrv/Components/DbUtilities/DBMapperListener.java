/*
 * Receives each object handed to newObjectadded by a listenable source.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

public interface DBMapperListener
{
	public void newObjectadded(Object object);
}
