/*
 * Loads contact addresses from the ".ini" files of one directory. For each file, the "tmAliasName"
 * key picks the transport mode's factory, which builds an empty address. The address then reads
 * the file itself and is kept only if that load reports success.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.LinkedList;

public class IniFileContactAddressLM extends ContactAddressLoadableManager
{
	private static final String IDINI_CONFIGROOT = "configRoot";

	private File m_dirExplore;
	
	protected void implInit( PropertyReader rdr ) throws PropertyException
	{
		// "configRoot" defaults to the current directory "." and is then passed as the base when
		// resolving the contact-address directory.
		File configRoot = rdr.getDirectory( IDINI_CONFIGROOT, null, ".", false );
		m_dirExplore = rdr.getDirectory( 
				IdIniRepository.AbstractContactAddressIdIni.IDINI_DIRECTORY, configRoot, 
				IdIniRepository.AbstractContactAddressIdIni.DEFAULT_LOADING_DIRECTORY, true );
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.messageService.store.LoadableManager#load()
	 */
	public Collection load() throws Exception
	{
		Collection col = new LinkedList();
		File[] files = getIniFilesInDir( m_dirExplore );
		for (int i = 0; i < files.length; i++)
		{
			PropertyReader rdr = new PropertyReader( files[i] );
			// Must name a transport mode given to init, or building the address fails.
			String tmAlias = rdr.getAsString(
					IdIniRepository.AbstractContactAddressIdIni.IDINI_TM_ALIAS_NAME
					);
			Loadable lo = buildContactAddressAsLoadable( tmAlias );
			// A file whose load returns false is skipped silently; an exception aborts the whole
			// load.
			if ( lo.loadIniFile( files[i] ) )
			{
				col.add( lo );
			}
		}
		return col;
	}

	/**
	 * @return the .ini files found in the given directory
	 */
	private File[] getIniFilesInDir( File direct )
	{
		return direct.listFiles(
				new FilenameFilter() 
				{
					public boolean accept( File dir, String name )
					{
						// Case-sensitive suffix test: "site.ini" is read, "site.INI" is not.
						return name.endsWith(".ini");
					}
				} );
	}
}
