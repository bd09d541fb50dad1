/*
 * Configures a run that loads scripts from a plain path: after the base class builds the database
 * config, a SystemFilesLoader for that file or directory becomes the loader.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.io.File;
import java.sql.SQLException;

//-------------------------------------------------------------------------
public class SystemLoaderConfig extends SqlLoaderConfig
//-------------------------------------------------------------------------
{
	public SystemLoaderConfig(String url, String driver, String username, String password, File file, String db) throws ClassNotFoundException, SQLException
	{
		super(url, driver, username, password, db);
		
		setFileLoader(new SystemFilesLoader(file));
	}

}
