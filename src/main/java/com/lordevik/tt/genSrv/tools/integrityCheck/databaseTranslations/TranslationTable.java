/*
 * Holds the column names and ignored keys for one translation table, read from that table's
 * property group and queried by Check while it builds SQL and filters keys.
 */
package com.lordevik.tt.genSrv.tools.integrityCheck.databaseTranslations;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class TranslationTable
{
  private String m_tableName;
  private String m_langIdColumnName;
  private String m_foreignKeyName;
  private String m_refTableName;
  private String m_primaryKeyInRefTable;
  private String m_translationColumnName;
  /**
   * Holds the comma-separated tokens of primaryKeysToIgnore as raw strings.
   */
  private ArrayList m_ignoredKeys;
  
  public TranslationTable(String tableName, PropertyReader rdr)
  throws Exception
  {
    m_tableName = tableName;
    m_langIdColumnName = rdr.getAsString("langIdColumnName");
    m_foreignKeyName = rdr.getAsString("foreignKeyName");
    m_refTableName = rdr.getAsString("refTableName");
    m_primaryKeyInRefTable = rdr.getAsString("primaryKeyInRefTable");
    m_translationColumnName = rdr.getAsString("translationColumnName");
    // Defaulting to "" gives a tokenizer with no tokens, so the ignore list is empty.
    String ignoredKeys = rdr.getAsString("primaryKeysToIgnore", "");
    // Tokens are not trimmed: "1, 2" stores "1" and " 2", and key 2 (tested as "2") would then not
    // be ignored.
    StringTokenizer tokenizer = new StringTokenizer(ignoredKeys, ",");
    m_ignoredKeys = new ArrayList();
    while (tokenizer.hasMoreTokens())
      m_ignoredKeys.add(tokenizer.nextToken());
  }

  public String getForeignKeyName()
  {
    return m_foreignKeyName;
  }

  public String getLangIdColumnName()
  {
    return m_langIdColumnName;
  }

  public String getPrimaryKeyInRefTable()
  {
    return m_primaryKeyInRefTable;
  }

  public String getRefTableName()
  {
    return m_refTableName;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public String getTranslationColumnName()
  {
    return m_translationColumnName;
  }

  public boolean isIgnoredKey(String key)
  {
    // Exact string equality, so "07" in the properties never matches key 7.
    return m_ignoredKeys.contains(key);
  }
}
