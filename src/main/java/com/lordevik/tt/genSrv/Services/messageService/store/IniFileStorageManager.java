/*
 * Storage manager that writes items as ini files into one directory. init resolves that directory
 * from properties, using the key and default that subclasses supply. store hands this manager to
 * the item, which writes itself and asks getDirStorage where to write. init must run before store,
 * or the directory is null.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;

public class IniFileStorageManager implements StorageManager
{
	private final String IDINI_DEST_DIR = "directory";
	private final String IDINI_CONFIGROOT = "configRoot";

	private File m_dirStorage;
		
	/**
	 * @see com.lordevik.tt.genSrv.Services.messageService.store.StorageManager#store(com.lordevik.tt.genSrv.Services.messageService.store.Storable)
	 */
	public void store(Storable storable) throws Exception
	{
		// The item decides the file name and content; this class only supplies the directory.
		storable.storeIniFile( this );
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.Services.messageService.store.StorageManager#init(PropertyReader)
	 */
	public void init( PropertyReader rdr ) throws Exception
	{
		File configRoot = rdr.getDirectory( IDINI_CONFIGROOT, null, ".", false );
		// The directory is resolved with configRoot as base, which defaults to ".".
		m_dirStorage = rdr.getDirectory( getKeyDirStorage(), configRoot, 
				getDefaultDirStorage(), true );
	}

	/**
	 * @return the storage directory
	 */
	public File getDirStorage()
	{
		return m_dirStorage;
	}
	
	/**
	 * Subclasses override both hooks. The base class uses the key "directory" with no default
	 * value.
	 */
	protected String getKeyDirStorage() { return IDINI_DEST_DIR; }
	protected String getDefaultDirStorage() { return null; }
}
