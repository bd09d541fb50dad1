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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACBanknotesCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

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

/**
 * Test class for DBACBanknotesCollect
 */
public class DBACBanknotesCollectTest extends TestCase {

    /**
     * The same currency code is shared by the core and every channel of the test collect.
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
    private DBACBanknotesCollect m_dbStorable;


    /**
     * The constructor
     *
     * @param name The name of the test case.
     * @throws Exception Various exceptions.
     */
    public DBACBanknotesCollectTest(final String name) throws Exception {
        super(name);
        // Each test case gets an in-memory database named after the test and built from the
        // financial database scripts.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[]{
                "source/com/lordevik/tt/genSrv/Services/financial/database"});
        // The storable and the DBUnit checks share one transaction, so uncommitted inserts are
        // visible to the verifying queries.
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        // Qualified table names let DBUnit use schema-prefixed table names.
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    /**
     * Initializes the test case.
     */
    public void setUp() throws Exception {
        super.setUp();
        // getInstance supplies the storable, so all tests share that instance.
        m_dbStorable = DBACBanknotesCollect.getInstance();
        // The stub only prints debug and log output and provides the test connection.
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
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        // The stub server is passed as the host context to every storable call.
        m_hostContext = m_financialServer;
    }

    /**
     * Cleanup method.
     */
    public void tearDown() throws Exception {
        super.tearDown();
        m_dbStorable = null;
        // Closing the connection drops the in-memory data between tests.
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
        // The private table name and id field are read by reflection, since they have no accessor.
        assertEquals("PKF_FS_COLLECT_BANKNOTES_C", (String) AccessUtility.getField(m_dbStorable, new String[]{"m_tableName"}));
        assertEquals(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[]{
                "m_idField"}));
    }

    /**
     * Test insert method
     * <p/>
     * The argument is not a BanknotesCollect
     *
     * @throws Exception Various exceptions.
     */
    public void testInsertNotACBanknotesCollect() throws Exception {
        try {
            // A non-ACBanknotesCollect argument must fail with a StorableException naming the
            // expected type.
            m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
            fail();
        } catch (StorableException se) {
            assertEquals("Wrong object Type, not a ACBanknotesCollect", se.getMessage());
        }
    }

    /**
     * Test insert method
     * <p/>
     * The ACBanknotesCollect is created in database
     *
     * @throws Exception Various exceptions.
     */
    public void testInsert() throws Exception {
        // Create a Collect which will be inserted
        ACBanknotesCollect collectToInsert = createDefaultCollect();
        // Insert the Collect
        Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
        // Test the returned object
        assertTrue (collectInserted instanceof ACBanknotesCollect);
        // The returned object must equal the input on identity, core and channels.
        assertEqualsACBanknotesCollect(collectToInsert, (ACBanknotesCollect) collectInserted);
        // Test the returned object
        assertEquals(3, ((ACBanknotesCollect) collectInserted).getState());
        // Test the database
        assertACBanknotesCollect((ACBanknotesCollect) collectInserted);
    }

    /**
     * Test update method
     * <p/>
     * The BanknotesCollect is update in database
     *
     * @throws Exception Various exceptions.
     */
    public void testUpdate() throws Exception {
        // Create a Collect which will be updated
        ACBanknotesCollect collectToInsert = createDefaultCollect();
        // Update the Collect
        m_dbStorable.update(collectToInsert, m_dbTransaction, m_hostContext);
    }

    /**
     * Test loadAll method
     * <p/>
     * The database is empty
     *
     * @throws Exception Various exceptions.
     */
    public void testLoadAll() throws Exception {
        // Load all Collect
        Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);
        // Test the returned object
        assertNull(collectsLoaded);
    }

    /**
     * Test load method
     * <p/>
     * The database is empty
     *
     * @throws Exception Various exceptions.
     */
    public void testLoadEmpty() throws Exception {
        // Id 0 is never assigned to a row in an empty table, so load returns null.
        Object collectLoaded = m_dbStorable.load(0, m_hostContext);
        // Test the returned object
        assertNull(collectLoaded);
    }

    /**
     * Test loadObject method
     * <p/>
     * The object is loaded in database
     *
     * @throws Exception Various exceptions.
     */
    public void testLoad() throws Exception {
        // The mock financial server object is needed before load rebuilds a collect from stored
        // rows.
        MockFinancialServerObject.useMockFinancialServerObject();
        // Create and insert a Collect
        ACBanknotesCollect collectInserted = (ACBanknotesCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        // Loading the Collect
        Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        // Test the returned object
        assertTrue (collectLoaded instanceof ACBanknotesCollect);
        // The reloaded collect must match the inserted one on identity, core and channels.
        assertEqualsACBanknotesCollect(collectInserted, (ACBanknotesCollect) collectLoaded);
    }

    /**
     * Test delete method
     * <p/>
     * The object is deleted in database
     *
     * @throws Exception Various exceptions.
     */
    public void testDelete() throws Exception {
        // The mock is set up before the load that follows the delete.
        MockFinancialServerObject.useMockFinancialServerObject();
        // Create and insert a Collect
        ACBanknotesCollect collectInserted = (ACBanknotesCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
        // Deleting the Collect
        m_dbStorable.delete(collectInserted, m_dbTransaction, m_hostContext);
        // Loading the Collect
        Object collectDeleted = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);
        // Test the returned object
        assertNull(collectDeleted);
    }



    /**
     * Create a default ACBanknotesCollect to test
     *
     * @return Returns the created ACBanknotesCollect
     */
    private ACBanknotesCollect createDefaultCollect() {
        // Creating the Collect
        ACBanknotesCollect collect = new ACBanknotesCollect(Calendar.getInstance(), 1);
        // Setting the required field
        collect.setDate(Calendar.getInstance());
        // Date, device, number, currency, payment type, status, core and reset date are all set
        // before insert; the constructor arguments are overwritten.
        collect.setDevice(createDevice());
        collect.setNumber(1);
        collect.setCurrency(XEU);
        collect.setPaymentType(1);
        // Status 0 is stored with the collect.
        collect.setStatus(0);
        collect.setCollectCore(createDefaultCollectCore());
        collect.setResetRamDate(new Date());
        // Setting the channel list
        buildChanelList(collect);
        // An empty history collection is attached to the collect.
        collect.setHistory(new CollectHistoryCollection());
        return collect;
    }


    /**
     * Creates the default collect core to be insert into database
     *
     * @return Returns a CollectCore
     */
    private CollectCore createDefaultCollectCore() {
        // Same core as the ABanknotes test but with no comments set.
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
        return collectCore;
    }

    /**
     * Creates the default amount list for banknotes
     *
     * @return List of amount
     */
    private ArrayList<BigInteger> createAmountList() {
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
        // Five amounts, 0 to 4.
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
        // Five counts, 0 to 4, matching the amount lists in length.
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
    private void buildChanelList(ACBanknotesCollect coinCollect) {

        // Fourteen channels "0" to "13", each with 1 and a value of 10 times its index.
        for (int i = 0; i < 14; i++) {
            coinCollect.addChannel("" + i, 1, 10 * i, XEU);
        }
    }

    /**
     * Test the equality of the 2 ACollects
     *
     * @param expected ACBanknotesCollect
     * @param actual   ACBanknotesCollect
     */
    private void assertEqualsACBanknotesCollect(final ACBanknotesCollect expected, final ACBanknotesCollect actual) {
        // Separate asserts show whether identifier, core or channels differ when overall equality
        // fails.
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
    private void assertACBanknotesCollect(final ACBanknotesCollect banknotesCollect) throws Exception {
        // Create a table of the new data in the database
        ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_BANKNOTES_C where "
                + FinancialRepository.PKFF_FS_COLLECT_BANKNOTES_C.COLLECT_ID.getField() + "="
                + banknotesCollect.getIdentifier());
        // Test the new data
        assertEquals("No row creating in PKFF_FS_COLLECT_BANKNOTES_C", 1, table.getRowCount());
        // Test the collect
        DBCCollectCoreTest.assertCCollectCore(m_dbConnection, banknotesCollect.getCollectCore());
        // Test the Channel List
        DBACCoinsCollectTest.assertCChanelsCollection(m_dbConnection, banknotesCollect.getIdentifier(),
                banknotesCollect.getChannels());

    }

}
