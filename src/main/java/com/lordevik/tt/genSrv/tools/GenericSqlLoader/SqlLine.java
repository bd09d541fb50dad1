/*
 * Wraps one SQL text and runs it with executeUpdate, through either a JDBC Statement or an
 * ObservableConnection, and logs and rethrows any SQLException. getInstance hands out one shared
 * instance and replaces its text on each call, so every earlier holder now sees the new text; a
 * caller must execute before asking for the next line.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.sql.SQLException;
import java.sql.Statement;

//-------------------------------------------------------------------------
public class SqlLine
//-------------------------------------------------------------------------
{
	private static SqlLine m_instance = null;
	private String m_sql; 	
	private SqlLine() {}

	public static SqlLine getInstance(String line)
	{
		if (m_instance == null)
		{
			m_instance = new SqlLine();
		}
		m_instance.setSql(line); 
		return m_instance;
	}

	public void execute(Statement s) throws SQLException
	{
		// A blank text is skipped: in SqlFile, "a; b; " splits into "a", " b" and " ", and the
		// last trims to nothing.
		if (m_sql.equals("") )
			return;
		try 
		{
			s.executeUpdate(m_sql);
		}
		catch (SQLException e)
		{
			// Errors are logged here and passed on, so SqlFile records the failure of its file.
			System.out.println("Sql Exception:" + e.getMessage() + " Sql State:" + e.getSQLState());
			GenericSqlLoader.debug("Sql Exception:" + e.getMessage() + " Sql State:" + e.getSQLState() );
			throw e;
		}
	}

	public void execute(ObservableConnection s) throws SQLException
	{
		if (m_sql.equals("") )
			return;
		try 
		{
			s.executeUpdate(m_sql);
		}
		catch (SQLException e)
		{
			System.out.println("Sql Exception:" + e.getMessage() + " Sql State:" + e.getSQLState());
			throw e;
		}
	}


	@Override
	public String toString()
	{
		return m_sql;
	}

	//-------------------------------------------------------------------------
	public void setSql(String sql)
	//-------------------------------------------------------------------------
	{ m_sql = sql; } 
}
