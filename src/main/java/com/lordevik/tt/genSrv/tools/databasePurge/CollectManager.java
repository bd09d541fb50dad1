/*
 * Generates the command file entries and the script and parameter files that archive and purge
 * collect data. doStore first writes split scripts that give each sub-table partitions matching
 * the parent's dated partitions, then a history cleanup script, then one export parameter file per
 * table and storage partition, logging each dump in the dump descriptor. doPurge writes scripts
 * that disable constraints, truncate partitions beyond the configured depth, then re-enable
 * constraints and rebuild indexes. Partition names, dates, constraints and indexes come from the
 * PartitionSelector singleton. Every generated file is written through the shared m_sqlWriter, so
 * each step must open its file before calling writeIntoSql.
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

public class CollectManager
{

  /**
   * Directory where the generated script and parameter files are created.
   */
  private String m_scriptDir;
  /**
   * Prefix placed before each script name in the command file, so the command file refers to
   * scripts under the collects subdirectory.
   */
  private String m_sqlOrderPrefix;
  /**
   * File currently being generated; every script step replaces it, and writeIntoSql writes to
   * whichever writer was opened last.
   */
  private File m_sqlFile;
  private DBAccessor m_dbAccessor;
  private FileWriter m_sqlWriter;
  /**
   * Scratch buffers reused by every step for the next command-file line and the next script body.
   */
  private String m_cmdQuery;
  private String m_sqlQuery;
  /**
   * Sub-table names in configuration order, with the parent table appended last.
   */
  private List<String> m_allTablesNames;
  /**
   * Labels parallel to m_allTablesNames by index; each label replaces "COLLECT" in a parent
   * partition name to get that table's partition name.
   */
  private List<String> m_allTablesLabels;
  /**
   * Initial partition per sub-table only, so it is one entry shorter than the two lists above and
   * index i matches their index i.
   */
  private List<String> m_subTablesInitialPartition;

  /**
   * Parent table whose partitions supply the naming pattern, the split points and the tablespace
   * for sub-table partitions.
   */
  private static String PARENT_TABLE = "PKF_FS_COLLECT";

  /**
   * Constructor
   * 
   * @param rdr
   * @throws Exception
   * @throws MissingPropertyException
   */
  public CollectManager(PropertyReader rdr, DBAccessor dbAccessor) throws MissingPropertyException, Exception
  {

    m_dbAccessor = dbAccessor;

    // Relative subdirectory used both for the local script path and for the path written into the
    // command file.
    String localDir = DBAccessor.STORAGE_PURGE_LABEL + File.separator + DBAccessor.COLLECTS_LABEL;

    m_scriptDir = m_dbAccessor.getScriptsDirectory() + File.separator + localDir;

    // Concatenated without a separator between the prefix and localDir, so the prefix supplies any
    // separator it needs.
    m_sqlOrderPrefix = m_dbAccessor.getSqlOrderPrefix() + localDir + File.separator;

    m_allTablesNames = new ArrayList<String>();
    m_allTablesLabels = new ArrayList<String>();

    m_subTablesInitialPartition = new ArrayList<String>();

    // Each group's master value is a sub-table name; its nested properties supply "label" and
    // "initialPartition".
    PropertyReader.PropertyGroup[] grps = rdr.getAsGroups("partition.collect.subTables");
    for (int i = 0; i < grps.length; i++)
    {

      m_allTablesNames.add(grps[i].getMasterValue());
      PropertyReader partitionReader = grps[i].getPropertyReader();
      m_allTablesLabels.add(partitionReader.getAsString("label"));
      m_subTablesInitialPartition.add(partitionReader.getAsString("initialPartition"));
    }

    // Appended after the loop so the parent has the last index and no initial partition; its label
    // "COLLECT" makes replaceFirst leave parent partition names unchanged.
    m_allTablesNames.add(PARENT_TABLE);
    m_allTablesLabels.add("COLLECT");

  }

  public void doStore()
  {

    // If necessary, CREATE PARTITIONS FOR SUB TABLES
    String currentProc = "\nREM *** CREATION OF COLLECT SUB TABLES PARTITIONS ***\n";
    m_dbAccessor.writeIntoCmd(currentProc);

    // Bounded by the initial partition list, so the parent table at the last index gets no split
    // script.
    for (int i = 0; i < m_subTablesInitialPartition.size(); i++)
    {
      createPartitionsForSubTables(m_allTablesNames.get(i), m_allTablesLabels.get(i),
          m_subTablesInitialPartition.get(i));
    }
    
    // Exp collects and history assignments partitions for storage
    currentProc = "\nREM *** COLLECT STORAGE ***\n";
    m_dbAccessor.writeIntoCmd(currentProc);

    // The same list of storage partitions is exported for every table, after each name is
    // rewritten with the table's label.
    List<String> partitions = PartitionSelector.getSelector().getCollectsPartitionsForStorage();

    // DELETE partial references FROM PKF_FS_COLLECT_HISTORY before backup
    m_cmdQuery = m_sqlOrderPrefix + "cleanHistoryTable.sql" + "\n";
    m_dbAccessor.writeIntoCmd(m_cmdQuery);
    m_sqlFile = new File(m_scriptDir + File.separator + "cleanHistoryTable.sql");
    try
    {
      m_sqlWriter = new FileWriter(m_sqlFile);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      DebugManager.getManager().writeDebug(e.getMessage());
      System.exit(1);
    }

    // First line of every generated script is the user/password@instance connect string.
    m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";
    // do not consider partial collect/assignment's references partial collect =
    // COLLECT_ORIGIN < 0 partial assignment = COLLECT_AFTER_OP < 0
    m_sqlQuery = m_sqlQuery + "DELETE FROM PKF_FS_COLLECT_HISTORY WHERE COLLECT_ORIGIN < 0 OR COLLECT_AFTER_OP < 0;\n";
    // Each script ends by printing the current time and quitting, which records when that step
    // finished.
    m_sqlQuery = m_sqlQuery + "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
    m_sqlQuery = m_sqlQuery + "quit;\n";
    writeIntoSql(m_sqlQuery + "\n");

    // EXP COLLECTS AND THEIR HISTORY PARTITIONS
    for (int j = 0; j < m_allTablesLabels.size(); j++)
    {
      for (int i = 0; i < partitions.size(); i++)
      {

        // For example, with a partition "P_COLLECT_1" and a label "HIST", this gives "P_HIST_1";
        // only the first occurrence is replaced.
        String partition = partitions.get(i).replaceFirst("COLLECT", m_allTablesLabels.get(j));
        // Base name shared by the parameter, log and dump files, e.g. "P_HIST_1_rec" followed by
        // the current month.
        String subName = partition + "_rec" + m_dbAccessor.getCurrentMonth();
        String parameterFile = m_scriptDir + File.separator + subName + ".par";
        String logFile = m_dbAccessor.getStorageDirectory() + File.separator + DBAccessor.LOG_DIR_LABEL + File.separator + subName + ".log";
        String dumpFile = m_dbAccessor.getStorageDirectory() + File.separator + subName + ".dmp";

        // Write export order into the cmd file
        m_cmdQuery = "exp PARFILE=" + parameterFile;
        m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

        // Write the parameter file for table collect backup export
        String exportPar = "USERID=" + m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance()
            + " FILE=" + dumpFile + " LOG=" + logFile + " CONSTRAINTS=n TABLES=" + m_allTablesNames.get(j) + ":" + partition;

        m_sqlFile = new File(parameterFile);
        try
        {
          m_sqlWriter = new FileWriter(m_sqlFile);
          writeIntoSql(exportPar);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          DebugManager.getManager().writeDebug(e.getMessage());
          System.exit(1);
        }

        // Write a description of this backup into the dump descriptor
        m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + subName + ".dmp");
        m_dbAccessor.writeIntoDumpDescriptor("\nStorage date : " + PartitionSelector.getSelector().getDateFormat().format(new Date()));
        m_dbAccessor.writeIntoDumpDescriptor("\nPKF version : " + m_dbAccessor.getStorageCurrentVersion());
        m_dbAccessor.writeIntoDumpDescriptor("\n");

      }
    }
  }

  /**
   * Disable constraints and purge corresponding partitions
   * 
   */
  public void doPurge()
  {
    // Copied because the loop below removes entries, which would otherwise change the selector's
    // own list.
    List<String> partitions = new ArrayList<String>(PartitionSelector.getSelector().getCollectsPartitionsForStorage());

    String currentProc = "\nREM *** COLLECT PURGE ***\n";
    m_dbAccessor.writeIntoCmd(currentProc);

    // DISABLE CONSTRAINTS FOR FOR ALL COLLECT AND HISTORY TABLES
    m_cmdQuery = m_sqlOrderPrefix + "disable_col_tables_constr.sql";
    m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
    m_sqlFile = new File(m_scriptDir + File.separator + "disable_col_tables_constr.sql");
    try
    {
      m_sqlWriter = new FileWriter(m_sqlFile);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      DebugManager.getManager().writeDebug(e.getMessage());
      System.exit(1);
    }

    m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";


    // Collects DISABLE statements for every table, sub-tables first and the parent last, into one
    // script.
    for (int i = 0; i < m_allTablesNames.size(); i++)
    {
      String tableName = m_allTablesNames.get(i);
      List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
      if (constraints != null)
      {
        for (int j = 0; j < constraints.size(); j++)
        {
          String currentConstraint = constraints.get(j);
          m_sqlQuery = m_sqlQuery + "\n ALTER TABLE " + tableName + " DISABLE CONSTRAINT  " + currentConstraint + ";";
        }
      }
    }
    
    m_sqlQuery = m_sqlQuery + "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
    m_sqlQuery = m_sqlQuery + "quit;";


    writeIntoSql(m_sqlQuery + "\n");

    // DEL COLLECTS AND THEIR HISTORY PARTITIONS
    int depth = PartitionSelector.getSelector().getCollectsDepth();

    // Truncates from the front until only depth partitions remain; for example 5 partitions with
    // depth 3 truncate the first two.
    while (partitions.size() > depth)
    {
      for (int j = 0; j < m_allTablesLabels.size(); j++)
      {
        // Always reads entry 0, which is removed only after every table's script for it has been
        // written.
        String partition = partitions.get(0).replaceFirst("COLLECT", m_allTablesLabels.get(j));
        String tableName = m_allTablesNames.get(j);

        // Write truncate order into the cmd files
        m_cmdQuery = m_sqlOrderPrefix + "del_" + partition + ".sql";
        m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

        // Write the truncate instruction for each collect partition and history partitions
        m_sqlFile = new File(m_scriptDir + File.separator + "del_" + partition + ".sql");
        try
        {
          m_sqlWriter = new FileWriter(m_sqlFile);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          DebugManager.getManager().writeDebug(e.getMessage());
          System.exit(1);
        }

        m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";
        m_sqlQuery = m_sqlQuery + "ALTER TABLE " + tableName + " TRUNCATE PARTITION " + partition + ";\n";
        m_sqlQuery = m_sqlQuery + "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
        m_sqlQuery = m_sqlQuery + "quit;";

        writeIntoSql(m_sqlQuery + "\n");
        
      }
      partitions.remove(0);
    }

    // ENABLE CONSTRAINTS AND REBUILD INDEXES FOR ALL COLLECT AND HISTORY TABLES
    m_cmdQuery = m_sqlOrderPrefix + "rebuild_col_indexes.sql";
    m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
    m_sqlFile = new File(m_scriptDir + File.separator + "rebuild_col_indexes.sql");
    try
    {
      m_sqlWriter = new FileWriter(m_sqlFile);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      DebugManager.getManager().writeDebug(e.getMessage());
      System.exit(1);
    }

    m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";

    // Constraint and index statements are collected separately so that all ENABLE statements
    // precede all index rebuilds in the script.
    String indexQuery = "";
    String constraintQuery = "";
    
    for (int i = 0; i < m_allTablesNames.size(); i++)
    {
      // Reverse order: parent collect table is handled first
      String tableName = m_allTablesNames.get(m_allTablesNames.size() - i - 1);

      boolean hasNoIndex = false;
      List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
      if (indexes == null)
      {
        hasNoIndex = true;
      }
      else
      {
        for (int j = 0; j < indexes.size(); j++)
        {
          String currentIndex = indexes.get(j);
          indexQuery = indexQuery + "\n Alter index " + currentIndex + " rebuild unrecoverable;";
        }
      }

      boolean hasNoConstraint = false;
      List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
      if (constraints == null)
      {
        hasNoConstraint = true;
      }
      else
      {
        for (int j = 0; j < constraints.size(); j++)
        {
          String currentConstraint = constraints.get(j);
          constraintQuery = constraintQuery + "\n ALTER TABLE " + tableName + " ENABLE CONSTRAINT  " + currentConstraint + ";";
        }
      }

      // A debug line is written only when the table has neither listed indexes nor listed
      // constraints.
      if (hasNoConstraint && hasNoIndex)
      {
        DebugManager.getManager().writeDebug("No constraint for table : " + tableName);
      }
      
    }
    
    m_sqlQuery = m_sqlQuery + constraintQuery + indexQuery + "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
    m_sqlQuery = m_sqlQuery + "quit;";

    writeIntoSql(m_sqlQuery + "\n");


  }

  /**
   * Writes one check-and-split script per parent partition whose ceiling date has passed, giving
   * the sub-table a partition that matches that parent partition.
   */
  private void createPartitionsForSubTables(String tableName, String tableLabel, String initialPartition)
  {
    // Get Current Date
    Date currentDate = new Date();

    // Get All Partitions
    List<String> partitions = PartitionSelector.getSelector().getAllCollectsPartitions();

    // Get All Partitions ceil date
    List<Date> dates = PartitionSelector.getSelector().getCollectsPartitionMaxValues();

    // Get current sub table partitions from current date
    List<String> subTablesPartitions = new ArrayList<String>();

    boolean end = false;
    // Takes only the leading run of partitions whose ceiling is not later than now; the first
    // later ceiling ends the scan.
    for (int i = 0; i < dates.size() && !end; i++)
    {
      Date ceil = dates.get(i);
      if (!ceil.after(currentDate))
      {
        String sub = partitions.get(i).replaceFirst("COLLECT", tableLabel);
        subTablesPartitions.add(sub);
      }
      else
      {
        end = true;
      }
    }

    // For each partition that not turns out to be already existing, add
    // partitions to sub table at max collect id of the parent collect partition
    for (int i = 0; i < subTablesPartitions.size(); i++)
    {

      String currentPartition = subTablesPartitions.get(i);
      // Index i of subTablesPartitions matches parent partition i, because entries were added
      // without gaps from index 0.
      String referencePartiton = partitions.get(i);

      // Write check order into the cmd files
      m_cmdQuery = m_sqlOrderPrefix + "chk_" + currentPartition + ".sql" + "\n";
      m_dbAccessor.writeIntoCmd(m_cmdQuery);

      // Write the ALTER TABLE SPLIT PARTITION for each subPartition
      // (PARTITION INITIAL_PART AT ( COLLECT_PART)
      m_sqlFile = new File(m_scriptDir + File.separator + "chk_" + currentPartition + ".sql");
      try
      {
        m_sqlWriter = new FileWriter(m_sqlFile);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        DebugManager.getManager().writeDebug(e.getMessage());
        System.exit(1);
      }

      m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + "\n";
      m_sqlQuery = m_sqlQuery + " SET SERVEROUTPUT ON;\n";
      m_sqlQuery = m_sqlQuery + "\n DECLARE\n";
      m_sqlQuery = m_sqlQuery + " nbCollect number(15);\n";
      m_sqlQuery = m_sqlQuery + " split_id number(15);\n";
      m_sqlQuery = m_sqlQuery + " stm  varchar2(300);\n";
      m_sqlQuery = m_sqlQuery + " existingPartition number(1);\n";
      m_sqlQuery = m_sqlQuery + " current_tablespace varchar2(50);\n";
      m_sqlQuery = m_sqlQuery + "\n BEGIN \n existingPartition := 0;\n split_id := -1;\n";
      // Counts the parent partition's rows and reads its tablespace, so the new sub-table
      // partition is placed in the same tablespace.
      m_sqlQuery = m_sqlQuery + " select count(*) into nbCollect from " + PARENT_TABLE + " PARTITION (" + referencePartiton + "); \n";
      m_sqlQuery = m_sqlQuery + " select tablespace_name into current_tablespace from USER_TAB_PARTITIONS where table_name='" + PARENT_TABLE
          + "' and partition_name in ('" + referencePartiton + "');\n";
      m_sqlQuery = m_sqlQuery + " IF nbCollect > 0\n";
      // The split point is the partition's highest COLLECT_ID plus one; for example a maximum of
      // 1200 gives 1201. If the partition is empty, split_id stays at -1.
      m_sqlQuery = m_sqlQuery + " THEN\n select max(COLLECT_ID) into split_id from  " + PARENT_TABLE + "  PARTITION (" + referencePartiton + ");\n";
      m_sqlQuery = m_sqlQuery + " IF split_id > -1 THEN split_id := split_id + 1; END IF;\n";
      m_sqlQuery = m_sqlQuery + " END IF;\n";
      // Add split partition statement

      m_sqlQuery = m_sqlQuery + " stm := 'ALTER TABLE " + tableName + " SPLIT PARTITION " + initialPartition + " AT ('||split_id||')" + " INTO (PARTITION " + currentPartition
          + " TABLESPACE '||current_tablespace||', PARTITION " + initialPartition + ")';\n";

      m_sqlQuery = m_sqlQuery + "\n select count(*) into existingPartition from (select partition_name from USER_TAB_PARTITIONS where table_name='"
          + tableName + "' and partition_name in ('" + currentPartition + "'));\n";
      // Splitting happens only if the sub-table lacks the partition and the parent partition had
      // rows, so rerunning the script does not split the same partition twice.
      m_sqlQuery = m_sqlQuery + "\n IF existingPartition < 1 AND split_id > -1\n";
      m_sqlQuery = m_sqlQuery + " THEN\n dbms_output.put_line('Create partition : " + currentPartition + "');\n EXECUTE IMMEDIATE stm;";
      
      List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
      if (indexes == null)
      {
        DebugManager.getManager().writeDebug("No index for table : " + tableName);
      }
      else
      {
        for (int j = 0; j < indexes.size(); j++)
        {
          String currentIndex = indexes.get(j);
          // Rebuilds are placed inside the IF branch, so they run only after a split has been
          // executed.
          m_sqlQuery = m_sqlQuery + "\n EXECUTE IMMEDIATE 'Alter index " + currentIndex + " rebuild unrecoverable';";
        }
      }

      m_sqlQuery = m_sqlQuery + "\n ELSE\n dbms_output.put_line('Partition " + currentPartition + " already exists');\n";
      m_sqlQuery = m_sqlQuery + " END IF;\n";
      // Any error is raised again so the block fails; the "/" line runs the block before the
      // timestamp and quit.
      m_sqlQuery = m_sqlQuery + "\n EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n/ \n";
      m_sqlQuery = m_sqlQuery + "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
      m_sqlQuery = m_sqlQuery + "quit;\n \n";
      writeIntoSql(m_sqlQuery + "\n");

    }

  }

  /**
   * Write a String into sql file
   * 
   * @param s
   */
  private void writeIntoSql(String s)
  {
    // Writes to the writer that the caller most recently opened, and flushes after each write so
    // the text reaches the file before that writer is replaced.
    try
    {
      m_sqlWriter.write(s);
      m_sqlWriter.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      DebugManager.getManager().writeDebug(e.getMessage());
      System.exit(1);
    }
  }

}
