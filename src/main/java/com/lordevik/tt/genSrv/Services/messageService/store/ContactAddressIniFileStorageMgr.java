/*
 * Storage manager for contact addresses, whose directory is read from the "dests.directory" key
 * and defaults to "dests".
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

public class ContactAddressIniFileStorageMgr extends IniFileStorageManager
{	
	/**
	 * Copied from the contact-address key constants so both the storage manager and the loader
	 * read the same key.
	 */
	private static final String IDINI_DEST_DIRECTORY = IdIniRepository.AbstractContactAddressIdIni.IDINI_DIRECTORY;

	protected String getDefaultDirStorage() 
	{ 
		return IdIniRepository.AbstractContactAddressIdIni.DEFAULT_STORAGE_DIRECTORY; 
	}
	
	protected String getKeyDirStorage() 
	{ 
		return IDINI_DEST_DIRECTORY;
	}
}
