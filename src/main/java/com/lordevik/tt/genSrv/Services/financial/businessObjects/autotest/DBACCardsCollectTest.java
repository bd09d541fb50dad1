/*
 * Checks DBACCardsCollect against an HSQLDB database that HSqlDBConnectionProvider builds from the
 * financial database folder, using DbUnit on the same JDBC connection to read back the rows an
 * insert writes. The constructor opens the provider, the transaction and the DbUnit connection for
 * each test instance. setUp then fetches the storable and wraps the provider's connection in a
 * FinancialServer that acts as the HostContext, and tearDown closes that connection. Each test
 * builds a fully populated card collect through the create helpers and runs insert, load, update
 * or delete on it. Results are checked against the object by assertEqualsACCardsCollect, or
 * against the table row by assertACCardsCollect.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACCardsCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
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

public class DBACCardsCollectTest extends TestCase {

    private HSqlDBConnectionProvider m_hSqlProvider;
    private FinancialServer m_financialServer;
    private Transaction m_dbTransaction;
    private HostContext m_hostContext;
    /**
     * DbUnit wrapper around the transaction's own JDBC connection, so the verification queries
     * read what insert wrote through m_dbTransaction.
     */
    private IDatabaseConnection m_dbConnection;
    private DBACCardsCollect m_dbStorable;

    public DBACCardsCollectTest(final String name) throws Exception {
        super(name);
        // The provider comes first because the transaction and the DbUnit connection below are
        // both taken from its connection; it is keyed by the test name.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" });
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // "PKFS" is the schema DbUnit works in; with the feature on the next line, table names are
        // qualified with that schema.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    @Override
    public void setUp() throws Exception {
        super.setUp();
        // Fetched again for each test; testGetInstance reads its private fields through
        // reflection.
        m_dbStorable = DBACCardsCollect.getInstance();
        // Stands in for the server: log calls print to standard error, and getDb returns the
        // provider's connection so the storable works on the same in-memory database as the test.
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
        // Passed as the host context to every storable call below.
        m_hostContext = m_financialServer;
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Releases the connection the constructor opened for this instance.
        m_hSqlProvider.closeConnection();
    }

    public void testGetInstance() throws Exception {
        // AccessUtility reads the private m_tableName and m_idField by name, so renaming those
        // fields breaks this test even if behaviour is unchanged.
        assertEquals("PKF_FS_COLLECT_CARDS_C", (String) AccessUtility.getField(m_dbStorable, new String[] { "m_tableName" }));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[] { "m_idField" }));
    }

    public void testInsertNotACCardsCollect() throws Exception {
        try {
            // The 1 is boxed to an Integer, so insert must reject it with a StorableException
            // carrying exactly this message; reaching fail() means nothing was thrown.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ACCardsCollect", se.getMessage());
        }
    }

    public void testInsert() throws Exception {
        ACCardsCollect collectToInsert = createDefaultCollect();

        // insert returns the stored object, which must be an equal ACCardsCollect with an
        // identifier assigned.
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);

        assertTrue(collectInserted instanceof ACCardsCollect);
        assertEqualsACCardsCollect(collectToInsert, (ACCardsCollect) collectInserted);
        assertNotNull(((ACCardsCollect) collectInserted).getIdentifier());

        // The state after a successful insert must be 3.
        assertEquals(3, ((ACCardsCollect) collectInserted).getState());

        assertACCardsCollect((ACCardsCollect) collectInserted);
    }

    public void testUpdate() throws Exception {
        ACCardsCollect collectToInsert = createDefaultCollect();
        // No assertion: this passes as long as update on a collect that was never inserted throws
        // nothing.
        m_dbStorable.update(collectToInsert, m_dbTransaction, m_hostContext);
    }

    public void testLoadAll() throws Exception {
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        // loadAll is expected to return null, not a collection.
        assertNull(collectsLoaded);
    }

    public void testLoadEmpty() throws Exception {
        // No collect has id 0 in the fresh database, so load returns null.
        Object collectLoaded = m_dbStorable.load(0, m_hostContext);
        assertNull(collectLoaded);
    }

    public void testLoad() throws Exception {
        // Called before the insert/load round trip, as in testDelete.
        MockFinancialServerObject.useMockFinancialServerObject();
        ACCardsCollect collectInserted = (ACCardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        // Reloads by the identifier insert assigned; the copy must match the inserted object field
        // for field.
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertTrue(collectLoaded instanceof ACCardsCollect);
        assertEqualsACCardsCollect(collectInserted, (ACCardsCollect) collectLoaded);
    }

    public void testDelete() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        ACCardsCollect collectInserted = (ACCardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        m_dbStorable.delete(collectInserted, m_dbTransaction, m_hostContext);
        // After delete, loading the same identifier must give null.
        Object collectDeleted = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertNull(collectDeleted);
    }

    private ACCardsCollect createDefaultCollect() {
        // Every setter is called so that insert has a value for each column, including the
        // card-specific debit, reload and card type fields.
        ACCardsCollect collect = new ACCardsCollect(Calendar.getInstance(), 1);
        collect.setDate(Calendar.getInstance());
        collect.setDevice(createDevice());
        collect.setNumber(1);
        collect.setCurrency(PKFCurrency.getInstance("XEU"));
        collect.setPaymentType(1);
        collect.setStatus(0);
        collect.setCollectCore(createDefaultCollectCore());
        collect.setResetRamDate(new Date());
        collect.setHistory(new CollectHistoryCollection());
        collect.setCardType(createDefaultCardTypeParams());
        collect.setDebitNumber(0);
        // Zero reload amount and counts; assertACCardsCollect compares them as BigDecimal 0
        // against the row.
        collect.setReloadAmount(new BigInteger("0"));
        collect.setReloadNumber(0);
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
        // Builds BigIntegers 0, 1, 2, 3, 4 from strings, as a new list on each call, so no two
        // setters share a list.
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
        // An F6Device with id "1" is the device the collect is attached to.
        Device device = new F6Device();
        device.setId("1");
        return device;
    }

    private CardTypeParams createDefaultCardTypeParams() {
        // Default parameters; their cap code and wording are what the row's CAPCODE and
        // CARD_WORDING columns are compared against.
        return new CardTypeParams();
    }

    private void assertEqualsACCardsCollect(ACCardsCollect expected, ACCardsCollect actual) {
        // equals is checked first, then each field separately, so a mismatch in these fields is
        // reported even if equals does not compare them.
        assertEquals(expected, actual);
        assertEquals(expected.getIdentifier(), actual.getIdentifier());
        assertEquals(expected.getCollectCore(), actual.getCollectCore());
        assertEquals(expected.getDebitNumber(), actual.getDebitNumber());
        assertEquals(expected.getReloadAmount(), actual.getReloadAmount());
        assertEquals(expected.getReloadNumber(), actual.getReloadNumber());
        assertEquals(expected.getCardType(), actual.getCardType());
        assertEquals(expected.getHistoryCollection(), actual.getHistoryCollection());
    }

    private void assertACCardsCollect(final ACardsCollect cardsCollect) throws Exception {
        // Selects the row by the collect's identifier, appended straight into the SQL; "result" is
        // only the DbUnit name of the result table.
        ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_CARDS_C where " + FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID.getField() + "=" + cardsCollect.getIdentifier());
        // Exactly one row must exist for the identifier.
        assertEquals("No row creating in PKFF_FS_COLLECT_CARDS_C", 1, table.getRowCount());
        Object loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB.getField());
        // Numeric columns come back as BigDecimal, so each expected value is wrapped the same way:
        // debit number 0 is compared with BigDecimal 0.
        assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getDebitNumber()), loadValue);
        loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT.getField());
        assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getReloadAmount()), loadValue);
        loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER.getField());
        assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getReloadNumber()), loadValue);
        loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE.getField());
        assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getCardType().getCapCode()), loadValue);
        loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING.getField());
        // Wording is text and is compared without conversion.
        assertEquals("Wrong value for cheque number table", cardsCollect.getCardType().getWording(), loadValue);
        // The collect core's own rows are checked by the shared helper through the same DbUnit
        // connection.
        DBCCollectCoreTest.assertCCollectCore(m_dbConnection, cardsCollect.getCollectCore());
    }
}
