/*
 * Checks database translation tables for completeness and writes the gaps to a CSV report. main
 * reads a properties file, opens the connection, debug level and UTF-8 writer, and builds one
 * TranslationTable per "table" group. For each table, checkIntegrity walks every distinct key of
 * the reference table. checkKeysTranslationsExist then queries each language id for that key, and
 * addKeyInCsvFile writes one row for each key with a gap. The three static fields are set only by
 * main, so the other methods must run after it.
 */
package com.lordevik.tt.genSrv.tools.integrityCheck.databaseTranslations;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class Check
{
  /**
   * Language ids 1 to MAX_LANG are each queried once per key, and the CSV loop for ids 3 to
   * MAX_LANG runs up to this bound.
   */
  private static final int MAX_LANG = 13;
  /**
   * Shared static state filled by main and read by the query, CSV and debug methods; before main
   * runs, m_debugLevel is 0 and the other two are null.
   */
  private static ObservableConnection m_connection;
  private static int m_debugLevel;
  private static OutputStreamWriter m_csvFileWriter;
  
  /**
   * Main method for launching process
   * @param args the program arguments : one mandatory argument is required :
   *  properties file : define the connection parameters, the csv file to generate and the list of tables to treat.
   *  For each table, the following parameters are required :
   *    - langIdColumnName 
   *    - translationColumnName
   *    - foreignKeyName
   *    - refTableName
   *    - primaryKeyInRefTable
   */
  public static void main(String[] args) throws Exception
  {
    ApplicationContext.setDebugDispatcher(new DebugDispatcher());
    // args[0] is mandatory; running with no argument throws ArrayIndexOutOfBoundsException here.
    PropertyReader rdr = new PropertyReader(args[0]);
    
    m_connection = new ObservableConnection(rdr);

    m_debugLevel = rdr.getAsInteger("debugLevel");
    
    // The encoding is fixed to UTF-8 so accented translations copied into the report do not depend
    // on the platform default charset.
    m_csvFileWriter = new OutputStreamWriter
    (
      new FileOutputStream(rdr.getAsString("csvFile")),
      "UTF8"
    );
    // Header columns match a row: the key, then langs 1, 2 and 9 as references, then langs 3 to 13
    // in id order, so lang 9 appears twice.
    m_csvFileWriter.write(";GB(ref);FR(ref);PL(ref);IT;ES;DE;PT;NL;US;PL;CZ;LT;SK;BG\n\n");
    
    
    ArrayList<TranslationTable> tables = new ArrayList<TranslationTable>();
    registerTables(tables, rdr);
    
    // Tables are checked in the order their groups come back from the properties file, each adding
    // its own name line and rows to the same CSV.
    for (TranslationTable table : tables) //For each table to analyze
    {
      checkIntegrity(table);
    }
    
    m_csvFileWriter.close();
    debug(0, "\n  Analyze finished!");
  }
  
  private static void registerTables(ArrayList<TranslationTable> tables, PropertyReader rdr)
  throws Exception
  { 
    // Each "table" group's master value becomes the table name, and its nested reader supplies the
    // column and reference names.
    PropertyReader.PropertyGroup[] groups = rdr.getAsGroups("table");
    for (int i = 0; i < groups.length; i++)
    {
      PropertyReader.PropertyGroup group = groups[i];
      PropertyReader grRdr = group.getPropertyReader();
      tables.add(new TranslationTable(group.getMasterValue(), grRdr));
    }
  }
  
////////////////////// DATABASE PROCESS
  
  /////// Process the integrity check for a specific table
  
  private static void checkIntegrity(final TranslationTable table)
  throws Exception
  {
    debug(0, "Analyze table "+table.getTableName()+"...");
    m_csvFileWriter.write("\n"+table.getTableName()+"\n");
    m_csvFileWriter.flush();
    
    // DISTINCT makes each reference key yield one callback even if the key column repeats in the
    // reference table.
    String query = "SELECT DISTINCT " + table.getPrimaryKeyInRefTable() + " FROM " + table.getRefTableName();

    m_connection.executeQuery(query, null, new ResultIterator<Object>()
    {
      public boolean process(int iIndex, ResultSet result, Object obj)
      throws Exception
      {
        int key = result.getInt(table.getPrimaryKeyInRefTable());
        
        // The int key is turned into its decimal string, so the ignore list must hold keys written
        // exactly that way.
        if (table.isIgnoredKey(""+key))
        {
          debug(1, "Key (to ignore!) found in table "+table.getRefTableName()+" : "+key);
          return true;
        }
        
        debug(1, "Key found in table "+table.getRefTableName()+" : "+key);
        
        checkKeysTranslationsExist(table, key);
        
        return true;
      }
    });
    
    debug(0, "Table " + table.getTableName() + " analyzed.");
  }
  
  /////// Check that all translations exist for this key
  
  private static void checkKeysTranslationsExist(final TranslationTable table, final int key)
  throws Exception
  {
    final ArrayList <String> translations = new ArrayList <String> ();

    String query = "SELECT * FROM " + table.getTableName() +
        " WHERE " + table.getForeignKeyName() + "=" + key;
    // No iterator is passed; only the returned count is used, to tell a key with no rows at all
    // from one with some.
    int count = m_connection.executeQuery (query, null, null);

    if (count == 0)
    {
      debug (0, "  " + table.getForeignKeyName () + "=" + key + " : NO TRANSLATIONS!");
      // Null map and references make addKeyInCsvFile write "REFERENCE TO DEFINE" in every
      // reference column and "TO TRANSLATE" in every other one.
      addKeyInCsvFile(key, null, null);
      return;
    }
    
    // A language id maps to null when its row is missing or repeated, and to the text when that
    // text already appeared for an earlier language of this key.
    final HashMap <Integer, String> missingLangIdsToTranslMap = new HashMap <Integer, String> ();
    //              Reference translations : lang 1, lang 2 and lang 9
    final String [] refDesc = new String []
    {
      null, null, null
    };

    for (int langId = 1; langId <= MAX_LANG; langId++)
    {
      query = "SELECT " + table.getTranslationColumnName() + " FROM " + table.getTableName() +
          " WHERE " + table.getForeignKeyName() + "=" + key +
          " AND " + table.getLangIdColumnName() + "=" + langId;

      // langId goes in as the context object, so the callback receives it as obj and can tell
      // which language produced the row.
      count = m_connection.executeQuery(query, langId, new ResultIterator <Integer> ()
      {
        @Override
        public boolean process(int iIndex, ResultSet result, Integer obj) throws Exception
        {
          String transl = result.getString (table.getTranslationColumnName ());
          switch (obj)
          {
            case 1:
              refDesc[0] = transl;
              break;
            case 2:
              refDesc[1] = transl;
              break;
            case 9:
              refDesc[2] = transl;
              break;
            
            default:
              break;
          }

          // The check runs before the add, so the first language with a given text is never
          // flagged and only later ones are.
          if (translations.contains(transl))
          {
            debug(0, "  " + table.getForeignKeyName() + "=" + key +
                     " " + table.getLangIdColumnName() + "=" + obj + " : DUPLICATED from langId=" +
                     (translations.indexOf (transl) + 1) + "!  (=>'" + transl + "')");
            missingLangIdsToTranslMap.put(obj, transl); 
          }

          translations.add (transl);

          return false;
        }
      });

      if (count == 1)
      {
        debug(1, "  " + table.getForeignKeyName() + "=" + key +
                 " " + table.getLangIdColumnName() + "=" + langId + " : ok");
      }
      else if (count == 0)
      {
        debug(0, "  " + table.getForeignKeyName() + "=" + key +
                 " " + table.getLangIdColumnName() + "=" + langId + " : NOT FOUND!");
        // Written after executeQuery returns, so it replaces any duplicate text the callback
        // stored for this language.
        missingLangIdsToTranslMap.put(langId, null);
      }
      else
      {
        debug(0, "  " + table.getForeignKeyName() + "=" + key +
                 " " + table.getLangIdColumnName() + "=" + langId + " : ************ FOUND MORE THAN ONCE!");
        missingLangIdsToTranslMap.put(langId, null);
      }
    }

    // A key whose languages were all found once with distinct texts produces no CSV row.
    if (!missingLangIdsToTranslMap.isEmpty ())
    {
      //If there are missing translations, write the line in the CSV file
      addKeyInCsvFile(key, missingLangIdsToTranslMap, refDesc);
    }
  }
  
  /////// Generate a line in the CSV file for a key with missing translations in a specific table
  
  private static void addKeyInCsvFile(int key, HashMap <Integer, String> missingLangIds, String [] refDesc)
  throws Exception
  {
    // Example: key 42 with only lang 5 missing gives "42;<lang1>;<lang2>;<lang9>;ok;ok;TO
    // TRANSLATE;ok;ok;ok;ok;ok;ok;ok;ok".
    m_csvFileWriter.write("" + key);
    
    // Langs 1 and 2 take refDesc slots 0 and 1; a language in the map, even as a duplicate, gets
    // the placeholder instead of its text.
    for (int i = 1; i <= 2; i++)
    {
      if (missingLangIds == null || missingLangIds.containsKey (i))
      {
        m_csvFileWriter.write(";REFERENCE TO DEFINE");
      }
      else
      {
        m_csvFileWriter.write(";" + refDesc[i - 1]);
      }
    }
    
    //Special case for lang 9 : it is the third reference translation
    if (missingLangIds == null || missingLangIds.containsKey (9))
    {
      m_csvFileWriter.write(";REFERENCE TO DEFINE");
    }
    else
    {
      m_csvFileWriter.write(";" + refDesc[2]);
    }
    
    for (int i = 3; i <= MAX_LANG; i++)
    {
      // A null map means the key has no rows at all, so every non-reference language needs
      // translating.
      if (missingLangIds == null)
      {
        m_csvFileWriter.write(";TO TRANSLATE");
      }
      else
      {
        if (!missingLangIds.containsKey (i))
        {
          m_csvFileWriter.write(";ok");
        }
        else
        {
          String existingTrans = missingLangIds.get (i);
          
          if (existingTrans == null)
          {
            m_csvFileWriter.write(";TO TRANSLATE");
          }
          else
          {
            //  A duplicated translation is accepted for lang 8
            m_csvFileWriter.write(i == 8 ? ";ok" : " ;TO TRANSLATE (DUPLICATE="+existingTrans+")");
          }
        }
      }
    }
    
    m_csvFileWriter.write("\n");
    m_csvFileWriter.flush();
  }

  /////// Generate debug informations
  
  public static void debug(int level, String msg)
  {
    // Level-0 messages print whenever debugLevel is zero or more; level-1 messages, the per-key
    // and "ok" lines, need debugLevel 1 or higher.
    if (level <= m_debugLevel)
      System.out.println(msg);
  }
}
