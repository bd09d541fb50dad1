package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

//-------------------------------------------------------------------------
public class SqlFile extends File
//-------------------------------------------------------------------------
{
	/**
	 * Reads SQL scripts and runs them; "-- PLSQL-START" and "-- PLSQL-END" comment lines mark
	 * blocks that are sent whole instead of being split on semicolons.
	 */
	private static final long serialVersionUID = 3338314744803293267L;
	private static String PLSQL_START = "-- PLSQL-START";
	private static String PLSQL_END   = "-- PLSQL-END";
	private BufferedReader m_bufferReader = null;
	//-------------------------------------------------------------------------
	public SqlFile(String pathname)
	//-------------------------------------------------------------------------
	{
		super(pathname);
	}

	//-------------------------------------------------------------------------
	public SqlFile(BufferedReader reader)
	//-------------------------------------------------------------------------
	{
		// A reader-backed instance has an empty path, so exists() is false and getName() is empty;
		// execution relies on the reader being non-null.
		super("");
		m_bufferReader = reader;
	}

	public enum SqlType{STANDARD, PL_SQL;}
	//-------------------------------------------------------------------------
	public void execute(Statement s) throws IOException, SQLException
	//-------------------------------------------------------------------------
	{

		// The reader is opened here if not yet set, so a missing file surfaces as
		// FileNotFoundException from getBufferedReader rather than this IOException.
		if( !exists() && (getBufferedReader() == null) )
			throw new IOException("File " + getName() + " does not exist.");

		System.out.println("SqlFile:execute: " + getName() );
		GenericSqlLoader.debug("SqlFile:execute: " + getName() );
		String sqlline = "";
		StringBuffer sb = null;

		// Read file and store SQL commands in a collection
		Collection<SQLCommand> colSQLCommands = new LinkedList<SQLCommand>();


		boolean bPLSQL = false;
		boolean bNewCommand = true;
		// The reader is consumed to the end, so calling execute a second time on the same instance
		// reads no further lines and runs nothing.
		while( (sqlline = getBufferedReader().readLine()) != null )
		{
			// Skip SQL comment lines, but detect PL/SQL block markers
			if( sqlline.startsWith("--") || sqlline.startsWith("#") )
			{
				// A marker only counts at the very start of the line; an indented marker is not a
				// comment by these rules and is treated as SQL text.
				if ( sqlline.startsWith(PLSQL_START))
				{
					// set flag indicating that it is the start of a PLSQL block
					bPLSQL = true;
					// set flag to indicate the beginning of a new command
					bNewCommand = true;
				}
				else if ( sqlline.startsWith(PLSQL_END))
				{
					// reset flags
					bPLSQL = false;
					// Text after the end marker starts a new standard command, so statements
					// before and after a PL/SQL block never share a buffer.
					bNewCommand = true;
				}

				continue;
			}

			// Get rid of extra spaces at begin and end of line
			sqlline = sqlline.trim();
			// If SQL line is not empty, add it to the current command buffer
			// and create new command if necessary
			if (sqlline.length() > 0)
			{
				// Consecutive non-comment lines go into one buffer until a marker line starts a
				// new command; plain "--" comments do not break the command.
				if( bNewCommand )
				{
					// reset flag
					bNewCommand = false;
					if( bPLSQL )
					{
						System.out.println("adding PL/SQL block...");
						// create new buffer
						sb = new StringBuffer ();
						// The buffer is registered before lines are appended, so the stored
						// command sees every later append through the shared reference.
						SQLCommand sqlCommand = new SQLCommand (SqlType.PL_SQL, sb);
						// store SQLCommand
						colSQLCommands.add(sqlCommand);
					}
					else
					{
					System.out.println("adding standard SQL block...");
						// create new buffer
						sb = new StringBuffer ();
						SQLCommand sqlCommand = new SQLCommand (SqlType.STANDARD, sb);
						// store SQLCommand
						colSQLCommands.add(sqlCommand);
					}
				}
				// store SQL line into SQL command buffer
				sb.append (sqlline);
				// add separator space
				sb.append (" ");
			}
		}
		// Make sure that every PL/SQL block is terminated with "-- PLSQL-END"
		if( bPLSQL )
			throw new SQLException("PL/SQL block is not correct (end is missing) for file " + getName() );


		// Execute SQL and/or PL/SQL blocks
		SQLException sqlException = null;
		// Every command is attempted even after a failure; only the first SQLException is kept and
		// reported as a summary at the end.
		for( SQLCommand sqlCommand	 : colSQLCommands)
		{
			sb = sqlCommand.getSqlBuffer();
			// Standard SQL command
			if( sqlCommand.getSqlType() == SqlType.STANDARD )
			{
				// Split on ; separators
				StringTokenizer st = new StringTokenizer (sb.toString(), ";");
				// Execute SQL commands
				while (st.hasMoreTokens())
				{
					// The split is a plain character split, so a semicolon inside a string literal
					// also ends the statement. Empty pieces are skipped by the tokenizer, and
					// whitespace-only pieces trim to "" and are skipped by SqlLine.
					String sql = st.nextToken();
					SqlLine line =  SqlLine.getInstance(sql.trim());

					try
					{
						GenericSqlLoader.debug("Sql:request: " + line);
						// SqlLine.execute logs its SQLException and passes it on to this catch.
						line.execute(s);
					}
					catch (SQLException sqle)
					{
						if( sqlException == null )
							sqlException = sqle;
					}
				}
			}
			// PL/SQL Block
			else if( sqlCommand.getSqlType() == SqlType.PL_SQL )
			{
				// A PL/SQL block keeps its semicolons and is sent as one statement, with lines
				// joined by single spaces.
				SqlLine line = SqlLine.getInstance(sb.toString().trim());
				try
				{
					line.execute(s);
				}
				catch (SQLException sqle)
				{
					if( sqlException == null )
						sqlException = sqle;
				}

			}
		}

		// Throw SQLException after having executed all the SQL and/or PL/SQL
		if( sqlException != null )
			throw new SQLException ("SQL errors for file : " + getName() + " (see logs for further information)");

	}

	/**
	 * Lazily opens the file as UTF-8 on first use; a reader given to the constructor is used as it
	 * is.
	 */
	private BufferedReader getBufferedReader() throws FileNotFoundException, UnsupportedEncodingException {
		if( m_bufferReader == null )
		{
			InputStreamReader file = new InputStreamReader(new FileInputStream(this),
					"UTF-8");
			m_bufferReader = new BufferedReader (file);
		}
		
		return m_bufferReader;
	}

	//-------------------------------------------------------------------------
	public void execute(ObservableConnection con) throws IOException, SQLException
	//-------------------------------------------------------------------------
	{

		// Same flow as execute(Statement), but statements go through the connection wrapper and
		// are not echoed to the debug log.
		if( !exists() && (getBufferedReader() == null) )
			throw new IOException("File " + getName() + " does not exist.");

		System.out.println("SqlFile:execute: " + getName() );
		String sqlline = "";
		StringBuffer sb = null;

		// Read file and store SQL commands in a collection
		Collection<SQLCommand> colSQLCommands = new LinkedList<SQLCommand>();


		boolean bPLSQL = false;
		boolean bNewCommand = true;
		while( (sqlline = getBufferedReader().readLine()) != null )
		{
			// Skip SQL comment lines, but detect PL/SQL block markers
			if( sqlline.startsWith("--") || sqlline.startsWith("#") )
			{
				if ( sqlline.startsWith(PLSQL_START))
				{
					// set flag indicating that it is the start of a PLSQL block
					bPLSQL = true;
					// set flag to indicate the beginning of a new command
					bNewCommand = true;
				}
				else if ( sqlline.startsWith(PLSQL_END))
				{
					// reset flags
					bPLSQL = false;
					bNewCommand = true;
				}

				continue;
			}

			// Get rid of extra spaces at begin and end of line
			sqlline = sqlline.trim();
			// If SQL line is not empty, add it to the current command buffer
			// and create new command if necessary
			if (sqlline.length() > 0)
			{
				if( bNewCommand )
				{
					// reset flag
					bNewCommand = false;
					if( bPLSQL )
					{
						System.out.println("adding PL/SQL block...");
						// create new buffer
						sb = new StringBuffer ();
						SQLCommand sqlCommand = new SQLCommand (SqlType.PL_SQL, sb);
						// store SQLCommand
						colSQLCommands.add(sqlCommand);
					}
					else
					{
					System.out.println("adding standard SQL block...");
						// create new buffer
						sb = new StringBuffer ();
						SQLCommand sqlCommand = new SQLCommand (SqlType.STANDARD, sb);
						// store SQLCommand
						colSQLCommands.add(sqlCommand);
					}
				}
				// store SQL line into SQL command buffer
				sb.append (sqlline);
				// add separator space
				sb.append (" ");
			}
		}
		// Make sure that every PL/SQL block is terminated with "-- PLSQL-END"
		if( bPLSQL )
			throw new SQLException("PL/SQL block is not correct (end is missing) for file " + getName() );


		// Execute SQL and/or PL/SQL blocks
		SQLException sqlException = null;
		// Failures do not stop the run; the first error is remembered and a summary exception is
		// thrown after all commands.
		for( SQLCommand sqlCommand	 : colSQLCommands)
		{
			sb = sqlCommand.getSqlBuffer();
			// Standard SQL command
			if( sqlCommand.getSqlType() == SqlType.STANDARD )
			{
				// Split on ; separators
				StringTokenizer st = new StringTokenizer (sb.toString(), ";");
				// Execute SQL commands
				while (st.hasMoreTokens())
				{
					String sql = st.nextToken();
					SqlLine line =  SqlLine.getInstance(sql.trim());

					try
					{
						line.execute(con);
					}
					catch (SQLException sqle)
					{
						if( sqlException == null )
							sqlException = sqle;
					}
				}
			}
			// PL/SQL Block
			else if( sqlCommand.getSqlType() == SqlType.PL_SQL )
			{
				SqlLine line = SqlLine.getInstance(sb.toString().trim());
				try
				{
					line.execute(con);
				}
				catch (SQLException sqle)
				{
					if( sqlException == null )
						sqlException = sqle;
				}

			}
		}

		// Throw SQLException after having executed all the SQL and/or PL/SQL
		if( sqlException != null )
			throw new SQLException ("SQL errors for file : " + getName() + " (see logs for further information)");

	}


	// -------------------------------------------------------------------------
	private class SQLCommand
	// -------------------------------------------------------------------------
	{
		/**
		 * Pairs a command kind with the buffer that collects its lines while the file is parsed.
		 */
		private SqlType m_sqlType;
		private StringBuffer m_sqlBuffer;
		public SQLCommand(SqlType sqlType, StringBuffer sqlBuffer)
		{
			m_sqlType = sqlType;
			m_sqlBuffer = sqlBuffer;
		}
		public StringBuffer getSqlBuffer() {return m_sqlBuffer;}
		public SqlType getSqlType() {return m_sqlType;}
	}

}
