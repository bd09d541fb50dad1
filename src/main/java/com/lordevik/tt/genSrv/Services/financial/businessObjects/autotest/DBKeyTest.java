/*
 * Unit tests for the DBKey storable against an HSQL database built from the financial database
 * scripts, using a FinancialServer that logs to stderr as the host context. DBKey keeps a private
 * map m_KeyByNumAndType. tearDown sets it to null by reflection so each test's use of the
 * singleton starts without it, and testLoadAll does the same mid-test so that the next loadAll
 * queries the table. Tests that insert keys first call
 * MockFinancialServerObject.useMockFinancialServerObject, and tearDown switches it off again. A
 * fresh database yields only Key.getNullInstance() from loadAll, id 0 loads that null key, and id
 * -1 loads null.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBKey;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;

import java.sql.SQLException;
import java.util.Collection;

import junit.framework.TestCase;

public class DBKeyTest extends TestCase {

  private HSqlDBConnectionProvider m_hSqlProvider = null;
  private FinancialServer m_financialServer = null;
  private Transaction m_dbTransaction = null;
  private HostContext m_hostContext = null;
  private DBKey m_dbStorable = null;

  public DBKeyTest(String name) throws Exception {
    super(name);
    m_hSqlProvider = new HSqlDBConnectionProvider(name,
      new String[] {"source/com/lordevik/tt/genSrv/Services/financial/database"});
    // One transaction per test instance, shared by every insert and update in that test.
    m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
  }

  @Override
  public void setUp() throws Exception {
    super.setUp();
    m_dbStorable = DBKey.getInstance();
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
    super.tearDown();
    // we remove the map <Integer,Key> from the DBKey class
    AccessUtility.setField(m_dbStorable, null, new String[] {"m_KeyByNumAndType"});
    m_dbStorable = null;
    // Switches off the mock server object that testLoad and testLoadAll turn on, so it is not left
    // active for later tests.
    MockFinancialServerObject.unUseMockFinancialServerObject();
  }

  public void testGetInstance() throws Exception {
    assertEquals("PKF_FS_KEY", (String) AccessUtility.getField(m_dbStorable, new String[] {"m_tableName"}));
    // Checks the private table name and id field through reflection; the id field comes from
    // FinancialRepository.PKFF_FS_KEY.
    assertEquals(FinancialRepository.PKFF_FS_KEY.KEY_ID, AccessUtility.getField(m_dbStorable, new String[] {"m_idField"}));
  }

  public void testInsertNotKey() throws Exception {
    try {
      // An autoboxed Integer in place of a Key must be rejected with exactly this message.
      m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
      fail();
    } 
    catch (StorableException se) {
      assertEquals("Wrong object Type, not a Key", se.getMessage());
    }
  }

  public void testInsert() throws Exception {
    Key keyToInsert = Key.getInstance("1", Key.TYPE_NONE);
    Object keyInserted = m_dbStorable.insert(keyToInsert, m_dbTransaction, m_hostContext);
    assertTrue(keyInserted instanceof Key);
    assertEquals(keyToInsert, keyInserted);
    // The inserted key must equal the one passed in and report state 3.
    assertEquals(3, ((Key) keyInserted).getState());
  }

  public void testUpdate() throws Exception {
    // Unlike DBCollectHistory, update accepts even a non-Key argument and must return without
    // throwing.
    m_dbStorable.update(1, m_dbTransaction, m_hostContext);
  }

  public void testLoadAllNullKey() throws Exception {
    Collection<Object> keysLoaded = m_dbStorable.loadAll(m_hostContext);
    assertNotNull(keysLoaded);
    // With no inserted keys, loadAll still returns exactly one entry: the null key.
    assertEquals(1, keysLoaded.size());
    assertTrue(keysLoaded.contains(Key.getNullInstance()));
  }

  public void testLoadAll() throws Exception {
    MockFinancialServerObject.useMockFinancialServerObject();
    Key keyInserted = m_dbStorable.insert(Key.getInstance("9", Key.TYPE_NONE), m_dbTransaction, m_hostContext);
    Collection<Object> keysLoaded = m_dbStorable.loadAll(m_hostContext);
    assertNotNull(keysLoaded);
    // Right after the insert, loadAll returns one key, the one just inserted.
    assertEquals(1, keysLoaded.size());
    assertTrue(keysLoaded.contains(keyInserted));
    // we remove the map <Integer,Key> from the DBKey class
    // this operation will force the query
    AccessUtility.setField(m_dbStorable, null, new String[] {"m_KeyByNumAndType"});
    // With the map cleared, the table is queried again and now two keys come back, one of them the
    // inserted key.
    keysLoaded = m_dbStorable.loadAll(m_hostContext);
    assertNotNull(keysLoaded);
    assertEquals(2, keysLoaded.size());
    assertTrue(keysLoaded.contains(keyInserted));
  }

  public void testLoadEmpty() throws Exception {
    // No key has id -1, so load returns null.
    Object keyLoaded = m_dbStorable.load(-1, m_hostContext);
    assertNull(keyLoaded);
  }

  public void testLoadNullKey() throws Exception {
    // Id 0 does not give null; it loads the shared null key instance.
    Object keyLoaded = m_dbStorable.load(0, m_hostContext);
    assertEquals(Key.getNullInstance(), keyLoaded);
  }

  public void testLoad() throws Exception {
    MockFinancialServerObject.useMockFinancialServerObject();
    Key keyInserted = m_dbStorable.insert(Key.getInstance("1", Key.TYPE_NONE), m_dbTransaction, m_hostContext);
    Object keyLoaded = m_dbStorable.load(keyInserted.getIdentifier(), m_hostContext);
    assertTrue(keyLoaded instanceof Key);
    assertEquals(keyInserted, keyLoaded);
  }
}
