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
 * Manages the collects_c partitions on the Purge and Storage environments.
 */
public class CCollectManager
{
	//Parent path for cmd and sql files
	private String	m_scriptDir;
	private String	m_sqlOrderPrefix;

	private File m_sqlFile;
	private DBAccessor m_dbAccessor;
	private FileWriter m_sqlWriter;

	private String m_cmdQuery;
	private String m_sqlQuery;

	private List<String> m_allTablesNames;
	private List<String> m_allTablesLabels;
	private List<String> m_subTablesInitialPartition;

	private static String PARENT_TABLE = "PKF_FS_COLLECT_C";
	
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
	public CCollectManager(PropertyReader rdr, DBAccessor dbAccessor) throws MissingPropertyException, Exception
	{
		m_dbAccessor = dbAccessor;
		String localDir = DBAccessor.STORAGE_PURGE_LABEL + File.separator + DBAccessor.COLLECTS_LABEL;
		m_scriptDir = m_dbAccessor.getScriptsDirectory() + File.separator + localDir;
		// The prefix ends with a separator, so script file names can be appended to it directly.
		m_sqlOrderPrefix = m_dbAccessor.getSqlOrderPrefix() + localDir + File.separator;
		     
		m_allTablesNames = new ArrayList<String>();
		m_allTablesLabels = new ArrayList<String>();
		m_subTablesInitialPartition = new ArrayList<String>();
		
		//Here we retrieve tables names, labels and initial partitions from configuration file
		PropertyReader.PropertyGroup[] grps = rdr.getAsGroups("partition.collect_c.subTables");
		// Names, labels and initial partitions are kept at the same index for each sub table.
		for( int i = 0; i < grps.length; i++)
		{
			//retrieve table name
			m_allTablesNames.add(grps[i].getMasterValue());

			//retrieve partition informations
			PropertyReader partitionReader = grps[i].getPropertyReader();
			m_allTablesLabels.add(partitionReader.getAsString("label"));
			m_subTablesInitialPartition.add(partitionReader.getAsString("initialPartition"));
		}
		// The parent table goes last and has no initial partition. The name and label lists are
		// therefore one longer than m_subTablesInitialPartition, and the parent sits at their last
		// index.
		m_allTablesNames.add(PARENT_TABLE);
		m_allTablesLabels.add("COLLECT_C");
	}

	
	/**
	 * Realize the partition creation for forthcoming dates and the storage for expired partitions.
	 */
	public void doStore()
	{
		String currentProc = "\nREM *** CREATION OF COLLECT_C SUB TABLES PARTITIONS ***\n";
		m_dbAccessor.writeIntoCmd(currentProc);

		//First, a partition creation is executed on sub tables
		for( int i = 0; i < m_subTablesInitialPartition.size(); i++)
		{
			// The loop is bounded by the initial partition list, so the parent table is never
			// split.
			createPartitionsForSubTables(m_allTablesNames.get(i), m_allTablesLabels.get(i), m_subTablesInitialPartition.get(i));
		}
		
		currentProc = "\nREM *** COLLECT_C STORAGE ***\n";
		m_dbAccessor.writeIntoCmd(currentProc);
		
		List<String> partitions = PartitionSelector.getSelector().getCCollectsPartitionsForStorage();
		// Every storage partition is exported for every table, the parent included. With 2 sub
		// tables and 4 partitions, that gives 3 x 4 = 12 exports.
		for(int j = 0; j < m_allTablesLabels.size(); j++)
		{
			for(int i = 0; i < partitions.size(); i++)
			{
				String partition = partitions.get(i);
				// replaceFirst takes "COLLECT_C" as a regex and the label as a replacement string,
				// so a label holding $ or \ would be read as a group reference or an escape. For
				// the parent label, the name is unchanged.
				partition = partition.replaceFirst("COLLECT_C", m_allTablesLabels.get(j));
				String subName = partition + "_rec" + m_dbAccessor.getCurrentMonth();
				String parameterFile = m_scriptDir + File.separator + subName + ".par";
				String logFile = m_dbAccessor.getStorageDirectory() + File.separator + DBAccessor.LOG_DIR_LABEL + File.separator + subName + ".log";
				String dumpFile = m_dbAccessor.getStorageDirectory() + File.separator + subName + ".dmp";
				
				m_cmdQuery = "exp PARFILE=" + parameterFile;
				m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
				
				String exportPar = "USERID=" + m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + " FILE=" + dumpFile + " LOG=" + logFile + " CONSTRAINTS=n TABLES=" + m_allTablesNames.get(j) + ":" + partition;
				
				m_sqlFile = new File(parameterFile);
				try
				{
					// Any I/O failure ends the process with status 1.
					m_sqlWriter = new FileWriter(m_sqlFile);
					writeIntoSql(exportPar);
				}
				catch(IOException e)
				{
					e.printStackTrace();
					DebugManager.getManager().writeDebug(e.getMessage());
					System.exit(1);
				}
				
				m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + subName + ".dmp");
				m_dbAccessor.writeIntoDumpDescriptor("\nStorage date : " + PartitionSelector.getSelector().getDateFormat().format(new Date()));
				m_dbAccessor.writeIntoDumpDescriptor("\nPKF version : " + m_dbAccessor.getStorageCurrentVersion());
				m_dbAccessor.writeIntoDumpDescriptor("\n");
			}
		}
	}
	
	/**
    * Writes the constraint disabling script, the truncation scripts for partitions beyond the purge depth,
    * then the constraint enabling and index rebuild script.
    */
	public void doPurge()
	{
		// Copied because the loop below consumes it with remove(0).
		List<String> partitions = new ArrayList<String>(PartitionSelector.getSelector().getCCollectsPartitionsForStorage());

		String currentProc = "\nREM *** COLLECT_C PURGE ***\n";
		m_dbAccessor.writeIntoCmd(currentProc);
		
		//disabling all constraints on tables linked to collect_c
		m_cmdQuery = m_sqlOrderPrefix + "disable_ccol_tables_constr.sql";
		// Disabling is listed in the cmd file before any truncation, so the truncations run with
		// the constraints of all these tables off. They are enabled again by the rebuild script.
		m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
		
		m_sqlFile = new File(m_scriptDir + File.separator + "disable_ccol_tables_constr.sql");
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
		
		for (int i = 0; i < m_allTablesNames.size(); i++)
		{
			String tableName = m_allTablesNames.get(i);
			List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
			// A null list means the table has no constraints, and it adds no statement.
			if(constraints != null)
			{
				for(int j = 0; j < constraints.size(); j++)
				{
					String currentConstraint = constraints.get(j);
					m_sqlQuery += "\n ALTER TABLE " + tableName + " DISABLE CONSTRAINT " + " " + currentConstraint + ";";	
				}				
			}
		}
		
		m_sqlQuery = m_sqlQuery + "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery = m_sqlQuery + "quit;";
		writeIntoSql(m_sqlQuery + "\n");

		//for each partition that needs a purge, we add this partition deletion in a file 
		int depth = PartitionSelector.getSelector().getCCollectsPurgeDepth();
		// Each expired partition produces one truncation script per table. With 4 partitions, a
		// depth of 2 and 3 tables, that gives 6 scripts.
		while(partitions.size() > depth)
		{
			for(int j = 0; j < m_allTablesLabels.size(); j++)
			{
				//the purge of a partition will allways be the first partition of the list
				String partition = partitions.get(0);
				//for subtables we replace label with current trated table label
				partition = partition.replaceFirst("COLLECT_C", m_allTablesLabels.get(j));
				String tableName = m_allTablesNames.get(j);
	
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
				m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
				m_sqlQuery += "quit;";
				
				writeIntoSql(m_sqlQuery + "\n");
			}

			// The partition is removed only after every table has had its script for it.
			partitions.remove(0);
		}

		//Indexes rebuild and disabled constraints enabling
		m_cmdQuery = m_sqlOrderPrefix + "rebuild_ccol_indexes.sql";
		m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
		
		m_sqlFile = new File(m_scriptDir + File.separator + "rebuild_ccol_indexes.sql");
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
		String constraintQuery = "";
		
		//tables are processed in reverse order, so the parent table comes first
		for (int i = 0; i < m_allTablesNames.size(); i++)
		{
			// With 3 tables this reads indexes 2, 1, 0.
			String tableName = m_allTablesNames.get(m_allTablesNames.size() - i - 1);
			boolean hasNoIndex = false;
			List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
			if(indexes == null)
			{
				hasNoIndex = true;
			}
			else
			{
				for(int j = 0; j < indexes.size(); j++)
				{
					String currentIndex = indexes.get(j);
					indexQuery += "\n Alter index " + currentIndex + " rebuild unrecoverable;";
				}
			}
			
			boolean hasNoConstraint = false;
			List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
			if(constraints == null)
			{
				hasNoConstraint = true;
			}
			else
			{
				for(int j = 0; j < constraints.size(); j++)
				{
					String currentConstraint = constraints.get(j);
					constraintQuery += "\n ALTER TABLE " + tableName + " ENABLE CONSTRAINT " + " " + currentConstraint + ";";	
				}
			}
			// Logged only when the table has neither indexes nor constraints.
			if(hasNoConstraint && hasNoIndex)
			{
				DebugManager.getManager().writeDebug("No constraint for table : " + tableName);
			}
			
		}
		
		// All constraint enables come before all index rebuilds in the script, whatever the table
		// order.
		m_sqlQuery = m_sqlQuery + constraintQuery + indexQuery + "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		
		m_sqlQuery = m_sqlQuery + "quit;";
		
		writeIntoSql(m_sqlQuery + "\n");
	}

	//splits the initial partition of a sub table into one partition per expired collect_c partition
	private void createPartitionsForSubTables(String tableName, String tableLabel, String initialPartition)
	{
		Date currentDate = new Date();
		// The partition names and max values are read as parallel lists, matched by index.
		List<String> partitions = PartitionSelector.getSelector().getAllCCollectsPartitions();
		List<Date> dates = PartitionSelector.getSelector().getCCollectsPartitionMaxValues();

		//list of partitions (inside the sub table), on which a partition creation process would be executed
		List<String> subTablesPartitions = new ArrayList<String>();
		
		boolean end = false;
		//creation list creation (sth like "corresponding" partition names in the sub table that has to be built.
		for(int i = 0; i < dates.size() && end == false ; i++)
		{
			// The loop stops at the first max value later than now, and no later entry is looked
			// at.
			Date ceil = dates.get(i);
			
			if(!ceil.after(currentDate))
			{
				//replacing label to build good future partition names
				String sub = partitions.get(i).replaceFirst("COLLECT_C", tableLabel);
				subTablesPartitions.add(sub);
			}
			else
			{
				end = true;
			}
		}
		
		for(int i = 0; i < subTablesPartitions.size(); i++)
		{
			String currentPartition = subTablesPartitions.get(i);
			// Using index i is valid because subTablesPartitions is a prefix of the partition
			// list.
			String referencePartiton = partitions.get(i);

			// This entry already carries its newline, unlike the other cmd entries.
			m_cmdQuery = m_sqlOrderPrefix + "chk_" + currentPartition + ".sql\n";
			m_dbAccessor.writeIntoCmd(m_cmdQuery);
		
			// In the script below, split_id stays -1 when the parent partition is empty, and the
			// split is then skipped. Otherwise the split point is max COLLECT_ID + 1; for example,
			// a max of 1500 splits at 1501. The new partition takes the tablespace of the parent
			// partition and is created only if it is not there yet, so running the script again
			// does nothing.
			m_sqlFile = new File(m_scriptDir + File.separator + "chk_" + currentPartition + ".sql");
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
			
			//here we make alter table split partition ...
			//we first chek if corresponding collect_c partition contains collects.
			//  if yes, split just above the max collect id of this partition
			//  if no, no split is made
			m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n " 
						+ "SET SERVEROUTPUT ON;\n\n "
						+ "DECLARE\n "
						+ "nbCollect number(15);\n "
						+ "split_id number(15);\n "
						+ "stm  varchar2(300);\n "
						+ "existingPartition number(1);\n "
						+ "current_tablespace varchar2(50);\n\n "
						+ "BEGIN \n "
						+ "existingPartition := 0;\n "
						+ "split_id := -1;\n "
						
						+ "select count(*) into nbCollect from " + PARENT_TABLE + " PARTITION (" + referencePartiton + "); \n "
						+ "select tablespace_name into current_tablespace from USER_TAB_PARTITIONS where table_name='" + PARENT_TABLE + "' and partition_name in ('" + referencePartiton + "');\n "
						+ "IF nbCollect > 0\n "
						+ "THEN\n "
						+ "select max(COLLECT_ID) into split_id from  " + PARENT_TABLE + "  PARTITION (" + referencePartiton + ");\n "
						+ "IF split_id > -1 THEN split_id := split_id + 1; END IF;\n "
						+ "END IF;\n "

						+ "stm := 'ALTER TABLE " + tableName + " SPLIT PARTITION " + initialPartition + " AT ('||split_id||') INTO (PARTITION " + currentPartition + " TABLESPACE '||current_tablespace||', PARTITION " + initialPartition + ")';\n\n "
						+ "select count(*) into existingPartition from (select partition_name from USER_TAB_PARTITIONS where table_name='" + tableName + "' and partition_name in ('" + currentPartition + "'));\n\n "
							
						+ "IF existingPartition < 1 AND split_id > -1\n "
						+ "THEN\n "
						+ "dbms_output.put_line('Create partition : " + currentPartition + "');\n "
						+ "EXECUTE IMMEDIATE stm;";

			//A concat of sql queries for indexes build
			List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
			// The index rebuilds are inside the IF branch, so they run only when the split is
			// executed.
			if(indexes == null)
			{
				DebugManager.getManager().writeDebug("No index for table : " + tableName);
			}
			else
			{
				for(int j = 0; j < indexes.size(); j++)
				{
					String currentIndex = indexes.get(j);
					m_sqlQuery = m_sqlQuery + "\n EXECUTE IMMEDIATE 'Alter index " + currentIndex + " rebuild unrecoverable';";
				}
			}
			
			//end of the if
			m_sqlQuery = m_sqlQuery + "\n ELSE\n "
						+ "dbms_output.put_line('Partition " + currentPartition + " already exists');\n "
						+ "END IF;\n\n "
					
						+ "EXCEPTION\n "
						+ "WHEN OTHERS then\n "
						+ "RAISE;\n "
						+ "END;\n"
						+ "/ \n";

			//select command and end of sql file
			m_sqlQuery = m_sqlQuery + "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n"
					+ "quit;\n \n";

			//file writing (query concatenation)
			writeIntoSql(m_sqlQuery + "\n");
		}

	}

	
	//writes the string into the current sql file
	private void writeIntoSql(String s)
	{
		// Writes to the file opened last, and flushes so the content is on disk when the call
		// returns.
		try
		{
			m_sqlWriter.write(s);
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
