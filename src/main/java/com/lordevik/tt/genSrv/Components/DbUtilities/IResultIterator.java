package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * @param <T> The data type that is processed by the {@link IResultIterator}
 *
 */
public interface IResultIterator<T>
{
  public void metaData(ResultSetMetaData rsmd) throws Exception;
  /**
   * Returns whether iteration should continue; count is the current position and obj is the mapped
   * row.
   */
  public boolean process(int count, ResultSet rs, T obj) throws Exception;
}
