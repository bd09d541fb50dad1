/*
 * Exercises the DBACoinsCollect singleton storable on a provider-backed database, with the same
 * constructor, stub server and teardown pattern as the cheque collect tests. Compared with those
 * tests, each default collect here carries fourteen coin channels in a shared currency. The
 * assertions cover the PKF_FS_COLLECT_COINS row, the collect core through DBCollectCoreTest, and
 * the channel rows in PKF_FS_COLLECT_CH_NB. The channel-row check is the public static
 * assertChanelsCollection, which takes the DbUnit connection, collect identifier and expected
 * channel list. Load, loadAll and getIdForCollectNumber tests switch on MockFinancialServerObject
 * before reading collects back.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACoinsCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBACoinsCollectTest extends TestCase {

    /**
     * One currency instance is shared by the collect core and every channel.
     * assertChanelsCollection expects each channel row to read back the currency code "EUR".
     */
    private static final PKFCurrency XEU = PKFCurrency.getInstance(24);
    private HSqlDBConnectionProvider m_hSqlProvider;
    private FinancialServer m_financialServer;
    private Transaction m_dbTransaction;
    private HostContext m_hostContext;
    private IDatabaseConnection m_dbConnection;
    private DBACoinsCollect m_dbStorable;

    public DBACoinsCollectTest(String name) throws Exception {
        super(name);
        // JUnit 3 creates one instance per test method, so each test opens its own provider
        // connection here, named after the test.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[]{"source/com/lordevik/tt/genSrv/Services/financial/database"});
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // The DbUnit connection is built on the transaction's own JDBC connection, so the
        // assertion queries see rows written through m_dbTransaction.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        // Table names are qualified with the PKFS schema in DbUnit queries and datasets.
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    @Override
    public void setUp() throws Exception {
        super.setUp();
        // The object to test
        m_dbStorable = DBACoinsCollect.getInstance();
        // Server stub that logs to stderr and uses the in-memory database

        m_financialServer = new FinancialServer() {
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
        m_hostContext = m_financialServer;
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Closing the provider connection releases the database opened in this test's constructor.
        m_hSqlProvider.closeConnection();
    }

    public void testGetInstance() throws Exception {
        // Reflection reads the private table name and id field, so renaming them breaks this test.
        assertEquals("PKF_FS_COLLECT_COINS", (String) AccessUtility.getField(m_dbStorable, new String[]{"m_tableName"}));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[]{"m_idField"}));
    }

    // insert
    public void testInsertNotCollect() throws Exception {
        try {
            // An autoboxed Integer is not an ACoinsCollect, so insert must throw StorableException
            // with exactly this message. fail() catches a silent success.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ACoinsCollect", se.getMessage());
        }
    }

    public void testInsert() throws Exception {
        ACoinsCollect collectToInsert = createDefaultCollect();
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
        // check the three sub objects -> PKFF_FS_COLLECT_CORE collectToInsert.getCollectCore()
        // -> PKFF_FS_COLLECT_CH_NB collectToInsert.getChannels()
        // PKFF_FS_COLLECT_COINS this
        assertEqualsACoinsCollect(collectToInsert, (ACoinsCollect) collectInserted);
        // Insert must assign an identifier, and the returned collect must report state 3.
        assertNotNull(((ACoinsCollect) collectInserted).getIdentifier());
        assertEquals(3, ((ACoinsCollect) collectInserted).getState());
        // The stored rows are then checked directly: the coins row, the core, and fourteen channel
        // rows.
        assertACoinsCollect((ACoinsCollect) collectInserted);
    }

    public void testInsertTwice() throws Exception {
        ACoinsCollect collectToInsert = createDefaultCollect();
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
        // The already inserted object, now holding an identifier, is passed to insert again. The
        // test passes as long as no exception escapes, and nothing is asserted about the resulting
        // rows.
        collectInserted = m_dbStorable.insert(collectInserted, m_dbTransaction, m_hostContext);
        // shall not raise an exception
    }

    // update
    public void testUpdateNotACoinsCollect() throws Exception {
        try {
            m_dbStorable.update(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ACoinsCollect", se.getMessage());
        }
    }

    public void testUpdate() throws Exception {
        ACoinsCollect collectToUpdate = (ACoinsCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        // The collect is updated right after insert without changes, and its state must remain 3.
        m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);
        assertEquals(3, collectToUpdate.getState());
    }

    // loadAll
    public void testLoadAllEmpty() throws Exception {
        // An empty table must yield an empty, non-null collection.
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        assertNotNull(collectsLoaded);
        assertTrue(collectsLoaded.isEmpty());
    }

    public void testLoadAll() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        ACoinsCollect collectInserted = (ACoinsCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        assertNotNull(collectsLoaded);
        assertEquals(1, collectsLoaded.size());
        // contains relies on ACoinsCollect.equals matching the loaded copy against the inserted
        // instance.
        assertTrue(collectsLoaded.contains(collectInserted));
    }

    // load
    public void testLoad() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        ACoinsCollect collectInserted = (ACoinsCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        assertTrue(collectLoaded instanceof ACoinsCollect);
        // the collect type is not read back from the database
        collectInserted.setCollectType(0);
        // The comparison includes getCollectType, which is why the expected side was set to 0
        // first to match the loaded object.
        assertEqualsACoinsCollect(collectInserted, (ACoinsCollect) collectLoaded);
    }

    // getIdForCollectNumber
    public void testGetIdForCollectNumber() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        ACoinsCollect collectInserted = (ACoinsCollect) m_dbStorable.insert(
            createDefaultCollect(), m_dbTransaction, m_hostContext);
        // Looking up by collect number through the transaction must give back the identifier
        // insert assigned.
        Integer identifier = m_dbStorable.getIdForCollectNumber(collectInserted, m_dbTransaction);
        assertEquals(collectInserted.getIdentifier(), identifier);
    }

    // Tools
    private ACoinsCollect createDefaultCollect() {
        // The default collect has number 1, collect type 1, payment type 1, the current date, and
        // device "1".
        ACoinsCollect collect = new ACoinsCollect();
        collect.setDevice(createDevice());
        collect.setDate(new GregorianCalendar());
        collect.setNumber(1);
        collect.setCollectType(1);
        collect.setPaymentType(1);
        collect.setCollectCore(createDefaultCollectCore());
        buildChanelList(collect);
        return collect;
    }

    /**
     * The core uses the shared currency, six-entry amount and count lists (0 through 5), and zero
     * fine and refund totals.
     */
    private CollectCore createDefaultCollectCore() {
        CollectCore collectCore = new CollectCore();
        collectCore.setCurrency(XEU);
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
        // The loop covers i = 0 through 5 inclusive, giving six BigInteger amounts.
        for (int i = 0; i <= 5; i++) {
            amounts.add(new BigInteger("" + i));
        }
        return amounts;
    }

    private ArrayList<Integer> createNumberList() {
        ArrayList<Integer> number = new ArrayList<Integer>();
        // The same six values, 0 through 5, are produced here as Integers for the count lists.
        for (int i = 0; i <= 5; i++) {
            number.add(i);
        }
        return number;
    }

    private Device createDevice() {
        Device device = new F6Device();
        device.setId("1");
        return device;
    }

    private void buildChanelList(ACoinsCollect coinCollect) {
        // Fourteen channels are added, for i = 0 through 13. Channel i gets description "i", 1 as
        // its second argument and 10*i as its third, which the database check reads back as
        // quantity and value. For example, i = 3 gives description "3", quantity 1 and value 30.
        for (int i = 0; i < 14; i++) {
            coinCollect.addChannel("" + i, 1, 10 * i, XEU);
        }
    }

    private void assertEqualsACoinsCollect(ACoinsCollect expected, ACoinsCollect actual) {
        // Equality is followed by field-by-field checks of identifier, core, channel list, collect
        // type, key coin, key card and MCB usage, so a failure names the differing field.
        assertEquals(expected, actual);
        assertEquals(expected.getIdentifier(), actual.getIdentifier());
        assertEquals(expected.getCollectCore(), actual.getCollectCore());
        assertEquals(expected.getChannels(), actual.getChannels());
        assertEquals(expected.getCollectType(), actual.getCollectType());
        assertEquals(expected.getKeyCoin(), actual.getKeyCoin());
        assertEquals(expected.getKeyCard(), actual.getKeyCard());
        assertEquals(expected.getMCBused(), actual.getMCBused());
    }

    private void assertACoinsCollect(ACoinsCollect coinsCollect) throws Exception {
        // The query matches the coins row by the collect-id column and must return exactly one
        // row.
        ITable table = m_dbConnection.createQueryTable("result",
            "select * from PKF_FS_COLLECT_COINS where "
            + FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getField() + "=" + coinsCollect.getIdentifier());
        assertEquals("No row creating in PKFF_FS_COLLECT_COINS", 1, table.getRowCount());
        DBCollectCoreTest.assertCollectCore(m_dbConnection, coinsCollect.getCollectCore());
        // The channel rows are checked against the collect's own identifier and channel list.
        assertChanelsCollection(m_dbConnection, coinsCollect.getIdentifier(), coinsCollect.getChannels());
    }

    /**
     * The helper is public static, so any test holding a DbUnit connection can check the channel
     * rows stored for a collect.
     */
    public static void assertChanelsCollection(IDatabaseConnection dbConnection, Integer collectId, List<Channel> channelsCollection) throws Exception {
        ITable table = dbConnection.createQueryTable("result",
            "select * from PKF_FS_COLLECT_CH_NB where "
            + FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID.getField()
            + "=" + collectId + " order by " + FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE);
        // The row count must equal the channel list size, which is 14 for the default collect.
        assertEquals("No row creating in PKFF_FS_COLLECT_CH_NB", channelsCollection.size(), table.getRowCount());
        for (int i = 0; i < channelsCollection.size() - 1; i++) {
            // DbUnit returns numeric columns as BigDecimal, so expected numbers are wrapped in
            // BigDecimal. For i = 4 the row must hold currency "EUR", value 40, quantity 1 and
            // description "4".
            Object currencyValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY.getField());
            assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB[" + i + "] currency table", "EUR", currencyValue);
            Object loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE.getField());
            assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB[" + i + "] value table", new BigDecimal(i * 10), loadValue);
            Object quantityValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY.getField());
            assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB[" + i + "] quantity table", new BigDecimal(1), quantityValue);
            Object descValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC.getField());
            assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB[" + i + "] channel id table", "" + i, descValue);
        }
    }

}
