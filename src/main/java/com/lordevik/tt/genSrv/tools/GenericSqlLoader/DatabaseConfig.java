/*
 * Holds JDBC settings and, from construction on, one open Connection with one Statement that
 * callers share; close releases both. It also maps the driver class name and the db label to a
 * directory name, which CreateFilesLoader uses to locate scripts.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConfig
{
	private String m_driver;
	private String m_url;
	private String m_username;
	private String m_password;
	
	private Connection m_conn;
	private Statement m_statement;
	
	private String m_db;
	
	public static final String MSDE = "MSDE";
	public static final String ORACLE8i = "Oracle8i";
	public static final String ORACLE10g = "Oracle10g";
	public static final String ORACLE10gUNICODE = "Oracle10gUnicode";
	public static final String ORACLEXE = "OracleXE";
	
	/**
	 * Loads the driver class first, so a missing driver fails with ClassNotFoundException before
	 * any connection is tried.
	 */
	public DatabaseConfig(String url, String driver, String username, String password, String db) 
		throws ClassNotFoundException, SQLException
	{
		m_driver = driver;
		m_url = url;
		m_username = username;
		m_password = password;
		m_db = db;
		
		Class.forName(driver);
				
		m_conn = DriverManager.getConnection(m_url, m_username, m_password);
		m_statement = m_conn.createStatement();
	}
	
	public Statement getStatement()
	{
		return m_statement;
	}
	
	public void close() throws SQLException
	{
		m_statement.close();
		m_conn.close();		
	}

	/**
	 * Drivers whose name contains "oracle" are split further by the db label, compared ignoring
	 * case; for example, the label "OracleXE" gives "Oracle10g". An "oracle" driver with any other
	 * label returns null. The label "MSDE" is checked before the other driver names. When nothing
	 * matches, the result is null.
	 */
	public String getDatabaseDirectory()
	{
		String dbDir = null;
		if(m_driver.indexOf("oracle") != -1)
		{
			if(m_db.equalsIgnoreCase(ORACLE10g)
				|| m_db.equalsIgnoreCase(ORACLEXE))
			{
				dbDir = ORACLE10g;
			}
			else 
				if(m_db.equalsIgnoreCase(ORACLE8i))
			{
				dbDir = ORACLE8i;
			}
			else if(m_db.equalsIgnoreCase(ORACLE10gUNICODE))
			{
				dbDir = ORACLE10gUNICODE;
			}			
		}
		else if(m_db.equalsIgnoreCase(MSDE))
		{
			dbDir = MSDE;
		}
		else if(m_driver.indexOf("postgresql") != -1)
		{
			dbDir = "PostgreSQL";
		}
		else if(m_driver.indexOf("mysql") != -1)
		{
			dbDir = "MySQL";
		}
		else if(m_driver.indexOf("hsqldb") != -1)
		{
			dbDir = "HsqlDB";
		}
		return dbDir;
	}
	
	/**
	 * @return Returns the driver.
	 */
	public String getDriver()
	{
		return m_driver;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword()
	{
		return m_password;
	}
	/**
	 * @return Returns the url.
	 */
	public String getUrl()
	{
		return m_url;
	}
	/**
	 * @return Returns the username.
	 */
	public String getUsername()
	{
		return m_username;
	}
	
	public String toString()
	{
		return "driver =  "+m_driver+"\n"+
		"url =  "+m_url+"\n"+
		"username =  "+m_username+"\n"+
		"password =  "+m_password;
	}

}
