/*
 * Command-line tool that reads connection settings and a version range from a properties file,
 * builds a VersionedSqlLoaderConfig and runs each SQL file from its file loader against one shared
 * Statement. Messages go to debug.log through a static writer: main opens it, the constructor
 * reopens it and run closes it at the end.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.sql.Statement;

public class GenericSqlLoader
{
	private SqlLoaderConfig m_confObject;
	private static OutputStreamWriter m_debugWriter;
	
	public GenericSqlLoader(SqlLoaderConfig config) throws IOException
	{
		m_confObject = config;

		// Closes the writer that main opened and starts debug.log again, since a new
		// FileOutputStream truncates the file.
		if (m_debugWriter != null) m_debugWriter.close();
		m_debugWriter = new OutputStreamWriter(new FileOutputStream(new File("debug.log")),"UTF-8");
	}

	/**
	 * Properties file given as first argument:
	 * database
	 * url
	 * driver
	 * username
	 * password
	 * VersionInitial
	 * VersionFinal
	 */
	public static void main(String[] args) throws SQLException, ClassNotFoundException, IOException
	{
		// The log is opened first, since the errors of the config file below are written to it.
		m_debugWriter = new OutputStreamWriter(new FileOutputStream(new File("debug.log")),"UTF-8");
		try
		{			
			// get properties from the file given on the command line
			File dbPropertiesFile = new File(args[0]);
			PropertyReader prop = new PropertyReader(dbPropertiesFile);
			String database = prop.getAsString("database");
			// url and driver are looked up under the database name: for example, database=X reads
			// X.url and X.driver. The other keys are global.
			String url = prop.getAsString(database+".url");
			String driver = prop.getAsString(database+".driver");
			String username = prop.getAsString("username");
			String password = prop.getAsString("password");
			String versionInitial = prop.getAsString("VersionInitial");
			String versionFinal = prop.getAsString("VersionFinal");
			// The working directory is passed to the config as root, falling back to "." when
			// user.dir is unset.
			String root = System.getProperty("user.dir", ".");
			System.out.println("database : "+database);
			System.out.println("url : "+url);
			System.out.println("driver : "+driver);
			System.out.println("username : "+username);
			System.out.println("password : ********");
			System.out.println("vi : "+versionInitial);
			System.out.println("vf : "+versionFinal);
			System.out.println("root : "+root);
			
			VersionedSqlLoaderConfig config = new VersionedSqlLoaderConfig(url,driver,username,password,versionInitial,versionFinal,root,database);
			GenericSqlLoader loader = new GenericSqlLoader(config);
			loader.run();
		}
		catch (IOException e)
		{
			debug("Cannot access config file.");
		}
		catch (MissingPropertyException e)
		{
			debug("Missing property.");			
		}
	}

	public void run() throws SQLException
	{
		Statement statement = null;
		try
		{
			// get config
			IFileLoader loader = m_confObject.getFileLoader();

			// get files
			SqlFile[] files = loader.getSqlFiles();

			if (files == null)
			{
				System.out.println("No files treated. Check the configuration");
				return;
			}

			// execute
			statement = m_confObject.getDatabaseConfig().getStatement();
			int i = 0;
			int numberFiles = 0;
			// Files run in array order on the same Statement. An IOException stops the loop and
			// skips the summary, and numberFiles counts only the files that completed.
			while (i < files.length)
			{
				SqlFile f = files[i++];
				f.execute(statement);
				numberFiles = i;
			}
			System.out.println(numberFiles + " file(s) treated.");
			debug(numberFiles + " file(s) treated.");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{			
			// The writer is closed here, so debug calls made after run print an IOException
			// instead of writing.
			try {
				m_debugWriter.flush();
				m_debugWriter.close();
			    Thread.sleep(1000);
			} 
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
		}
	}

	public static void debug(String text) {
		try {
			m_debugWriter.write(text+"\n");
			m_debugWriter.flush();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

}
