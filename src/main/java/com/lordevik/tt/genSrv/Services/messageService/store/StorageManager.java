/*
 * Storage back end, set up from properties, that persists storable items.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

public interface StorageManager
{
	public void store( Storable storable ) throws Exception;

	public void init( PropertyReader rdr ) throws Exception;	
}
