/*
 * Generates the export and purge scripts for the partitions of PKF_AS_EVENTS_CURRENT. doStore
 * appends one exp command per storage partition to the shared cmd stream through DBAccessor,
 * writes a matching parameter file, and records the dump details in the dump descriptor. doPurge
 * writes a truncate script for each partition beyond the purge depth, then one index rebuild
 * script. Every script body goes through writeIntoSql, which writes to the FileWriter that was
 * opened most recently. Any I/O failure ends the whole process.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Manages the as_events partitions on the Purge and Storage environments.
 */
public class ASEventManager
{
	//Parent path for cmd and sql files
	private String	m_scriptDir;
	/**
	 * Prefix that cmd lines use to call the generated sql files. It is the DBAccessor prefix plus
	 * the same relative directory as m_scriptDir, with a trailing separator.
	 */
	private String	m_sqlOrderPrefix;

	private File m_sqlFile;
	private DBAccessor m_dbAccessor;
	/**
	 * Writer for the script currently being produced. Each new file replaces it, so writeIntoSql
	 * must only be called after the matching file is opened.
	 */
	private FileWriter m_sqlWriter;

	private String m_cmdQuery;
	private String m_sqlQuery;
	
	/**
	 * The single table that both the export and the truncation target.
	 */
	private static String tableName = "PKF_AS_EVENTS_CURRENT";

	/**
	 * Constructor.
	 * 
	 * @param rdr
	 *           property reader
	 * @param dbAccessor
	 *           db accessor to retrieve informations or write in files
	 * @throws MissingPropertyException
	 *            missing property exception
	 * @throws Exception
	 *            exception
	 */
	public ASEventManager(PropertyReader rdr, DBAccessor dbAccessor) throws MissingPropertyException, Exception
	{
		m_dbAccessor = dbAccessor;
		String localDir = DBAccessor.STORAGE_PURGE_LABEL + File.separator + DBAccessor.ALARMS_LABEL;
		m_scriptDir = m_dbAccessor.getScriptsDirectory() + File.separator + localDir;
		m_sqlOrderPrefix = m_dbAccessor.getSqlOrderPrefix() + localDir + File.separator;
	}
	
	 /**
    * Realize the storage for expired partitions.
    */
	public void doStore()
	{
		String currentProc = "\nREM *** AS_EVENTS STORAGE ***\n";
		m_dbAccessor.writeIntoCmd(currentProc);
		List<String> partitions = PartitionSelector.getSelector().getASEventsPartitionsForStorage();
		for(int i = 0; i < partitions.size(); i++)
		{
			String partition = partitions.get(i);
			// The current month is appended, so the par, log and dump files for partition P in
			// month M all share the base name P_recM.
			String subName = partition + "_rec" + m_dbAccessor.getCurrentMonth();
			String parameterFile = m_scriptDir + File.separator + subName + ".par";
			String logFile = m_dbAccessor.getStorageDirectory() + File.separator + DBAccessor.LOG_DIR_LABEL + File.separator + subName + ".log";
			String dumpFile = m_dbAccessor.getStorageDirectory() + File.separator + subName + ".dmp";
			
			m_cmdQuery = "exp PARFILE=" + parameterFile;
			m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
			
			// The parameter file carries the credentials, the dump and log paths, and
			// table:partition, so exp exports only that one partition.
			String exportPar = "USERID=" + m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + " FILE=" + dumpFile + " LOG=" + logFile + " CONSTRAINTS=n TABLES=" + tableName + ":" + partition;
			
			m_sqlFile = new File(parameterFile);
			try
			{
				m_sqlWriter = new FileWriter(m_sqlFile);
				writeIntoSql(exportPar);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				DebugManager.getManager().writeDebug(e.getMessage());
				// The run stops here instead of producing a cmd file that points at a parameter
				// file that was never written.
				System.exit(1);
			}
			
			m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + subName + ".dmp");
			m_dbAccessor.writeIntoDumpDescriptor("\nStorage date : " + PartitionSelector.getSelector().getDateFormat().format(new Date()));
			m_dbAccessor.writeIntoDumpDescriptor("\nPKF version : " + m_dbAccessor.getStorageCurrentVersion());
			m_dbAccessor.writeIntoDumpDescriptor("\n");
		}
	}
	
	/**
    * Writes the truncation scripts for partitions beyond the purge depth, then the index rebuild script.
    */
	public void doPurge()
	{
		// The list is copied because the loop below consumes it with remove(0), and this keeps
		// those removals from touching the list the selector returned.
		List<String> partitions = new ArrayList<String>(PartitionSelector.getSelector().getASEventsPartitionsForStorage());

		String currentProc = "\nREM *** AS_EVENTS PURGE ***\n";
		m_dbAccessor.writeIntoCmd(currentProc);
		
		// With 5 partitions and depth 3, the loop writes del scripts for the entries at positions
		// 0 and 1, leaves 3 and stops. If depth is at least the list size, no truncation script is
		// written.
		int depth = PartitionSelector.getSelector().getASEventsPurgeDepth();

		//for each partition that needs a purge, we add this partition deletion in a file 
		while(partitions.size() > depth)
		{
			//the purge of a partition will allways be the first partition of the list
			String partition = partitions.get(0);

			m_cmdQuery = m_sqlOrderPrefix + "del_" + partition + ".sql";
			m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
	
			m_sqlFile = new File(m_scriptDir + File.separator + "del_" + partition + ".sql");
			try
			{
				m_sqlWriter = new FileWriter(m_sqlFile);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				DebugManager.getManager().writeDebug(e.getMessage());
				System.exit(1);
			}
			
			m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";
			m_sqlQuery += "ALTER TABLE " + tableName + " TRUNCATE PARTITION " + partition + ";\n";
			// A timestamp query follows the truncate so the run log shows when it finished.
			m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
			m_sqlQuery += "quit;";
			
			writeIntoSql(m_sqlQuery + "\n");
			partitions.remove(0);
		}

		//Indexes rebuilding
		m_cmdQuery = m_sqlOrderPrefix + "rebuild_asEvents_indexes.sql";
		m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
		
		m_sqlFile = new File(m_scriptDir + File.separator + "rebuild_asEvents_indexes.sql");
		try
		{
			m_sqlWriter = new FileWriter(m_sqlFile);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";

		String indexQuery = "";
		// No constraints are handled for this table, so constraintQuery stays empty and only index
		// rebuilds are emitted.
		String constraintQuery = "";
		
		List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
		// When no index list is found, the rebuild script is still written, containing only the
		// connect line, the timestamp query and quit.
		if(indexes == null)
		{
			DebugManager.getManager().writeDebug("No index for table : " + tableName);
		}
		else
		{
			for(int j = 0; j < indexes.size(); j++)
			{
				String currentIndex = indexes.get(j);
				indexQuery += "\n Alter index " + currentIndex + " rebuild unrecoverable;";
			}
		}
		
		m_sqlQuery = m_sqlQuery + constraintQuery + indexQuery + "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		
		m_sqlQuery = m_sqlQuery + "quit;";
		
		writeIntoSql(m_sqlQuery + "\n");
	}
	
	private void writeIntoSql(String s)
	{
		try
		{
			m_sqlWriter.write(s);
			// Each write is flushed so the content reaches disk even though the writer is later
			// replaced rather than closed.
			m_sqlWriter.flush();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
	}
	
}
