/*
 * Checks DBACChequesCollect against an HSQLDB database that HSqlDBConnectionProvider builds from
 * the financial database folder, with a DbUnit connection on the same JDBC connection to check the
 * rows an insert writes. The constructor opens the provider, the transaction and the DbUnit
 * connection for each test instance. setUp fetches the storable and installs a FinancialServer
 * whose getDb returns that connection and which serves as the HostContext, and tearDown closes the
 * connection. Each test builds a cheques collect with a populated collect core, runs one storable
 * operation on it, and compares objects or the PKF_FS_COLLECT_CHEQUES_C row.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACChequesCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBACChequesCollectTest extends TestCase {

    private HSqlDBConnectionProvider m_hSqlProvider;
    private FinancialServer m_financialServer;
    private Transaction m_dbTransaction;
    private HostContext m_hostContext;
    /**
     * DbUnit wrapper on the transaction's JDBC connection, so assertACChequesCollect queries what
     * insert wrote through m_dbTransaction.
     */
    private IDatabaseConnection m_dbConnection;
    private DBACChequesCollect m_dbStorable;

    public DBACChequesCollectTest(final String name) throws Exception {
        super(name);
        // Created before the transaction and the DbUnit connection, which are both obtained from
        // its connection; it is keyed by the test name.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" });
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // "PKFS" is the DbUnit schema; the next line makes DbUnit qualify table names with it.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    @Override
    public void setUp() throws Exception {
        super.setUp();
        m_dbStorable = DBACChequesCollect.getInstance();
        m_financialServer = new FinancialServer() {

            public void debug(final String message, final LogLevel gravity, final Object caller) {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }

            @Override
            public void logEvent(final Throwable t) {
                System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }

            @Override
            public void logEvent(final SQLException e) {
                System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }

            @Override
            public ObservableConnection getDb() {
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        // Used as the host context in every storable call.
        m_hostContext = m_financialServer;
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Closes the connection the constructor opened for this instance.
        m_hSqlProvider.closeConnection();
    }

    public void testGetInstance() throws Exception {
        // Reads the private m_tableName and m_idField through reflection to confirm the storable
        // targets the cheques table and its collect id column.
        assertEquals("PKF_FS_COLLECT_CHEQUES_C", (String) AccessUtility.getField(m_dbStorable, new String[] { "m_tableName" }));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[] { "m_idField" }));
    }

    public void testInsertNotACChequesCollect() throws Exception {
        try {
            // An Integer (boxed 1) is not a cheques collect, so insert must throw a
            // StorableException with exactly this message; fail() is reached only if it does not.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ACChequesCollect", se.getMessage());
        }
    }

    public void testInsert() throws Exception {
        ACChequesCollect collectToInsert = createDefaultCollect();

        // insert returns the stored object, which must be an equal ACChequesCollect.
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);

        assertTrue(collectInserted instanceof ACChequesCollect);
        assertEqualsACChequesCollect(collectToInsert, (ACChequesCollect) collectInserted);

        // The state after insert must be 3.
        assertEquals(3, ((ACChequesCollect) collectInserted).getState());

        assertACChequesCollect((ACChequesCollect) collectInserted);
    }

    public void testUpdate() throws Exception {
        ACChequesCollect collectToInsert = createDefaultCollect();
        // Passes as long as update on a collect that was never inserted throws no exception.
        m_dbStorable.update(collectToInsert, m_dbTransaction, m_hostContext);
    }

    public void testLoadAll() throws Exception {
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        // loadAll is expected to return null rather than a collection.
        assertNull(collectsLoaded);
    }

    public void testLoadEmpty() throws Exception {
        // Id 0 matches no row, so load returns null.
        Object collectLoaded = m_dbStorable.load(0, m_hostContext);
        assertNull(collectLoaded);
    }

    public void testLoad() throws Exception {
        // Called before the insert/load round trip, as in testDelete.
        MockFinancialServerObject.useMockFinancialServerObject();
        ACChequesCollect collectInserted = (ACChequesCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        // Reloads by the identifier insert assigned and compares the two objects.
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertTrue(collectLoaded instanceof ACChequesCollect);
        assertEqualsACChequesCollect(collectInserted, (ACChequesCollect) collectLoaded);
    }

    public void testDelete() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        ACChequesCollect collectInserted = (ACChequesCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        m_dbStorable.delete(collectInserted, m_dbTransaction, m_hostContext);
        // Once deleted, the identifier must no longer load.
        Object collectDeleted = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertNull(collectDeleted);
    }

    private ACChequesCollect createDefaultCollect() {
        // Sets the shared collect fields; no cheques count is set, so assertACChequesCollect
        // compares the row with whatever getChequesNumber returns by default.
        ACChequesCollect collect = new ACChequesCollect(Calendar.getInstance(), 1);
        collect.setDate(Calendar.getInstance());
        collect.setDevice(createDevice());
        collect.setNumber(1);
        collect.setCurrency(PKFCurrency.getInstance("XEU"));
        collect.setPaymentType(1);
        collect.setStatus(0);
        collect.setCollectCore(createDefaultCollectCore());
        collect.setResetRamDate(new Date());
        collect.setHistory(new CollectHistoryCollection());
        return collect;
    }

    private CollectCore createDefaultCollectCore() {
        // Each amount/number pair gets a fresh five-element list (0 to 4), and the fine and remb
        // totals are zero.
        CollectCore collectCore = new CollectCore();
        collectCore.setCurrency(PKFCurrency.getInstance("XEU"));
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
        return collectCore;
    }

    private ArrayList<BigInteger> createAmountList() {
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
        // Builds BigIntegers 0 to 4 from strings in a new list on each call.
        for (int i = 0; i < 5; i++) {
            amounts.add(new BigInteger("" + i));
        }
        return amounts;
    }

    private ArrayList<Integer> createNumberList() {
        ArrayList<Integer> number = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            number.add(i);
        }
        return number;
    }

    private Device createDevice() {
        // An F6Device with id "1" is the collect's device.
        Device device = new F6Device();
        device.setId("1");
        return device;
    }

    private void assertEqualsACChequesCollect(ACChequesCollect expected, ACChequesCollect actual) {
        // equals first, then identifier and collect core separately, so those two are compared
        // even if equals skips them.
        assertEquals(expected, actual);
        assertEquals(expected.getIdentifier(), actual.getIdentifier());
        assertEquals(expected.getCollectCore(), actual.getCollectCore());
    }

    private void assertACChequesCollect(final ACChequesCollect chequesCollect) throws Exception {
        // Selects by the collect's identifier, appended straight into the SQL; "result" only names
        // the DbUnit table.
        ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_CHEQUES_C where "
                + FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID.getField() + "=" + chequesCollect.getIdentifier());
        // Exactly one row must exist for the identifier.
        assertEquals("No row creating in PKFF_FS_COLLECT_CHEQUES_C", 1, table.getRowCount());
        Object loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB.getField());
        // The numeric column comes back as BigDecimal, so the cheques count is wrapped in
        // BigDecimal before comparing.
        assertEquals("Wrong value for cheque number table", new BigDecimal(chequesCollect.getChequesNumber()), loadValue);
        // The collect core's rows are checked by the shared helper through the same DbUnit
        // connection.
        DBCCollectCoreTest.assertCCollectCore(m_dbConnection, chequesCollect.getCollectCore());
    }
}
