package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoreTablesManager
{

  private String m_scriptDir;
  private File m_sqlFile;
  private String m_coreTablesAsStringList;
  private DBAccessor m_dbAccessor;
  private FileWriter m_sqlWriter;
  private String m_serializedFilesDir;

  String m_cmdQuery;
  String m_sqlQuery;

  /**
   * Constructor
   * 
   * @param rdr
   * @throws Exception
   * @throws MissingPropertyException
   */
  public CoreTablesManager(PropertyReader rdr, DBAccessor dbAccessor) throws MissingPropertyException, Exception
  {

    m_dbAccessor = dbAccessor;

    // To reach core tables
    m_coreTablesAsStringList = "";
    PropertyReader.PropertyGroup[] grps = rdr.getAsGroups("core");
    for (int i = 0; i < grps.length; i++)
    {
      String table = grps[i].getMasterValue();
      m_coreTablesAsStringList = m_coreTablesAsStringList.concat(table).concat(",");
    }
    // Delete last caracter (',')
    m_coreTablesAsStringList = m_coreTablesAsStringList.substring(0, m_coreTablesAsStringList.length() - 1);

    m_scriptDir = m_dbAccessor.getScriptsDirectory() + File.separator + DBAccessor.STORAGE_PURGE_LABEL + File.separator + DBAccessor.CORE_TABLES_LABEL;

    m_serializedFilesDir = rdr.getAsString("serializedFileDir");
  }

  public void doStore()
  {
    // CORE TABLES EXPORT
    String currentProc = "\nREM *** CORE TABLES STORAGE ***\n";
    m_dbAccessor.writeIntoCmd(currentProc);

    String currentMonth = m_dbAccessor.getCurrentMonth();

    String core = "CORE_" + currentMonth;
    String parameterFile = m_scriptDir + File.separator + core + ".par";
    // The log name has no month suffix, so each run overwrites the previous core log.
    String logFile = m_dbAccessor.getStorageDirectory() + File.separator + DBAccessor.LOG_DIR_LABEL + File.separator + "CORE.log";
    String dumpFile = m_dbAccessor.getStorageDirectory() + File.separator + core + ".dmp";

    // Write export order into the cmd file
    m_cmdQuery = "exp PARFILE=" + parameterFile;
    m_dbAccessor.writeIntoCmd(m_cmdQuery + "\n");

    // Write the parameter file for core tables backup export
    String exportPar = "USERID=" + m_dbAccessor.getPurgeUser() + "/" + m_dbAccessor.getPurgeUserPwd() + "@" + m_dbAccessor.getPurgeInstance() + " FILE="
        + dumpFile + " LOG=" + logFile + " CONSTRAINTS=n TABLES=" + m_coreTablesAsStringList;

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
    String dumpIdentificator = core + ".dmp";

    m_dbAccessor.writeIntoDumpDescriptor("\nDump : " + dumpIdentificator);
    m_dbAccessor.writeIntoDumpDescriptor("\nStorage date : " + PartitionSelector.getSelector().getDateFormat().format(new Date()));
    m_dbAccessor.writeIntoDumpDescriptor("\nPKF version : " + m_dbAccessor.getStorageCurrentVersion());
    m_dbAccessor.writeIntoDumpDescriptor("\n");

    // COPY SERIALIZED FILES IN TARGET DIRECTORY
    currentProc = "\nREM *** SERIALIZED FILES STORAGE ***\n";
    m_dbAccessor.writeIntoCmd(currentProc);

    File fileDir = new File(m_serializedFilesDir);
    List<String[]> filesToCopy = new ArrayList<String[]>();
    // Only the copy commands are generated here, but target directories are created right away
    // while the files are listed.
    listFilesToCopy(fileDir, m_dbAccessor.getSerializedFilesTargetDir(), filesToCopy);

    // Prepare cmd file (copy serialized files into target directory)
    m_cmdQuery = "";
    for (int i = 0; i < filesToCopy.size(); i++)
    {
      m_cmdQuery = m_cmdQuery + "copy \"" + filesToCopy.get(i)[0] + "\" \"" + filesToCopy.get(i)[1] + "\"\n";
    }
    m_dbAccessor.writeIntoCmd(m_cmdQuery);

  }

  /**
   * List serialized files to copy and corresponding target subdirectory
   * 
   * @param sourceDir
   * @param targetDir
   * @param sourceToTargetFilesList
   */
  private void listFilesToCopy(File sourceDir, String targetDir, List<String[]> sourceToTargetFilesList)
  {
    File[] files = sourceDir.listFiles();
    // listFiles returns null for a missing or unreadable directory; this gives an empty list with
    // no error.
    if (files != null)
    {
      for (int j = 0; j < files.length; j++)
      {
        File file = files[j];
        String filePath = file.getAbsolutePath();
        String fileName = file.getName();

        String targetFile = targetDir + File.separator + fileName;
        if (file.isDirectory())
        {
          // Create the equivalent directory in target directory for each
          // directory
          new File(targetFile).mkdir();
          listFilesToCopy(file, targetFile, sourceToTargetFilesList);
        }
        else
        {
          // Pair of source file path and target directory
          String[] filePair = new String[2];
          filePair[0] = filePath;
          filePair[1] = targetDir;

          sourceToTargetFilesList.add(filePair);
        }

      }
    }
  }

  /**
   * Write a String into sql file
   * 
   * @param s
   */
  private void writeIntoSql(String s)
  {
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
