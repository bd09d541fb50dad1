/*
 * Base holder for a loader run: it builds the DatabaseConfig from the connection settings at
 * construction and keeps the IFileLoader that supplies the scripts. Subclasses set the loader
 * through setFileLoader in their constructors, and until then getFileLoader returns null. Closing
 * and string output both delegate to the database config.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.sql.SQLException;

//-------------------------------------------------------------------------
public abstract class SqlLoaderConfig
//-------------------------------------------------------------------------
{
	private DatabaseConfig m_databaseConfig;
	private IFileLoader m_fileLoader;

	//-------------------------------------------------------------------------
	public SqlLoaderConfig (String url, String driver, String username, String password, String db) throws ClassNotFoundException, SQLException
	//-------------------------------------------------------------------------
	{
		// Any ClassNotFoundException or SQLException from DatabaseConfig propagates, so no config
		// object exists after a failed construction.
		m_databaseConfig = new DatabaseConfig(url, driver, username, password, db);
	}

	//-------------------------------------------------------------------------
	public DatabaseConfig getDatabaseConfig ()
	//-------------------------------------------------------------------------
	{
		return m_databaseConfig;
	}

	//-------------------------------------------------------------------------
	public IFileLoader getFileLoader ()
	//-------------------------------------------------------------------------
	{
		return m_fileLoader;
	}

	@Override
	//-------------------------------------------------------------------------
	public String toString ()
	//-------------------------------------------------------------------------
	{
		return m_databaseConfig.toString();
	}

	//-------------------------------------------------------------------------
	public void close() throws SQLException
	//-------------------------------------------------------------------------
	{
		this.m_databaseConfig.close();
	}

	/**
	 * Replaces the loader without a null check, so passing null leaves getFileLoader returning
	 * null.
	 */
	public void setFileLoader(IFileLoader fileLoader)
	{
		this.m_fileLoader = fileLoader;
	
	}

}
