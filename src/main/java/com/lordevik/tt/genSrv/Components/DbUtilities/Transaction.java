package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Wraps a database connection to run updates either in auto commit mode
 * or within a transaction, and notifies the observable connection of the
 * modified tables.
 */

public class Transaction
{

  protected Connection          m_dbConnection = null;
  protected Statement           m_stmt = null;
  protected ObservableConnection m_obsConnnection = null;

  // db modifications collected within the current transaction, notified on commit;
  // a modification of the same target is only recorded once.
  protected HashSet<DbModification>      m_tableNameNotified = new HashSet<DbModification>();
  protected ObservableConnectionListener m_listener          = null;

  /** prepared requests factorzing several modifications */
  private List<PreparedRequest> m_preparedRequests = new ArrayList<PreparedRequest>();

  private int                   m_batchSize;
  private int                   m_batchCount;
  private int[]                 m_batchRet         = null;
  /** modifications of the statements added to the current batch */
  private List<DbModification>  m_batchMods        = new ArrayList<DbModification>();

  private boolean               m_isBatchUpdateSupported = false;           // false until the driver reports batch update support
  private boolean               m_bVerifyConnectionOnError = true;
  /* used to track the thread */
  private String                m_threadName;

  Transaction ()
  {
  }

  Transaction (ObservableConnection obsConnnection)
  {
    this (obsConnnection, null);
  }

  Transaction (ObservableConnection obsConnnection, ObservableConnectionListener observeListener)
  {
    m_obsConnnection = obsConnnection;
    m_listener = observeListener;
  }

  Transaction (Connection con, ObservableConnection obsConnnection) throws SQLException
  {
    this (con, obsConnnection, null);
  }

  Transaction (Connection con, ObservableConnection obsConnnection, ObservableConnectionListener observeListener) throws SQLException
  {
    setConnection (con);
    m_obsConnnection = obsConnnection;
    m_listener = observeListener;
  }

  void setListener (ObservableConnectionListener listener)
  {
    m_listener = listener;
  }

  ObservableConnectionListener getListener()
  {
    return m_listener;
  }

  void setObservableConnection (ObservableConnection obsCon)
  {
    m_obsConnnection = obsCon;
  }
  public boolean isVerifyConnectionOnError() { return m_bVerifyConnectionOnError; }
  public void setVerifyConnectionOnError(boolean verifyConnectionOnError) { m_bVerifyConnectionOnError=verifyConnectionOnError; }
  /**
   * Close the current setted Connection.
   *
   */
  public void close ()
  {
    if (m_obsConnnection != null)
    {
      m_obsConnnection.notifyTransactionClosed (this);
    }
    m_threadName="closed";
    closeDatabase ();
  }

  /**
   * close the connections
   *
   */
  void closeDatabase ()
  {
    debug("[GENSRV-TRANSAC]:[CLOSEDATABASE] Transaction.closeDatabase ");
    if (m_stmt != null)
     {
       try {
         m_stmt.close ();
        } catch (Exception e) {
         debug("[GENSRV-TRANSAC]:[EXCEPTION ON CLOSEDATABASE] Transaction.closeDatabase on m_stmt.close" + e);
        }
     }
    if (m_dbConnection != null)
    {
      try
       {
          m_dbConnection.close (); }
          catch (Exception e) {
           debug("[GENSRV-TRANSAC]:[EXCEPTION ON CLOSEDATABASE] Transaction.closeDatabase on m_dbConnection.close" + e);
        }
      }
      // The field is nulled even when close fails, so isConnected reports false afterwards. m_stmt
      // is not reset.
      m_dbConnection = null;
  }

  /** set a new connection with the underlying transaction */
  public void setConnection(Connection con) throws SQLException
  {
    m_dbConnection = con;
    if (con != null) {
      m_stmt = m_dbConnection.createStatement();
      try {
        // Older drivers may lack this method and throw AbstractMethodError instead of
        // SQLException.
        m_isBatchUpdateSupported = m_dbConnection.getMetaData().supportsBatchUpdates();
      } catch ( AbstractMethodError e) {
        // driver does not implement the method: no batch update
        m_isBatchUpdateSupported = false;
      }
    } else {
      debug("[GENSRV-TRANSAC]:[CONNEXION == NULL] Transaction.setConnection ");
    }
    validateBatchSize();
  }

  private void validateBatchSize() {
    // Batching is forced off when the driver lacks support. With no connection the size is kept,
    // and setConnection checks it again later.
    if ((m_dbConnection != null) && !m_isBatchUpdateSupported) {
      m_batchSize = 0;
    }
  }

  public Connection getConnection()
  {
    return m_dbConnection;
  }

  /** test whether the connection is set and open */
  public  boolean isConnected ()
  {
    if (getConnection () == null)
    {
      debug ("[GENSRV-TRANSAC]:Transaction.isConnected Exception :"+" CONNEXION == NULL ");
      return false;
    }

    try
    {
      return !getConnection ().isClosed ();
    }
    catch (SQLException ex)
    {
      debug ("[GENSRV-TRANSAC]:Transaction.isConnected Exception :"+ex);
      return false;
    }
  }

  /** execute the update query called from executeUpdate("") and doUpdate("") when
   *  running in auto commit mode
   *
   */
  public int executeUpdate (String strQuery) throws SQLException
  {
    try
    {
      debug("[GENSRV-TRANSAC]:executeUpdate "+strQuery);
      checkDbConnection ();
      checkStatement();
      // Each call forces auto commit, which ends any open transaction in progress.
      m_dbConnection.setAutoCommit (true);
      int iRet = m_stmt.executeUpdate (strQuery);
      if (iRet > 0)
      {
        notifyChange (strQuery);
      }
      return iRet;
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }

  /**
   * send a notification for change on the table mentionned in the query
   */
  private void notifyChange (String strQuery)
  {
    DbModification mod = findTableInQuery (strQuery);
    if (mod != null)
    {
      // A null result from the parser means nothing is notified.
      m_obsConnnection.notifyChange (mod); // notify modification for all transaction
    }
  }

  void addPreparedRequest (PreparedRequest req)
  {
    m_preparedRequests.add(req);
  }

  void removePreparedRequest (PreparedRequest req)
  {
    m_preparedRequests.remove(req);
  }

  public int executeUpdate (PreparedRequest req) throws SQLException
  {
    try
    {
      checkDbConnection ();
      m_dbConnection.setAutoCommit (true);
      int iRet = req.executeUpdate ();
      if (iRet > 0)
      {
        notifyChange (req.getQuery ());
      }
      return iRet;
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }

  public void initTransaction () throws SQLException
  {
    try {
      debug ("[GENSRV-TRANSAC]:initTransaction()");
      checkDbConnection ();
      m_dbConnection.setAutoCommit (false);
      m_tableNameNotified.clear ();
      // The rollback discards any work left from an earlier use of the connection before the new
      // transaction starts.
      m_dbConnection.rollback(); // to be sure that there is no pending statement
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }
  /**
   * execute the update query called from executeUpdate("") and doUpdate("") when
   *  running within a transaction
   * @param strQuery
   */
  public  int executeNextUpdate (String strQuery) throws SQLException
  {
    try {
      checkStatement();
      if (m_batchSize > 0) {
        m_stmt.addBatch(strQuery);
        m_batchMods.add(findTableInQuery(strQuery));
        m_batchCount++;
        // The batch runs only on every m_batchSize-th added statement. With size 3, the 3rd and
        // 6th calls execute and return the summed row count, and the others return 0. The tables
        // of all queries in the batch are recorded when the batch executes.
        if ((m_batchCount % m_batchSize) == 0) {
          // batch size reached -> execute batch
          int iRet = executeBatch();
          if (iRet > 0) {
            updateNotifyList (findTableInQuery (strQuery));
          }
          return iRet;
        } else {
          // Clearing the stored result means getBatchResult only reflects a batch executed by the
          // current call.
          m_batchRet = null;
        }
        return 0;
      }
      int iRet =  m_stmt.executeUpdate (strQuery);
      if (iRet > 0)
      {
        updateNotifyList (findTableInQuery (strQuery));
      }
      return iRet;
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }

  /**
   * execute all requests in batch mode
   *
   * @return number of modified object
   * @throws SQLException
   */
  private int executeBatch () throws SQLException
  {
    checkStatement();
    int[] ret = m_stmt.executeBatch();
    int nbLinesModified = 0;
    // Negative counts such as SUCCESS_NO_INFO (-2) are left out of the sum. For example, [3, -2,
    // 1] gives 4.
    for (int i = 0; i < ret.length; i++) {
      if (ret[i] > 0) {
        nbLinesModified = nbLinesModified + ret[i];
      }
    }
    m_batchRet = ret;
    if (nbLinesModified > 0) {
      for (DbModification mod : m_batchMods) {
        updateNotifyList(mod);
      }
    }
    m_batchMods.clear();
    return nbLinesModified;
  }

  /**
   * execute all requests in batch mode if not empty
   *
   * @return number of modified object
   * @throws SQLException
   */
  private int executeBatchIfRequired () throws SQLException
  {
    // A non-zero remainder means statements were added since the last executed batch. With size 3
    // and count 7, one statement is still pending.
    if ((m_batchSize > 0) && ((m_batchCount % m_batchSize) > 0)) {
      // requests added since the last executed batch must be run now
      return executeBatch ();
    }
    return 0;
  }

  public int[] getBatchResult() {
    return m_batchRet;
  }


  /**
   * execute the prepared request called from doUpdate() when
   *  running within a transaction
   * @param req
   */
  public int executeNextUpdate (PreparedRequest req)
    throws SQLException
  {
    try
    {
      int iRet = req.executeUpdate ();
      if (iRet > 0)
      {
        updateNotifyList (findTableInQuery (req.getQuery ()));
      }
      return iRet;
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }

  /**
   * add the table modification if it is not already in the list
   * @param newMod
   */
  private synchronized void updateNotifyList (DbModification newMod)
  {
    if (newMod != null)
    {
      // look for modification for the same target
      for (DbModification mod : m_tableNameNotified)
      {
        if (mod.equals (newMod))  // same target just add modification type
        {
          mod.addType (newMod.getType ());
          return;
        }
      }
      m_tableNameNotified.add (newMod);
    }
  }

  public void setBatchSize(int size) {
    // Negative sizes are clamped to 0, which disables batching.
    if (size < 0) {
      size = 0;
    }
    m_batchSize = size;
    validateBatchSize();
  }

  public int getBatchSize() {
    return m_batchSize;
  }


  /**
   * execute the update query called from executeUpdate("") and doUpdate("") on running mode(trasaction o auto commit)
   *
   * @param strQuery
   */
  public  int doUpdate (String strQuery) throws SQLException
  {
    int iRet = 0;
    try
    {
      checkDbConnection ();
      // The connection's auto commit state chooses the path. It stays false from initTransaction
      // until commit or rollback resets it.
      if (m_dbConnection.getAutoCommit ())
      {
        iRet = executeUpdate (strQuery);
      } else
      {
        iRet = executeNextUpdate (strQuery);
      }
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
    return iRet;
  }

  public int doUpdate (PreparedRequest req) throws SQLException
  {
    int iRet = 0;
    try
    {
      checkDbConnection ();
      if (m_dbConnection.getAutoCommit ())
      {
        iRet = executeUpdate (req);
      } else
      {
        iRet = executeNextUpdate (req);
      }
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
    return iRet;
  }

  /** commit the transaction */
  public void commit () throws SQLException
  {
    try
    {
      // Pending batches must be flushed before the connection commit, or the queued statements
      // would be lost. The prepared requests are flushed before the plain statement batch.
      if (m_batchSize > 0) {
        for (PreparedRequest req : m_preparedRequests) {
          if (req.executeBatchIfRequired() > 0) {
            updateNotifyList(findTableInQuery(req.getQuery()));
          }
        }
        executeBatchIfRequired();
      }
      m_batchCount = 0;
      debug("[GENSRV-TRANSAC]:commit()");
      checkDbConnection();
      m_dbConnection.commit();
      // send the information to the connectionObservers
      for (DbModification mod : m_tableNameNotified)
      {
        debug("[GENSRV-TRANSAC]:Notify change " + mod);
        m_obsConnnection.notifyChange (mod);
      }
      m_tableNameNotified.clear ();
      m_dbConnection.setAutoCommit (true);
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    } finally {
      // The finally block clears the requests and the counter even on failure, so a later
      // transaction never re-runs stale batches.
      m_preparedRequests.clear();
      m_batchCount = 0;
    }
  }

  /** rollback the transaction */
  public void rollback() throws SQLException {
    try {
      debug("[GENSRV-TRANSAC]:rollback()");
      checkDbConnection();
      if (m_batchSize > 0 && m_stmt != null) {
        m_stmt.clearBatch();
      }
      m_batchMods.clear();
      if (!m_dbConnection.getAutoCommit()) {
        m_dbConnection.rollback();
      }
      m_tableNameNotified.clear();
      m_dbConnection.setAutoCommit(true); // by security
    } catch (SQLException ex) {
      handleSQLException(ex);
      throw ex;
    } finally {
      //clear all not executed request
      m_preparedRequests.clear();
      m_batchCount = 0;
    }
  }

  /** rollback the transaction without autocommit */
  public void rollbackWithoutAutoCommit() throws SQLException {
    try {
      debug("[GENSRV-TRANSAC]:rollback()");
      checkDbConnection();
      if (m_batchSize > 0 && m_stmt != null) {
        m_stmt.clearBatch();
      }
      m_batchMods.clear();
      if (!m_dbConnection.getAutoCommit()) {
        m_dbConnection.rollback();
      }
      m_tableNameNotified.clear();
    } catch (SQLException ex) {
      handleSQLException(ex);
      throw ex;
    } finally {
      //clear all not executed request
      m_preparedRequests.clear();
      m_batchCount = 0;
    }
  }

  /** retrieve the database metaData */
  public DatabaseMetaData getMetaData() throws SQLException
  {
    try
    {
      checkDbConnection ();
      return m_dbConnection.getMetaData ();
    } catch (SQLException ex)
    {
      handleSQLException (ex);
      throw ex;
    }
  }

  /**
   * retrieve table and type of modification for a trigger
   * (type 1 = insert, 2 = update, 4 = delete)
   */
  private DbModification  findTableInQuery (String strQuery)
  {
    String strUCase = strQuery.toUpperCase ();
    StringTokenizer st = new StringTokenizer (strUCase);

    // Empty or unrecognized queries leave iType at -1 and return null, so callers skip the
    // notification.
    String strLastWord = "";
    int iType = -1;
    while (st.hasMoreTokens ())
    {
      String strFirstWord = st.nextToken ();
      if (strFirstWord.compareTo ("UPDATE") == 0)
      {
        iType = 2;
        break;
      }
      else if (strFirstWord.compareTo ("DELETE") == 0)
      {
        iType = 4;
        break;
      }
      else if ((strLastWord.compareTo ("INSERT") == 0) &&
               (strFirstWord.compareTo ("INTO") == 0))
      {
        iType = 1;
        break;
      } else
      {
        strLastWord = strFirstWord;
      }
    }
    if (iType != -1)
    {
      // After UPDATE or INSERT INTO the next token is the table; DELETE may be followed by FROM,
      // which is skipped. If the query ends right after the keyword, nextToken throws
      // NoSuchElementException. Example: "delete from T where x=1" gives table "T" with type 4.
      String strTable = st.nextToken ();
      if (iType == 4 && strTable.equals ("FROM"))
      {
        strTable = st.nextToken ();
      }
      return new DbModification (strTable, iType);
    }
    return null;
  }

  private void debug (String mess)
  {
    ApplicationContext.debug (1024L, mess);
  }

  @Override
  public void finalize()
  {
    // The counter is reset so a pending batch is not considered when the object is released.
    m_batchCount = 0;
    close ();
  }

  private void handleSQLException (SQLException ex)
  {
    debug ("[GENSRV-TRANSAC]:(Handle SQL Exception) [START]");

    String sqlstate="NULL";
    String message="NULL";
    boolean errorInsert=false;
    if (ex==null) debug ("[GENSRV-TRANSAC]:(Handle SQL Exception) : exception == NULL"
                             + "\treconnection : " + isVerifyConnectionOnError());
    else
    {
      if (ex.getSQLState() != null) sqlstate= ex.getSQLState();
      if (ex.getMessage() != null) message= ex.getMessage();
      debug ("[GENSRV-TRANSAC]:[GENSRV-TRANSAC] (Handle SQL Exception)"
          +"\tSqlState: " + sqlstate
          +"\tErrorCode : " + ex.getErrorCode()
          +"\tMessage : " + message
          +"\treconnection : " + isVerifyConnectionOnError());

      // data, constraint, serialization and syntax errors do not require a reconnection
      if (ex.getSQLState()!=null)
      {
        errorInsert=ex.getSQLState().startsWith("22")
            || ex.getSQLState().startsWith("23")
            || ex.getSQLState().startsWith("40002")
            || ex.getSQLState().startsWith("72")
            || ex.getSQLState().startsWith("42");
      }
    }
    if (!errorInsert)
    {
      debug ("[GENSRV-TRANSAC]:[send handleSQLException to RECONNECT] (Handle SQL Exception) : exception == "+ message
                            + "\treconnection : " + isVerifyConnectionOnError());
      m_obsConnnection.handleSQLException (ex, this);
    }
    debug ("[GENSRV-TRANSAC]:(Handle SQL Exception) [END]");
  }

  /** check the Db Connection */
  private void checkDbConnection () throws SQLException
  {
    if (m_dbConnection == null) throw new SQLException ("Connection is null");
  }

  /** check the Db Statement */
  private void checkStatement () throws SQLException
  {
    if (m_stmt == null) throw new SQLException ("Statement is null");
  }

  /* use to track the thread */
  public void setThread(String threadName) {
    m_threadName = threadName;
  }

  public String getThreadName() {
    return m_threadName;
  }

}
