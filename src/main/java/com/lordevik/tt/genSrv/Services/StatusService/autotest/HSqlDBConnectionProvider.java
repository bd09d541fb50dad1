/*
 * Creates a named in-memory HSQLDB database, wraps its connection in an ObservableConnection, and
 * runs the given SQL script paths through HSqlDBLoader to build the schema. Any failure during
 * set-up is printed and swallowed, so getHsqlDbConnection may return null. closeConnection sends
 * SHUTDOWN and then disposes of the wrapper.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.HSqlDBLoader;

import java.util.Properties;

public class HSqlDBConnectionProvider 
{
	private ObservableConnection m_HsqlDBConnection;

	public HSqlDBConnectionProvider(String DatabaseName, String ... sqlScriptsPath)
	{
		Properties p = new Properties();
		// The mem: URL keeps the database in memory; databases opened under the same name in one
		// JVM are the same database.
		p.put("datasource.url","jdbc:hsqldb:mem:" + DatabaseName);
		p.put("datasource.driver","org.hsqldb.jdbcDriver");
		p.put("datasource.username","sa");
		p.put("datasource.password","");
		
		try
		{
			m_HsqlDBConnection = new ObservableConnection(new PropertyReader(p));
			HSqlDBLoader loader = new HSqlDBLoader(m_HsqlDBConnection, sqlScriptsPath);
			loader.buildPkfolioSchema();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public ObservableConnection getHsqlDbConnection()
	{
		return m_HsqlDBConnection;
	}
	
	public void closeConnection()
	{
		try
		{
			// SHUTDOWN is executed before dispose, while the connection is still usable.
			m_HsqlDBConnection.executeUpdate("SHUTDOWN");
			m_HsqlDBConnection.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
