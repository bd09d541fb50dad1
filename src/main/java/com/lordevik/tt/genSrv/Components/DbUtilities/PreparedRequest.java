package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class for manipulating SQL Prepared Statements in SQL-92 style.
 */
public class PreparedRequest
{
  
  /** Execution context. */
  private HostContext m_hostContext;
  

  /**
   * Displays a debug message associated to SQL request execution, under the
   * debug mask 8192.
   * 
   * @param s
   *          String.
   */
  private void debug(String s) {
    if (this.m_hostContext != null) {
      // Mask 8192 is the SQL-trace debug level; with no host context, the application-wide logger
      // is used.
      this.m_hostContext.debug(DebugMasks.DB_QUERY, s);
    } else {
      ApplicationContext.debug(DebugMasks.DB_QUERY, s);
    }
  }
  

  /** Request. */
  private String m_strReq;
  
  /** Number of useful variables. */
  private int m_iNbVar;
  
  /** Number of WHERE variables. */
  private int m_iNbVarWhere;
  
  /** Prepared statement. */
  private PreparedStatement m_ps = null;
  
  /** Number of prepared batch statements. */
  private int m_batchCount;
  
  /** Threshold for automatic batch commit. */
  private int m_batchSize = 0;
  
  /** Update counts returned by the last batch execution. */
  private int[] m_batchRet = null;

  /** Values embedded in the PreparedStatement. */
  private ArrayList m_storedValues;
  
  /** True if stored values need to be maintained. */
  private boolean m_isValuesStored = false;

  /** Transaction associated to this request. */
  private Transaction m_transaction;

  
  /**
   * Constructor.
   * 
   * @param host
   *          HostContext.
   * @param strReq
   *          String.
   * @param iNbVar
   *          int.
   * @param iNbVarWhere
   *          int.
   */
  PreparedRequest(HostContext host, String strReq, int iNbVar, int iNbVarWhere) {
    this.m_hostContext = host;
    this.m_strReq = strReq;
    this.m_iNbVar = iNbVar;
    this.m_iNbVarWhere = iNbVarWhere;
    debug("Prepared req : " + this.m_strReq);
  }
  

  /**
   * Public constructor.
   * 
   * @param host
   *          HostContext.
   * @param strReq
   *          String.
   */
  public PreparedRequest(HostContext host, String strReq) {
    this(host, strReq, countVariables(strReq), 0);
  }

  
  /**
   * Count the number of variables in the string (assume only one kind is
   * present, i.e;: VALUES (?,?) or WHERE (?,?)).
   * 
   * @param strReq
   *          String query.
   * @return
   *          int number of variable.
   */
  public static int countVariables(String strReq) {
    int nbVar = 0;
    
    // Count arguments (respect strings)
    for (int indx = 0; indx < strReq.length(); indx++) {
      switch (strReq.charAt(indx)) {
        // Skip quoted literals: a '?' inside them is not a variable
        case '"' :
          try {
            // Stops on the next matching quote, so a doubled quote such as 'it''s' reads as two
            // literals; the count is still right.
            do {
              indx++;
            } while (strReq.charAt(indx) != '"');
          } catch (IndexOutOfBoundsException e) {
            // Running off the end of the string shows an unclosed quote; the index exception
            // becomes an IllegalArgumentException.
            throw new IllegalArgumentException("Unbalanced double-quote in SQL request \"" + strReq + '\"');
          }
          break;

        case '\'' :
          try {
            do {
              indx++;
            } while (strReq.charAt(indx) != '\'');
          } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Unbalanced single-quote in SQL request \"" + strReq + '\"');
          }
          break;

        case '?' :
          // There is no break here; it falls into the empty default on purpose.
          nbVar++;

        default :
      }
    }
    return nbVar;
  }
  

  /**
   * Open prepare statement for this request.
   * 
   * @param t
   *          Transaction.
   * @throws SQLException
   *           SQL exception.
   */
  public void init(Transaction t) throws SQLException {
    init(t.getConnection());
    initTransaction(t);
    initBatch();
  }

  /**
   * Open prepare statement for this request, using the default transaction for
   * the given connection.
   * 
   * @param c
   *          Connection with an active transaction.
   * @throws SQLException
   *           SQL exception.
   */
  public void init(com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection c) throws SQLException {
    // use connection to ensure PreparedStatement is MT safe
    init(c.getConnection());
    // and from preparedRequest to ensure it's closed before transaction.
    Transaction t = c.getDefaultTransaction();
    initTransaction(t);
    initBatch();
  }
  

  /**
   * Open prepare statement for this request.
   * 
   * @param c
   *          Connection
   * @throws SQLException
   *           SQL exception.
   */
  public void init(Connection c) throws SQLException {
    if (this.m_ps != null ) {
      Connection oldConnection = this.m_ps.getConnection();
      // Reinit on the same connection keeps the existing statement; another connection is refused
      // until close() has run.
      if (!c.equals(oldConnection) ) {
        throw new IllegalStateException("PreparedRequest: attempt to change connection - call close() first");
      }
    } else {
      this.m_ps = c.prepareStatement(this.m_strReq);
    }
    initBatch();
  }

  /**
   * Initialization for transaction.
   * 
   * @param t
   *          Transaction.
   */
  private void initTransaction(Transaction t) {
    // in batch or not, make the preparedRequest keep track of its transaction
    t.addPreparedRequest(this);
    // Batch mode is taken from the transaction; a batch size of 0 means every executeUpdate runs
    // at once.
    this.m_batchSize = t.getBatchSize();
    this.m_transaction = t;
  }

  /**
   * Initialization for batch mode.
   */
  private void initBatch() {
    // The store is rebuilt on each init, so stored values never survive a reinit.
    if (this.m_isValuesStored) {
      if (this.m_batchSize == 0) {
        this.m_storedValues = new ArrayList(1);
      } else {
        this.m_storedValues = new ArrayList(this.m_batchSize);
      }
    }
  }

  /**
   * Used to check initialization.
   * 
   * @throws IllegalStateException
   *           Illegal state exception.
   */
  private void checkInit() throws IllegalStateException {
    if (this.m_ps == null) {
      throw new IllegalStateException("init not called!");
    }
  }
  

  /**
   * Closing the prepared statement.
   * 
   * @throws SQLException
   *           SQL Exception.
   */
  public void close() throws SQLException {
    boolean isCloseAttempted = false;
    try {
      if (this.m_ps != null) {
        // Pending batched rows are flushed before closing, so closing does not silently drop
        // queued updates.
        executeBatchIfRequired();
        isCloseAttempted = true ;
        this.m_ps.close();
      }
    } finally {
      // Attempt a second close (and ignore SQLException) if the first attempt failed 
      if ( (this.m_ps != null) && (isCloseAttempted == false) ) {
        try {
          this.m_ps.close();
        } catch (SQLException e) {
          // Ignore exception
        }
      }
      this.m_ps = null;
      if (this.m_transaction != null) {
        // Always leaves the transaction, even after a failure, so the transaction no longer holds
        // a closed request.
        this.m_transaction.removePreparedRequest(this);
        this.m_transaction = null;
      }
    }
  }
  

  /**
   * <p>
   * Defines an execution value. Depending on the string request, this is
   * possible to use: { (1) VALUES (?,?) }, { (2) WHERE (?,?) }<br>
   * In case (1) the parameter is an array, single value passed as is. In case
   * (2), values is an array representing test values and testValues is a single
   * value.
   * 
   * @param values
   *          the object an array that define the new values of the elements
   *          (SQL VALUES).
   * @throws SQLException
   *           SQL Exception.
   */
  public void setValues(Object values) throws SQLException {
    if (this.m_isValuesStored && this.m_storedValues != null) {
      // Without batching only the latest values are kept; with batching the list starts again once
      // it holds a full batch. With size 3, the fourth call clears the list.
      if (this.m_batchSize == 0 || this.m_storedValues.size() == this.m_batchSize) {
        this.m_storedValues.clear();
      }
      this.m_storedValues.add(values);
    }

    if (this.m_iNbVar != 0) {
      // The one-argument form cannot serve a request with both VALUES and WHERE parameters.
      if (this.m_iNbVarWhere != 0) {
        throw new IllegalStateException("setValues() miss WHERE arguments");
      }
      setValues(values, null);
    } else {
      // With no VALUES count set, the object is taken as WHERE values; the public constructor
      // always sets that count to 0, so WHERE-only requests built that way bind nothing.
      setValues(null, values);
    }
  }
  

  /**
   * Defines an execution values. Depending on the string request, this is
   * possible to use: { (1) VALUES (?,?) }, { (2) WHERE (?,?) }<br>
   * In case (1) the parameter is an array, single value passed as is. In case
   * (2), values is an array representing test values and testValues is a single
   * value.
   * 
   * @param values
   *          the object an array that define the new values of the elements
   *          (SQL VALUES).
   * @param testValues
   *          a value or an array of value representing the values used for test
   *          (SQL WHERE).
   * @throws SQLException
   *           SQL exception.
   */
  public void setValues(Object values, Object testValues) throws SQLException {
    checkInit();
    if (values != null && this.m_iNbVar > 0) {
      setVals(values, 0, this.m_iNbVar);
    }
    if (testValues != null && this.m_iNbVarWhere > 0) {
      setVals(testValues, this.m_iNbVar, this.m_iNbVarWhere);
    }
  }
  

  /**
   * Defines an execution values.
   * 
   * @param values
   *          Object.
   * @param iStartIdx
   *          int.
   * @param iNbExp
   *          int.
   * @throws SQLException
   *           SQL Exception.
   */
  private void setVals(Object values, int iStartIdx, int iNbExp) throws SQLException {
    if (values instanceof Object[]) {
      Object[] aVals = (Object[]) values;
      int iNb = aVals.length;
      if (iNb != iNbExp) {
        throw new IllegalArgumentException("Got " + iNb + " values, expected " + iNbExp);
      }
      for (int i = 0; i < aVals.length; i++) {
        setObject(i + iStartIdx, aVals[i]);
      }
    } else {
      // A single object is not checked against the expected count and fills only the first slot of
      // its group.
      setObject(iStartIdx, values);
    }
  }
  

  /**
   * Defines an execution value.
   * 
   * @param iIdx
   *          int.
   * @param obj
   *          Object.
   * @throws SQLException
   *           SQL Exception.
   */
  private void setObject(int iIdx, Object obj) throws SQLException {
    // JDBC parameter indexes start at 1, while the callers count from 0.
    iIdx++;
    if (obj == null ) {
      // A plain null is bound as LONGVARBINARY; use NullValue where the driver needs the column's
      // real type.
      m_ps.setNull(iIdx, Types.LONGVARBINARY);
    } else if (obj instanceof NullValue) {
      m_ps.setNull(iIdx, ((NullValue)obj).getSqlType());
    } else if (obj instanceof DbSerial) {
      try {
        byte[] bytes = SerializationUtilities.objectToBytes(obj);
        debug("Writing serialized object as " + bytes.length);
        m_ps.setBytes(iIdx, bytes);
      } catch (IOException ex) {
        // A serialization failure is reported to the caller as an SQL exception.
        throw new SQLException("Unable to serialize parameter " + iIdx, ex);
      }
    } else {
      m_ps.setObject(iIdx, obj);
    }
  }

  /**
   * Executes the statement.
   * 
   * @return
   *          The number of lines affected by the query.
   * @throws SQLException
   *           SQL Exception.
   */
  int executeUpdate() throws SQLException {
    checkInit();
    if (m_batchSize > 0) {
      // In batch mode the row is only queued, and the return is 0 unless this call fills the
      // batch.
      return addBatch();
    } else {
      return this.m_ps.executeUpdate();
    }
  }

  /**
   * Adds to batch execution, and automatically executes batch if batchSize has
   * been reached.
   * 
   * @return
   *          int.
   * @throws SQLException
   *           SQL Exception.
   */
  public int addBatch() throws SQLException {
    checkInit();
    this.m_ps.addBatch();

    // Without a batch size, the queued row is run at once.
    if (this.m_batchSize == 0) {
      return executeBatch();
    }

    // Runs the batch every m_batchSize rows. m_batchCount is never reset, so the modulo also tells
    // the close-time flush whether rows are still queued.
    if (++this.m_batchCount % this.m_batchSize == 0) {
      return executeBatch();
    }

    // Clears the last result so getBatchResult does not report an earlier batch for rows still
    // queued.
    this.m_batchRet = null;
    return 0;
  }

  /**
   * Execute batch if necessary.
   * 
   * @return
   *          int.
   * @throws SQLException
   *           SQL Exception.
   */
  int executeBatchIfRequired() throws SQLException {
    // A zero remainder means the last addBatch already ran the batch, so there is nothing queued.
    if ( (this.m_ps != null) && this.m_batchSize > 0 && this.m_batchCount % this.m_batchSize != 0) {
      return executeBatch();
    }

    return 0;
  }
  

  /**
   * Executes the batch and returns the total number of lines (not statements!)
   * modified.
   * 
   * @return
   *          int.
   * @throws SQLException
   *           SQL Exception.
   */
  private int executeBatch() throws SQLException {
    int[] ret = this.m_ps.executeBatch();
    int nbLinesModified = 0;
    for (int i = 0; i < ret.length; i++) {
      // Values such as SUCCESS_NO_INFO (-2) and EXECUTE_FAILED (-3) are negative and are left out
      // of the total.
      if (ret[i] > 0) {
        nbLinesModified += ret[i];
      }
    }
    this.m_batchRet = ret;
    return nbLinesModified;
  }
  
  /**
   * Returns the return of the execute batch of the statement.
   * @return
   *        Return of the last 'executeBatch()' call.
   */
  public int[] getBatchResult() {
    return m_batchRet;
  }

  /**
   * Executes the statement, using the given IResultIterator to deal with the
   * results.
   * 
   * @param <T>
   *          Object type.
   * @param obj
   *          T.
   * @param getMetaData
   *          boolean.
   * @param iter
   *          IResultIterator.
   * @return
   *          int.
   * @throws Exception
   *           Generic exception.
   */
  public <T> int executeQuery(T obj, boolean getMetaData, IResultIterator<T> iter) throws Exception {
    checkInit();

    // Row numbers passed to the iterator start at 1. Subtracting one at the end gives the rows
    // handled; a row that stops the loop with false is still counted.
    int iNb = 1;
    // The ResultSet is not closed here; it stays open until the statement is closed or run again.
    ResultSet result = this.m_ps.executeQuery();

    if (getMetaData && iter != null) {
      iter.metaData(result.getMetaData());
    }

    while (result.next()) {
      if (iter == null) {
        iNb++;
      } else {
        if (!iter.process(iNb++, result, obj)) {
          break;
        }
      }
    } // while

    return iNb - 1;
  }
  

  /**
   * Returns the SQL request.
   * 
   * @return
   *          the SQL request.
   */
  public String getQuery() {
    return this.m_strReq;
  }
  

  @Override
  public String toString() {
    return "PrearedRequest: " + this.m_strReq;
  }
  

  /**
   * Called by garbage collector. It is better for performance to call close,
   * but as a safety net we do it here (doing nothing if already closed).
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Closing here also flushes any batched rows, which may write to the database at collection
      // time.
      close();
    } catch (SQLException e) {
      // Ignore exception
    }
    super.finalize();
  }
  

  /**
   * @return the m_storedValues
   */
  public Collection getStoredValues() {
    return m_storedValues;
  }
  

  /**
   * @return the m_isValuesStored
   */
  public boolean isValueStoreEnabled() {
    return m_isValuesStored;
  }
  

  /**
   * @param enable
   *          if true the values passed to setValues are stored
   */
  public void setValueStoreEnabled(boolean enable) {
    this.m_isValuesStored = enable;
  }
  
  /**
   * Wrapper class to force a null value with a particular SQL type.
   *
   */
  public static class NullValue
  {
    private int _sqlType;

    public NullValue(int sqlType) {
      _sqlType = sqlType;
    }
    
    public int getSqlType() {
      return _sqlType;
    }
  }
  
}
