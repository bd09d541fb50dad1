/*
 * Base class for jMock test cases that work against an HSQL database built from SQL scripts. A
 * subclass calls initDatabase with its scripts before using the accessors, which return null until
 * then. That call builds the provider and opens a transaction. It wraps the transaction's JDBC
 * connection for DbUnit and installs an anonymous FinancialServer as the host context. tearDown
 * then drops the host context, closes the transaction and the provider, and only after that runs
 * the parent teardown.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterConnection;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.cglib.MockObjectTestCase;

/**
 * Abstract test case managing an HSQL database, initialized to a correct schema
 */
public abstract class HsqlDbAbstractTestCase extends MockObjectTestCase {

   private HostContext m_hostContext;
   private HSqlDBConnectionProvider m_hSqlProvider;
   private IDatabaseConnection m_dbConnection;
   private Transaction m_dbTransaction;

   private FinancialServer m_financialServer;
   
   public HsqlDbAbstractTestCase() {
      super();
   }

   /**
    * @param name name of the test called
    */
   public HsqlDbAbstractTestCase(String name) {
      super(name);
   }

   /**
    * Cleans the HSQL database before the parent tear down
    */
   @Override
   protected void tearDown() throws Exception {
      // If cleanHsqldb throws, super.tearDown and the garbage collection request are skipped.
      cleanHsqldb();
      super.tearDown();
      System.gc();
   }

   /**
    * Creates an HSQL database
    * @param sqlScriptPaths : array of paths to different DML or DDL scripts files (DDL first, DML after)
    */
   protected void initDatabase(String[] sqlScriptPaths) throws SQLException, RemoteException, org.dbunit.DatabaseUnitException {
      // The provider is named after the running test, or after the class's simple name when
      // getName returns null.
      m_hSqlProvider = new HSqlDBConnectionProvider((getName() != null) ? getName() : getClass().getSimpleName(), sqlScriptPaths);
      m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
      // "PKFS" is passed as the DbUnit schema, so with the qualified table names feature enabled
      // below, datasets refer to tables as schema-qualified names.
      m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS"); // qualified names
      m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
      // The anonymous server sends debug and log output to standard error instead of a logging
      // setup. Its getDb reads m_hSqlProvider at call time and returns that provider's connection.
      m_financialServer = new FinancialServer() {
         public void debug(String message, LogLevel gravity, Object caller) {
            System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
         }
         public void logEvent(Throwable t) {
            System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
         }
         public void logEvent(SQLException t) {
            System.err.println("--> LogEvent(SQLException) : " + t.getMessage());
         }
         public ObservableConnection getDb() {
            return m_hSqlProvider.getHSqlDbConnection();
         }
      } ;
      // The assignment shows FinancialServer is a HostContext, so getDatabaseConnection reaches
      // the provider through this object.
      m_hostContext = m_financialServer;
   }
   
   protected ObservableConnection getDatabaseConnection() {
      // Works only between initDatabase and cleanHsqldb; m_hostContext is null outside that
      // window, and this call then throws NullPointerException.
      return m_hostContext.getDb();
   }

   protected IDatabaseConnection getDbConnection() {
      return m_dbConnection;
   }

   protected HostContext getHostContext() {
      return m_hostContext;
   }

   protected Transaction getDbTransaction() {
      return m_dbTransaction;
   }

   // Database cleaning.
   protected void cleanHsqldb() throws Exception {
      // Order matters here: the transaction is closed before the provider's connection, which it
      // was obtained from.
      this.m_hostContext = null;
      cleanDbTransaction();
      cleanHsqlDbProvider(this.m_hSqlProvider);
   }

   protected static void cleanHsqlDbProvider(HSqlDBConnectionProvider hSqlProvider) throws Exception {
      if (hSqlProvider != null) {
         // Reads the private m_broadcaster field of the provider's connection through
         // AccessUtility. When that field is set, the private m_cache Vector inside it is emptied
         // before the connection is closed.
         BroadcasterConnection broadcaster = (BroadcasterConnection)(AccessUtility.getField(hSqlProvider.getHSqlDbConnection(), "m_broadcaster"));
         if (broadcaster != null) {
            @SuppressWarnings("unchecked")
            Vector<Object> cache = (Vector<Object>)(AccessUtility.getField(broadcaster, "m_cache"));
            cache.clear();
         }
         hSqlProvider.closeConnection();
         hSqlProvider = null;
      }
   }

   private void cleanDbTransaction() {
      // The null check and reset make a second call a no-op, and a teardown without initDatabase
      // skips the close.
      if (m_dbTransaction != null) {
         m_dbTransaction.close();
         m_dbTransaction = null;        
      }
   }

}
