/*
 * Unit tests for the DBCollectHistory storable, run against an HSQL database built from the
 * financial database scripts. The constructor opens one Transaction and wraps its JDBC connection
 * in a DbUnit connection, so assertions can read table rows directly. setUp builds an anonymous
 * FinancialServer that prints debug and log output to stderr and returns the provider's connection
 * from getDb; it is the HostContext for every storable call. Most tests first insert a CollectCore
 * through DBCollectCore, so the history has a collect identifier to refer to, and then insert a
 * CollectHistory and check insert, load, loadAll or loadAllForId. Update and delete are expected
 * to throw UnsupportedOperationException.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectHistory;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBCollectHistoryTest extends TestCase {

  private HSqlDBConnectionProvider m_hSqlProvider = null;
  private FinancialServer m_financialServer = null;
  /**
   * The single transaction passed to every insert; loads take only the host context, whose getDb
   * returns the same provider connection.
   */
  private Transaction m_dbTransaction = null;
  private HostContext m_hostContext = null;
  /**
   * DbUnit view of the transaction's connection, used only by assertCollectHistory to read the
   * stored row without going through DBCollectHistory.
   */
  private IDatabaseConnection m_dbConnection = null;
  private DBCollectHistory m_dbStorable = null;

  /**
   * JUnit 3 creates one test-case instance per test method, so each test builds its own provider
   * and passes its test name to it.
   */
  public DBCollectHistoryTest(String name) throws Exception {
    super(name);
    m_hSqlProvider = new HSqlDBConnectionProvider(name,
      new String[] {"source/com/lordevik/tt/genSrv/Services/financial/database"});
    m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
    // DbUnit is bound to the "PKFS" schema on the same connection as the transaction, so rows
    // inserted through m_dbTransaction are visible to the query tables built later.
    m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
    // Turns on DbUnit's qualified table names feature, so tables are referred to with their schema
    // prefix.
    m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
  }

  @Override
  public void setUp() throws Exception {
    super.setUp();
    // DBCollectHistory is reached through getInstance; tearDown clears only this test's reference
    // to it.
    m_dbStorable = DBCollectHistory.getInstance();
    m_financialServer = new FinancialServer() {

      public void debug(String message, LogLevel gravity, Object caller) {
        System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
      }

      public void logEvent(Throwable t) {
        System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
      }

      public void logEvent(SQLException e) {
        System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
      }

      public ObservableConnection getDb() {
        return m_hSqlProvider.getHSqlDbConnection();
      }
    };
    m_hostContext = m_financialServer;
  }

  @Override
  public void tearDown() throws Exception {
    m_dbStorable = null;
    super.tearDown();
  }

  public void testGetInstance() throws Exception {
    // Reads the private m_tableName and m_idField through AccessUtility to check which table and
    // id column the storable targets.
    assertEquals("PKF_FS_COLLECT_HISTORY", (String) AccessUtility.getField(m_dbStorable,
      new String[] {"m_tableName"}));
    assertEquals(FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID, AccessUtility.getField(m_dbStorable,
      new String[] {"m_idField"}));
  }

  public void testInsertNotCollectHistory() throws Exception {
    try {
      // An autoboxed Integer is passed where a CollectHistory is required; insert must reject it
      // with a StorableException carrying exactly this message.
      m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
      fail();
    } 
    catch (StorableException se) {
      assertEquals("Wrong object Type, not a CollectHistory", se.getMessage());
    }
  }

  public void testInsert() throws Exception {
    // The parent CollectCore is inserted first, and its generated identifier becomes both the
    // current and origin collect id of the history.
    CollectCore collectCoreInserted = (CollectCore) DBCollectCore.getInstance().insert(createDefaultCollectCore(),
      m_dbTransaction, m_hostContext);
    CollectHistory collectHistoryToInsert = createDefaultCollectHistory(collectCoreInserted.getIdentifier());
    Object collectHistoryInserted = m_dbStorable.insert(collectHistoryToInsert, m_dbTransaction, m_hostContext);
    assertTrue(collectHistoryInserted instanceof CollectHistory);
    // The returned history must report state 3 after insert, the same value DBKeyTest expects
    // after a key insert.
    assertEquals(3, ((CollectHistory) collectHistoryInserted).getState());
    // Besides the returned object, every mapped column of the stored row is checked.
    assertCollectHistory((CollectHistory) collectHistoryInserted);
  }

  public void testUpdate() throws Exception {
    try {
      // Update is not supported for history rows, even with a null argument.
      m_dbStorable.update(null, m_dbTransaction, m_hostContext);
      fail();
    } 
    catch (Exception e) {
      assertTrue(e instanceof UnsupportedOperationException);
    }
  }

  public void testLoadNotIdentifier() throws Exception {
    try {
      // A String key must be rejected before any query, with the message naming Integer as the
      // expected type.
      m_dbStorable.load(new String(""), m_hostContext);
      fail();
    } 
    catch (StorableException se) {
      assertEquals("Wrong object Type, not a Integer", se.getMessage());
    }
  }

  public void testLoadEmpty() throws Exception {
    // On a database holding no history rows, id 0 yields null rather than an exception.
    Object collectHistoryLoaded = m_dbStorable.load(0, m_hostContext);
    assertNull(collectHistoryLoaded);
  }

  public void testLoad() throws Exception {
    CollectCore collectCoreInserted = (CollectCore) DBCollectCore.getInstance().insert(createDefaultCollectCore(),
      m_dbTransaction, m_hostContext);
    CollectHistory collectHistoryToInsert = createDefaultCollectHistory(collectCoreInserted.getIdentifier());
    m_dbStorable.insert(collectHistoryToInsert, m_dbTransaction, m_hostContext);
    // Loads by the identifier read from the object passed to insert and expects an equal
    // CollectHistory back.
    Object collectHistoryLoaded = m_dbStorable.load(collectHistoryToInsert.getIdentifier(), m_hostContext);
    assertNotNull(collectHistoryLoaded);
    assertTrue(collectHistoryLoaded instanceof CollectHistory);
    assertEquals(collectHistoryToInsert, collectHistoryLoaded);
  }

  public void testLoadAllEmpty() throws Exception {
    // With nothing inserted in this test's database, loadAll returns an empty collection, not
    // null.
    Collection<Object> m_collectHistories = m_dbStorable.loadAll(m_hostContext);
    assertTrue(m_collectHistories.isEmpty());
  }

  public void testLoadAll() throws Exception {
    CollectCore collectCoreInserted = (CollectCore) DBCollectCore.getInstance().insert(createDefaultCollectCore(),
      m_dbTransaction, m_hostContext);
    CollectHistory collectHistoryToInsert = createDefaultCollectHistory(collectCoreInserted.getIdentifier());
    m_dbStorable.insert(collectHistoryToInsert, m_dbTransaction, m_hostContext);
    Collection<Object> m_collectHistories = m_dbStorable.loadAll(m_hostContext);
    assertEquals(1, m_collectHistories.size());
    assertTrue(m_collectHistories.contains(collectHistoryToInsert));
  }

  public void testLoadAllForIdNotIdentifier() throws Exception {
    try {
      // loadAllForId applies the same Integer type check as load and throws the same message.
      m_dbStorable.loadAllForId(new String(""), m_hostContext);
      fail();
    } 
    catch (StorableException se) {
      assertEquals("Wrong object Type, not a Integer", se.getMessage());
    }
  }

  public void testLoadAllForIdEmpty() throws Exception {
    Collection<CollectHistory> m_collectHistories = m_dbStorable.loadAllForId(0, m_hostContext);
    assertTrue(m_collectHistories.isEmpty());
  }

  public void testLoadAllForNotFound() throws Exception {
    CollectCore collectCoreInserted = (CollectCore) DBCollectCore.getInstance().insert(createDefaultCollectCore(),
      m_dbTransaction, m_hostContext);
    CollectHistory collectHistoryToInsert = createDefaultCollectHistory(collectCoreInserted.getIdentifier());
    m_dbStorable.insert(collectHistoryToInsert, m_dbTransaction, m_hostContext);
    // Id 0 does not match the collect id of the history just inserted, so the result stays empty
    // even though a row exists.
    Collection<CollectHistory> m_collectHistories = m_dbStorable.loadAllForId(0, m_hostContext);
    assertTrue(m_collectHistories.isEmpty());
  }

  public void testLoadAllFor() throws Exception {
    CollectCore collectCoreInserted = (CollectCore) DBCollectCore.getInstance().insert(createDefaultCollectCore(),
      m_dbTransaction, m_hostContext);
    CollectHistory collectHistoryToInsert = createDefaultCollectHistory(collectCoreInserted.getIdentifier());
    m_dbStorable.insert(collectHistoryToInsert, m_dbTransaction, m_hostContext);
    // Searches by the current collect id, which assertCollectHistory maps to the COLLECT_AFTER_OP
    // column; exactly the one inserted history must come back.
    Collection<CollectHistory> m_collectHistories = m_dbStorable.loadAllForId(
      collectHistoryToInsert.getCollectCurrentDB_id(), m_hostContext);
    assertEquals(1, m_collectHistories.size());
    assertTrue(m_collectHistories.contains(collectHistoryToInsert));
  }

  public void testDelete() throws Exception {
    try {
      // Delete is also unsupported and must throw before touching the null argument.
      m_dbStorable.delete(null, m_dbTransaction, m_hostContext);
      fail();
    } 
    catch (Exception e) {
      assertTrue(e instanceof UnsupportedOperationException);
    }
  }

  /**
   * Sets both the current and origin collect ids to the same collect, status OK, operation 0,
   * number 0 and the current time as operation date.
   */
  private CollectHistory createDefaultCollectHistory(Integer collectId) {
    CollectHistory collectHistory = new CollectHistory();
    collectHistory.setCollectCurrentDB_id(collectId);
    collectHistory.setCollectOriginDB_id(collectId);
    collectHistory.setOriginCollectStatus(CollectStatusConstants.OK);
    collectHistory.setUserName("UserName");
    collectHistory.setOperation(0);
    collectHistory.setOperationDate(new Date());
    collectHistory.setOperationNumber(0);
    collectHistory.setHistoComments("HistoComments");
    return collectHistory;
  }

  /**
   * Zero fine and refund amounts and counts, the default currency and an empty comment; the parent
   * comes from createDefaultParentCollect.
   */
  private CollectCore createDefaultCollectCore() {
    CollectCore collectCore = new CollectCore();
    collectCore.setParent(createDefaultParentCollect());
    collectCore.setFineAmount(new BigInteger("0"));
    collectCore.setFineNumber(0L);
    collectCore.setRembAmount(new BigInteger("0"));
    collectCore.setRembNumber(0L);
    collectCore.setCurrency(PKFCurrency.getDefaultInstance());
    collectCore.setComments(new String(""));
    return collectCore;
  }

  /**
   * The parent is an ACoinsCollect with identifier 1 on an F6Device whose id is "1".
   */
  private Collect createDefaultParentCollect() {
    Device device = new F6Device();
    device.setId("1");
    Collect collect = new ACoinsCollect();
    collect.setIdentifier(1);
    collect.setDevice(device);
    return collect;
  }

  /**
   * Builds a DbUnit query table for the history row whose id column equals the history's
   * identifier, requires exactly one row, then compares each column with the object's getters.
   */
  private void assertCollectHistory(CollectHistory collectHistory) throws Exception {
    ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_HISTORY"
        + " where " + FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_HISTORY_ID.getField() + "="
        + collectHistory.getIdentifier());
    assertEquals("No row creating", 1, table.getRowCount());
    Object loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_ORIGIN.getField());
    // Numeric columns are compared with BigDecimal values built from the getters, so an origin id
    // of 5 is expected as BigDecimal 5, not Integer 5.
    assertEquals("Wrong value for collect origin id table",
      new BigDecimal(collectHistory.getCollectOriginDB_id().intValue()), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_NUMBER.getField());
    assertEquals("Wrong value for operation number table", new BigDecimal(collectHistory.getOperationNumber()
        .intValue()), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.COLLECT_AFTER_OP.getField());
    assertEquals("Wrong value for collect current id table", new BigDecimal(collectHistory.getCollectCurrentDB_id()
        .intValue()), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.ORIGIN_COLLECT_STATUS.getField());
    assertEquals("Wrong value for collect origin status table", new BigDecimal(collectHistory.getOriginCollectStatus()
        .intValue()), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_TYPE.getField());
    assertEquals("Wrong value for operation type table", new BigDecimal(collectHistory.getOperation().intValue()),
      loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.COMMENTS.getField());
    assertEquals("Wrong value for comments table", collectHistory.getHistoComments(), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.OPERATION_DATE.getField());
    // The date column is compared with a Timestamp built from getDate() in milliseconds, so the
    // stored value must keep millisecond precision to be equal.
    assertEquals("Wrong value for operation date table", new Timestamp(collectHistory.getDate().getTime()), loadValue);
    loadValue = table.getValue(0, FinancialRepository.PKF_FS_COLLECT_HISTORY.USER_NAME.getField());
    assertEquals("Wrong value for user name table", collectHistory.getUserName(), loadValue);
  }
}
