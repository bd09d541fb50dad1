/*
 * Builds a schema on the given ObservableConnection from .sql92 scripts found under each root's
 * tables and init folders. getSqlFiles runs every script through SQLFilter with the "HsqlDB" rules
 * and keys it by folder and file name. buildPkfolioSchema executes the scripts first in the order
 * listed in database/create.ini, then all the rest. A static writer on debug.log collects problems
 * and is closed when the build ends.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.databaseConversion.RegexReplacer;
import com.lordevik.tt.genSrv.tools.databaseConversion.SQLFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HSqlDBLoader
{
	private static final String SEP = "-";

	private ObservableConnection m_HsqlDbConn;
	/**
	 * Static, so every instance and the static debug method share one writer; each new instance
	 * replaces it with a fresh, truncated debug.log.
	 */
	protected static OutputStreamWriter m_debugWriter;
	
	private String[] m_rootPaths;
	
	public HSqlDBLoader(ObservableConnection con, String ... rootPaths)  throws IOException 
	{
		m_rootPaths = rootPaths;
		m_HsqlDbConn = con;
		m_debugWriter = new OutputStreamWriter(new FileOutputStream(new File("debug.log")),"UTF-8");
	}

	
	public void buildPkfolioSchema()
	{
		try
		{
			// get files
			HashMap<String,SqlFile> files = getSqlFiles();

			if (files == null)
			{
				System.out.println("No files treated. Check the configuration");
				return;
			}

			// execute the files in the order specified in the file create.ini
			Vector<String> iniSqlFile = getListOfOrderedSqlFilenameFromIniFile();
			for(String sqlFileName : iniSqlFile)
			{
				// Removing the entry keeps the second loop from running the same script again. Ini
				// names with no matching file are skipped, but they still count in the total
				// printed below.
				SqlFile f = files.remove(sqlFileName);
				if(f != null)
				{
					System.out.println("EXECUTING THE FILE " + sqlFileName);
					f.execute(m_HsqlDbConn);
				}
			}
			System.out.println(iniSqlFile.size() + " file(s) treated.");

			// execute the remaining files
			for(Object sqlFile : files.values())
			{
				if (sqlFile != null)
				{
					((SqlFile)sqlFile).execute(m_HsqlDbConn);
				}
			}
			System.out.println(files.size() + " file(s) treated.");
		}
		catch (Exception e)
		{
			System.out.print(e.getMessage()+"\n");
			// Any failure stops the build and reaches the caller wrapped in a RuntimeException,
			// after the finally block closes the writer.
			throw new RuntimeException(e);
		}
		finally
		{
			try {
				m_debugWriter.close();
			}
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		}
	}


	private Vector<String> getListOfOrderedSqlFilenameFromIniFile()
	{
		try
		{
			// read create.ini file
			PropertyReader pr = new PropertyReader(new File("database/create.ini"));
			
			// read all file properties
		    ArrayList<String> al = (ArrayList)pr.getAsList("file");
		    
		    Vector<String> result = new Vector<String>(al.size());
		    
		    for(String filename : al)
			{			
		    	// pattern to get "tables" part from string "database/tables/pkport.sql"
		    	Pattern pattern = Pattern.compile(".+\\/(\\w+)\\/[^\\/]+$");
		    	Matcher matcher = pattern.matcher(filename);
		    	// Example: "database/tables/pkport.sql" gives the key "tables-pkport.sql92", the
		    	// same key that listSql92FilesAndTransformToSqlFiles stores for pkport.sql92 in a
		    	// tables folder. Names with fewer than two slashes don't match and are left out.
		    	if (matcher.matches() && (matcher.groupCount()==1))
		    	{
		    		// rebuild a name such "tables-pkport.sql92"
		    		result.add(matcher.group(1)+SEP+
		    				filename.substring(filename.lastIndexOf("/")+1).concat("92")); 
		    	}
			}
		    		
		    return result;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}


	public HashMap<String,SqlFile> getSqlFiles()
	{
		// The LinkedHashMap keeps insertion order for the leftover pass. A duplicate key from a
		// later root replaces the script but keeps the first position.
		HashMap<String,SqlFile> result = new LinkedHashMap<String,SqlFile>();

		for (String root : m_rootPaths)
		{
			// File.list returns null when the folder is missing or not a directory, and the loop
			// over it then throws; this catch logs the error and moves on.
			try
			{
				//Directory database/tables
				listSql92FilesAndTransformToSqlFiles(result, new File(root + "/tables"));	
			}
			catch (Exception e) 
			{
				// ignore all empty or not directory files
				debug("the folder in parameters must contain at least a foldre named tables which contains sql92 scripts tables creation : "+e.getMessage());
			}
			try
			{
				//Directory database/init
				listSql92FilesAndTransformToSqlFiles(result, new File(root + "/init"));	
			}
			catch (Exception e) 
			{
				// ignore all empty or not directory files
				debug("exception : "+e.getMessage());
			}
		}

		return result;
	}


	private void listSql92FilesAndTransformToSqlFiles(HashMap<String,SqlFile> result, File tablesDirectory)
			throws UnsupportedEncodingException, FileNotFoundException,
			IOException 
	{
		ArrayList<RegexReplacer> translation;
		try 
		{
			// The rules are loaded once per folder; if they cannot be loaded, the folder is
			// skipped with only a debug line.
			translation = SQLFilter.configuration("HsqlDB");
		}
		catch (Exception e) 
		{
			debug(e.getMessage());
			return;
		}

		// get all sql92 files from one of the previous directories
		FilenameFilter sql92Filter = new FilenameFilter()
		{
			public boolean accept(File dir, String name) 
			{
				return name.endsWith(".sql92");
			}
		};
		for (String fileName : tablesDirectory.list(sql92Filter))
		{
			// use a temporary stream
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			Reader in = new SQLFilter(
				new InputStreamReader(new FileInputStream(new File(tablesDirectory,fileName)), "UTF-8"), translation);
			Writer out = new BufferedWriter(
				new OutputStreamWriter(byteStream,"UTF-8"));
		
			// packaging everything
			int c;				
			while ((c = in.read()) != -1)
				out.write(c);	
			in.close();
			out.close();
			byteStream.close();
			SqlFile sqlFile = 
				new SqlFile(new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(byteStream.toByteArray()), "UTF-8")));

			// The key is the folder name, SEP and the file name, for example "init-data.sql92".
			result.put(tablesDirectory.getName()+SEP+ fileName, sqlFile);
		}
	}
	
	/**
	 * Does not flush; lines reach debug.log when buildPkfolioSchema closes the writer.
	 */
	public static void debug(String text) 
	{
		try {
			m_debugWriter.write(text+"\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
}
