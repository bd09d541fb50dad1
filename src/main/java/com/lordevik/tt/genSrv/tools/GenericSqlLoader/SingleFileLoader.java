/*
 * Wraps one script path in a one-element array, so it runs through the same IFileLoader path as
 * create.ini lists.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

public class SingleFileLoader implements IFileLoader
{

	private String m_file;
	
	public SingleFileLoader(String file)
	{
		m_file = file;
	}
	
	public SqlFile[] getSqlFiles()
	{
		SqlFile sqlFile = new SqlFile(m_file);
		SqlFile[] result = new SqlFile[1];
		result[0] = sqlFile;
		return result;
	}

}
