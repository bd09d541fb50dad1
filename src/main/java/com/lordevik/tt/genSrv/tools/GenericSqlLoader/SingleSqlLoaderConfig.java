/*
 * Passes the connection settings to SqlLoaderConfig and sets a SingleFileLoader, so the loader
 * runs just the one named SQL file.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.sql.SQLException;

public class SingleSqlLoaderConfig extends SqlLoaderConfig
{
	public SingleSqlLoaderConfig(String url, String driver, String username, 
		String password, String sqlFileName, String db)
		throws ClassNotFoundException, SQLException
	{
		super(url, driver,username,password, db);
		setFileLoader(new SingleFileLoader(sqlFileName));
	}

}
