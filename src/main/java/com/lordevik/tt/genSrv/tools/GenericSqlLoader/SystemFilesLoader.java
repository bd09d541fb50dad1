/*
 * Turns one file-system path into the list of scripts to run: a regular file gives a one-element
 * array, and a directory gives every regular file directly inside it, with no filtering by
 * extension and no descent into subdirectories.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

//-------------------------------------------------------------------------
public class SystemFilesLoader implements IFileLoader
//-------------------------------------------------------------------------
{
	private File m_file;

	public SystemFilesLoader(File file)
	{
		m_file = file;
	}

	//-------------------------------------------------------------------------
	public SqlFile[] getSqlFiles()
	//-------------------------------------------------------------------------
	{
		SqlFile sql = null;
		SqlFile[] result = null;
		Vector sqlfilelist = new Vector();

		if (m_file.isFile())
		{
			sql = new SqlFile(m_file.getAbsolutePath() );
			result = new SqlFile[1];
			result[0] = sql;
		}
		// A path that is neither a file nor a directory, such as one that does not exist, falls
		// through both branches, and the method returns null.
		if (m_file.isDirectory())
		{
			File[] files =	m_file.listFiles();
			for (int i=0; i<files.length; i++)
			{
				if( files[i].isFile() )
				{
					// Paths are built with the platform separator, and the order is whatever
					// listFiles returns.
					sql = new SqlFile(m_file.getAbsolutePath() + File.separator + files[i].getName());
					sqlfilelist.add(sql);
				}
			}	
			
			Iterator it = sqlfilelist.iterator();
			result = new SqlFile[sqlfilelist.size()];
			
			int j=0;
			while (it.hasNext())
			{
				result[j] = (SqlFile)it.next();
				j++;
			}
		}
		
		return result;	
	
	}
	
	
	/**
	 * Recursive variant: it collects only names ending in .sql, descends into each subdirectory
	 * and appends to v in listing order.
	 */
	private void addSqlFiles(File dir, Vector v)
	{
		if (dir.isDirectory())
		{
			File[] files =	dir.listFiles();
			for (int i=0; i<files.length; i++)
			{
				if( files[i].isFile() && files[i].getName().endsWith(".sql")  )
				{
					v.add(new SqlFile(dir.getAbsolutePath() + "\\" + files[i].getName()));
				}
				else if ( files[i].isDirectory() )
					addSqlFiles (files[i], v);
			}	
		}	
	}

	

}
