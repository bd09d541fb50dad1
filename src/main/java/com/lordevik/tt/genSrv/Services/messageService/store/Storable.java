/*
 * Item that writes itself into an ini-file storage manager's directory.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

public interface Storable
{
	public void storeIniFile( IniFileStorageManager issh ) throws Exception;
}
