/*
 * Prepares and drives a batch run of Oracle command-line tools. It reads settings, builds a
 * per-month directory tree, and writes a command-prompt script (runProcess.cmd) line by line,
 * along with the SQL*Plus and imp parameter files that script calls. The constructor sets up the
 * log directory and month stamp, and completeInit must follow before any other call: it picks
 * storage or restoration mode, creates the directories and opens the shared writers. In
 * restoration mode doRestoration appends rename, import, key-drop and migration steps;
 * checkErrorsAndCommit appends a log scan ending in commit.sql or rollback.sql; runProcess then
 * launches the script with its output captured in oracleProcesses.log.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Setup and file-writing failures are logged and then end the JVM with System.exit(1) instead of
 * being thrown, so callers rarely see an exception after construction.
 */
public class DBAccessor {
	
	// base directories
	private String m_rootDirectory;
	private String m_scriptsDirectory;
	/**
	 * Starts as the storage root and is reassigned by buildRuntimeDirectories to the root/<month>
	 * subdirectory, so its value depends on whether completeInit has already run.
	 */
	private String m_storageDirectory;
	private String m_restorationDirectory;
	private String m_migrationDirectory;
	
	// external applications (Oracle, zip) command line input files and logs are stored here
	private String m_cmdDirectory;
	// Directory where to serialize files to
	private String m_serializedFilesTargetDir;
	// Dump file descriptor paths
	private File m_dumpDescriptorFile;
	
	/**
	 * Holds "sqlplus @<scripts dir><sep>"; appending a path relative to the scripts directory,
	 * such as "commit.sql", yields a complete command line for the cmd file.
	 */
	private String m_sqlOrderPrefix;
	private String m_storageCurrentVersion;
	
	// Oracle information for backup storage
	private String m_purgeUser;
	/**
	 * Written into the connection line of commit.sql and rollback.sql.
	 */
	private String m_purgeUserPwd;
	private String m_purgeInstance;
	
	// Oracle information for restoration
	private String m_restorationUser;
	/**
	 * Written into the connection line of every restoration and migration script and into each imp
	 * parameter file.
	 */
	private String m_restorationUserPwd;
	private String m_restorationInstance;
	
	/**
	 * Filled only in restoration mode; it stays null in storage mode.
	 */
	private List<String> m_migrationFiles;
	
	/**
	 * Set only by completeInit and false until then; m_doStorage and m_doRestoration are never
	 * both true, because the mode selects exactly one branch.
	 */
	private boolean m_doStorage;
	private boolean m_doStorageZip;
	private boolean m_doPurge;
	private boolean m_doRestoration;
	
	// SQL execution error stamps
	private List<String> m_errorList;
	
	// Zip operation timeout
	private int m_zipTimeOut;
	
	// files
	private static FileWriter m_sqlWriter;
	/**
	 * These writers and m_cmdQuery are static, so every instance shares them. m_sqlWriter is
	 * replaced each time a new SQL or parameter file is opened, and writeIntoSql always targets
	 * whichever file was opened last.
	 */
	private static FileWriter m_cmdWriter;
	private static FileWriter m_dumpDescWriter;
	private static String m_cmdQuery;
	/**
	 * Month stamp that names the storage subdirectory and guards against a second storage run in
	 * the same month.
	 */
	private String m_currentMonth;
	
	// tables types
	public static int CORE_TABLES = 0;
	public static int PARTITIONED_TABLES = 1;
	
	// labels for directories
	public static String SCRIPTS_LABEL = "sql";
	/**
	 * Directory names joined under the root, scripts, storage and restoration directories.
	 * LOG_FILE receives the redirected output of runProcess.cmd and is the file scanned by
	 * checkErrorsAndCommit.
	 */
	public static String STORAGE_PURGE_LABEL = "storage-purge";
	public static String STORAGE_LABEL = "storage";
	public static String RESTORATION_LABEL = "restoration";
	public static String MIGRATION_LABEL = "migration";
	public static String CORE_TABLES_LABEL = "core";
	public static String TRANSACTIONS_LABEL = "transac";
	public static String COLLECTS_LABEL = "collect";
	public static String ALARMS_LABEL = "alarm";
	public static String PARTITIONED_TABLES_LABEL = "partitioned";
	public static String SERIALIZED_FILES_LABEL = "serialized";
	public static String LOG_DIR_LABEL = "log";
	public static String LOG_FILE = "oracleProcesses.log";
	
	/**
	 * Kept so completeInit can read the mode-dependent properties after construction.
	 */
	private PropertyReader m_reader;
	
	/**================================================================================================
	 * Constructor.
	 * @param ini reader
	 * @throws PropertyException if any missing property
     * @throws IOException
	 *=================================================================================================
	 */
	public DBAccessor(PropertyReader rdr) throws PropertyException, IOException {
		
		m_reader = rdr;

		// property directories initialization
		m_rootDirectory = m_reader.getAsString("application.location");
		// The log directory is created here rather than in buildRuntimeDirectories, so it exists
		// before any mode is chosen.
		m_cmdDirectory = m_rootDirectory + File.separator + LOG_DIR_LABEL;
         
	     // mkdir creates only the last path level and returns false when the directory already
	     // exists, so success is tested with exists() instead of its return value.
	     new File(m_cmdDirectory).mkdir();
	     
	     if(!(new File(m_cmdDirectory).exists()))
	     {
	    	 System.out.println("Can't create log directory, all processes canceled");
	    	 System.exit(1);
	     }
		
	     //just to be sure the process to be launched has not already been executed on same period
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based; adding 1 gives 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;

		// No zero padding is applied, so a run in March yields "<year>M3" and a run in November
		// yields "<year>M11".
		m_currentMonth = (year+"M"+month);

	}
	
	/**================================================================================================
	 * Class initialization: regular properties are stored here.
	 * @param given property scope
	 * @throws PropertyException if any missing property
     * @throws IOException : can't write sql or cmd files
	 *=================================================================================================
	 */
	public void completeInit(String mode) throws PropertyException, IOException {
     
		// property directories initialization
		m_restorationDirectory = m_rootDirectory + File.separator + RESTORATION_LABEL;
		m_migrationDirectory = m_rootDirectory + File.separator + MIGRATION_LABEL;
		m_scriptsDirectory = m_rootDirectory + File.separator + SCRIPTS_LABEL;
		m_storageDirectory = m_rootDirectory + File.separator + STORAGE_LABEL;
		// Built from the storage root before buildRuntimeDirectories appends the month, so the
		// descriptor file sits outside the monthly folders. It is later opened in append mode, so
		// it accumulates entries across runs.
		m_dumpDescriptorFile =new File(m_storageDirectory + File.separator +
				m_reader.getAsString("storage.referencialFile"));
		// For example, if the scripts directory is "<root>\sql", appending "commit.sql" produces
		// "sqlplus @<root>\sql\commit.sql".
		m_sqlOrderPrefix = "sqlplus @"+m_scriptsDirectory + File.separator;
		
		// Oracle information 
		m_purgeUser = m_reader.getAsString("purge.userName");
		m_purgeUserPwd = m_reader.getAsString("purge.userPassword");
		m_purgeInstance = m_reader.getAsString("purge.instance");
		m_restorationUser = m_reader.getAsString("restoration.userName");
		m_restorationUserPwd = m_reader.getAsString("restoration.userPassword");
		m_restorationInstance = m_reader.getAsString("restoration.instance");
		    
	    //check wich action the program has to treat depending on the mode chosen by the user
	    if(mode.equalsIgnoreCase(STORAGE_LABEL))
	    {
		    m_doStorage = true;
		    // The zip and purge flags are read only in storage mode; in restoration mode they stay
		    // false.
		    m_doStorageZip = m_reader.getAsBoolean("storageZip.todo");
		    m_doPurge = m_reader.getAsBoolean("purge.todo");
		    
		    // Read only in storage mode; getZipTimeOut returns 0 otherwise.
		    m_zipTimeOut = m_reader.getAsInteger("zip.timeoutForStorage");
			
			// This test must run before buildRuntimeDirectories creates the month directory.
			// Placed after that call, it would always find the directory and exit.
			if(new File(m_storageDirectory + File.separator + m_currentMonth).exists())
			{
				DebugManager.getManager().writeDebug("The storage process has already been ran"+
						" for current semester, process canceled");
				//in case of the process is done twice for same semester, stop here
				System.exit(1);
			}

	    }
	    else if(mode.equalsIgnoreCase(RESTORATION_LABEL))
	    {
		    m_doRestoration = true;
		    m_migrationFiles = new ArrayList<String>();
		    
		    // indexed property case
		    PropertyReader.PropertyGroup[] grps = m_reader.getAsGroups("migrationFile");
		    // Each indexed "migrationFile" group contributes its master value, in the order the
		    // reader returns the groups; doMigration later processes them in this order.
		    for(int i=0; i<grps.length; i++)
		    	m_migrationFiles.add(grps[i].getMasterValue());
		    
	    }
	    else
	    {
	    	// Any mode other than "storage" or "restoration", compared case-insensitively, stops
	    	// the program here.
	    	DebugManager.getManager().writeDebug("No valid process defined in INI file, " +
	    			"application canceled");
	    	System.exit(1);
	    }
	    
		// get storage current release version number from code information
		m_storageCurrentVersion = VersionUtilities.getVersionDefinition(this.getClass()).getName();
		
		// errors stamps
		m_errorList = new ArrayList<String>();
		// Each "error" group's master value becomes one find search in checkErrorsAndCommit. An
		// empty list makes the generated script jump straight to the commit branch.
		PropertyReader.PropertyGroup[] grps = m_reader.getAsGroups("error");
		for(int i=0; i<grps.length; i++)
			m_errorList.add(grps[i].getMasterValue());
		
		// create static directories
		buildRuntimeDirectories();

		// external applications (Oracle, zip) command line input files are stored here
		File cmdFile = new File(m_cmdDirectory + File.separator+ "runProcess.cmd");
	    // Opened without append, so runProcess.cmd is truncated on each completeInit and rebuilt
	    // by the calls that follow.
	    m_cmdWriter = new FileWriter(cmdFile);
	    
	    //Referential stuff (Dump description and Archive file containing the comments)
	    m_dumpDescWriter = new FileWriter(m_dumpDescriptorFile, true);
	    
	    //BATCH SQL SCRIPTS COMMIT AND ROLLBACK INITIALIZATION
		//create sql request file
		File sqlFile = new File(m_scriptsDirectory + File.separator +"commit.sql");
	    
	    // commit.sql and rollback.sql are generated once here and reused later by the restoration,
	    // migration and log-check steps.
	    try {
			m_sqlWriter = new FileWriter(sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		// The first line carries the purge account's connection string. The timestamp select puts
		// the time each step ended into the captured log.
		String sqlQuery = getPurgeUser()+"/"+getPurgeUserPwd()
			+"@"+getPurgeInstance()+"\n" ;

		sqlQuery += "commit;\n";
		sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		sqlQuery += "quit;\n";
		writeIntoSql(sqlQuery+"\n");
		
		//create sql request file
		sqlFile = new File(m_scriptsDirectory + File.separator +"rollback.sql");
	    
	    try {
			// Replacing m_sqlWriter is harmless for commit.sql, because writeIntoSql flushes after
			// every write and its content is already on disk.
			m_sqlWriter = new FileWriter(sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		sqlQuery = getPurgeUser()+"/"+getPurgeUserPwd()
			+"@"+getPurgeInstance()+"\n" ;

		sqlQuery += "rollback;\n";
		sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		sqlQuery += "quit;\n";
		writeIntoSql(sqlQuery+"\n");
		
	}
	
	/**================================================================================================
	 * Provider of basic directories for backup storage: 
	 * - sql scripts
	 * - scripts descriptor file
	 *=================================================================================================
	 */
	private void buildRuntimeDirectories() {
		
		// Keeps the root so both it and the new month subdirectory can be created.
		String storageDirectoryRoot = m_storageDirectory;
		// From here on, m_storageDirectory and getStorageDirectory refer to <storage
		// root>/<month>, and the serialized-files folder sits under it.
		m_storageDirectory = m_storageDirectory+File.separator+m_currentMonth;
		m_serializedFilesTargetDir = m_storageDirectory+File.separator+SERIALIZED_FILES_LABEL;
		
		// directories to build, parents listed before their children
		String[] dirs = {
			
			m_cmdDirectory,
			
			m_scriptsDirectory,
			m_scriptsDirectory+File.separator+STORAGE_PURGE_LABEL,
			m_scriptsDirectory+File.separator+STORAGE_PURGE_LABEL+File.separator+CORE_TABLES_LABEL,
			m_scriptsDirectory+File.separator+STORAGE_PURGE_LABEL+File.separator+TRANSACTIONS_LABEL,
			m_scriptsDirectory+File.separator+STORAGE_PURGE_LABEL+File.separator+COLLECTS_LABEL,
			m_scriptsDirectory+File.separator+STORAGE_PURGE_LABEL+File.separator+ALARMS_LABEL,
			m_scriptsDirectory+File.separator+RESTORATION_LABEL,
			m_scriptsDirectory+File.separator+MIGRATION_LABEL,
			
			storageDirectoryRoot,
			m_storageDirectory,
			m_storageDirectory+File.separator+LOG_DIR_LABEL,
			m_serializedFilesTargetDir,
			
			m_restorationDirectory,
			m_restorationDirectory+File.separator+File.separator+LOG_DIR_LABEL,
			m_restorationDirectory+File.separator+CORE_TABLES_LABEL,
			m_restorationDirectory+File.separator+PARTITIONED_TABLES_LABEL,
			
			m_migrationDirectory
			
		};
		
		// Because mkdir creates one level at a time, parents must appear before their children in
		// the array. The loop exits on the first directory that cannot be created.
		for(int i=0; i<dirs.length; i++)
		{
			// create current directory
	         new File(dirs[i]).mkdir();
	         
	         if(!(new File(dirs[i]).exists()))
	         {
	        	 DebugManager.getManager().writeDebug("Can't create runtime directories, process canceled");
	        	 System.exit(1);
	         }
		}
	}
	
	/**================================================================================================
	 * Restoration
	 *=================================================================================================
	 */
	public void doRestoration() {
		
		writeIntoCmd("\nREM *** RESTORATION ***\n");
		// Every step follows one pattern: the sqlplus line is appended to the cmd file first, then
		// the SQL file it names is written. Both run only later, when the cmd file is executed.
		m_cmdQuery = m_sqlOrderPrefix + RESTORATION_LABEL +
						File.separator + "renameTables1.sql"+ "\n";
		writeIntoCmd(m_cmdQuery);
		
		File m_sqlFile = new File(m_scriptsDirectory + File.separator + RESTORATION_LABEL +
								File.separator + "renameTables1.sql");
	    
	    try {
			m_sqlWriter = new FileWriter(m_sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		// Every restoration script begins with the restoration account's connection line.
		String m_sqlQuery = m_restorationUser+"/"+m_restorationUserPwd+"@"+m_restorationInstance+"\n";
				
		m_sqlQuery += " SET SERVEROUTPUT ON;\n\n";
		
		// renameTables1 moves every existing table aside: all underscores become '#', or '#' is
		// appended when there is none. For example, ORDER_LINE becomes ORDER#LINE and CLIENTS
		// becomes CLIENTS#.
		m_sqlQuery += " DECLARE\n Cursor get_tables_cursor is select table_name from user_tables;\n";
		m_sqlQuery += " stm  varchar2(300);\n current_table varchar2(50);\n new_table varchar2(50);\n";
		m_sqlQuery += " pos NUMBER;\n\n BEGIN \n";
		m_sqlQuery += " dbms_output.put_line('Renamming tables');\n";
		m_sqlQuery += " OPEN get_tables_cursor;\n";
		m_sqlQuery += " LOOP\n";
		m_sqlQuery += " FETCH get_tables_cursor  into current_table;\n";
		m_sqlQuery += " EXIT WHEN get_tables_cursor%NOTFOUND;\n";
		m_sqlQuery += " pos := INSTR(current_table, '_');\n";
		m_sqlQuery += " IF pos > 0  THEN \n";
		m_sqlQuery += " new_table := REPLACE(current_table, '_','#');\n";
		m_sqlQuery += " ELSE new_table := current_table||'#';\n";
		m_sqlQuery += " END IF;\n";
		m_sqlQuery += " stm := 'rename '||current_table||' to '||new_table;\n";
		m_sqlQuery += " EXECUTE IMMEDIATE stm;\n";
		m_sqlQuery += " END LOOP;\n CLOSE get_tables_cursor;\n\n";
		m_sqlQuery += " EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n";
		m_sqlQuery += "/ \n";
		
		m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery += "quit;\n \n";
		
		writeIntoSql(m_sqlQuery+"\n");
		
		m_cmdQuery = m_sqlOrderPrefix + RESTORATION_LABEL +
							File.separator + "renameIndexes.sql"+ "\n";
		writeIntoCmd(m_cmdQuery);
		
		m_sqlFile = new File(m_scriptsDirectory + File.separator + RESTORATION_LABEL +
								File.separator + "renameIndexes.sql");
	    
	    try {
			m_sqlWriter = new FileWriter(m_sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		m_sqlQuery = m_restorationUser+"/"+m_restorationUserPwd+"@"+m_restorationInstance+"\n";
		
		m_sqlQuery += " SET SERVEROUTPUT ON;\n\n";
		
		m_sqlQuery += " DECLARE\n Cursor  index_name_cursor is";
			m_sqlQuery += " select index_name from USER_INDEXES;\n";
			m_sqlQuery += " stm  varchar2(300);\n index_name VARCHAR2(100);\n";
			m_sqlQuery += " new_index_name VARCHAR2(100);\n\n BEGIN \n";
		m_sqlQuery += " dbms_output.put_line('Renamming indexes');\n";
		m_sqlQuery += " OPEN index_name_cursor;\n";
		m_sqlQuery += " LOOP\n";
		m_sqlQuery += " FETCH index_name_cursor  into index_name;\n";
		m_sqlQuery += " EXIT WHEN index_name_cursor%NOTFOUND;\n";
		// Replaces the last character of each index name with '_'; for example, PK_ORDERS becomes
		// PK_ORDER_. This frees the original names for the indexes created by the import.
		m_sqlQuery += " new_index_name := SUBSTR(index_name, 0, LENGTH(index_name)-1)||'_';\n";
		m_sqlQuery += " stm := 'alter index '||index_name||' rename to '||new_index_name;\n";
		m_sqlQuery += " EXECUTE IMMEDIATE stm;\n";
		m_sqlQuery += " END LOOP;\n CLOSE index_name_cursor;\n\n";
		m_sqlQuery += " EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n";
		m_sqlQuery += "/ \n";
		
		m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery += "quit;\n";
		
		writeIntoSql(m_sqlQuery+"\n");
		
		// Parallel lists: the entry at position i in dumpsPaths and in dumpsNames describes the
		// same dump file.
		List<String> dumpsPaths = new ArrayList<String>();
		List<String> dumpsNames = new ArrayList<String>();
		String dumpName;
		
		File coreTablesDir = new File(m_restorationDirectory + File.separator + CORE_TABLES_LABEL);
		File partitionnedTablesDir = new File(m_restorationDirectory + File.separator +
				PARTITIONED_TABLES_LABEL);
		// listFiles returns null when the directory is missing or unreadable, which leaves the
		// list empty.
		File[] files = coreTablesDir.listFiles();
		
		if(files != null)
		{
			for(int j=0; j<files.length; j++)
				if(files[j].getName().endsWith(".dmp"))
				{
					dumpsPaths.add(files[j].getAbsolutePath());
					dumpsNames.add(files[j].getName());
				}
		}
		
		// At least one core dump is required, while partitioned dumps are optional. Core dumps are
		// added first, so they are imported before partitioned ones.
		if(dumpsNames.isEmpty())
		{
			DebugManager.getManager().writeDebug("No core tables dump to restore, " +
					"restoration process canceled");
			System.exit(1);
		}
		
		files = partitionnedTablesDir.listFiles();
		
		if(files != null)
		{
			for(int j=0; j<files.length; j++)
				if(files[j].getName().endsWith(".dmp"))
				{
					dumpsPaths.add(files[j].getAbsolutePath());
					dumpsNames.add(files[j].getName());
				}
		}

		// 1st: restore all tables contained in dumps
		for(int i=0; i<dumpsPaths.size(); i++)
		{
			// The name is cut at the first ".dmp". For "core1.dmp", the result is core1, giving
			// parameter file sql/restoration/core1.par and import log restoration/log/core1.log.
			dumpName = dumpsNames.get(i).substring(0,
					dumpsNames.get(i).indexOf(".dmp"));
			String parameterFile = m_scriptsDirectory+File.separator+RESTORATION_LABEL+
				File.separator+dumpName+".par";
			m_cmdQuery = "imp PARFILE="+parameterFile;
			writeIntoCmd(m_cmdQuery+"\n");
			
			// FULL=y imports every object in the dump, and IGNORE=y makes imp continue past errors
			// for objects that already exist instead of skipping their rows.
			String exportPar = "USERID="+m_restorationUser+"/"+
				m_restorationUserPwd+"@"+m_restorationInstance+" FILE="
				+dumpsPaths.get(i)+ " LOG="+m_restorationDirectory+File.separator+
				LOG_DIR_LABEL+File.separator+dumpName+".log FULL=y IGNORE=y ";
																						
			m_sqlFile = new File(parameterFile);
			
			try {
				m_sqlWriter = new FileWriter(m_sqlFile);
				writeIntoSql(exportPar);
			} catch (IOException e) {
				e.printStackTrace();
				DebugManager.getManager().writeDebug(e.getMessage());
				System.exit(1);
			}
		}
		
		m_cmdQuery = m_sqlOrderPrefix + RESTORATION_LABEL +
							File.separator + "dropForeignKeys.sql"+ "\n";
		writeIntoCmd(m_cmdQuery);
		
		m_sqlFile = new File(m_scriptsDirectory + File.separator + RESTORATION_LABEL +
								File.separator + "dropForeignKeys.sql");
	    
	    try {
			m_sqlWriter = new FileWriter(m_sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		// 2nd: drop foreign keys
		m_sqlQuery = m_restorationUser+"/"+m_restorationUserPwd+"@"+m_restorationInstance+"\n";
		
		m_sqlQuery += " SET SERVEROUTPUT ON;\n\n";
		
		// Drops every enabled referential constraint (type 'R') in the restoration schema after
		// the import.
		m_sqlQuery += " DECLARE\n Cursor  fkeys_name_cursor is";
			m_sqlQuery += " select table_name, constraint_name from USER_CONSTRAINTS";
			m_sqlQuery += " WHERE constraint_type = 'R' AND status = 'ENABLED';\n\n";
			m_sqlQuery += " stm  varchar2(300);\n fkey_name VARCHAR2(100);\n t_name VARCHAR2(100);\n\n BEGIN \n";
		m_sqlQuery += " dbms_output.put_line('Drop foreign keys');\n";
		m_sqlQuery += " OPEN fkeys_name_cursor;\n";
		m_sqlQuery += " LOOP\n";
		m_sqlQuery += " FETCH fkeys_name_cursor  into t_name, fkey_name;\n";
		m_sqlQuery += " EXIT WHEN fkeys_name_cursor%NOTFOUND;\n";
		m_sqlQuery += " stm := 'alter table '||t_name||' drop constraint '||fkey_name;\n";
		m_sqlQuery += " EXECUTE IMMEDIATE stm;\n";
		m_sqlQuery += " END LOOP;\n CLOSE fkeys_name_cursor;\n\n";
		m_sqlQuery += " EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n";
		m_sqlQuery += "/ \n";
		
		m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery += "quit;\n";
		
		writeIntoSql(m_sqlQuery+"\n");
		
		m_cmdQuery = m_sqlOrderPrefix + RESTORATION_LABEL +
							File.separator + "renameTables2.sql"+ "\n";
		writeIntoCmd(m_cmdQuery);
		
		m_sqlFile = new File(m_scriptsDirectory + File.separator + RESTORATION_LABEL +
								File.separator + "renameTables2.sql");
	    
	    try {
			m_sqlWriter = new FileWriter(m_sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		// 3rd: drop the original tables, identified by "#", for which a table was restored from dumps
		m_sqlQuery = m_restorationUser+"/"+m_restorationUserPwd+"@"+m_restorationInstance+"\n";
				
		m_sqlQuery += " SET SERVEROUTPUT ON;\n\n";
		
		// renameTables2 looks at each table without '#', meaning one restored from a dump. It
		// rebuilds that table's moved-aside name and drops it. For example, a restored ORDER_LINE
		// causes ORDER#LINE to be dropped.
		m_sqlQuery += " DECLARE\n Cursor get_tables_cursor is select table_name from user_tables;\n";
		m_sqlQuery += " stm  varchar2(300);\n current_table varchar2(50);\n new_table varchar2(50);\n";
		m_sqlQuery += " pos NUMBER;\n tableCount NUMBER;\n\n BEGIN \n";
		m_sqlQuery += " dbms_output.put_line('Renamming tables');\n";
		m_sqlQuery += " OPEN get_tables_cursor;\n";
		m_sqlQuery += " LOOP\n";
		m_sqlQuery += " FETCH get_tables_cursor  into current_table;\n";
		m_sqlQuery += " EXIT WHEN get_tables_cursor%NOTFOUND;\n";
		m_sqlQuery += " pos := INSTR(current_table, '#');\n";
		m_sqlQuery += " IF pos = 0 THEN \n";
		m_sqlQuery += " pos := INSTR(current_table, '_');\n";
		m_sqlQuery += " IF pos > 0  THEN \n";
		m_sqlQuery += " new_table := REPLACE(current_table, '_','#');\n";
		m_sqlQuery += " ELSE new_table := current_table||'#';\n";
		m_sqlQuery += " END IF;\n";
		m_sqlQuery += " stm := 'drop table '||new_table;\n";
		m_sqlQuery += " EXECUTE IMMEDIATE stm;\n";
		m_sqlQuery += " END IF;\n";
		m_sqlQuery += " END LOOP;\n CLOSE get_tables_cursor;\n\n";
		m_sqlQuery += " EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n";
		m_sqlQuery += "/ \n";
		
		m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery += "quit;\n \n";
		
		writeIntoSql(m_sqlQuery+"\n");
		
		m_cmdQuery = m_sqlOrderPrefix + RESTORATION_LABEL +
							File.separator + "renameTables3.sql"+ "\n";
		writeIntoCmd(m_cmdQuery);
		
		m_sqlFile = new File(m_scriptsDirectory + File.separator + RESTORATION_LABEL +
								File.separator + "renameTables3.sql");
	    
	    try {
			m_sqlWriter = new FileWriter(m_sqlFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		// 4th: remove "#" in tables name
		m_sqlQuery = m_restorationUser+"/"+m_restorationUserPwd+"@"+m_restorationInstance+"\n";
				
		m_sqlQuery += " SET SERVEROUTPUT ON;\n\n";
		
		// renameTables3 restores original names for moved-aside tables that had no dump
		// counterpart. INSTR finds the first '#'.
		m_sqlQuery += " DECLARE\n Cursor get_tables_cursor is select table_name from user_tables;\n";
		m_sqlQuery += " stm  varchar2(300);\n current_table varchar2(50);\n new_table varchar2(50);\n";
		m_sqlQuery += " pos NUMBER;\n tableCount NUMBER;\n\n BEGIN \n";
		m_sqlQuery += " dbms_output.put_line('Renamming tables');\n";
		m_sqlQuery += " OPEN get_tables_cursor;\n";
		m_sqlQuery += " LOOP\n";
		m_sqlQuery += " FETCH get_tables_cursor  into current_table;\n";
		m_sqlQuery += " EXIT WHEN get_tables_cursor%NOTFOUND;\n";
		m_sqlQuery += " pos := INSTR(current_table, '#');\n";
		// If the only '#' is the last character, it was appended, so it is removed (CLIENTS#
		// becomes CLIENTS). Otherwise every '#' was an underscore and is replaced back (ORDER#LINE
		// becomes ORDER_LINE).
		m_sqlQuery += " IF pos = LENGTH(current_table) THEN \n";
		m_sqlQuery += " new_table := REPLACE(current_table, '#','');\n";
		m_sqlQuery += " ELSE new_table := REPLACE(current_table, '#','_');\n";
		m_sqlQuery += " END IF;\n";
		// Tables with no '#' (pos = 0) are the restored ones and are left unchanged.
		m_sqlQuery += " IF pos > 0 THEN \n";
		m_sqlQuery += " stm := 'rename '||current_table||' to '||new_table;\n";
		m_sqlQuery += " EXECUTE IMMEDIATE stm;\n";
		m_sqlQuery += " END IF;\n";
		m_sqlQuery += " END LOOP;\n CLOSE get_tables_cursor;\n\n";
		m_sqlQuery += " EXCEPTION\n WHEN OTHERS then\n RAISE;\n END;\n";
		m_sqlQuery += "/ \n";
		
		m_sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		m_sqlQuery += "quit;\n \n";
		
		writeIntoSql(m_sqlQuery+"\n");
		
		// A commit runs after the four restoration scripts and before the migration steps.
		writeIntoCmd(m_sqlOrderPrefix+"commit.sql\n");
		
		DebugManager.getManager().writeDebug("preparing migration scripts \n");
		doMigration();
	}
	
	/**================================================================================================
	 * Migration
	 *=================================================================================================
	 */
	private void doMigration() {
		
		// CMD file
		String currentProc = "\nREM *** MIGRATION ***\n";
		// The migration section is appended to the same cmd file, directly after the restoration
		// steps.
		writeIntoCmd(currentProc);
		
		for(int i=0; i<m_migrationFiles.size();i++)
		{
			//check that migration files to be used exist
			String sourceMigrationFileName = m_migrationDirectory+File.separator+
					m_migrationFiles.get(i);
			File migrationFile= new File(sourceMigrationFileName);
			
			// Each file is checked when its turn comes, so wrappers and cmd lines for earlier
			// files have already been written when a missing one ends the run.
			if(!(migrationFile.exists()))
			{
				DebugManager.getManager().writeDebug("Some migration files are missing : " +
					"restoration canceled");
				System.exit(1);
			}
			
			// The wrapper in sql/migration has the same file name as its source. It connects as
			// the restoration account, then runs the source file with "@".
			String targetMigrationFileName = m_scriptsDirectory+File.separator+MIGRATION_LABEL+
				File.separator+m_migrationFiles.get(i);
			
			File sqlFile = new File(targetMigrationFileName);

			try {
				m_sqlWriter = new FileWriter(sqlFile);
			} catch (IOException e) {
				e.printStackTrace();
				DebugManager.getManager().writeDebug(e.getMessage());
				System.exit(1);
			}
			
			String sqlQuery= m_restorationUser+"/"+
								m_restorationUserPwd+"@"+m_restorationInstance+"\n" ;
			
			sqlQuery += "@"+sourceMigrationFileName+"\n";
			sqlQuery += "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
			sqlQuery += "quit;\n";
			
			writeIntoSql(sqlQuery+"\n");
			
			// The cmd line refers to the wrapper, not to the source file in the migration
			// directory.
			writeIntoCmd(m_sqlOrderPrefix+MIGRATION_LABEL+File.separator+sqlFile.getName()+"\n");
		}
		
		// Each wrapper above ends with its own stamp and quit. This extra closing stamp and quit
		// go through m_sqlWriter, so they land after the last wrapper's quit and are never reached.
		// With an empty migration list they are appended to renameTables3.sql instead.
		String sqlQuery = "select to_char(sysdate, 'Dy DD-Mon-YYYY HH24:MI:SS') from dual;\n";
		sqlQuery += "quit;\n \n";
		
		writeIntoSql(sqlQuery+"\n");
		// The migration section is followed by a commit, matching the one that closes the
		// restoration section.
		writeIntoCmd(m_sqlOrderPrefix+"commit.sql\n");
		
		currentProc = "\nREM *** END OF MIGRATION PROCESS ***\n";
		writeIntoCmd(currentProc);
		
	}
	
	/**================================================================================================
	 * Zip operation.
	 * @param the directory to zip
	 *=================================================================================================
	 */
	public void zipFile(String dirToZip) {
		
		try {
		
			// create zip file
			String zipFileName = dirToZip+".zip";
			File zipFile = new File(zipFileName);
			// createNewFile returns false when the archive already exists, so an existing zip is
			// never overwritten. The method logs and returns without zipping.
			boolean created = zipFile.createNewFile();
			
			if(!created)
			{
				DebugManager.getManager().writeDebug("Cound't create zip archive : " +
					"zip operation canceled at ");
				return;
			}
			
			//Create a stream for writing the zip file
			ZipOutputStream zipOStream = new ZipOutputStream(new FileOutputStream(zipFile));
			
			//set the compression method
			zipOStream.setMethod(ZipOutputStream.DEFLATED);
			// DEFLATED with the default level; no per-entry sizes or CRCs need to be set before
			// writing.
			zipOStream.setLevel(Deflater.DEFAULT_COMPRESSION);
			
			String currentFolder = null;
			
			// A colon after the first character, as in "C:\data", marks an absolute path. Anything
			// else is taken as relative to the working directory and prefixed with "./".
			if(dirToZip.indexOf(":")>0)
				currentFolder = dirToZip;
			else
				currentFolder = "./"+dirToZip;
				
			// zipdirectory adds the entries and leaves the last one open; it is closed here,
			// before the stream.
			zipdirectory(currentFolder, zipOStream);
			zipOStream.closeEntry();
			zipOStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
	}

	/**================================================================================================
	 * This function zips the contents of the specified file, adding
	 * it to the ZipOutputStream.
	 * @param the path of directory to zip
	 * @param the zip output stream for write operation
	 *=================================================================================================
	 */
	private void zipdirectory(String dirpath, ZipOutputStream zos) throws IOException {
		
		// list() returns null when the path is a file or does not exist. A file is then stored as
		// a single entry, and a missing path makes FileInputStream throw, which zipFile catches.
		File dirToZip = new File(dirpath);
		String[] dirContent = dirToZip.list();
		
		if(dirContent==null)
		{
			// Entry names are canonical absolute paths, not paths relative to the zipped
			// directory.
			dirToZip = dirToZip.getCanonicalFile();
			String filepath = dirToZip.getPath();
			ZipEntry entries = new ZipEntry(filepath);
			zos.putNextEntry(entries);
			FileInputStream fis = new FileInputStream(filepath);
			int buffersize = 1024;
			byte[] buffer = new byte[buffersize];
			int count;
			
			// Copies the file in 1024-byte chunks; read returns -1 at end of file.
			while ((count = fis.read(buffer)) != -1) {
				zos.write(buffer, 0, count);
			}
			fis.close();
			
		}
		else
		{
			for(int i=0; i<dirContent.length; i++)
			{
				String nextLocationName = dirpath+"/"+dirContent[i];
				File nextLocationToZip = new File(nextLocationName);
				
				// Subdirectories recurse with the same path style, so every file at any depth gets
				// its own entry.
				if(nextLocationToZip.isDirectory())
					zipdirectory(dirpath+"/"+nextLocationToZip.getName(),zos);
				else
				{
					nextLocationToZip = nextLocationToZip.getCanonicalFile();
					String filepath = nextLocationToZip.getPath();
					ZipEntry entries = new ZipEntry(filepath);
					zos.putNextEntry(entries);
					FileInputStream fis = new FileInputStream(filepath);
					int buffersize = 1024;
					byte[] buffer = new byte[buffersize];
					int count;
					
					while ((count = fis.read(buffer)) != -1) {
						zos.write(buffer, 0, count);
					}
					fis.close();
				}
			}
		}
	}
	
	/**================================================================================================
	 * Run storage process using cmd file run by command prompt. This method runs a cmd file
	 * which writes whole produced stdout and stderr from command prompt applications into a text file.
	 *================================================================================================
	 *  */
	public void runProcess(){
		
		// A small wrapper script is written so the main script's output can be redirected in one
		// command line.
		File cmdFile = new File(m_cmdDirectory + File.separator+ "runAndLogProcess.cmd");
		FileWriter cmdWriter= null;
		try {
			cmdWriter = new FileWriter(cmdFile);
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		try {
			cmdWriter.write("REM !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
			cmdWriter.write( "REM "+new SimpleDateFormat().format(new Date()) + " : process" +
								" started, PLEASE WAIT until prompt is available\n");
			cmdWriter.write("REM !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
			// ">" with "2>&1" sends both stdout and stderr of runProcess.cmd into
			// oracleProcesses.log and replaces that log on each run.
			cmdWriter.write(m_cmdDirectory+File.separator+"runProcess.cmd >"+m_cmdDirectory+File.separator+
							LOG_FILE+ " 2>&1"+"\n");
			cmdWriter.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
		
		try {
			// "cmd /c start" opens the wrapper script in its own console window.
			String[] cmd =  {"cmd","/c","start "+m_cmdDirectory+File.separator+
							"runAndLogProcess.cmd"};
		    Process proc = Runtime.getRuntime().exec(cmd);
		    
		    try {
		        proc.waitFor();
		      }
		      catch(InterruptedException e) {
		        System.err.println("Process was interrupted");
		      }
		}
		catch(IOException e) {}
		
	}
	
	/**================================================================================================
	 * Oracle SQLPLUS executions file content checking. This method checks that expected SQL outputs ok
	 * stamp is found into logs got from SQLPLUS executions performed by cmd file. 
	 *================================================================================================
	 */
	public void checkErrorsAndCommit() {

        // These lines are appended to runProcess.cmd, so they become part of the run only if this
        // method is called before runProcess launches that file.
        writeIntoCmd(
		"\nREM **************** FILE CONTENT CHECKING ********************\necho off\n");

		// With no configured error stamps, the script skips all checks and goes straight to the
		// commit branch.
		if(m_errorList.size()>0)
			writeIntoCmd("goto checkString1 \n");
		else writeIntoCmd("goto no_error \n");

		for(int i=0; i<m_errorList.size(); i++)
		{
			// With two stamps, the trace is: checkString1 searches the log for stamp 1; if it is
			// absent, control goes to checkString2; if stamp 2 is also absent, control goes to
			// no_error. Finding either stamp leads to error.
			writeIntoCmd(":checkString"+(i+1)+"\n"+
					"find /I /N \""+m_errorList.get(i)+"\" "+m_cmdDirectory+File.separator+LOG_FILE+
					"\n");
			
			if(m_errorList.size()>i+1)
				writeIntoCmd("if errorlevel 1 goto checkString"+(i+2)+"\n");
			else writeIntoCmd("if errorlevel 1 goto no_error\n");
			
			// find sets errorlevel 0 when the text is found and 1 when it is not. "if errorlevel
			// N" is true for any level of N or more, so this line is reached only when the text
			// was found.
			writeIntoCmd("if errorlevel 0 goto error \n");
		}
		// The error branch runs rollback.sql and then exits, so the commit branch below is never
		// reached after an error.
		writeIntoCmd(
		": error \n"+
		"echo on \n"+
		"echo !!!!!!!!! "+PROCESS_KO+", exit process !!!!!!!!! \n"+
		m_sqlOrderPrefix+"rollback.sql\n"+
		"exit \n");
		// The commit branch echoes PROCESS_OK and runs commit.sql.
		writeIntoCmd(
		":no_error\n"+
		"echo on \n"+
		"echo "+PROCESS_OK+" \n"+
		m_sqlOrderPrefix+"commit.sql\n"+
		"REM ******************************************************\n"
		);
		
	}
	
	/**================================================================================================
	 * Write the the given text into current SQLPLUS command file
	 * @param the text to write
	 *=================================================================================================
	 */
	private void writeIntoSql(String s) {
		
		try {
			
			// Each write is flushed, so the current SQL or parameter file is complete on disk as
			// soon as this method returns.
			m_sqlWriter.write(s);
			m_sqlWriter.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
	}
	
	/**================================================================================================
	 * Write the the given text into current CMD command prompt file
	 * @param the text to write
	 *=================================================================================================
	 */
	public void writeIntoCmd(String s) {
		
		try {
			// Each write is flushed, so the cmd file on disk always holds every step appended so
			// far.
			m_cmdWriter.write(s);
			m_cmdWriter.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
	}
	
	/**================================================================================================
	 * Write the the given text into current Dump Descriptor File
	 * @param the text to write
	 *=================================================================================================
	 */
	public void writeIntoDumpDescriptor(String s) {

		try {
			// The descriptor file was opened in append mode, so each call adds to its previous
			// content.
			m_dumpDescWriter.write(s);
			m_dumpDescWriter.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			DebugManager.getManager().writeDebug(e.getMessage());
			System.exit(1);
		}
	}
	
	public String getCurrentMonth() {
		return m_currentMonth;
	}
	
	/**
	 * Returns the storage root before completeInit and <root>/<month> after it.
	 */
	public String getStorageDirectory() {
		return m_storageDirectory;
	}
	
	public String getCmdDirectory() {
		return m_cmdDirectory;
	}
	
	/**
	 * Returns null unless completeInit ran in restoration mode.
	 */
	public List<String> getMigrationFiles() {
		return m_migrationFiles;
	}
	
	public String getScriptsDirectory() {
		return m_scriptsDirectory;
	}

	/**
	 * Lets other code append sqlplus lines for its own scripts in the same format used here.
	 */
	public String getSqlOrderPrefix() {
		return m_sqlOrderPrefix;
	}
	
	public String getStorageCurrentVersion() {
		return m_storageCurrentVersion;
	}
	
	public boolean isStorageRequired() {
		return m_doStorage;
	}
	
	public boolean isStorageZipRequired() {
		return m_doStorageZip;
	}
	
	public boolean isPurgeRequired() {
		return m_doPurge;
	}
	
	public boolean isRestorationRequired() {
		return m_doRestoration;
	}
	
	public String getSerializedFilesTargetDir() {
		return m_serializedFilesTargetDir;
	}
	
	/**
	 * Get the property m_purgeInstance which defines a Oracle connection
	 * @return Returns the m_purgeInstance.
	 */
	public String getPurgeInstance() {
		return m_purgeInstance;
	}
	
	/**
	 * Get the property m_purgeUser which defines a Oracle user account (normal database account)
	 * @return Returns the m_purgeUser.
	 */
	public String getPurgeUser() {
		return m_purgeUser;
	}
	
	/**
	 * Get the property m_purgeUserPwd which defines a password for Oracle user account
	 * @return Returns the m_purgeUserPwd.
	 */
	public String getPurgeUserPwd() {
		return m_purgeUserPwd;
	}
	
	public String getRestorationInstance() {
		return m_restorationInstance;
	}
	

	public String getRestorationUser() {
		return m_restorationUser;
	}
	

	public String getRestorationUserPwd() {
		return m_restorationUserPwd;
	}
	
	/**
	 * Returns 0 unless completeInit ran in storage mode.
	 */
	public int getZipTimeOut() {
		return m_zipTimeOut;
	}
		
	/**
	 * Name of order to be written in SQLPLUS processes log used to validate (execute) SQL changes
	 */
	public static String PROCESS_OK = "Log file content OK";
	
	/**
	 * Name of order to be written in SQLPLUS processes log used to invalidate (rollback) SQL changes
	 */
	public static String PROCESS_KO = "An error has been found in log file";
}
