/*
 * Contract for the source of SQL scripts a loader runs, in the array's order.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

public interface IFileLoader
{
	public SqlFile[] getSqlFiles();
	
	public String toString();
}
