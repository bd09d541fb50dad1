/*
 * Generates the export and purge scripts for the PER_COLLECT parent table and its sub tables,
 * which are loaded from the partition.perCollect.subTables property groups. doStore first writes,
 * for each sub table, a PL/SQL script that splits that table's initial partition to mirror the
 * parent's elapsed partitions, then one exp parameter file per table and storage partition.
 * doPurge writes a constraint-disabling script, truncation scripts for the oldest partitions
 * beyond the purge depth, and a final script that re-enables constraints and rebuilds indexes.
 * Each generated file is also referenced by a line appended to the shared cmd file through
 * DBAccessor, in the order the files are generated. Partition names, dates, constraints and
 * indexes all come from the PartitionSelector singleton.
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
 * <p>
 * Writes the cmd and sql scripts for PER_COLLECT storage and purge.<br>
 * </p>
 */

public class PerCollectManager {

    /**
     * Folder the .par and .sql files are actually written to: the scripts directory plus the
     * storage/purge and collects sub folders.
     */
    private String m_scriptDir;

    /**
     * Path prefix that cmd lines use to call each .sql script; it names the same storage/purge and
     * collects sub folders as m_scriptDir but starts from the accessor's SQL order prefix instead
     * of the scripts directory.
     */
    private String m_sqlOrderPrefix;

    private File m_sqlFile;

    private DBAccessor m_dbAccessor;

    /**
     * Writer of the script currently being produced; each method reassigns it to a new file before
     * calling writeIntoSql, which always writes to the last writer opened.
     */
    private FileWriter m_sqlWriter;

    private String m_cmdQuery;

    /**
     * Buffer in which each SQL script is assembled; it is reset to the connect line at the start
     * of every script, so nothing carries over from one script to the next.
     */
    private String m_sqlQuery;

    /**
     * Table names in property group order, with PARENT_TABLE appended last by the constructor;
     * index i here matches index i of m_allTablesLabels.
     */
    private List<String> m_allTablesNames;

    /**
     * Labels substituted for "PER_COLLECT" in partition names; the parent's label is "PER_COLLECT"
     * itself, so the parent keeps the partition names unchanged.
     */
    private List<String> m_allTablesLabels;

    /**
     * Initial partition of each sub table, in the same order; it has no entry for the parent, so
     * it is one element shorter than the two lists above, and the split loop in doStore, bounded
     * by its size, never reaches the parent.
     */
    private List<String> m_subTablesInitialPartition;

    /**
     * Sub tables whose split value is computed from DETAIL_ID, joined through the four
     * PKF_FS_PER_COL_*_C tables, instead of from the parent's COLLECT_ID.
     */
    private List<String> m_tablesWithoutCollectId;

    private static String m_tableWithoutCollectId1 = "PKF_FS_PER_COL_DETAIL";

    private static String m_tableWithoutCollectId2 = "PKF_FS_PER_COL_USER_DETAIL";

    /**
     * Parent table; it is added after the sub tables, and its partitions are the reference from
     * which the sub-table partitions are split.
     */
    private static String PARENT_TABLE = "PKF_FS_PER_COLLECT";

    // PUBLIC METHODS

    /**
     * <p>
     * Constructor for PerCollectManager.<br>
     * </p>
     * 
     * @param rdr
     * @param dbAccessor
     * @throws MissingPropertyException
     * @throws Exception
     */
    public PerCollectManager(PropertyReader rdr,
                              DBAccessor dbAccessor) throws MissingPropertyException,
                                                    Exception {
        m_dbAccessor = dbAccessor;

        String localDir = DBAccessor.STORAGE_PURGE_LABEL + File.separator
                          + DBAccessor.COLLECTS_LABEL;

        this.m_scriptDir = this.m_dbAccessor.getScriptsDirectory() + File.separator
                           + localDir;

        this.m_sqlOrderPrefix = this.m_dbAccessor.getSqlOrderPrefix() + localDir
                                + File.separator;

        this.m_allTablesNames = new ArrayList<>();
        this.m_allTablesLabels = new ArrayList<>();
        this.m_subTablesInitialPartition = new ArrayList<>();

        // Each group's master value is a sub-table name, and the group's own reader supplies label
        // and initialPartition, so the three lists fill in step.
        PropertyReader.PropertyGroup[] grps = rdr.getAsGroups("partition.perCollect.subTables");

        for (int i = 0; i < grps.length; i++) {

            this.m_allTablesNames.add(grps[i].getMasterValue());
            PropertyReader partitionReader = grps[i].getPropertyReader();

            this.m_allTablesLabels.add(partitionReader.getAsString("label"));
            this.m_subTablesInitialPartition.add(partitionReader.getAsString("initialPartition"));

        }

        // The parent goes last so that indexes 0 to n-1 still line up with
        // m_subTablesInitialPartition; the rebuild script in doPurge walks the list backwards to
        // handle the parent first.
        this.m_allTablesNames.add(PARENT_TABLE);
        this.m_allTablesLabels.add("PER_COLLECT");

        /* Init of List<String> m_tablesWithoutCollectId. */
        this.m_tablesWithoutCollectId = new ArrayList<>();
        this.m_tablesWithoutCollectId.add(m_tableWithoutCollectId1);
        this.m_tablesWithoutCollectId.add(m_tableWithoutCollectId2);

    }

    /**
     * <p>
     * Write sql and cmd files for PER_COLLECT storage.<br>
     * </p>
     */
    public void doStore() {

        String currentProc = "\nREM *** PER_COLLECT SUB TABLES PARTITIONS CREATION ***\n";
        this.m_dbAccessor.writeIntoCmd(currentProc);

        // Covers only the sub tables, because the bound is the initial-partition list, which has
        // no parent entry.
        for (int i = 0; i < this.m_subTablesInitialPartition.size(); i++) {
            this.createPartitionsForSubTables(this.m_allTablesNames.get(i),
                this.m_allTablesLabels.get(i),
                this.m_subTablesInitialPartition.get(i));

        }

        currentProc = "\nREM *** PER_COLLECT STORAGE ***\n";
        this.m_dbAccessor.writeIntoCmd(currentProc);

        // Partition names contain the text "PER_COLLECT". For each table it is replaced by that
        // table's label, giving the matching partition of that table.
        List<String> partitions = PartitionSelector.getSelector().getPerCollectsPartitionsForStorage();

        /* TABLES */
        for (int j = 0; j < this.m_allTablesLabels.size(); j++) {

            /* Partitions */
            for (int i = 0; i < partitions.size(); i++) {
                // For example, with the label PER_COL_DETAIL the partition PER_COLLECT_A becomes
                // PER_COL_DETAIL_A, while the parent keeps PER_COLLECT_A.
                String partition = partitions.get(i).replaceFirst("PER_COLLECT", this.m_allTablesLabels.get(j));

                // The same sub name, made of the partition plus _rec plus the accessor's current
                // month, names the .par, .log and .dmp files, which ties the three together.
                String subName = partition + "_rec"
                                 + this.m_dbAccessor.getCurrentMonth();
                String parameterFile = this.m_scriptDir + File.separator + subName
                                       + ".par";
                String logFile = this.m_dbAccessor.getStorageDirectory() + File.separator
                                 + DBAccessor.LOG_DIR_LABEL + File.separator + subName
                                 + ".log";
                String dumpFile = this.m_dbAccessor.getStorageDirectory() + File.separator
                                  + subName + ".dmp";

                // The cmd line runs exp with the parameter file written just below; only the file
                // path goes into the cmd.
                this.m_cmdQuery = "exp PARFILE=" + parameterFile;
                this.m_dbAccessor.writeIntoCmd(this.m_cmdQuery + "\n");

                // Parameters for exporting a single table partition (TABLES=table:partition) to
                // the dump file without constraints, connecting as the purge user on the purge
                // instance.
                String exportPar = "USERID=" + this.m_dbAccessor.getPurgeUser()
                                   + "/" + this.m_dbAccessor.getPurgeUserPwd() + "@"
                                   + this.m_dbAccessor.getPurgeInstance() + " FILE="
                                   + dumpFile + " LOG=" + logFile
                                   + " CONSTRAINTS=n TABLES="
                                   + this.m_allTablesNames.get(j) + ":" + partition;

                // Each parameter file is opened fresh, so an existing file of the same name is
                // overwritten.
                this.m_sqlFile = new File(parameterFile);
                try {

                    this.m_sqlWriter = new FileWriter(this.m_sqlFile);
                    this.writeIntoSql(exportPar);

                } catch (IOException e) {
                    e.printStackTrace();
                    DebugManager.getManager().writeDebug(e.getMessage());
                    // Any I/O failure logs and then ends the whole process with status 1, so the
                    // remaining scripts are not generated.
                    System.exit(1);
                }

                // Each exported partition adds a block to the dump descriptor: the dump name, the
                // storage date in the selector's date format, and the storage version.
                this.m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + subName
                                                          + ".dmp");
                this.m_dbAccessor
                                .writeIntoDumpDescriptor("\nStorage date : "
                                                         + PartitionSelector.getSelector().getDateFormat().format(new Date()));
                this.m_dbAccessor
                                .writeIntoDumpDescriptor("\nPKF version : "
                                                         + this.m_dbAccessor.getStorageCurrentVersion());
                this.m_dbAccessor.writeIntoDumpDescriptor("\n");

            }

        }

    }

    /**
     * <p>
     * Writes sql files for PER_COLLECT purge.<br>
     * </p>
     * 
     */
    public void doPurge() {
        // Copied because the purge loop removes entries from the front; the loop treats index 0 as
        // the next partition to truncate.
        List<String> partitions = new ArrayList<>(PartitionSelector.getSelector().getPerCollectsPartitionsForStorage());

        String currentProc = "\nREM *** PER_COLLECT PURGE ***\n";
        this.m_dbAccessor.writeIntoCmd(currentProc);

        /* Disables constraints before truncating */
        this.m_cmdQuery = this.m_sqlOrderPrefix + "disable_perCol_tables_constr.sql";
        // Constraints are disabled in a separate script whose cmd line is written before any
        // truncation line.
        this.m_dbAccessor.writeIntoCmd(this.m_cmdQuery + "\n");

        this.m_sqlFile = new File(this.m_scriptDir + File.separator
                                  + "disable_perCol_tables_constr.sql");
        try {
            this.m_sqlWriter = new FileWriter(this.m_sqlFile);

        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }

        // Every script starts with a user/password@instance connect line, and the statements
        // follow it.
        this.m_sqlQuery = this.m_dbAccessor.getPurgeUser() + "/"
                          + this.m_dbAccessor.getPurgeUserPwd() + "@"
                          + this.m_dbAccessor.getPurgeInstance() + "\n";
        // Tables are visited in list order, sub tables first and the parent last; a table for
        // which the selector returns no constraint list adds nothing.
        for (int i = 0; i < this.m_allTablesNames.size(); i++) {
            String tableName = this.m_allTablesNames.get(i);
            List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
            // disables constraints before truncating tables
            if (constraints != null) {
                for (int j = 0; j < constraints.size(); j++) {
                    String currentConstraint = constraints.get(j);
                    this.m_sqlQuery += "\n ALTER TABLE " + tableName
                                       + " DISABLE CONSTRAINT  " + currentConstraint + ";";

                }
            }
        }
        // Each script ends by selecting the database time and quitting, so the output of each step
        // shows when it finished.
        this.m_sqlQuery += "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
        this.m_sqlQuery += "quit;";
        this.writeIntoSql(this.m_sqlQuery + "\n");

        // Partitions beyond the depth are truncated from the front; for example, 5 storage
        // partitions and a depth of 3 truncate indexes 0 and 1 and keep the last 3. A depth at or
        // above the size truncates nothing.
        int depth = PartitionSelector.getSelector().getPerCollectsDepth();
        while (partitions.size() > depth) {
            // Each old partition is truncated in every table, parent included, with one script per
            // table.
            for (int j = 0; j < this.m_allTablesLabels.size(); j++) {
                String partition = partitions.get(0).replaceFirst("PER_COLLECT",
                    this.m_allTablesLabels.get(j));
                String tableName = this.m_allTablesNames.get(j);

                // The file name drops the first "PER_". For example, a partition named
                // "PER_COLLECT_X" gives "del_PCOLLECT_X.sql".
                this.m_cmdQuery = this.m_sqlOrderPrefix + "del_"
                                  + partition.replaceFirst("PER_", "P") + ".sql";
                this.m_dbAccessor.writeIntoCmd(this.m_cmdQuery + "\n");

                this.m_sqlFile = new File(this.m_scriptDir + File.separator + "del_"
                                          + partition.replaceFirst("PER_", "P") + ".sql");

                try {
                    this.m_sqlWriter = new FileWriter(this.m_sqlFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugManager.getManager().writeDebug(e.getMessage());
                    System.exit(1);
                }
                this.m_sqlQuery = this.m_dbAccessor.getPurgeUser() + "/"
                                  + this.m_dbAccessor.getPurgeUserPwd() + "@"
                                  + this.m_dbAccessor.getPurgeInstance() + "\n";
                this.m_sqlQuery += "ALTER TABLE " + tableName + " TRUNCATE PARTITION "
                                   + partition + ";\n";
                this.m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
                this.m_sqlQuery += "quit;";
                this.writeIntoSql(this.m_sqlQuery + "\n");

            }
            // The front entry is removed only after all tables are done, so the inner loop works
            // on the same partition throughout.
            partitions.remove(0);
        }

        // This final script undoes the disabling step and is listed after all truncation scripts.
        this.m_cmdQuery = this.m_sqlOrderPrefix + "rebuild_perCol_indexes.sql";
        this.m_dbAccessor.writeIntoCmd(this.m_cmdQuery + "\n");

        this.m_sqlFile = new File(this.m_scriptDir + File.separator
                                  + "rebuild_perCol_indexes.sql");
        try {
            this.m_sqlWriter = new FileWriter(this.m_sqlFile);

        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }

        this.m_sqlQuery = this.m_dbAccessor.getPurgeUser() + "/"
                          + this.m_dbAccessor.getPurgeUserPwd() + "@"
                          + this.m_dbAccessor.getPurgeInstance() + "\n";
        String indexQuery = "";
        String constraintQuery = "";

        // Walks the tables backwards, so the parent comes first and the sub tables follow in
        // reverse property order.
        for (int i = 0; i < this.m_allTablesNames.size(); i++) {
            String tableName = this.m_allTablesNames.get(this.m_allTablesNames.size()
                                                         - i - 1);

            // The two flags only feed the debug message below, which is written only when a table
            // has neither indexes nor constraints.
            boolean hasNoIndex = false;

            List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);

            if (indexes == null) {
                hasNoIndex = true;

            } else {

                // Rebuilds indexes after truncating table
                for (int j = 0; j < indexes.size(); j++) {
                    String currentIndex = indexes.get(j);
                    indexQuery += "\n Alter index " + currentIndex
                                  + " rebuild unrecoverable;";

                }
            }

            boolean hasNoConstraint = false;

            List<String> constraints = PartitionSelector.getSelector().getTableConstraints(tableName);
            if (constraints == null) {
                hasNoConstraint = true;

            } else {

                for (int j = 0; j < constraints.size(); j++) {
                    String currentConstraint = constraints.get(j);
                    constraintQuery += "\n ALTER TABLE " + tableName
                                       + " ENABLE CONSTRAINT  " + currentConstraint + ";";

                }
            }

            if (hasNoConstraint && hasNoIndex) {
                DebugManager.getManager().writeDebug("No constraint for table : "
                                                     + tableName);
            }
        }

        // Re-enables constraints and rebuilds indexes after truncating tables
        this.m_sqlQuery += constraintQuery + indexQuery;

        this.m_sqlQuery += "\n select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
        this.m_sqlQuery += "quit;";
        this.writeIntoSql(this.m_sqlQuery + "\n");

    }

    // PRIVATE METHODS

    /**
     * <p>
     * Creates sql file for creating partitions for a sub table.<br>
     * </p>
     * 
     * @param tableName
     *            Table's name.
     * @param tableLabel
     *            Table's label
     */
    private void createPartitionsForSubTables(String tableName, String tableLabel,
                                              String initialPartition) {

        // Detail tables need the join-based split value built below instead of the parent's
        // COLLECT_ID.
        boolean tableWithoutCollectId = this.m_tablesWithoutCollectId.contains(tableName);
        Date currentDate = new Date();

        // The partition names and the max-value dates are read as parallel lists, with index i of
        // each describing the same parent partition.
        List<String> partitions = PartitionSelector.getSelector().getAllPerCollectsPartitions();
        List<Date> dates = PartitionSelector.getSelector().getPerCollectsPartitionMaxValues();
        List<String> subTablesPartitions = new ArrayList<>();
        boolean end = false;
        // Keeps partitions whose upper date is not after now and stops at the first later one, so
        // the result is a prefix; for example, dates past, past, future, past yield only the first
        // two.
        for (int i = 0; i < dates.size() && !end; i++) {

            Date ceil = dates.get(i);
            if (!ceil.after(currentDate)) {
                String sub = partitions.get(i).replaceFirst("PER_COLLECT", tableLabel);
                subTablesPartitions.add(sub);
            } else {
                end = true;
            }
        }

        // For each partition, splits the initial partition
        for (int i = 0; i < subTablesPartitions.size(); i++) {
            String currentPartition = subTablesPartitions.get(i);
            // Because the kept partitions form a prefix, index i also gives the parent partition
            // under its original name, which the script counts and takes the tablespace from.
            String referencePartiton = partitions.get(i);

            // This cmd line carries its own newline; the file name drops the first "PER_" in the
            // same way as the purge scripts.
            this.m_cmdQuery = this.m_sqlOrderPrefix + "chk_"
                              + currentPartition.replaceFirst("PER_", "P") + ".sql\n";
            this.m_dbAccessor.writeIntoCmd(this.m_cmdQuery);

            this.m_sqlFile = new File(this.m_scriptDir + File.separator + "chk_"
                                      + currentPartition.replaceFirst("PER_", "P") + ".sql");
            try {
                this.m_sqlWriter = new FileWriter(this.m_sqlFile);
            } catch (IOException e) {
                e.printStackTrace();
                DebugManager.getManager().writeDebug(e.getMessage());
                System.exit(1);
            }

            // The PL/SQL block opens by counting the rows in the parent's reference partition and
            // reading that partition's tablespace, so the new sub-table partition is placed in it.
            // split_id starts at -1, which means no split.
            this.m_sqlQuery = this.m_dbAccessor.getPurgeUser() + "/"
                              + this.m_dbAccessor.getPurgeUserPwd() + "@"
                              + this.m_dbAccessor.getPurgeInstance()
                              + "\n SET SERVEROUTPUT ON;\n\n DECLARE\n nbCollect number(15);\n collect_split_id number(15);\n split_id number(15);\n temp_split_id number(15);\n stm  varchar2(300);\n existingPartition number(1);\n current_tablespace varchar2(50);\n\n BEGIN \n existingPartition := 0;\n collect_split_id := -1;\n split_id := -1;\n temp_split_id := -1;\n select count(*) into nbCollect from "
                              + PARENT_TABLE + " PARTITION (" + referencePartiton
                              + "); \n select tablespace_name into current_tablespace from USER_TAB_PARTITIONS where table_name='"
                              + PARENT_TABLE + "' and partition_name in ('" + referencePartiton
                              + "');\n IF nbCollect > 0\n THEN";

            // For detail tables, the split value is the largest DETAIL_ID linked through the
            // banknotes, cards, cheques and coins tables to a collect at or below the reference
            // partition's max COLLECT_ID; each of the four queries raises split_id only when its
            // maximum is greater.
            if (tableWithoutCollectId) {
                this.m_sqlQuery += "\n select max(COLLECT_ID) into collect_split_id from  "
                                   + PARENT_TABLE + "  PARTITION (" + referencePartiton + ");\n select max("
                                   + tableName + ".DETAIL_ID) into temp_split_id from "
                                   + tableName
                                   + ", PKF_FS_PER_COL_BANKNOTES_C where "
                                   + tableName
                                   + ".DETAIL_ID=PKF_FS_PER_COL_BANKNOTES_C.DETAIL_ID and PKF_FS_PER_COL_BANKNOTES_C.COLLECT_ID<=collect_split_id;\n IF temp_split_id > split_id THEN split_id := temp_split_id;  END IF;\n select max("
                                   + tableName + ".DETAIL_ID) into temp_split_id from "
                                   + tableName
                                   + ", PKF_FS_PER_COL_CARDS_C where "
                                   + tableName
                                   + ".DETAIL_ID=PKF_FS_PER_COL_CARDS_C.DETAIL_ID and PKF_FS_PER_COL_CARDS_C.COLLECT_ID<=collect_split_id;\n IF temp_split_id > split_id THEN split_id := temp_split_id;  END IF;\n select max("
                                   + tableName + ".DETAIL_ID) into temp_split_id from "
                                   + tableName
                                   + ", PKF_FS_PER_COL_CHEQUES_C where "
                                   + tableName
                                   + ".DETAIL_ID=PKF_FS_PER_COL_CHEQUES_C.DETAIL_ID and PKF_FS_PER_COL_CHEQUES_C.COLLECT_ID<=collect_split_id;\n IF temp_split_id > split_id THEN split_id := temp_split_id;  END IF;\n select max("
                                   + tableName + ".DETAIL_ID) into temp_split_id from "
                                   + tableName
                                   + ", PKF_FS_PER_COL_COINS_C where "
                                   + tableName
                                   + ".DETAIL_ID=PKF_FS_PER_COL_COINS_C.DETAIL_ID and PKF_FS_PER_COL_COINS_C.COLLECT_ID<=collect_split_id;\n IF temp_split_id > split_id THEN split_id := temp_split_id;  END IF;";

            } else {
                // Other sub tables split at the largest COLLECT_ID in the parent's reference
                // partition.
                this.m_sqlQuery += "\n select max(COLLECT_ID) into split_id from  "
                                   + PARENT_TABLE + "  PARTITION (" + referencePartiton + ");";
            }
            // SPLIT PARTITION AT puts keys below the value into the first partition, so 1 is
            // added: a max id of 500 splits at 501, id 500 lands in the new partition, and the
            // initial partition keeps the rest. The split runs only when the partition does not
            // exist yet and a value was found, so running the script again does not split twice.
            this.m_sqlQuery +=
                            "\n END IF;\n IF split_id > -1 THEN split_id := split_id + 1; END IF;\n stm := 'ALTER TABLE "
                                       + tableName + " SPLIT PARTITION " + initialPartition
                                       + " AT ('||split_id||') INTO (PARTITION " + currentPartition
                                       + " TABLESPACE '||current_tablespace||', PARTITION "
                                       + initialPartition + ")';\n\n select count(*) into existingPartition from (select partition_name from USER_TAB_PARTITIONS where table_name='"
                                       + tableName + "' and partition_name in ('" + currentPartition
                                       + "'));\n\n IF existingPartition < 1 AND split_id > -1\n THEN\n dbms_output.put_line('Create partition : "
                                       + currentPartition + "');\n EXECUTE IMMEDIATE stm;";

            // Rebuilding indexes
            List<String> indexes = PartitionSelector.getSelector().getTableIndexes(tableName);
            // The index rebuild statements go inside the same IF branch, so they run only when a
            // split happened.
            if (indexes == null) {
                DebugManager.getManager().writeDebug("No index for table : "
                                                     + tableName);
            } else {

                for (int j = 0; j < indexes.size(); j++) {
                    String currentIndex = indexes.get(j);
                    this.m_sqlQuery += "\n EXECUTE IMMEDIATE 'Alter index "
                                       + currentIndex + " rebuild unrecoverable';";

                }
            }

            // Any error inside the block is raised again, so it reaches the caller of the script.
            this.m_sqlQuery +=
                            "\n ELSE\n dbms_output.put_line('Partition "
                                       + currentPartition
                                       + " already exists');\n END IF;\n\n EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n/ \n";

            this.m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
            this.m_sqlQuery += "quit;\n \n";

            this.writeIntoSql(this.m_sqlQuery + "\n");
        }

    }

    /**
     * <p>
     * Writes a String into the sql file.<br>
     * </p>
     * 
     * @param sqlText
     *            String to write.
     */
    private void writeIntoSql(String sqlText) {
        // Writes to whichever file m_sqlWriter was last opened on and flushes at once; an I/O
        // error logs and ends the process with status 1.
        try {

            this.m_sqlWriter.write(sqlText);
            this.m_sqlWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DebugManager.getManager().writeDebug(e.getMessage());
            System.exit(1);
        }
    }
}
