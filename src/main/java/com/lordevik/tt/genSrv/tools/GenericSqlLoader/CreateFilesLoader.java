/*
 * Builds the list of SQL scripts from root/create.ini, keeping the ini order: each "file" entry
 * becomes root/<database directory>/<entry>, where the directory comes from
 * DatabaseConfig.getDatabaseDirectory.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class CreateFilesLoader implements IFileLoader
{
	private VersionedSqlLoaderConfig m_config;
	private String m_root;
	
	public CreateFilesLoader(VersionedSqlLoaderConfig config, String root)
	{
		m_config = config;
		m_root = root;
	}
	
	public SqlFile[] getSqlFiles()
	{
		SqlFile[] result;

		try
		{
			// read create.ini file
			File iniFile = new File(m_root+"/create.ini");
			PropertyReader reader = new PropertyReader(iniFile);
			
			// read all file properties
			ArrayList fileNames = (ArrayList)reader.getAsList("file");
			
			result = new SqlFile[fileNames.size()];
			
			int counter = 0;
			Iterator iter = fileNames.iterator();
			while(iter.hasNext())
			{
				String filename = (String)iter.next();				
				String db = m_config.getDatabaseConfig().getDatabaseDirectory();
				
				SqlFile file = new SqlFile(m_root+"/"+db+"/"+filename);
				result[counter] = file;
				
				counter++;
			}
						
			return result;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// Reached only after an IOException. GenericSqlLoader.run treats this null as "No files
		// treated".
		return null;
	}
	
	public String toString()
	{
		return "root directory = "+m_root;
	}

}
