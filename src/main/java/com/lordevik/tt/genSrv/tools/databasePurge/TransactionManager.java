/*
 * Generates the command, export-parameter and SQL script files that store and purge the
 * partitioned transaction tables: one parent table and the sub-tables listed under the property
 * group "partition.trans.subTables". The constructor builds three index-aligned lists (table
 * names, labels, initial partitions), with the parent table appended last to the first two only.
 * doStore writes partition-creation scripts for each sub-table and then one export parameter file
 * per table and storage partition. doPurge writes scripts that disable constraints, truncate
 * partitions beyond the configured depth and then rebuild indexes and re-enable constraints. Every
 * script body goes through writeIntoSql, which writes to whichever writer was opened last, so each
 * caller must open m_sqlWriter first.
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
 * Class dedicated to create command and sql files for Transactions tables
 */
public class TransactionManager {

    /**
     * Directory where the generated .par and .sql files are written: scripts directory, then the
     * storage-purge label, then the transactions label.
     */
    private String m_scriptDir;
    /**
     * Prefix written in front of each script name in the command file, so the command file refers
     * to scripts under the same storage-purge/transactions sub-path.
     */
    private String m_sqlOrderPrefix;
    /**
     * Current output file, reassigned before each script is written; shared by every method of the
     * class.
     */
    private File m_sqlFile;
    /**
     * Provides paths, purge credentials and instance, and the command and dump-descriptor outputs.
     */
    private DBAccessor m_dbAccessor;
    /**
     * Writer for the script currently being generated; writeIntoSql always writes here, so it must
     * be reassigned before each new script.
     */
    private FileWriter m_sqlWriter;
    /**
     * Scratch buffers reused for each command line and script body; each script's text is rebuilt
     * from scratch before it is written.
     */
    private String m_cmdQuery;
    private String m_sqlQuery;
    /**
     * Constant String parentTable
     */
    private static String PARENT_TABLE = "PKF_FS_TRANS";
    /**
     * Index-aligned with m_allTablesLabels; the parent table is the last entry of both lists.
     */
    private List<String> m_allTablesNames;
    private List<String> m_allTablesLabels;
    /**
     * Holds one entry per sub-table only, so it is one shorter than the name and label lists;
     * index i still matches sub-table i in them.
     */
    private List<String> m_subTablesInitialPartition;
    
    /**
     * Constructor
     * @param rdr a PropertyReader
     * @param dbAccessor a DBAccessor defines the database characteristics 
     */
    public TransactionManager(PropertyReader rdr, DBAccessor dbAccessor) throws MissingPropertyException, Exception
    {

        // Order matters below: the directory and prefix depend on the accessor, and the parent
        // table must be appended after the sub-tables so it stays last.
        m_dbAccessor = dbAccessor;
        String localDir = DBAccessor.STORAGE_PURGE_LABEL +
                          File.separator +
                          DBAccessor.TRANSACTIONS_LABEL;
        m_scriptDir = m_dbAccessor.getScriptsDirectory() +
                      File.separator +
                      localDir;

        m_sqlOrderPrefix = m_dbAccessor.getSqlOrderPrefix() +
                           localDir +
                           File.separator;
        m_allTablesNames = new ArrayList<String>();
        m_allTablesLabels = new ArrayList<String>();
        m_subTablesInitialPartition = new ArrayList<String>();
        // Each group's master value is a sub-table name, and its nested properties give that
        // table's label and initial partition.
        PropertyReader.PropertyGroup[] grps= rdr.getAsGroups("partition.trans.subTables");
        PropertyReader partitionReader;
        for (int i = 0; i < grps.length; i++) {
            m_allTablesNames.add(grps[i].getMasterValue());
            partitionReader = grps[i].getPropertyReader();
            m_allTablesLabels.add(partitionReader.getAsString("label"));
            m_subTablesInitialPartition.add(partitionReader.getAsString("initialPartition"));
        }
        
        // The parent table gets a label but no initial partition, so loops driven by
        // m_subTablesInitialPartition skip it.
        m_allTablesNames.add(PARENT_TABLE);
        m_allTablesLabels.add("TRANS");
    }

    /**
     * Method called to create dump and export command files for trans tables 
     */
    public void doStore()
    {

        // The REM lines are remarks in the command file that mark where each section starts.
        String currentProc =
                "\nREM *** CREATION OF TRANS SUB TABLES PARTITIONS ***\n";
        m_dbAccessor.writeIntoCmd(currentProc);
        // Create partition command file
        for (int i = 0; i < m_subTablesInitialPartition.size(); i++)
            createPartitionsForSubTables(m_allTablesNames.get(i),m_allTablesLabels.get(i),m_subTablesInitialPartition.get(i));
        
        currentProc = "\nREM *** TRANS STORAGE ***\n";
        m_dbAccessor.writeIntoCmd(currentProc);

        // Partition names contain "TRANS"; each table's own partition name is derived by replacing
        // the first occurrence with that table's label.
        List<String> partitions = PartitionSelector.getSelector()
                                                   .getTransPartitionsForStorage();

        // Outer loop over every table, the parent included; inner loop over every storage
        // partition, giving one export per table and partition pair.
        for (int j = 0; j < m_allTablesLabels.size(); j++) {
            for (int i = 0; i < partitions.size(); i++) {
                // Example: partition "TRANS_07" with label "SUB" becomes "SUB_07"; with current
                // month "03", subName is "SUB_07_rec03", giving SUB_07_rec03.par, .log and .dmp.
                String partition = partitions.get(i)
                                            .replaceFirst("TRANS",m_allTablesLabels.get(j));
                String subName = partition +
                                 "_rec" +
                                 m_dbAccessor.getCurrentMonth();
                // exp PARFILE
                String parameterFile =
                    m_scriptDir + File.separator + subName + ".par";
                String logFile = m_dbAccessor.getStorageDirectory() +
                                 File.separator +
                                 DBAccessor.LOG_DIR_LABEL +
                                 File.separator + subName + ".log";
                String dumpFile = m_dbAccessor.getStorageDirectory() +
                                  File.separator + subName + ".dmp";

                // The command file only references the parameter file; the connection string, dump
                // file, log file and TABLES=table:partition clause live inside the .par file.
                m_cmdQuery = "exp PARFILE=" + parameterFile;
                m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");
                String exportPar =
                        "USERID=" + m_dbAccessor.getPurgeUser() + "/" +
                        m_dbAccessor.getPurgeUserPwd() + "@" +
                        m_dbAccessor.getPurgeInstance() + " FILE=" + dumpFile +
                        " LOG=" + logFile +
                        " CONSTRAINTS=n TABLES=" +
                        m_allTablesNames.get(j)+":" +
                        partition;
                // A new writer is opened for each parameter file so writeIntoSql targets this .par
                // file; on failure the process exits.
                m_sqlFile = new File(parameterFile);
                try {
                    m_sqlWriter = new FileWriter(m_sqlFile);
                    writeIntoSql(exportPar);
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugManager.getManager().writeDebug(e.getMessage());
                    System.exit(1);
                }
                // Each dump gets a descriptor entry with its file name, the storage date in the
                // selector's date format and the current storage version.
                m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + subName +
                                                     ".dmp");
                m_dbAccessor.writeIntoDumpDescriptor("\nStorage date : " +
                                                     PartitionSelector.getSelector()
                                                                      .getDateFormat()
                                                                      .format(new Date()));
                m_dbAccessor.writeIntoDumpDescriptor("\nPKF version : " +
                                                     m_dbAccessor.getStorageCurrentVersion());
                m_dbAccessor.writeIntoDumpDescriptor("\n");
            }
        }

    }

    /**
     * Method called to create tables purge command and sql files for trans tables
     */
    public void doPurge()
    {

        // Copied into a new list because the truncation loop below removes entries from it.
        List<String> partitions = new ArrayList<String>(PartitionSelector.getSelector()
                                                                         .getTransPartitionsForStorage());

        String currentProc = "\nREM *** TRANS PURGE ***\n";

        // disable constraints
        m_cmdQuery = m_sqlOrderPrefix + "disable_col_tables_constr.sql";
        m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

        m_sqlFile =
                new File(m_scriptDir + File.separator + "disable_col_tables_constr.sql");
        try {
            m_sqlWriter = new FileWriter(m_sqlFile);
        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }

        m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" +
                     m_dbAccessor.getPurgeUserPwd() + "@" +
                     m_dbAccessor.getPurgeInstance() + "\n";
        for (int i = 0; i < m_allTablesNames.size(); i++){
            final String tableName = m_allTablesNames.get(i);
            List<String> constraints =
            PartitionSelector.getSelector().getTableConstraints(tableName);
            // Tables with no constraints (null list) add no ALTER line.
            if (constraints != null)
                for (int j = 0; j < constraints.size(); j++){
                    final String currentConstraint = constraints.get(j);
                    m_sqlQuery += "\n ALTER TABLE " + tableName +
                         " DISABLE CONSTRAINT  "+ currentConstraint +
                         ";";
                }
        }
        
        // A newline is added after the last ALTER, so this select starts on its own line.
        m_sqlQuery += "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
        m_sqlQuery += "quit;";
        writeIntoSql(m_sqlQuery + "\n");

        // remove partitions
        int depth = PartitionSelector.getSelector().getTransDepth();
        // Example: 5 partitions and depth 3 means two passes, truncating the first two partitions
        // in every table; if the list already holds 3 or fewer, nothing is truncated.
        while (partitions.size() > depth) {
            for (int j = 0; j < m_allTablesLabels.size(); j++) {
                // Always index 0, because the processed partition is removed at the end of each
                // pass.
                String partition = partitions.get(0).replaceFirst("TRANS",m_allTablesLabels.get(j));
                String tableName = m_allTablesNames.get(j);
                // One del_ script per table and partition, each connecting, truncating one
                // partition and printing the time before quitting.
                m_cmdQuery = m_sqlOrderPrefix + "del_" + partition + ".sql";
                m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

                m_sqlFile =
                        new File(m_scriptDir + File.separator + "del_" + partition +
                                 ".sql");
                try {
                    m_sqlWriter = new FileWriter(m_sqlFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugManager.getManager().writeDebug(e.getMessage());
                    System.exit(1);
                }

                m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" +
                             m_dbAccessor.getPurgeUserPwd() + "@" +
                             m_dbAccessor.getPurgeInstance() + "\n";
                m_sqlQuery += "ALTER TABLE " + tableName + " TRUNCATE PARTITION " +
                             partition + ";\n";
                m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
                m_sqlQuery += "quit;";
                writeIntoSql(m_sqlQuery + "\n");
            }
            // Removed only after all tables have had their script for this partition.
            partitions.remove(0);
        }

        // rebuild indexes
        m_cmdQuery = m_sqlOrderPrefix + "rebuild_indexes.sql";
        m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

        m_sqlFile = new File(m_scriptDir + File.separator + "rebuild_indexes.sql");
        try {
            m_sqlWriter = new FileWriter(m_sqlFile);
        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }

        m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" +
                     m_dbAccessor.getPurgeUserPwd() + "@" +
                     m_dbAccessor.getPurgeInstance() + "\n";
        
        // Index rebuilds and constraint enables are collected separately so that all index
        // rebuilds appear in the script before any constraint is enabled.
        String indexQuery = "";
        String constraintQuery = "";
        for (int i = 0; i < m_allTablesNames.size(); i++){
            // Tables are visited in reverse, so the parent table, stored last, is handled first.
            final String tableName = m_allTablesNames.get(m_allTablesNames.size() - i - 1);
            boolean hasNoIndex = false;
            final List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
            if (indexes == null)
                hasNoIndex = true;
            else
                for (int j = 0; j < indexes.size(); j++){
                    final String currentIndex = indexes.get(j);
                    indexQuery += "\n Alter index " + currentIndex
                        + " rebuild unrecoverable;";
                }
            boolean hasNoConstraint = false;
            List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
            if (constraints == null)
                hasNoConstraint = true;
            else
                for (int j = 0; j < constraints.size(); j++){
                    final String currentConstraint = constraints.get(j);
                    constraintQuery += "\n ALTER TABLE " + tableName +
                         " ENABLE CONSTRAINT  "+ currentConstraint +
                         ";";
                }
            // Only a table with neither indexes nor constraints is logged.
            if (hasNoConstraint && hasNoIndex)
                DebugManager.getManager().writeDebug("No constraint for table : " + tableName);
        }
        m_sqlQuery += indexQuery + constraintQuery;
        m_sqlQuery += "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
        m_sqlQuery += "quit;";
        writeIntoSql(m_sqlQuery + "\n");

    }

    /**
     * Method called to create "create partition" script to create missing trans partitions
     * which will be received after storage phase    
     */
    private void createPartitionsForSubTables(String tableName, String tableLabel, String initialPartition)
    {
        // Used to decide which partitions' upper bounds have already been reached.
        Date currentDate = new Date();
        // Get partitions names and max values for trans table
        List<String> partitions = PartitionSelector.getSelector()
                                                   .getAllTransPartitions();
        List<Date> dates = PartitionSelector.getSelector()
                                            .getTransPartitionMaxValues();
        List<String> subTablesPartitions = new ArrayList<String>();
        // Retrieving all potential partitions names to create
        boolean end = false;
        // Partitions and their max values are index-aligned; collection stops at the first
        // partition whose max value is after now, so only the leading run of reached partitions is
        // kept.
        for (int i = 0; i < dates.size() && end == false; i++) {
            Date ceil = dates.get(i);
            if (!ceil.after(currentDate)) {
                // Example: "TRANS_05" with label "SUB" gives "SUB_05" for this sub-table.
                String sub = partitions.get(i).replaceFirst("TRANS", tableLabel);
                subTablesPartitions.add(sub);
            } else
                end = true;
        }
        
        for (int i = 0; i < subTablesPartitions.size(); i++) {
            String currentPartition = subTablesPartitions.get(i);
            // Because subTablesPartitions is a prefix of the list, index i also points at the
            // matching parent-table partition.
            String referencePartiton = partitions.get(i);
            // This command line already ends with a newline, unlike the others in this class, so
            // it is written as is.
            m_cmdQuery = m_sqlOrderPrefix + "chk_" + currentPartition + ".sql\n";
            //creating chk_part_xx.sql command
            m_dbAccessor.writeIntoCmd(m_cmdQuery);
            m_sqlFile =
                    new File(m_scriptDir + File.separator + "chk_" + currentPartition +
                             ".sql");
            try {
                m_sqlWriter = new FileWriter(m_sqlFile);
            } catch (IOException e) {
                e.printStackTrace();
                DebugManager.getManager().writeDebug(e.getMessage());
                System.exit(1);
            }

            // The generated PL/SQL block counts rows in the parent's reference partition and reads
            // its tablespace; if the partition has rows, split_id becomes max TRANSACTION_ID + 1.
            m_sqlQuery = m_dbAccessor.getPurgeUser() + "/" +
                         m_dbAccessor.getPurgeUserPwd() + "@" +
                         m_dbAccessor.getPurgeInstance() + "\n" +
                         " SET SERVEROUTPUT ON;\n" +
                         "\n" + " DECLARE\n" + " nbTrans number(15);\n" +
                         " split_id number(15);\n" + " stm  varchar2(300);\n" +
                         " existingPartition number(1);\n" + 
                         " current_tablespace varchar2(50);\n" +"\n" +
                         " BEGIN \n" + " existingPartition := 0;\n" +
                         " split_id := -1;\n" + 
                         " select count(*) into nbTrans from " +
                         PARENT_TABLE + " PARTITION (" + referencePartiton +
                         "); \n"+ 
                         " select tablespace_name into current_tablespace" +
                         " from USER_TAB_PARTITIONS where table_name='" + PARENT_TABLE + "' and partition_name in ('" + 
                         referencePartiton + "');\n" +
                         " IF nbTrans > 0\n" +
                         " THEN\n" +
                         " select max(TRANSACTION_ID) into split_id from  " +
                         PARENT_TABLE + "  PARTITION (" + referencePartiton +
                         ");\n" +
                         " END IF;\n" +
                         " IF split_id > -1 THEN split_id := split_id + 1; END IF;\n" +
                         " stm := 'ALTER TABLE " + tableName + " SPLIT PARTITION " + initialPartition +
                         " AT ('||split_id||') INTO (PARTITION " +
                         currentPartition +
                         " TABLESPACE '||current_tablespace||', PARTITION " +
                         initialPartition + ")';\n\n" +
                         " select count(*) into existingPartition" +
                         " from (select partition_name from USER_TAB_PARTITIONS where table_name='" + tableName + "' and partition_name in ('" + currentPartition + "'));\n\n" +
                         " IF existingPartition < 1 AND split_id > -1\n" +
                         " THEN\n" +
                         " dbms_output.put_line('Create partition : " +
                         currentPartition + "');\n" +
                         " EXECUTE IMMEDIATE stm;";
                         
            // Index rebuilds are added inside the THEN branch, so they run only when a split was
            // executed.
            final List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
            if (indexes == null)
                DebugManager.getManager().writeDebug("No index for table : " + tableName);
            else
                for (int j = 0; j < indexes.size(); j++){
                    final String currentIndex = indexes.get(j);
                    m_sqlQuery += "\n EXECUTE IMMEDIATE 'Alter index " + currentIndex
                        + " rebuild unrecoverable';";
                }
                         
            // The ELSE branch only prints that the partition exists; any error is re-raised, and
            // the "/" line runs the block.
            m_sqlQuery +=
                    "\n ELSE\n" +
                    " dbms_output.put_line('Partition " + currentPartition +
                    " already exists');\n" + " END IF;\n" + "\n" + 
                    " EXCEPTION\n" + 
                    " WHEN OTHERS then\n" +
                    " RAISE;\n" +
                    " END;\n/ \n" ;
             m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
             m_sqlQuery += "quit;\n \n";
             writeIntoSql(m_sqlQuery + "\n");
        }
    }

    /**
     * Method to write into sql file
     * @param s the string to be written
     */
    private void writeIntoSql(String s)
    {
        // Flushing after each write puts the text on disk at once; any I/O error is logged and the
        // process exits.
        try {
            m_sqlWriter.write(s);
            m_sqlWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }
    }
}
