package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK;

/** Helper class to associate a user to a daily table in the xml import file. */
public class TableUserAssociation
{
  private String m_tableName;
  /**
   * The user number starts at 1, and ImportUKTarifHandler subtracts one from it to get a list
   * index.
   */
  private int m_userType;

  public TableUserAssociation(String tableName, int userType)
  {
    m_tableName = tableName;
    m_userType = userType;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public int getUserType()
  {
    return m_userType;
  }
}
