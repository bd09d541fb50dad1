package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

/**
 * Abstract mapper for the filter jdbc.
 */
public abstract class PkfAbstractDBMapper implements DbMapperAndIterator
{

  /**
   * Number of line returned.
   */
  protected int m_counter;

  /**
   * Max number of results to return.
   */
  private int m_maxResults;

  /**
   * Flag to know if the max is reached.
   */
  private boolean m_maxReached = false;

  /**
   * Query builder.
   */
  protected QueryBuilder m_queryBuilder;

  /**
   * Init the different objects.
   * 
   * @param maxResults
   *          Integer.
   * @param queryBuilder
   *          QueryBuilder.
   */
  public void init(int maxResults, QueryBuilder queryBuilder) {
    // Calling init again resets the row counter but not m_maxReached, so a reused mapper still
    // reports the previous cap.
    m_maxResults = maxResults;
    m_queryBuilder = queryBuilder;
    m_counter = 0;
  }

  /**
   * Add the object in the result.
   * 
   * @param obj
   *          Object to add.
   * @return boolean False if the max is reached.
   */
  public boolean process(Object obj) {
    m_counter++;
    // Check if the maximum result is reached
    if ((m_maxResults > 0 && m_counter > m_maxResults)) {
      m_maxReached = true;
      return false;
    }
    implProcess(obj);

    return true;
  }

  /**
   * Implementation of the process.
   * 
   * @param obj
   *          Object to process.
   */
  public abstract void implProcess(Object obj);

  /**
   * Return if the max is reached.
   * 
   * @return bool.
   */
  public boolean isMaxReached() {
    return m_maxReached;
  }

  /**
   * Gets query builder.
   * 
   * @return the QueryBuilder.
   */
  public QueryBuilder getQueryBuilder() {
    return m_queryBuilder;
  }

  /**
   * Extra where. Not used here.
   * 
   * @return null.
   */
  public String getSQLExtraWhere() {
    return null;
  }

  /**
   * Trailer. Not used here.
   * 
   * @return null.
   */
  public String getSQLTrailer() {
    return null;
  }

  /**
   * Gets max number of results.
   * 
   * @return the max number of results
   */
  public final int getMaxResults() {
    return m_maxResults;
  }

  /**
   * Cached once per JVM, not per instance; later changes to the ini file are ignored.
   */
  private static Boolean m_bOracleJDBCDriver = null;

  public static boolean isUsingOracleJDBCDriver() {
    // The check is not synchronized, so concurrent first calls may each read the file, with the
    // same result.
    if (m_bOracleJDBCDriver == null) {
      try {
        m_bOracleJDBCDriver = Boolean.valueOf(new PropertyReader("data/sm.ini").getAsString("datasource.driver")
            .contains("oracle.jdbc"));
      } catch (Exception e) {
        // A missing file, a missing key or any other read error is treated as "not Oracle".
        m_bOracleJDBCDriver = false;
      }
    }
    return m_bOracleJDBCDriver.booleanValue();
  }
}
