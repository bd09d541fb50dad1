/*
 * Configures a versioned run: the VersionConfig built from the two versions decides which loader
 * supplies the scripts, UpdateFilesLoader for an upgrade and CreateFilesLoader when both versions
 * are equal.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.sql.SQLException;

//-------------------------------------------------------------------------
public class VersionedSqlLoaderConfig extends SqlLoaderConfig
//-------------------------------------------------------------------------
{
	private VersionConfig m_versionConfig;
	
	//-------------------------------------------------------------------------
	public VersionedSqlLoaderConfig(String url, String driver, String username, String password, String versionInitial, String versionFinal, String root, String db) throws ClassNotFoundException, SQLException
	//-------------------------------------------------------------------------
	{
		super(url, driver, username, password, db);
		
		// Must be set before the loader is chosen, because isUpgrade reads it, and
		// UpdateFilesLoader later reads it back through getVersionConfig on this object.
		m_versionConfig = new VersionConfig(versionInitial, versionFinal);
		
		if (m_versionConfig.isUpgrade()) 
		{
			setFileLoader(new UpdateFilesLoader(this, root));
		} 
		else
		{
			setFileLoader(new CreateFilesLoader(this, root));
		}
		
	}

	//-------------------------------------------------------------------------
	public VersionConfig getVersionConfig ()
	//-------------------------------------------------------------------------
	{
		return m_versionConfig;
	}

}
