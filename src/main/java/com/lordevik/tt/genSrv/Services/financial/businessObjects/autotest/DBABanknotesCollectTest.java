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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBABanknotesCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

/**
 * Test class for DBABanknotesCollect
 */
public class DBABanknotesCollectTest extends TestCase {

    /**
     * Currency code 24 is used for the collect core and every channel, so stored and reloaded
     * objects agree on currency.
     */
    private static final PKFCurrency XEU = PKFCurrency.getInstance(24);

    /**
     * Provider of the test database
     */
    private HSqlDBConnectionProvider m_hSqlProvider;

    /**
     * Financial server stub
     */
    private FinancialServer m_financialServer;

    /**
     * The transaction
     */
    private Transaction m_dbTransaction;

    /**
     * Host context given to the storable
     */
    private HostContext m_hostContext;

    /**
     * DBunit database connection
     */
    private IDatabaseConnection m_dbConnection;

    /**
     * The test DBStorable
     */
    private DBABanknotesCollect m_dbStorable;


    /**
     * The constructor
     *
     * @param name The name of the test case.
     * @throws Exception Various exceptions.
     */
    public DBABanknotesCollectTest(final String name) throws Exception {
        super(name);
        // Each test case gets its own in-memory database named after the test, built from the
        // scripts in the financial database folder.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[]{
                "source/com/lordevik/tt/genSrv/Services/financial/database"});
        // One transaction is shared by the storable calls and the DBUnit checks, so rows inserted
        // by a test are visible to the queries that verify them.
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // DBUnit reads the PKFS schema through the same JDBC connection as the transaction.
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        // Qualified table names let DBUnit query tables by their schema-prefixed name.
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    /**
     * Initializes the test case.
     */
    public void setUp() throws Exception {
        super.setUp();
        // The storable comes from getInstance, so every test uses the same shared instance.
        m_dbStorable = DBABanknotesCollect.getInstance();
        // The stub server only prints debug and log output and hands out the test database
        // connection; every other behaviour comes from FinancialServer itself.
        m_financialServer = new FinancialServer() {

            /**
             * Display debug messages in the console
             *
             * @param message
             * @param gravity
             * @param caller
             */
            public void debug(final String message, final LogLevel gravity, final Object caller) {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }


            /**
             * Display LogEvent in the console
             */
            public void logEvent(final Throwable t) {
                System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }

            /**
             * Display LogEvent in the console
             */
            public void logEvent(final SQLException e) {
                System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }

            /**
             * Accessor to attribute.
             *
             * @return Returns the database connection provider.
             */
            public ObservableConnection getDb() {
                // Returns the same provider connection the transaction was taken from, so the
                // storable and the test see one database.
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        // The stub serves as the host context passed to every storable call.
        m_hostContext = m_financialServer;
    }

    /**
     * Cleanup method.
     */
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Closing the connection after each test discards the in-memory data so tests do not
        // affect one another.
        m_hSqlProvider.closeConnection();
    }

    /**
     * Test getInstance method
     * <p/>
     * Attributes are tested
     *
     * @throws Exception Various exceptions.
     */
    public void testGetInstance() throws Exception {
        // Reads the private table name and id field by reflection, since they have no accessor.
        assertEquals("PKF_FS_COLLECT_BANKNOTES", (String) AccessUtility.getField(m_dbStorable, new String[]{"m_tableName"}));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[]{
                "m_idField"}));
    }

    /**
     * Test insert method
     * <p/>
     * The argument is not a BanknotesCollect
     *
     * @throws Exception Various exceptions.
     */
    public void testInsertNotCollect() throws Exception {
        try {
            // An Integer instead of an ABanknotesCollect must be rejected with a
            // StorableException.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ABanknotesCollect", se.getMessage());
        }
    }

    /**
     * Test insert method
     * <p/>
     * The ABanknotesCollect is created in database
     *
     * @throws Exception Various exceptions.
     */
    public void testInsert() throws Exception {
        // Create a BankNotescollect which will be inserted
        ABanknotesCollect collectToInsert = createDefaultBankNotesCollect();
        // Insert the BankNotescollect
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
        // Test the arguments
        assertEqualsABanknotesCollect(collectToInsert, (ABanknotesCollect) collectInserted);
        // Test the returned object
        assertNotNull(((ABanknotesCollect) collectInserted).getIdentifier());
        // After insert the collect is expected to be in state 3.
        assertEquals(3, ((ABanknotesCollect) collectInserted).getState());
        // Test the database
        assertABanknotesCollect((ABanknotesCollect) collectInserted);
    }

    /**
     * Test update method
     * <p/>
     * The argument is not a BanknotesCollect
     *
     * @throws Exception Various exceptions.
     */
    public void testUpdateNotABanknotesCollect() throws Exception {
        try {
            m_dbStorable.update(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ABanknotesCollect", se.getMessage());
        }
    }

    /**
     * Test update method
     * <p/>
     * The BanknotesCollect is update in database
     *
     * @throws Exception Various exceptions.
     */
    public void testUpdate() throws Exception {
        // Create a BankNotescollect which will be updated
        ABanknotesCollect collectToUpdate = (ABanknotesCollect) m_dbStorable.insert(createDefaultBankNotesCollect(), m_dbTransaction, m_hostContext);
        // Update the BankNotescollect
        m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);
        // Test the returned object
        assertEquals(3, collectToUpdate.getState());
    }

    /**
     * Test loadAll method
     * <p/>
     * The database is empty
     *
     * @throws Exception Various exceptions.
     */
    public void testLoadAllEmpty() throws Exception {
        // Load all BankNotescollect
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        // Test the returned object
        assertNotNull(collectsLoaded);
        // An empty table gives an empty collection, not null.
        assertTrue(collectsLoaded.isEmpty());
    }

    /**
     * Test loadAll method
     * <p/>
     * The database contains elements
     *
     * @throws Exception Various exceptions.
     */
    public void testLoadAll() throws Exception {
        // The mock financial server object is needed before load and loadAll build collects from
        // stored rows.
        MockFinancialServerObject.useMockFinancialServerObject();
        // Create and insert a BankNotesCollect
        ABanknotesCollect collectInserted = (ABanknotesCollect) m_dbStorable.insert(createDefaultBankNotesCollect(), m_dbTransaction, m_hostContext);
        // Load all ABanknotesCollect
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_financialServer);
        // Test the returned object
        assertNotNull(collectsLoaded);
        // Exactly the one inserted row is expected, so the database must start empty for this
        // test.
        assertEquals(1, collectsLoaded.size());
        assertTrue(collectsLoaded.contains(collectInserted));

    }

    /**
     * Test load method
     * <p/>
     * The database is empty
     *
     * @throws Exception Various exceptions.
     */
    public void testLoadEmpty() throws Exception {
        // Load a BankNotescollect which does not exist
        Object collectLoaded = m_dbStorable.load(0, m_hostContext);
        // Test the returned object
        assertNull(collectLoaded);
    }

    /**
     * Test load method
     * <p/>
     * The element in database is loaded
     *
     * @throws Exception Various exceptions.
     */
    public void testLoad() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        // Create and insert a BankNotesCollect
        ABanknotesCollect collectInserted = (ABanknotesCollect) m_dbStorable.insert(createDefaultBankNotesCollect(), m_dbTransaction, m_hostContext);
        // load the ABanknotesCollect
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        // Test the returned object
        assertTrue(collectLoaded instanceof ABanknotesCollect);
        // The reloaded collect must match the inserted one on identity, core and channels.
        assertEqualsABanknotesCollect(collectInserted, (ABanknotesCollect) collectLoaded);

    }

    /**
     * Test getIdForCollectNumber method
     * <p/>
     * The ID is found
     *
     * @throws Exception Various exceptions.
     */
    public void testGetIdForCollectNumber() throws Exception {
        // Looks up the stored id from the collect number and must return the same id insert
        // assigned.
        MockFinancialServerObject.useMockFinancialServerObject();
        // Create and insert a BankNotesCollect
        ABanknotesCollect collectInserted = (ABanknotesCollect) m_dbStorable.insert(createDefaultBankNotesCollect(), m_dbTransaction, m_hostContext);
        // Get the id of the collect
        Integer identifier = m_dbStorable.getIdForCollectNumber(collectInserted, m_dbTransaction);
        // Test the returned object
        assertEquals(collectInserted.getIdentifier(), identifier);
    }



    /**
     * Creates the default collect object to be insert into database
     *
     * @return Returns a ABanknotesCollect with default values
     */
    private ABanknotesCollect createDefaultBankNotesCollect() {
        // Default collect: device id "1", current date, number 1, payment type 1, a full collect
        // core and 14 channels.
        ABanknotesCollect collect = new ABanknotesCollect();
        collect.setDevice(createDevice());
        collect.setDate(new GregorianCalendar());
        collect.setNumber(1);
        collect.setPaymentType(1);
        collect.setCollectCore(createDefaultCollectCore());
        // Channels are added last so they belong to a collect that already has its core and
        // currency.
        buildChanelList(collect);
        return collect;
    }

    /**
     * Creates the default collect core to be insert into database
     *
     * @return Returns a CollectCore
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
        // Fine and refund totals are zero so only the list fields carry nonzero values.
        collectCore.setFineAmount(new BigInteger("0"));
        collectCore.setFineNumber(0L);
        collectCore.setRembAmount(new BigInteger("0"));
        collectCore.setRembNumber(0L);
        // An empty comment string, unlike the ACBanknotes variant, which leaves comments unset.
        collectCore.setComments("");
        return collectCore;
    }

    /**
     * Creates the default amount list for banknotes
     *
     * @return List of amount
     */
    private ArrayList<BigInteger> createAmountList() {
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
        // Five entries holding 0, 1, 2, 3 and 4, as BigInteger values.
        for (int i = 0; i < 5; i++) {
            amounts.add(new BigInteger("" + i));
        }
        return amounts;
    }

    /**
     * Creates the default number list
     *
     * @return List of number
     */
    private ArrayList<Integer> createNumberList() {
        ArrayList<Integer> number = new ArrayList<Integer>();
        // Five counts holding 0 to 4, matching the amount lists in length.
        for (int i = 0; i < 5; i++) {
            number.add(i);
        }
        return number;
    }

    /**
     * Creates the default device
     *
     * @return Returns a device
     */
    private Device createDevice() {
        Device device = new F6Device();
        device.setId("1");
        return device;
    }

    /**
     * Build the default channel list
     *
     * @param coinCollect Not null
     */
    private void buildChanelList(ABanknotesCollect coinCollect) {

        // Fourteen channels named "0" to "13", each with 1 and a value of 10 times its index, so
        // channel 13 gets 130.
        for (int i = 0; i < 14; i++) {
            coinCollect.addChannel("" + i, 1, 10 * i, XEU);
        }
    }

    /**
     * Test the equality of the 2 ACollects
     *
     * @param expected ABanknotesCollect
     * @param actual   ABanknotesCollect
     */
    private void assertEqualsABanknotesCollect(final ABanknotesCollect expected, final ABanknotesCollect actual) {
        // Checks overall equality, then identifier, core and channels separately so a failure
        // shows which part differs.
        assertEquals(expected, actual);
        assertEquals(expected.getIdentifier(), actual.getIdentifier());
        assertEquals(expected.getCollectCore(), actual.getCollectCore());
        assertEquals(expected.getChannels(), actual.getChannels());
    }

    /**
     * Test the message in the database
     *
     * @param banknotesCollect Not null, database collect which is tested
     * @throws Exception Various exceptions.
     */
    private void assertABanknotesCollect(final ABanknotesCollect banknotesCollect) throws Exception {
        // Create a table of the new data in the database
        ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_BANKNOTES where "
                + FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getField() + "="
                + banknotesCollect.getIdentifier());
        // Test the new data
        assertEquals("No row creating in PKFF_FS_COLLECT_BANKNOTES", 1, table.getRowCount());
        
        // The core and channel rows are checked by helpers shared with the other collect tests.
        DBCollectCoreTest.assertCollectCore(m_dbConnection, banknotesCollect.getCollectCore());
        DBACoinsCollectTest.assertChanelsCollection(m_dbConnection, banknotesCollect.getIdentifier(), banknotesCollect.getChannels());
    }



}
