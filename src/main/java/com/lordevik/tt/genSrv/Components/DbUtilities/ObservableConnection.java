package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.RmiUtilities.Callback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicObjectPool;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.ObjectPoolInterfaces;
import com.lordevik.tt.genSrv.Components.Utilities.PoolableObjectInitializerAdapter;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterConnection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * A JDBC connection opened from the <code>datasource.*</code> settings (driver, url, username,
 * password), with:
 * <ul>
 * <li>a default transaction and a default query executor on that connection;</li>
 * <li>a pool of transactions, each on its own connection (<code>datasource.transactionPool.size</code>,
 * opened at start when <code>datasource.transactionPool.preopen</code> is set);</li>
 * <li>the observers of each table, told of every modification of that table done through it, or,
 * with the broadcaster (<code>datasource.useBroadcaster</code>, on by default), through any
 * connection of any process: the modifications are sent to the Broadcaster service, which hands them
 * back to every connection;</li>
 * <li>the listeners of connection and disconnection, and a poller that reconnects every
 * <code>datasource.poller.connectionPeriod</code> seconds when the connection is lost.</li>
 * </ul>
 */
public class ObservableConnection
{
  private static final int DEFAULT_POOL_SIZE = 10;
  private static final long DEFAULT_POLLER_PERIOD_S = 30;

  private String m_strDriver;
  private String m_strUrl;
  private String m_strUser;
  private String m_strPassword;
  private int m_iLoginTimeout;
  /**
   * In seconds.
   */
  private long m_lPollerPeriod = DEFAULT_POLLER_PERIOD_S;
  /**
   * Created at start only when preopen is set.
   */
  private int m_iPoolSize = DEFAULT_POOL_SIZE;
  private boolean m_bPoolPreopen = false;

  private Connection m_connection;
  private Transaction m_defaultTransaction;
  private QueryExecutor m_defaultExecutor;

  private BasicObjectPool m_transactionPool;
  private final List<PooledTransaction> m_pooledTransactions = new ArrayList<PooledTransaction>();

  private final List<ObservableConnectionListener> m_listeners = new ArrayList<ObservableConnectionListener>();
  private final Map<String, TableObservable> m_observers = new HashMap<String, TableObservable>();

  /** Whether modifications are broadcast. */
  private boolean m_bUseBroadcaster = false;
  /** The Broadcaster service connection, opened on first use when modifications are broadcast. */
  private BroadcasterConnection m_broadcaster;
  private Callback m_callback;

  private Thread m_poller;
  /**
   * Volatile because the poller reads it without the lock.
   */
  private volatile boolean m_bDisposed = false;

  /** The observers of one table. */
  private static class TableObservable extends Observable
  {
    void notifyChange(DbModification mod)
    {
      // Observable.notifyObservers does nothing unless the changed flag is set first. Observers
      // run synchronously on the calling thread.
      setChanged();
      notifyObservers(mod);
    }
  }

  /**
   * Wraps an open connection.
   *
   * @param con the connection
   */
  public ObservableConnection(Connection con) throws SQLException
  {
    // Without settings, modifications are not broadcast and no url is known, so the reconnection
    // poller never starts.
    setOpenConnection(con);
  }

  /**
   * Wraps an open connection; the settings give the pool and how to reconnect.
   *
   * @param con the connection
   * @param pr the settings
   */
  public ObservableConnection(Connection con, PropertyReader pr) throws SQLException, PropertyException
  {
    readSettings(pr);
    setOpenConnection(con);
    // Set after setOpenConnection, so listeners told of the connection do not open the
    // broadcaster. It is opened on the first addObserver or notifyChange.
    m_bUseBroadcaster = pr.getAsBoolean("datasource.useBroadcaster", true);
  }

  /**
   * Opens the connection given by the settings.
   *
   * @param pr the settings
   */
  public ObservableConnection(PropertyReader pr) throws SQLException, PropertyException
  {
    this(pr, pr.getAsBoolean("datasource.useBroadcaster", true), null);
  }

  /**
   * Opens the connection given by the settings.
   *
   * @param pr the settings
   * @param hasBroadcaster whether modifications are broadcast to the connections of all processes
   */
  public ObservableConnection(PropertyReader pr, boolean hasBroadcaster) throws SQLException, PropertyException
  {
    this(pr, hasBroadcaster, null);
  }

  /**
   * Opens the connection given by the settings, the listener being told of it.
   *
   * @param pr the settings
   * @param listener a connection listener, or null
   */
  public ObservableConnection(PropertyReader pr, ObservableConnectionListener listener) throws SQLException, PropertyException
  {
    this(pr, pr.getAsBoolean("datasource.useBroadcaster", true), listener);
  }

  private ObservableConnection(PropertyReader pr, boolean hasBroadcaster, ObservableConnectionListener listener)
    throws SQLException, PropertyException
  {
    readSettings(pr);
    // the data base to open is mandatory here
    m_strUrl = pr.getAsString("datasource.url");
    if (listener != null)
    {
      // Added before opening, so the listener is told of the first connection.
      addConnectionListener(listener);
    }
    setOpenConnection(openConnection());
    m_bUseBroadcaster = hasBroadcaster;
  }

  /**
   * On first use, connects to the Broadcaster service, now or as soon as it is reachable, to send
   * the modifications and get those of all the connections back.
   *
   * @return the broadcaster connection, or null when modifications are not broadcast
   */
  private synchronized BroadcasterConnection getBroadcaster()
  {
    if (!m_bUseBroadcaster || m_broadcaster != null)
    {
      return m_broadcaster;
    }
    try
    {
      // The callback is created before the broadcaster connection, whose connected handler
      // registers it.
      m_callback = new Callback(new CallbackListener()
      {
        public void invokeCallback(Object arg)
        {
          if (arg instanceof DbModification)
          {
            // Broadcast modifications come back here, including those this connection sent, so
            // with the broadcaster on, local observers hear of their own changes only after that
            // round trip. They are notified on the thread delivering the callback.
            notifyObservers((DbModification) arg);
          }
        }
      });
    }
    catch (RemoteException ex)
    {
      ApplicationContext.handleException(ex, "Cannot receive the broadcast modifications");
      // Broadcasting is off for good after this, and modifications are then notified locally only.
      m_bUseBroadcaster = false;
      return null;
    }
    m_broadcaster = new BroadcasterConnection(null, new ServiceConnectionAdapter()
    {
      // Runs on each connection of the Broadcaster service, so the callback is registered again
      // after every reconnection of that service.
      @Override
      public void connected(ServiceConnectionBase src, String strInstanceId)
      {
        try
        {
          ((BroadcasterConnection) src).addCallback(m_callback);
        }
        catch (AbortedRequestException ex)
        {
          debug("Broadcaster lost: " + ex);
        }
      }
    });
    return m_broadcaster;
  }

  private void readSettings(PropertyReader pr) throws PropertyException
  {
    m_strDriver = pr.getAsString("datasource.driver", null);
    m_strUrl = pr.getAsString("datasource.url", null);
    m_strUser = pr.getAsString("datasource.username", null);
    m_strPassword = pr.getAsString("datasource.password", null);
    // 0 sets no login timeout and makes isValid wait without a limit.
    m_iLoginTimeout = (int) pr.getAsLong("datasource.timeout", 0L);
    m_lPollerPeriod = pr.getAsLong("datasource.poller.connectionPeriod", DEFAULT_POLLER_PERIOD_S);
    m_iPoolSize = (int) pr.getAsLong("datasource.transactionPool.size", DEFAULT_POOL_SIZE);
    String strPreopen = pr.getAsString("datasource.transactionPool.preopen", "no").trim().toLowerCase();
    // Any value starting with y, t or 1 after trimming and lowercasing turns preopen on, for
    // example " Yes", "true" or "1".
    m_bPoolPreopen = strPreopen.startsWith("y") || strPreopen.startsWith("t") || strPreopen.startsWith("1");
  }

  /**
   * Sets the database to open on (re)connection.
   *
   * @param strDriver the JDBC driver class, or null to keep the current one
   * @param strUrl the JDBC url
   */
  public void setDatabase(String strDriver, String strUrl)
  {
    if (strDriver != null)
    {
      m_strDriver = strDriver;
    }
    m_strUrl = strUrl;
  }

  public void setLogin(String strUser, String strPassword)
  {
    m_strUser = strUser;
    m_strPassword = strPassword;
  }

  /** Opens a new connection to the database. */
  private Connection openConnection() throws SQLException
  {
    if (m_strUrl == null)
    {
      throw new SQLException("No database url (datasource.url)");
    }
    if (m_strDriver != null && m_strDriver.length() > 0)
    {
      try
      {
        Class.forName(m_strDriver);
      }
      catch (ClassNotFoundException ex)
      {
        throw new SQLException("JDBC driver not found: " + m_strDriver, ex);
      }
    }
    if (m_iLoginTimeout > 0)
    {
      // DriverManager's login timeout is global to the JVM, so this also affects other connections
      // opened through DriverManager.
      DriverManager.setLoginTimeout(m_iLoginTimeout);
    }
    debug("Opening " + m_strUrl);
    return countStatements(DriverManager.getConnection(m_strUrl, m_strUser, m_strPassword));
  }

  /**
   * @return the connection, whose plain statements count their requests in DataFlowAnalyserJDBC
   */
  private static Connection countStatements(final Connection con)
  {
    return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
      new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
          try
          {
            Object result = method.invoke(con, args);
            // Only createStatement results are wrapped. prepareStatement and prepareCall return
            // the driver's own objects.
            return (result instanceof Statement && "createStatement".equals(method.getName()))
                ? new StatementProxy((Statement) result) : result;
          }
          catch (InvocationTargetException ex)
          {
            // Rethrows the driver's own exception, so callers see the SQLException rather than the
            // reflection wrapper.
            throw ex.getCause();
          }
        }
      });
  }

  /** Takes the connection as the current one, and tells the listeners. */
  private void setOpenConnection(Connection con) throws SQLException
  {
    synchronized (this)
    {
      m_connection = con;
      // A new default executor is made on each connection. Callers still holding the previous one
      // keep using the lost connection. Pooled transactions keep their own connections.
      m_defaultExecutor = new QueryExecutor(con);
      m_defaultExecutor.setObservableConnection(this);
      if (m_defaultTransaction != null)
      {
        m_defaultTransaction.setConnection(con);
      }
    }
    // Fired outside the lock, so listeners may call back into this object.
    fireConnected();
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public DatabaseMetaData getMetaData() throws SQLException
  {
    return getDefaultTransaction().getMetaData();
  }

  //
  // Listeners and observers
  //

  public void addConnectionListener(ObservableConnectionListener listener)
  {
    synchronized (m_listeners)
    {
      m_listeners.add(listener);
    }
  }

  public void removeConnectionListener(ObservableConnectionListener listener)
  {
    synchronized (m_listeners)
    {
      m_listeners.remove(listener);
    }
  }

  private ObservableConnectionListener[] getListeners()
  {
    synchronized (m_listeners)
    {
      // A copy is returned, so listeners may add or remove listeners while being told.
      return m_listeners.toArray(new ObservableConnectionListener[m_listeners.size()]);
    }
  }

  private void fireConnected()
  {
    for (ObservableConnectionListener l : getListeners())
    {
      l.connected(this);
    }
  }

  private void fireDisconnected()
  {
    for (ObservableConnectionListener l : getListeners())
    {
      l.disconnected(this);
    }
  }

  /**
   * Registers an observer of the modifications of a table: its update method gets the
   * DbModification.
   *
   * @param observer the observer
   * @param strTable the table name
   */
  public void addObserver(Observer observer, String strTable)
  {
    // Names are uppercased here and in notifyObservers, so "orders" and "ORDERS" share the same
    // observers.
    String key = strTable.toUpperCase();
    synchronized (m_observers)
    {
      TableObservable o = m_observers.get(key);
      if (o == null)
      {
        o = new TableObservable();
        m_observers.put(key, o);
      }
      o.addObserver(observer);
    }
    // Opening the broadcaster here lets the observer receive the modifications of other processes.
    getBroadcaster();
  }

  /**
   * Tells the observers of the modified table, through the broadcaster when there is one.
   *
   * @param mod the modification
   */
  public void notifyChange(DbModification mod)
  {
    // With a broadcaster, local observers are not notified directly: they get the modification
    // when the broadcast comes back through the callback.
    BroadcasterConnection broadcaster = getBroadcaster();
    if (broadcaster == null)
    {
      notifyObservers(mod);
      return;
    }
    try
    {
      broadcaster.broadcast(mod);
    }
    catch (AbortedRequestException ex)
    {
      // kept by the broadcaster connection, sent on reconnection
      debug("Broadcast delayed: " + ex);
    }
  }

  private void notifyObservers(DbModification mod)
  {
    TableObservable o;
    synchronized (m_observers)
    {
      // Looked up under the lock, but notified outside it, so observers run without holding
      // m_observers. A modification of a table without observers is dropped.
      o = m_observers.get(mod.getTable().toUpperCase());
    }
    if (o != null)
    {
      o.notifyChange(mod);
    }
  }

  //
  // Queries and updates through the default executor and transaction
  //

  public QueryExecutor getDefaultQueryExecutor()
  {
    return m_defaultExecutor;
  }

  /**
   * @return an executor on a connection of its own, which the caller closes
   */
  public QueryExecutor getNewQueryExecutor() throws SQLException
  {
    // Each call opens a new database connection, which dispose does not close.
    QueryExecutor executor = new QueryExecutor(openConnection());
    executor.setObservableConnection(this);
    return executor;
  }

  public <T> int executeQuery(String strQuery, T obj, IResultIterator<T> iter) throws Exception
  {
    return m_defaultExecutor.executeQuery(strQuery, obj, iter);
  }

  public <T> int executeQuery(String strQuery, T obj, boolean getMetaData, IResultIterator<T> iter) throws Exception
  {
    return m_defaultExecutor.executeQuery(strQuery, obj, getMetaData, iter);
  }

  /**
   * @return the transaction on the connection itself
   */
  public synchronized Transaction getDefaultTransaction()
  {
    // Created on first use. If setting its connection fails, the connection is checked and the
    // transaction is still returned.
    if (m_defaultTransaction == null)
    {
      m_defaultTransaction = new Transaction(this);
      try
      {
        m_defaultTransaction.setConnection(m_connection);
      }
      catch (SQLException ex)
      {
        handleSQLException(ex);
      }
    }
    return m_defaultTransaction;
  }

  public int executeUpdate(String strQuery) throws SQLException
  {
    return getDefaultTransaction().executeUpdate(strQuery);
  }

  public int executeNextUpdate(String strQuery) throws SQLException
  {
    return getDefaultTransaction().executeNextUpdate(strQuery);
  }

  public int doUpdate(String strQuery) throws SQLException
  {
    return getDefaultTransaction().doUpdate(strQuery);
  }

  public int doUpdate(PreparedRequest req) throws SQLException
  {
    return getDefaultTransaction().doUpdate(req);
  }

  public void initTransaction() throws SQLException
  {
    getDefaultTransaction().initTransaction();
  }

  public void commit() throws SQLException
  {
    getDefaultTransaction().commit();
  }

  public void rollback() throws SQLException
  {
    getDefaultTransaction().rollback();
  }

  //
  // Transaction pool
  //

  /**
   * @return a transaction of the pool, on a connection of its own; closing it gives it back
   */
  public Transaction getTransaction() throws SQLException
  {
    BasicObjectPool pool;
    synchronized (this)
    {
      if (m_transactionPool == null)
      {
        try
        {
          // With preopen, the pool size is created at once. Otherwise the pool starts empty and
          // grows by one transaction per demand.
          m_transactionPool = new BasicObjectPool(PooledTransaction.class, m_bPoolPreopen ? m_iPoolSize : 0,
                                                  new TransactionInitializer());
          m_transactionPool.setGrowIncrement(1);
        }
        catch (ModuleLoadException ex)
        {
          throw new SQLException("Cannot create the transaction pool", ex);
        }
      }
      pool = m_transactionPool;
    }
    PooledTransaction trs = (PooledTransaction) pool.getFromPool();
    // Covers a pooled transaction whose connection could not be opened at creation.
    if (!trs.isConnected())
    {
      trs.setConnection(openConnection());
    }
    // Listeners are told each time a transaction is taken, not only when its connection is opened.
    for (ObservableConnectionListener l : getListeners())
    {
      l.connected(trs);
    }
    return trs;
  }

  /** Ties each pooled transaction to this connection and opens its own database connection. */
  private class TransactionInitializer extends PoolableObjectInitializerAdapter
  {
    @Override
    public void create(ObjectPoolInterfaces.Poolable poolable)
    {
      PooledTransaction trs = (PooledTransaction) poolable;
      // Tracked so that dispose closes the database of every pooled transaction.
      trs.setObservableConnection(ObservableConnection.this);
      synchronized (m_pooledTransactions)
      {
        m_pooledTransactions.add(trs);
      }
      try
      {
        trs.setConnection(openConnection());
      }
      catch (SQLException ex)
      {
        // opened when taken from the pool
        debug("Cannot open a pooled connection: " + ex);
      }
    }
  }

  /**
   * Called when a transaction is closed.
   *
   * @param trs the closed transaction
   */
  public void notifyTransactionClosed(Transaction trs)
  {
    debug("Transaction closed " + getStatistic());
  }

  /**
   * @return the use of the transaction pool
   */
  public String getStatistic()
  {
    BasicObjectPool pool = m_transactionPool;
    return (pool == null) ? "Transaction pool not used" : pool.getStatisticsAsString();
  }

  public void logPoolUsage(String strLabel)
  {
    ApplicationContext.debug(1L, strLabel + " : " + getStatistic());
  }

  //
  // Checks of the database
  //

  /**
   * @param strTable a table name
   * @throws IllegalArgumentException if the table does not exist
   */
  public void checkExists(String strTable) throws SQLException, IllegalArgumentException
  {
    // Lists every table of every catalog and schema. The first name matching regardless of case
    // counts.
    ResultSet rs = getMetaData().getTables(null, null, null, null);
    try
    {
      while (rs.next())
      {
        if (strTable.equalsIgnoreCase(rs.getString("TABLE_NAME")))
        {
          return;
        }
      }
    }
    finally
    {
      rs.close();
    }
    throw new IllegalArgumentException("Table " + strTable + " not found");
  }

  /**
   * @param strTable a table name
   * @param strColumn a column name
   * @return the SQL type (java.sql.Types) of the column
   * @throws IllegalArgumentException if the column does not exist
   */
  public int checkExists(String strTable, String strColumn) throws SQLException, IllegalArgumentException
  {
    if (strColumn == null)
    {
      throw new IllegalArgumentException("Null column in table " + strTable);
    }
    // Scans every column of the whole database, matching table and column names regardless of
    // case.
    ResultSet rs = getMetaData().getColumns(null, null, null, null);
    try
    {
      while (rs.next())
      {
        if (strTable.equalsIgnoreCase(rs.getString("TABLE_NAME"))
            && strColumn.equalsIgnoreCase(rs.getString("COLUMN_NAME")))
        {
          return rs.getInt("DATA_TYPE");
        }
      }
    }
    finally
    {
      rs.close();
    }
    throw new IllegalArgumentException("Column " + strColumn + " not found in table " + strTable);
  }

  //
  // Connection loss and reconnection
  //

  public boolean isConnected()
  {
    try
    {
      // isClosed reports only a close, not a lost link; verifyConnection queries the database.
      return (m_connection != null) && !m_connection.isClosed();
    }
    catch (SQLException ex)
    {
      return false;
    }
  }

  /**
   * Checks that the database answers; when it does not, the listeners are told of the
   * disconnection and the reconnection poller starts.
   *
   * @return true if the connection works
   */
  public boolean verifyConnection()
  {
    boolean bValid;
    try
    {
      bValid = (m_connection != null) && m_connection.isValid(m_iLoginTimeout);
    }
    catch (SQLException ex)
    {
      bValid = false;
    }
    if (!bValid)
    {
      // Passes false because verification has just been done; passing true would call back into
      // this method.
      startReconnectionPoller(false);
    }
    return bValid;
  }

  /**
   * Starts the thread that reconnects to the database, unless it runs already.
   *
   * @param bVerifyFirst when true, only if the current connection does not answer
   */
  public void startReconnectionPoller(boolean bVerifyFirst)
  {
    if (bVerifyFirst && verifyConnection())
    {
      return;
    }
    synchronized (this)
    {
      // At most one poller runs at a time. None is started after dispose, and none without a url,
      // as with the constructor that only wraps a connection.
      if (m_bDisposed || (m_poller != null) || (m_strUrl == null))
      {
        return;
      }
      m_poller = new Thread("DB reconnection poller " + m_strUrl)
      {
        @Override
        public void run()
        {
          pollReconnection();
        }
      };
      m_poller.setDaemon(true);
    }
    // Fired only when a poller is started, so listeners hear of each loss once, outside the lock
    // so they may call back into this object.
    fireDisconnected();
    m_poller.start();
  }

  private void pollReconnection()
  {
    try
    {
      while (!m_bDisposed)
      {
        try
        {
          // The previous connection is read first and closed only after the new one is in place.
          Connection old = m_connection;
          Connection con = openConnection();
          synchronized (this)
          {
            // The poller is cleared before the listeners are told of the new connection, so a
            // listener that finds it failing again can start a new poller.
            m_poller = null;
          }
          setOpenConnection(con);
          if (old != null)
          {
            try
            {
              old.close();
            }
            catch (SQLException ex)
            {
              // already lost
            }
          }
          debug("Reconnected to " + m_strUrl);
          return;
        }
        catch (SQLException ex)
        {
          debug("Reconnection failed: " + ex.getMessage());
        }
        // The period is in seconds: 30 gives a 30000 ms wait. Interruption by dispose ends the
        // wait and the loop.
        Thread.sleep(m_lPollerPeriod * 1000L);
      }
    }
    catch (InterruptedException ex)
    {
      // disposed
    }
    synchronized (this)
    {
      m_poller = null;
    }
  }

  /**
   * Called on an SQL error: checks the connection, reconnecting if it is lost.
   *
   * @param ex the error
   */
  public void handleSQLException(SQLException ex)
  {
    debug("SQL error: " + ex);
    // Verifies first, so an error on a connection that still answers does not start the poller.
    startReconnectionPoller(true);
  }

  /**
   * Called on an SQL error of a transaction.
   *
   * @param ex the error
   * @param trs the transaction
   */
  public void handleSQLException(SQLException ex, Transaction trs)
  {
    debug("SQL error in transaction: " + ex);
    if (trs.isVerifyConnectionOnError())
    {
      startReconnectionPoller(true);
    }
  }

  /** Closes the connections and stops the reconnection poller. */
  public void dispose()
  {
    Thread poller;
    synchronized (this)
    {
      // Set under the lock, so startReconnectionPoller cannot start a new poller after this point.
      m_bDisposed = true;
      poller = m_poller;
    }
    if (poller != null)
    {
      poller.interrupt();
    }
    synchronized (this)
    {
      if (m_broadcaster != null)
      {
        m_broadcaster.dispose();
        // Unexporting the callback stops RMI from delivering further broadcasts to this object.
        RmiSupport.unexport(m_callback);
      }
    }
    synchronized (m_pooledTransactions)
    {
      for (PooledTransaction trs : m_pooledTransactions)
      {
        trs.closeDatabase();
      }
      m_pooledTransactions.clear();
    }
    if (m_defaultTransaction != null)
    {
      m_defaultTransaction.closeDatabase();
    }
    if (m_connection != null)
    {
      try
      {
        m_connection.close();
      }
      catch (SQLException ex)
      {
        debug("Close failed: " + ex);
      }
    }
  }

  private void debug(String s)
  {
    ApplicationContext.debug(DebugMasks.DB_CONNECTION, "[ObservableConnection] " + s);
  }
}
