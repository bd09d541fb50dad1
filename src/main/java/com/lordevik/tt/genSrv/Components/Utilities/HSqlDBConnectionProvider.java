/*
 * Creates a named in-memory HSQLDB database, switches it to Oracle syntax and builds its schema
 * from the given SQL scripts. The connection is then handed out until closeConnection shuts the
 * database down. Any failure while building is only printed, so the connection field may be left
 * null.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.HSqlDBLoader;

import java.sql.Connection;
import java.util.Properties;

public class HSqlDBConnectionProvider {

	private ObservableConnection m_hSqlDBConnection ;
	Properties p = new Properties();


	public HSqlDBConnectionProvider(String DatabaseName, String... sqlScriptsPath) {
		
		// Connection settings are passed to PropertyReader under datasource.* keys; in-memory
		// databases with the same name in one JVM share their data.
		p.put("datasource.url", "jdbc:hsqldb:mem:" + DatabaseName);
		p.put("datasource.driver", "org.hsqldb.jdbcDriver");
		p.put("datasource.username","sa");
		p.put("datasource.password","");




		try {
			m_hSqlDBConnection = new ObservableConnection(new PropertyReader(p));

			// Runs before the scripts are loaded so that they are parsed with Oracle syntax.
			m_hSqlDBConnection.getConnection().createStatement().execute("SET DATABASE SQL SYNTAX ORA TRUE");
	        HSqlDBLoader loader = new HSqlDBLoader(m_hSqlDBConnection, sqlScriptsPath);
	        loader.buildPkfolioSchema();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ObservableConnection getHSqlDbConnection(){
		return this.m_hSqlDBConnection;
		
	}
	
	public Connection getConnection(){
		return this.m_hSqlDBConnection.getConnection();
	}
	
	public void closeConnection(){
		try {
			// SHUTDOWN closes the in-memory database and discards its contents before the wrapper
			// is disposed.
			this.m_hSqlDBConnection.executeUpdate("SHUTDOWN");
			this.m_hSqlDBConnection.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

}
