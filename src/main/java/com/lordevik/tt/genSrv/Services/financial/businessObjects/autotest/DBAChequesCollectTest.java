/*
 * Exercises the DBAChequesCollect singleton storable against a database supplied by
 * HSqlDBConnectionProvider, using the JUnit 3 TestCase style. The constructor opens the provider
 * connection, takes its transaction and wraps that transaction's JDBC connection in a DbUnit
 * connection. setUp builds an anonymous FinancialServer whose getDb returns the same provider
 * connection and uses it as the host context, and tearDown closes the connection. Each test
 * inserts, updates or loads collects built by the private factory helpers. The assert helpers then
 * compare the objects and query the PKF_FS_COLLECT_CHEQUES row directly through DbUnit.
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
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBAChequesCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBAChequesCollectTest extends TestCase {

    private HSqlDBConnectionProvider m_hSqlProvider;
    private FinancialServer m_financialServer;
    private Transaction m_dbTransaction;
    private HostContext m_hostContext;
    private IDatabaseConnection m_dbConnection;
    private DBAChequesCollect m_dbStorable;

    public DBAChequesCollectTest(String name) throws Exception {
        super(name);
        // JUnit 3 builds a fresh test instance for each test method, so each test gets its own
        // provider, named after the test and pointed at the financial database directory, and
        // tearDown closes it again.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[]{"source/com/lordevik/tt/genSrv/Services/financial/database"});
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // The DbUnit connection wraps the connection taken from the same transaction that the
        // storable calls receive, so the assertion queries read what insert wrote. "PKFS" is the
        // schema DbUnit works in.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        // With qualified table names on, DbUnit prefixes table names with the schema given above.
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    @Override
    public void setUp() throws Exception {
        super.setUp();
        // The object to test
        m_dbStorable = DBAChequesCollect.getInstance();
        // Server stub that logs to stderr and uses the in-memory database

        m_financialServer = new FinancialServer(){
            public void debug(String message, LogLevel gravity, Object caller) {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }

            @Override
            public void logEvent(Throwable t) {
                System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }

            @Override
            public void logEvent(SQLException e) {
                System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }

            @Override
            public ObservableConnection getDb() {
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        // The FinancialServer stub serves as the HostContext passed to insert, update, load and
        // loadAll.
        m_hostContext = m_financialServer;
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Closing the provider connection ends the per-test database connection opened in the
        // constructor.
        m_hSqlProvider.closeConnection();
    }

    public void testGetInstance() throws Exception {
        // AccessUtility reads the private fields by name through reflection. The test fails if
        // either field is renamed, even when behaviour is unchanged.
        assertEquals("PKF_FS_COLLECT_CHEQUES", (String) AccessUtility.getField(m_dbStorable, new String[]{"m_tableName"}));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[]{"m_idField"}));
    }

    // insert
    public void testInsertNotAChequesCollect() throws Exception {
        try {
            // The int literal is autoboxed to an Integer, which is not an AChequesCollect. The
            // storable must reject it with a StorableException carrying exactly the message below,
            // and fail() catches the case where no exception is thrown.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a AChequesCollect", se.getMessage());
        }
    }

    public void testInsert() throws Exception {
        AChequesCollect collectToInsert = createDefaultCollect();
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
        assertTrue(collectInserted instanceof AChequesCollect);
        assertEqualsAChequesCollect(collectToInsert, (AChequesCollect) collectInserted);
        // After insert, the returned collect is expected to report state 3.
        assertEquals(3, ((AChequesCollect) collectInserted).getState());
        // Beyond object equality, the row written to PKF_FS_COLLECT_CHEQUES and the collect core
        // rows are checked directly in the database.
        assertAChequesCollect((AChequesCollect) collectInserted);
    }

    // update
    public void testUpdateNotAChequesCollect() throws Exception {
        try {
            m_dbStorable.update(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a AChequesCollect", se.getMessage());
        }
    }

    public void testUpdate() throws Exception {
        AChequesCollect collectToUpdate = (AChequesCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        // The collect is updated straight after insert with no field changes, and its state must
        // still read 3 afterwards.
        m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);
        assertEquals(3, collectToUpdate.getState());
    }

    // loadAll
    public void testLoadAllEmpty() throws Exception {
        // With nothing inserted, loadAll must return an empty collection rather than null.
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        assertNotNull(collectsLoaded);
        assertTrue(collectsLoaded.isEmpty());
    }

    public void testLoadAll() throws Exception {
        // The mock financial server object is switched on before any load, as in every test here
        // that reads collects back.
        MockFinancialServerObject.useMockFinancialServerObject();
        AChequesCollect collectInserted = (AChequesCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        assertNotNull(collectsLoaded);
        assertEquals(1, collectsLoaded.size());
        // contains depends on AChequesCollect.equals, so the loaded copy must compare equal to the
        // inserted instance.
        assertTrue(collectsLoaded.contains(collectInserted));
    }

    // load
    public void testLoadEmpty() throws Exception {
        // Identifier 0 matches no row in an empty table, and load must return null for it.
        Object collectLoaded = m_dbStorable.load(0, m_hostContext);
        assertNull(collectLoaded);
    }

    public void testLoad() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        AChequesCollect collectInserted = (AChequesCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        // The identifier assigned during insert is the key used to read the collect back.
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertTrue(collectLoaded instanceof AChequesCollect);
        assertEqualsAChequesCollect(collectInserted, (AChequesCollect) collectLoaded);
    }

    // getIdForCollectNumber
    public void testGetIdForCollectNumber() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        AChequesCollect collectInserted = (AChequesCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        // The lookup goes by collect number through the transaction and must yield the identifier
        // insert assigned.
        Integer identifier = m_dbStorable.getIdForCollectNumber(collectInserted, m_dbTransaction);
        assertEquals(collectInserted.getIdentifier(), identifier);
    }

    // tools 
    private AChequesCollect createDefaultCollect() {
        // The date passed to the constructor is overwritten by setDate just below. The collect
        // gets number 1, payment type 1, status 0 and an empty history.
        AChequesCollect collect = new AChequesCollect(Calendar.getInstance(), 1);
        collect.setDate(Calendar.getInstance());
        collect.setDevice(createDevice());
        collect.setNumber(1);
        collect.setCurrency(PKFCurrency.getDefaultInstance());
        collect.setPaymentType(1);
        collect.setStatus(0);
        collect.setCollectCore(createDefaultCollectCore());
        collect.setHistory(new CollectHistoryCollection());
        return collect;
    }

    /**
     * Every list in the core holds six entries, from createAmountList or createNumberList, and the
     * fine and refund totals are zero.
     */
    private CollectCore createDefaultCollectCore() {
        CollectCore collectCore = new CollectCore();
        collectCore.setCurrency(PKFCurrency.getDefaultInstance());
        collectCore.setAmount(createAmountList());
        collectCore.setTicketNumber(createNumberList());
        collectCore.setReloadingAmount(createAmountList());
        collectCore.setReloadingNumber(createNumberList());
        collectCore.setRecoverAmount(createAmountList());
        collectCore.setRecoverNumber(createNumberList());
        collectCore.setFineAmount(new BigInteger("0"));
        collectCore.setFineNumber(0L);
        collectCore.setRembAmount(new BigInteger("0"));
        collectCore.setRembNumber(0L);
        collectCore.setComments("");
        return collectCore;
    }

    private ArrayList<BigInteger> createAmountList() {
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
        // The loop runs for i = 0 through 5 inclusive, giving six values: 0, 1, 2, 3, 4, 5.
        for (int i = 0; i <= 5; i++) {
            amounts.add(new BigInteger("" + i));
        }
        return amounts;
    }

    private ArrayList<Integer> createNumberList() {
        ArrayList<Integer> number = new ArrayList<Integer>();
        // This yields the same six values, 0 through 5, as Integer rather than BigInteger.
        for (int i = 0; i <= 5; i++) {
            number.add(i);
        }
        return number;
    }

    private Device createDevice() {
        // An F6Device with id "1" serves as the device every default collect refers to.
        Device device = new F6Device();
        device.setId("1");
        return device;
    }

    private void assertEqualsAChequesCollect(AChequesCollect expected, AChequesCollect actual) {
        // Besides equals, the identifier and collect core are compared separately, so a failure
        // points at the field that differs.
        assertEquals(expected, actual);
        assertEquals(expected.getIdentifier(), actual.getIdentifier());
        assertEquals(expected.getCollectCore(), actual.getCollectCore());
    }

    private void assertAChequesCollect(AChequesCollect chequesCollect) throws Exception {
        // The where clause is built by concatenating the collect-id column name and the
        // identifier, and the query must return exactly one row.
        ITable table = m_dbConnection.createQueryTable("result",
            "select * from PKF_FS_COLLECT_CHEQUES where "
            + FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getField() + "=" + chequesCollect.getIdentifier());
        assertEquals("No row creating in PKFF_FS_COLLECT_CHEQUES", 1, table.getRowCount());
        Object loadValue;
        // DbUnit returns this numeric column as a BigDecimal, so the expected cheque count is
        // wrapped the same way. BigDecimal.equals also compares scale.
        loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB.getField());
        assertEquals("Wrong value for cheque number table",
            new BigDecimal(chequesCollect.getChequesNumber()), loadValue);
        // The collect core rows are checked by the shared DBCollectCoreTest helper on the same
        // DbUnit connection.
        DBCollectCoreTest.assertCollectCore(m_dbConnection, chequesCollect.getCollectCore());
    }

}
