package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCollect;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes.IndexType;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jmock.Mock;

/**
 * Relies on the inherited fields m_financialServerTest, m_hSqlProvider and m_devicePnd1 and the
 * inherited mock() helper; every test method here calls m_financialServerTest.
 */
public class DBFinancialServerNSTest extends TaskTestAbstract {
    /**
     * Sale ids stored in PKF_FS_TRANS.PND_SALE_ID. PND_SALE_ID_MAX (46511) is above 46510, 45963
     * and 45827, so it is the value the transaction index is expected to report.
     */
    private static final int PND_SALE_ID_MAX = 46511;
    private static final int PND_SALE_ID_1 = 45827;
    private static final int PND_SALE_ID_3 = 46510;
    private static final int PND_SALE_ID_4 = 45963;

    /**
     * Chrono ids shared by transactions and collects. CHRONO_ID_MAX (98156) tops CHRONO_ID_2
     * (98155), CHRONO_ID_3 (97611) and CHRONO_ID_4 (97500), so a test can place the maximum in
     * whichever table it wants to prove is read.
     */
    private static final int CHRONO_ID_MAX = 98156;
    private static final int CHRONO_ID_3 = 97611;
    private static final int CHRONO_ID_2 = 98155;
    private static final int CHRONO_ID_4 = 97500;

    /**
     * Batch ids: BATCH_ID_MAX 99859 is the largest and BATCH_ID_2 14294 the smallest, and they are
     * not inserted in ascending order.
     */
    private static final int BATCH_ID_MAX = 99859;
    private static final int BATCH_ID_1 = 99311;
    private static final int BATCH_ID_2 = 14294;
    private static final int BATCH_ID_4 = 99858;

    /**
     * Master and transaction counters of the multi-currency sale. synchronizeNSQUARE is later
     * given these same values, and the tests expect a zero in either one to desynchronize the
     * device.
     */
    private static final Integer MASTER_ID = 22;
    private static final Integer TRANSACTION_ID = 25;

    /**
     * The NSQUARE and Woosh constants share code 9001 and id 9000 and differ only in label. In
     * testCheckJmxState, the two sale groups therefore differ by device class (NSquareDevice or
     * WhooshDevice), not by these values.
     */
    private static final String DEVICE_NSQUARE_CODE = "9001";
    private static final String DEVICE_NSQUARE_ID = "9000";
    private static final String DEVICE_NSQUARE_LABEL = "NSQUARE 9000-9001";
    private static final String CURRENCY_TRANSACTION = "EUR";
    private static final Integer END_CODE_VALID = 1;
    private static final Integer END_CODE_NON_VALID = 18;
    private static final Integer TOTAL_PAID_AMOUNT = 12345678;
    private static final Integer PRODUCT_ID = 12;
    private static final String TARIF_NAME = "TARIF NAME";
    private static final Integer AMOUNT_PRODUCT = 12345;
    private static final Integer USER_TYPE = 1;
    /**
     * Both strings read the ISO code of PKFCurrency's default instance, so they are equal.
     */
    private static final String CURRENCY_PRODUCT = PKFCurrency.getDefaultInstance().getIsoCode();
    private static final String CURRENCY_UNKNOW = PKFCurrency.getDefaultInstance().getIsoCode();
    private static final String DEVICE_WOOSH_CODE = "9001";
    private static final String DEVICE_WOOSH_ID = "9000";
    private static final String DEVICE_WOOSH_LABEL = "WOOSH 9000-9001";

    private static final String DEVICE_CODE = "5";

    /**
     * Park number used with DEVICE_CODE to build the NsquareDeviceId passed in
     * testGetIndexesTimeout.
     */
    private static final int PARK = 98;

    /**
     * Pending collection ids, which insertCollect stores in COLLECT_NUMBER. PND_COL_ID_MAX 84194
     * exceeds 84140 and 83971.
     */
    private static final int PND_COL_ID_MAX = 84194;
    private static final int PND_COL_ID_1 = 84140;
    private static final int PND_COL_ID_2 = 83971;

    /**
     * Selects each collect id that has a coins row and whose PKF_FS_COLLECT row has COLLECT_NUMBER
     * 1; DISTINCT folds several coins rows of one collect into a single id.
     */
    private static final String SELECT_FOR_COLLECT = "SELECT  DISTINCT "
        + "PKF_FS_COLLECT_COINS.COLLECT_ID FROM "
        + "PKF_FS_COLLECT_COINS,PKF_FS_COLLECT WHERE "
        + "(PKF_FS_COLLECT_COINS.COLLECT_ID=PKF_FS_COLLECT.COLLECT_ID) AND "
        + "(PKF_FS_COLLECT.COLLECT_NUMBER=1)";

    private static final int COLLECT_ID = 3;
    private static final int KEY_ID = 9;

    /**
     * Connection taken from the server's default query executor in setUp, so
     * restoreOriginalDbConnection can write it back into that executor's m_connection field.
     */
    private Connection m_originaldbConnection = null;
    /**
     * Built in setUp as an NSquareDevice with an empty code and id and label 111. The collects,
     * the multi-currency sale and every desynchronization check in the NSQUARE tests use it.
     */
    private Device m_device;
    /**
     * Spool directory below java.io.tmpdir; getSpoolerConfig hands it to the Spooler, and
     * cleanTempDirectory deletes it around each test.
     */
    private String m_tempPath = System.getProperty("java.io.tmpdir")
            + File.separator + "toto";
    /**
     * Last sale built by the init helpers; each loop iteration overwrites it before adding it to
     * the list.
     */
    private Sale m_sale;
    private CardTypes m_cardTypes;

    /**
     * Static, so the count survives across test instances and test methods run in one JVM.
     */
    private static int m_increment = 0;

    /**
     * Pre-increments the shared counter, so the first call returns 1 and each later call returns
     * one more.
     */
    public Integer getIncrement() {
        m_increment++;
        return m_increment;
    }

    /**
     * Constructor.
     * @param name the name of the test
     * @throws Exception if an exception occurs.
     */
    public DBFinancialServerNSTest(final String name) throws Exception {
        super(name);
    }

    /**
     * Order of setup: the base fixture, then capture of the current database connection, then a
     * fresh m_device, then removal of any spool directory left behind, so spool files from an
     * earlier run cannot affect this test.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        saveOriginalDbConnection();
        m_device = new NSquareDevice();
        m_device.setCode("");
        m_device.setId("111");
        m_device.setLabel("111");
        cleanTempDirectory();
    }

    /**
     * Runs the base teardown first, then deletes the spool directory so files written during this
     * test do not reach the next one.
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        cleanTempDirectory();
    }

    /**
     * Tests newCollectionsNSQUARE method with empty params.
     */
    public void testNewCollectionsNSQUARE() throws Exception {
        // An empty list is expected to be accepted, with a true result.
        List<NSQUARECollection> listvide = new ArrayList<NSQUARECollection>();
        boolean ret = m_financialServerTest.newCollectionsNSQUARE(listvide);
        assertTrue(ret);
    }

    /**
     * Tests newCollectionsNSQUARE method with non-valid params.
     */
    public void testNewCollectionsNSQUARE1() {
        // A collection whose fifteen constructor arguments are all null must make
        // newCollectionsNSQUARE throw StorableException.
        List<NSQUARECollection> list = new ArrayList<NSQUARECollection>();
        NSQUARECollection nCollection = new NSQUARECollection(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        list.add(nCollection);
        try {
            m_financialServerTest.newCollectionsNSQUARE(list);
            // fail() throws an AssertionFailedError, which the StorableException handler does not
            // catch, so a normal return fails the test.
            fail();
        } catch (StorableException e) {
            assertTrue(true);
        }
    }

    /**
     * Builds a TaskInsertCollect on the server with a real AttributeManager and attaches a Spooler
     * rooted at m_tempPath. It then feeds the task the single coins collect from
     * getCCollectToInsert, for m_device in the default currency, and returns the task after that
     * insertion has run.
     */
    private TaskInsertCollect getTaskInsertCollect() throws IOException,
        FailedRequestException {
        TaskInsertCollect task = new TaskInsertCollect(m_financialServerTest,
                new AttributeManager());
        // The spooler writes under m_tempPath, which cleanTempDirectory removes before and after
        // each test.
        task.setSpooler(new Spooler(m_financialServerTest, getSpoolerConfig()));
        task.processCollectInsertion(getCCollectToInsert(), m_device,
                PKFCurrency.getDefaultInstance());
        return task;
    }

    /**
     * Config whose only setting is the directory m_tempPath.
     */
    private SpoolerConfig getSpoolerConfig() {
        SpoolerConfig sconf = new SpoolerConfig();
        sconf.setDirectory(new File(m_tempPath));
        return sconf;
    }

    /**
     * One coins collect numbered 1 on m_device; its core lists a single zero amount and ticket
     * number 0.
     */
    private List<Collect> getCCollectToInsert() {
        ACoinsCollect coll = new ACoinsCollect();
        coll.setNumber(1);
        coll.setDevice(m_device);
        CollectCore core = new CollectCore();
        core.getAmount().add(new BigInteger("0"));
        core.getTicketNumber().add(0);
        coll.setCollectCore(core);
        ArrayList<Collect> collList = new ArrayList<Collect>();
        collList.add(coll);
        return collList;
    }

    /**
     * Checks the batch index returned by getTBasedIndexes with batches
     * of two devices opened at different times.
     * @throws Exception exception.
     */
    public void testGetIndexesForBatch() throws Exception {

        // Device 1 gets batch 3, opened 10 s after the epoch, and batch 4, opened an hour later;
        // device 2 gets batch 5 at 10 s. The expected index is 4, the latest opened batch, not 5,
        // the highest id.
        insertBatch(3, 1, new Date(10000));
        insertBatch(4, 1, new Date((60 * 60 * 1000) + 10000));
        insertBatch(5, 2, new Date(10000));

        // Installs a file task that reports nothing left to process, as every test of the
        // two-argument getTBasedIndexes does before reading. testGetIndexesTimeout answers true
        // instead and expects the call to take time.
        forceNoFileUnderProcessing();
        // Called with null for both the device and the reported indexes; the test then reads only
        // the computed indexes.
        TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(
                null, null);

        assertEquals(4, indexes.getIndexes().get(IndexType.BATCH_ID).intValue());

    }

    /**
     * Checks that getTBasedIndexes returns the max values of the
     * transactions.
     * @throws Exception exception.
     */
    public void testGetIndexesReturnMaxValuesForTransaction() throws Exception {

        // The chrono maximum sits in row 1, the sale id maximum in row 2 and the batch maximum in
        // row 3. A lookup that took all values from a single row would therefore fail at least one
        // assertion.
        insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1",
                BATCH_ID_1);
        insertTransaction(2, PND_SALE_ID_MAX, CHRONO_ID_2, "1",
                BATCH_ID_2);
        insertTransaction(3, PND_SALE_ID_3, CHRONO_ID_3, "1",
                BATCH_ID_MAX);
        insertTransaction(4, PND_SALE_ID_4, CHRONO_ID_4, "1",
                BATCH_ID_4);

        forceNoFileUnderProcessing();

        TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(
                null, null);
        assertEquals(CHRONO_ID_MAX, indexes.getIndexes()
                .get(IndexType.CHRONO_ID).intValue());
        // TRANSACTION_ID is expected to equal the highest PND_SALE_ID (46511), not the highest
        // value of the TRANSACTION_ID column, which is 4.
        assertEquals(PND_SALE_ID_MAX, indexes.getIndexes()
                .get(IndexType.TRANSACTION_ID).intValue());
    }

    /**
     * Checks that getTBasedIndexes returns the max values of the card,
     * note and coin collections.
     * @throws Exception exception.
     */
    public void testGetIndexesReturnMaxValuesForCollection() throws Exception {

        // Each collection kind stores the same three pending ids with the maximum 84194 second,
        // and every collect gets its own COLLECT_ID. Card collect 6 carries chrono 98157, above
        // CHRONO_ID_MAX, but this test asserts only the collection indexes.
        insertCardCollect(3, PND_COL_ID_1, CHRONO_ID_2, "1");
        insertCardCollect(5, PND_COL_ID_MAX, CHRONO_ID_MAX, "1");
        insertCardCollect(6, PND_COL_ID_2, 98157, "1");

        insertNoteCollect(7, PND_COL_ID_2, 98158, "1");
        insertNoteCollect(8, PND_COL_ID_MAX, 98159, "1");
        insertNoteCollect(9, PND_COL_ID_1, 98160, "1");

        // Coins collects also need a PKF_FS_KEY row; here each collect gets its own key (9, 10,
        // 11).
        insertCoinsCollect(10, PND_COL_ID_2, 98161, "1", 9);
        insertCoinsCollect(11, PND_COL_ID_MAX, 98162, "1", 10);
        insertCoinsCollect(12, PND_COL_ID_1, 98163, "1", 11);

        forceNoFileUnderProcessing();

        TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(
                null, null);

        // 84194 was stored only in COLLECT_NUMBER, so all three collection indexes are read from
        // the collect numbers of the collects in each kind's table.
        assertEquals(PND_COL_ID_MAX, indexes.getIndexes()
                .get(IndexType.CARD_COLLECT_ID).intValue());
        assertEquals(PND_COL_ID_MAX, indexes.getIndexes()
                .get(IndexType.NOTE_COLLECT_ID).intValue());
        assertEquals(PND_COL_ID_MAX, indexes.getIndexes()
                .get(IndexType.COIN_COLLECT_ID).intValue());
    }

    /**
     * Writes the base PKF_FS_COLLECT row, then the PKF_FS_KEY row, then the PKF_FS_COLLECT_COINS
     * row. That last row points at colId and uses keyId for both its coin key and card key, so it
     * refers to rows that already exist.
     */
    private void insertCoinsCollect(int colId, int pndColId, int chronoId,
            String deviceId, int keyId) throws SQLException {
        insertCollect(colId, pndColId, chronoId,
                deviceId);
        m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_KEY " +
                "(KEY_ID) VALUES(" + keyId + ");");
        m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_COINS " +
                "(COLLECT_ID, KEY_COIN_ID, KEY_CARD_ID) " +
                "VALUES(" + colId + "," + keyId + "," + keyId + ");");
    }

    /**
     * Writes the base collect row, then a PKF_FS_COLLECT_BANKNOTES row holding only the collect
     * id; that row is what places the collect under NOTE_COLLECT_ID in
     * testGetIndexesReturnMaxValuesForCollection.
     */
    private void insertNoteCollect(int colId, int pndColId, int chronoId,
            String deviceId) throws SQLException {
        insertCollect(colId, pndColId, chronoId,
                deviceId);
        m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_BANKNOTES " +
                "(COLLECT_ID) " +
                "VALUES(" + colId + ");");
    }

    /**
     * Writes the base collect row, then a PKF_FS_COLLECT_CARDS row with fixed DEBIT_NB 12 and
     * CAPCODE 5; callers vary only the ids.
     */
    private void insertCardCollect(int colId, int pndColId, int chronoId,
            String deviceId) throws SQLException {

        insertCollect(colId, pndColId, chronoId,
                deviceId);
        m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_CARDS " +
                "(COLLECT_ID, DEBIT_NB, CAPCODE) " +
                "VALUES(" + colId + ",12,5);");
    }

    /**
     * Checks that the chrono index is taken from the collect when the
     * collect has the highest chrono id.
     * @throws Exception exception.
     */
    public void testGetIndexesMaxValuesAreInCollect()
            throws Exception {

        // The transaction chrono CHRONO_ID_3 is lower than the collect chrono CHRONO_ID_MAX, so the
        // chrono index must be the max across both tables.
        insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_3, "1", BATCH_ID_1);

        // the collect has the highest chrono id
        insertCollect(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1");

        forceNoFileUnderProcessing();

        TBasedIndexes indexesPnd = m_financialServerTest.getTBasedIndexes(
                null, null);
        assertEquals(CHRONO_ID_MAX, indexesPnd.getIndexes()
                .get(IndexType.CHRONO_ID).intValue());
    }

    /**
     * Checks that the chrono index is taken from the transaction when the
     * transaction has the highest chrono id.
     * @throws Exception exception.
     */
    public void testGetIndexesMaxValuesAreInTransaction()
            throws Exception {

        // the transaction has the highest chrono id
        insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1", BATCH_ID_1);

        // Mirror of the previous test: the collect now carries the lower chrono CHRONO_ID_3
        // (97611), so the expected 98156 can only come from the transaction.
        insertCollect(1, PND_SALE_ID_1, CHRONO_ID_3, "1");

        forceNoFileUnderProcessing();

        TBasedIndexes indexesPnd = m_financialServerTest.getTBasedIndexes(
                null, null);
        assertEquals(CHRONO_ID_MAX, indexesPnd.getIndexes()
                .get(IndexType.CHRONO_ID).intValue());
    }

    /**
     * Checks the synchronization of NSQUARE indexes with a single collect
     * index.
     *
     */
    public void testSynchronizeNSQUAREWithOneCollectIndex() throws Exception {
        // Inserts a sale on m_device with MASTER_ID and TRANSACTION_ID, whose coin, note and card
        // totals equal the figures getAmounts returns.
        initSaleMultiCurrency();

        // Replaces the server's m_attributeMng with a jMock proxy of IAttributeManager that has no
        // expectations set.
        Mock attributeManager = mock(IAttributeManager.class);
        AccessUtility.setField(m_financialServerTest,
                attributeManager.proxy(),
                new String[] {"m_attributeMng" });

        // Amounts the device reports. They match the inserted sale, so the first calls must leave
        // the device synchronized.
        Map<String, Map<String, Integer>> amounts = getAmounts();

        // The two counters after TRANSACTION_ID are 0 here; later cases make one of them non-zero
        // at a time.
        NSQUAREIndex nsquareIndex = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));

        // The returned index carries the sale's coin and note totals per currency: USD 10 and EUR
        // 12 in coins, GBP 70 and EUR 200 in notes. A currency the channel did not use, such as
        // GBP in coins, has no entry.
        Map<String, Integer> coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
        assertNull(coinsAmounts.get("GBP"));
        assertEquals(coinsAmounts.get("USD").intValue(), 10);
        assertEquals(coinsAmounts.get("EUR").intValue(), 12);

        Map<String, Integer> notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
        assertEquals(notesAmounts.get("GBP").intValue(), 70);
        assertNull(notesAmounts.get("USD"));
        assertEquals(notesAmounts.get("EUR").intValue(), 200);

        // Card entries come back as 0 for each currency the card was paid in, although the
        // reported amounts held 8 USD and 12 EUR for PAY-ONE and 5 EUR for CHIPONE. Currencies the
        // card was not paid in stay absent.
        Map<String, Integer> card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
        assertNull(card1Amounts.get("GBP"));
        assertEquals(card1Amounts.get("USD").intValue(), 0);
        assertEquals(card1Amounts.get("EUR").intValue(), 0);

        Map<String, Integer> card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
        assertNull(card2Amounts.get("GBP"));
        assertNull(card2Amounts.get("USD"));
        assertEquals(card2Amounts.get("EUR").intValue(), 0);


        // The flag lives in the DBSale singleton, keyed by the device's unique id, so it outlasts
        // the call and is read here directly.
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        // A second identical call must give the same amounts and still no desynchronization, so
        // repeating a report of unchanged counters is accepted.
        nsquareIndex = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));

        coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
        assertNull(coinsAmounts.get("GBP"));
        assertEquals(coinsAmounts.get("USD").intValue(), 10);
        assertEquals(coinsAmounts.get("EUR").intValue(), 12);

        notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
        assertEquals(notesAmounts.get("GBP").intValue(), 70);
        assertNull(notesAmounts.get("USD"));
        assertEquals(notesAmounts.get("EUR").intValue(), 200);

        card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
        assertNull(card1Amounts.get("GBP"));
        assertEquals(card1Amounts.get("USD").intValue(), 0);
        assertEquals(card1Amounts.get("EUR").intValue(), 0);

        card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
        assertNull(card2Amounts.get("GBP"));
        assertNull(card2Amounts.get("USD"));
        assertEquals(card2Amounts.get("EUR").intValue(), 0);

        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        // Every case below clears the shared flag first, so each assertion reflects only the call
        // just made. Here a MASTER_ID of 0, against the 22 stored with the sale, must
        // desynchronize.
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        nsquareIndex = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        0,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // A TRANSACTION_ID of 0, against the stored 25, must desynchronize as well.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        0,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // A non-zero first counter after TRANSACTION_ID desynchronizes even though everything else
        // matches.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        98,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // The same holds for a non-zero second counter.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        132,
                        amounts));

        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // Null amounts are sent with the second counter still at 132, and the device ends
        // desynchronized.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        132,
                        null));

        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // An empty CHECK entry added to otherwise matching amounts leaves the device synchronized.
        amounts.put("CHECK", new HashMap<String, Integer>());
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        amounts.put("CHECK", new HashMap<String, Integer>());
        // A new map holds only CHECK with 12 EUR, so coins, notes and cards are all missing. The
        // device is expected to be desynchronized, and the returned index still lists three
        // collection-amount entries.
        amounts = new HashMap<String, Map<String, Integer>>();
        Map<String, Integer> acur = new HashMap<String, Integer>();
        acur.put("EUR", 12);
        amounts.put("CHECK",acur);
        NSQUAREIndex index5 = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertEquals(index5.getCollectionAmounts().size(), 3);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // A bad card name does not desynchronize the device.
        amounts = getAmounts();
        amounts.put("BAD CARD NAME", new HashMap<String, Integer>());
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // An unknown currency desynchronizes the device.
        amounts = getAmounts();
        amounts.get("COINS").put("XXX", 12);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // coinsAmounts are not present
        amounts = getAmounts();
        amounts.remove("COINS");
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // The EUR coins amount is not present.
        amounts = getAmounts();
        amounts.get("COINS").remove("EUR");
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // The amount is not good : EUR.
        amounts = getAmounts();
        // 957 replaces the EUR coins total of 12, which the sale yields as 10 × 1 + 1 × 2.
        amounts.get("COINS").put("EUR", 957);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);

        // all the amounts are missing.
        amounts = new HashMap<String, Map<String,Integer>>();
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        amounts));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
    }

    /**
     * Checks the synchronization of NSQUARE indexes with a collect index
     * by payment mean.
     *
     */
    public void testSynchronizeNSQUAREWithCollectIndexByPaymentMean() throws Exception {
        // Uses the same sale, mock and amounts as testSynchronizeNSQUAREWithOneCollectIndex, but
        // with the NSQUAREIndex constructor that takes four counters after TRANSACTION_ID, then
        // the amounts and a trailing 1.
        initSaleMultiCurrency();

        Mock attributeManager = mock(IAttributeManager.class);
        AccessUtility.setField(m_financialServerTest,
                attributeManager.proxy(),
                new String[] {"m_attributeMng" });

        Map<String, Map<String, Integer>> amounts = getAmounts();

        // With all four counters at 0 and matching amounts, the results checked below equal those
        // of the single-index test.
        NSQUAREIndex nsquareIndex = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));

        Map<String, Integer> coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
        assertNull(coinsAmounts.get("GBP"));
        assertEquals(coinsAmounts.get("USD").intValue(), 10);
        assertEquals(coinsAmounts.get("EUR").intValue(), 12);

        Map<String, Integer> notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
        assertEquals(notesAmounts.get("GBP").intValue(), 70);
        assertNull(notesAmounts.get("USD"));
        assertEquals(notesAmounts.get("EUR").intValue(), 200);

        Map<String, Integer> card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
        assertNull(card1Amounts.get("GBP"));
        assertEquals(card1Amounts.get("USD").intValue(), 0);
        assertEquals(card1Amounts.get("EUR").intValue(), 0);

        Map<String, Integer> card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
        assertNull(card2Amounts.get("GBP"));
        assertNull(card2Amounts.get("USD"));
        assertEquals(card2Amounts.get("EUR").intValue(), 0);


        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        // A repeated call with unchanged values; the totals and the synchronized state must not
        // move.
        nsquareIndex = m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));

        coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
        assertNull(coinsAmounts.get("GBP"));
        assertEquals(coinsAmounts.get("USD").intValue(), 10);
        assertEquals(coinsAmounts.get("EUR").intValue(), 12);

        notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
        assertEquals(notesAmounts.get("GBP").intValue(), 70);
        assertNull(notesAmounts.get("USD"));
        assertEquals(notesAmounts.get("EUR").intValue(), 200);

        card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
        assertNull(card1Amounts.get("GBP"));
        assertEquals(card1Amounts.get("USD").intValue(), 0);
        assertEquals(card1Amounts.get("EUR").intValue(), 0);

        card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
        assertNull(card2Amounts.get("GBP"));
        assertNull(card2Amounts.get("USD"));
        assertEquals(card2Amounts.get("EUR").intValue(), 0);

        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // From here each case clears the flag and changes one input: master 0, then transaction 0,
        // then 98, 61, 92 and 132 in each of the four counters in turn. Every one of these is
        // expected to desynchronize.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        0,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        0,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        98,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        61,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        92,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        132,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // Null amounts sent with the fourth counter still at 132 also end desynchronized.
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        132,
                        null,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // An empty CHECK entry on matching amounts stays synchronized, as in the single-index
        // test.
        amounts.put("CHECK", new HashMap<String, Integer>());
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // A bad card name does not desynchronize the device.
        amounts = getAmounts();
        amounts.put("BAD CARD NAME", new HashMap<String, Integer>());
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // An unknown currency desynchronizes the device.
        amounts = getAmounts();
        amounts.get("COINS").put("XXX", 12);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // coinsAmounts are not present
        amounts = getAmounts();
        amounts.remove("COINS");
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // The EUR coins amount is not present.
        amounts = getAmounts();
        amounts.get("COINS").remove("EUR");
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));
        DBSale.getInstance().setDeviceDesynchronized(
                m_device.getUniqueDeviceId(), false);
        // The amount is not good : EUR.
        amounts = getAmounts();
        // 957 replaces the EUR coins total of 12 computed from the sale, and this mismatch alone
        // desynchronizes.
        amounts.get("COINS").put("EUR", 957);
        m_financialServerTest.synchronizeNSQUARE(
                new NSQUAREIndex(
                        m_device,
                        MASTER_ID,
                        TRANSACTION_ID,
                        0,
                        0,
                        0,
                        0,
                        amounts,
                        1));
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(
                m_device.getUniqueDeviceId()));

    }


    /**
     * Test with Neops Indexes.
     *
     */
    public void testSynchronizeNEOPS() throws Exception {

        // Pins the file-processing state before any index read in this test.
        forceNoFileUnderProcessing();
        // First test on empty NEOPS
        TBasedIndexes neopsFirstIndexes = new TBasedIndexes();
        // These reported indexes are compared against a database with no rows for device 1. All of
        // them except the transaction are non-zero, yet the check below expects the device to stay
        // synchronized.
        neopsFirstIndexes.addIndex(IndexType.CHRONO_ID, 12);
        neopsFirstIndexes.addIndex(IndexType.BATCH_ID, 3);
        neopsFirstIndexes.addIndex(IndexType.TRANSACTION_ID, 0);
        neopsFirstIndexes.addIndex(IndexType.COIN_COLLECT_ID, 15);
        neopsFirstIndexes.addIndex(IndexType.NOTE_COLLECT_ID, 1);
        neopsFirstIndexes.addIndex(IndexType.CARD_COLLECT_ID, 7);

        // Sets STATUS_INDEX to 0 on device 1's stored index rows and clears its flag before
        // comparing.
        removeIndexOnDatabase("1");
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsFirstIndexes);
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        // 2nd test fill the index on database
        insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_2, "1", BATCH_ID_1);
        // Collect numbers 3, 4 and 5 go in as a coin, a note and a card collect. Their chronos
        // 97611, 97500 and 98155, together with the transaction's 98155, make 98155 the highest
        // chrono.
        insertCoinsCollect(1, 3, CHRONO_ID_3, "1", 9);
        insertNoteCollect(2, 4, CHRONO_ID_4, "1");
        insertCardCollect(3, 5, CHRONO_ID_2, "1");
        // Opens batch 99311 for device 1 at the current time, the same batch the transaction
        // points at.
        insertBatch(BATCH_ID_1, Integer.decode("1"), new Date());

        TBasedIndexes neopsIndex = new TBasedIndexes();
        // These values equal what the database now holds for device 1: chrono 98155, batch 99311,
        // sale 45827 and collect numbers 3, 4 and 5. The check that follows must therefore stay
        // synchronized.
        neopsIndex.addIndex(IndexType.CHRONO_ID, CHRONO_ID_2);
        neopsIndex.addIndex(IndexType.BATCH_ID, BATCH_ID_1);
        neopsIndex.addIndex(IndexType.TRANSACTION_ID, PND_SALE_ID_1);
        neopsIndex.addIndex(IndexType.COIN_COLLECT_ID, 3);
        neopsIndex.addIndex(IndexType.NOTE_COLLECT_ID, 4);
        neopsIndex.addIndex(IndexType.CARD_COLLECT_ID, 5);

        removeIndexOnDatabase("1");
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertFalse(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // From here one index at a time is moved off the stored value and must desynchronize.
        // addIndex on a type already present sets its new value, and each change is undone before
        // the next. Chrono 98156 is one above the stored maximum.
        neopsIndex.addIndex(IndexType.CHRONO_ID, CHRONO_ID_MAX);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        neopsIndex.addIndex(IndexType.CHRONO_ID, CHRONO_ID_2);
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // Batch 99312, one above the open batch 99311.
        neopsIndex.addIndex(IndexType.BATCH_ID, 99312);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        neopsIndex.addIndex(IndexType.BATCH_ID, BATCH_ID_1);
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // Sale id 45828, one above the stored 45827.
        neopsIndex.addIndex(IndexType.TRANSACTION_ID, 45828);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        neopsIndex.addIndex(IndexType.TRANSACTION_ID, PND_SALE_ID_1);
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // Coin collect number 4 against the stored 3.
        neopsIndex.addIndex(IndexType.COIN_COLLECT_ID, 4);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        neopsIndex.addIndex(IndexType.COIN_COLLECT_ID, 3);
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // Note collect number 5 against the stored 4.
        neopsIndex.addIndex(IndexType.NOTE_COLLECT_ID, 5);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        neopsIndex.addIndex(IndexType.NOTE_COLLECT_ID, 4);
        DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
        // Card collect number 6 against the stored 5.
        neopsIndex.addIndex(IndexType.CARD_COLLECT_ID, 6);
        m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
        assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

        // Restores the card value; no call follows, so neopsIndex ends equal to the stored
        // indexes.
        neopsIndex.addIndex(IndexType.CARD_COLLECT_ID, 5);
    }

    /**
     * Test if the request timeout properly.
     * @throws Exception exceptions.
     */
    public void testGetIndexesTimeout() throws Exception {

        // Budget in milliseconds for the four-argument getTBasedIndexes. The assertions accept an
        // elapsed time from 50 ms (0.1 ×) up to, but not including, 700 ms (1.4 ×).
        final int TIMEOUT_MS = 500;
        Date startDate = new Date();
        // Transaction from the server's own database, passed as the last argument of the overload
        // reached through reflection.
        Transaction trs = m_financialServerTest.getDb().getTransaction();

        // Mocks without expectations, used only to construct the TaskInsertTBasedFile.
        Mock mockAttribManager = new Mock(IAttributeManager.class);
        Mock mockFileExporter = new Mock(IParkObjectExporter.class);

        // Opposite of forceNoFileUnderProcessing: this stub always reports a file to process, and
        // the test expects the lookup to run until its timeout.
        AccessUtility.setField(m_financialServerTest,
                new TaskInsertTBasedFile(m_financialServerTest,
                        (IAttributeManager) mockAttribManager.proxy(),
                        (IParkObjectExporter) mockFileExporter.proxy()) {
            public boolean isAnyFileToProcess(final Integer device) {
                return true;
            }
        }
                , new String[]{"m_taskTBasedFile"});

        // Device handed to the lookup, built from park 98, code 5 and type NSQUARE.
        final NsquareDeviceId pndDevice = new NsquareDeviceId(
                PARK, DEVICE_CODE, "NSQUARE");

        try {
            // Any exception, a timeout included, is printed and swallowed; only the elapsed time
            // is asserted.
            AccessUtility.call(m_financialServerTest, "getTBasedIndexes",
                new Object[]{pndDevice, m_device, Integer.valueOf(TIMEOUT_MS), trs});
        } catch (final Exception e) {
            System.out.println(e);
        }
        Date endDate = new Date();

        assertTrue(endDate.getTime() - startDate.getTime() >= TIMEOUT_MS * 0.1);
        assertTrue(endDate.getTime() - startDate.getTime() < TIMEOUT_MS * 1.4);
    }


    /**
     * Checks the cumulated facade counters of the MBean by device type.
     * @throws Exception .
     */
    public void testCheckJmxState() throws Exception {
        try {
            // Four NSQUARE and four Woosh sales are inserted and none of another type, so the bean
            // must report 4, 4 and 0, for a total of 8.
            final int nbDeviceNs = 4;
            final int nbDeviceWs = 4;
            final int nbDeviceOthers = 0;
            final int totaldevice = nbDeviceNs + nbDeviceWs + nbDeviceOthers;
            // createMBean is called through reflection and its result is stored in m_mbean, so
            // getMBean below returns this fresh bean, whose counters reflect only this test's
            // sales.
            FinancialServerMgt m_mbeanManager =
                (FinancialServerMgt) AccessUtility.call(
                        m_financialServerTest,
                        "createMBean");
            AccessUtility.setField(m_financialServerTest,
                    m_mbeanManager,
                    new String[]{"m_mbean"});
            initSalesMultipleWooshAndNS();
            // getMBean is expected to return the bean just injected, now holding the counts from
            // initSalesMultipleWooshAndNS.
            FinancialServerMgt mBean =
                (FinancialServerMgt) m_financialServerTest.getMBean();

            String[] resultByDevice = mBean.getCumulatedNbFacadeProcessedByDevice();
            int cumulatedNbFacade = mBean.getCumulatedNbFacadeProcessed();

            assertNotNull(resultByDevice);
            // Entries are expected in the order NSquare, Woosh, Others, each formatted as type,
            // colon, count.
            assertEquals("NSquare : " + nbDeviceNs, resultByDevice[0]);
            assertEquals("Woosh : " + nbDeviceWs, resultByDevice[1]);
            assertEquals("Others : " + nbDeviceOthers, resultByDevice[2]);
            assertEquals(totaldevice, cumulatedNbFacade);
        } catch (Throwable e) {
            System.out.println(e);
            fail(String.valueOf(e));
        }
    }

    /**
     * Initialize a list of Sales (4 NSQUARE and then 4 Woosh Sales).
     *
     */
    private void initSalesMultipleWooshAndNS() throws Exception {

        // Builds eight sales in two insertSales calls. The first four use NSquareDevice with
        // masters 22 to 25 and transactions 25 to 28; the next four use WhooshDevice with masters
        // 32 to 35 and transactions 35 to 38.
        List<Sale> listsale = new ArrayList<Sale>();
        List<Product> products = new ArrayList<Product>();

        // A single parking-ticket product with PRODUCT_ID, AMOUNT_PRODUCT and the default currency
        // set and every other argument null; all eight sales share this list.
        Product product = new Product(
                Product.ProductType.PARKING_TICKET,  null, PRODUCT_ID, null,
                null, null, null, null, AMOUNT_PRODUCT, null,
                null, null, null, null, null,
                null, null, CURRENCY_PRODUCT, null, null,
                null, null, null, null, null);

        products.add(product);

        // One channel list shared by the four NSQUARE payments; a new list is built for the Woosh
        // group.
        List<Channel> m_channels = new ArrayList<Channel>();
        m_channels.add(new Channel(
                "chanel1", Integer.valueOf(125), 10, "EUR", Integer.valueOf(12500), true));

        try {
            for (int i = 0; i < 4; i++) {
                // A fresh device object per sale, all with the same code, id and label.
                Device nsDevice = new NSquareDevice();
                nsDevice.setCode(DEVICE_NSQUARE_CODE);
                nsDevice.setId(DEVICE_NSQUARE_ID);
                nsDevice.setLabel(DEVICE_NSQUARE_LABEL);

                // Each sale is stamped with the current time.
                Timestamp date = new Timestamp(new Date().getTime());
                ChannelPayment detpaym = new ChannelPayment(m_channels);

                Payment payment = new Payment(null, detpaym, null, TOTAL_PAID_AMOUNT);

                m_sale = new Sale(nsDevice,
                        MASTER_ID + i,
                        TRANSACTION_ID + i,
                        date,
                        products,
                        payment,
                        CURRENCY_TRANSACTION,
                        null,
                        END_CODE_VALID,
                        TOTAL_PAID_AMOUNT,
                        USER_TYPE,
                        true,
                        "toto",
                        "0100000000",
                        "iphone");

                listsale.add(m_sale);
            }
            // insertSales counts a whole list under its first sale's device type, so each device's
            // sales go in their own call.
            m_financialServerTest.insertSales(listsale);
            listsale = new ArrayList<Sale>();

            m_channels  = new ArrayList<Channel>();
            m_channels.add(new Channel(
                    "chanel1", Integer.valueOf(125), 10, "EUR",
                        Integer.valueOf(12500), true));

            for (int i = 0; i < 4; i++) {
                Device wDevice = new WhooshDevice();
                wDevice.setCode(DEVICE_WOOSH_CODE);
                wDevice.setId(DEVICE_WOOSH_ID);
                wDevice.setLabel(DEVICE_WOOSH_LABEL);

                Timestamp date = new Timestamp(new Date().getTime());
                ChannelPayment detpaym = new ChannelPayment(m_channels);

                Payment payment = new Payment(null, detpaym, null, TOTAL_PAID_AMOUNT);

                // The +10 offset keeps the Woosh master and transaction numbers (32 to 35 and 35
                // to 38) apart from the NSQUARE ones.
                m_sale = new Sale(wDevice,
                        MASTER_ID + i + 10,
                        TRANSACTION_ID + i + 10,
                        date,
                        products,
                        payment,
                        CURRENCY_TRANSACTION,
                        null,
                        END_CODE_VALID,
                        TOTAL_PAID_AMOUNT,
                        USER_TYPE,
                        true,
                        "toto",
                        "0100000000",
                        "iphone");

                listsale.add(m_sale);
            }

            m_financialServerTest.insertSales(listsale);
        } catch (final Throwable e) {
            System.out.println(e);
        }
    }

    /**
     * Builds a sale paid in several currencies.
     * @throws Exception .
     */
    private void initSaleMultiCurrency() throws Exception {

        // prepare data
        CardTypeParams ctp1 = new CardTypeParams(0, 1, null);
        // Two card types, 1 and 2, are registered in m_cardTypes; type 1 is paid in EUR and USD,
        // type 2 in EUR only.
        CardTypeParams ctp2 = new CardTypeParams(0, 2, null);

        // Card amounts follow each payment's first currency: 12 EUR and 8 USD under type 1, and 5
        // EUR under type 2. These are the figures getAmounts lists for PAY-ONE and CHIPONE.
        CardPayment card1EUR = new CardPayment(
                Long.valueOf(1), ctp1,
                PKFCurrency.getInstance("EUR"),
                PKFCurrency.getInstance("USD"),
                Integer.valueOf(123),
                Integer.valueOf(12),
                null,null,null,null);
        CardPayment card1USD = new CardPayment(
                Long.valueOf(1), ctp1,
                PKFCurrency.getInstance("USD"),
                PKFCurrency.getInstance("EUR"),
                Integer.valueOf(123),
                Integer.valueOf(8),
                null,null,null,null);
        CardPayment card2EUR = new CardPayment(
                Long.valueOf(1), ctp2,
                PKFCurrency.getInstance("EUR"),
                PKFCurrency.getInstance("EUR"),
                Integer.valueOf(123),
                Integer.valueOf(5),
                null,null,null,null);
        List<CardPayment> cardPayments = new ArrayList<CardPayment>();
        cardPayments.add(card1EUR);
        cardPayments.add(card1USD);
        cardPayments.add(card2EUR);

        m_cardTypes = new CardTypes();
        m_cardTypes.add(ctp1);
        m_cardTypes.add(ctp2);

        // Reading the second Channel argument as a count and the third as a unit value gives the
        // coin totals of getAmounts: USD 2 × 5 = 10, and EUR 10 × 1 + 1 × 2 = 12.
        Channel coinsChannelUSD = new Channel(Integer.valueOf(1), 2, Integer.valueOf(5),
                PKFCurrency.getInstance("USD"), true);
        Channel coinsChannelEUR = new Channel(Integer.valueOf(2), 10, Integer.valueOf(1),
                PKFCurrency.getInstance("EUR"), true);
        Channel coinsChannelEUR2 = new Channel(Integer.valueOf(3), 1, Integer.valueOf(2),
                PKFCurrency.getInstance("EUR"), true);
        List<Channel> coinsChannels = new ArrayList<Channel>();
        coinsChannels.add(coinsChannelUSD);
        coinsChannels.add(coinsChannelEUR);
        coinsChannels.add(coinsChannelEUR2);
        ChannelPayment coinsPayment = new ChannelPayment(coinsChannels);
        // Notes work the same way: GBP 2 × 10 + 1 × 50 = 70, and EUR 10 × 20 = 200.
        Channel notesChannelGBP = new Channel(Integer.valueOf(1), 2, Integer.valueOf(10),
                PKFCurrency.getInstance("GBP"), true);
        Channel notesChannelEUR = new Channel(Integer.valueOf(2), 10, Integer.valueOf(20),
                PKFCurrency.getInstance("EUR"), true);
        Channel notesChannelGBP2 = new Channel(Integer.valueOf(3), 1, Integer.valueOf(50),
                PKFCurrency.getInstance("GBP"), true);
        List<Channel> notesChannels = new ArrayList<Channel>();
        notesChannels.add(notesChannelGBP);
        notesChannels.add(notesChannelEUR);
        notesChannels.add(notesChannelGBP2);
        ChannelPayment notesPayment = new ChannelPayment(notesChannels);

        // Cards, coins and notes go into one payment.
        Payment payment = new Payment(cardPayments, coinsPayment, notesPayment, 10000);

        // The sale is on m_device with MASTER_ID 22, TRANSACTION_ID 25 and BATCH_ID_2;
        // synchronizeNSQUARE later accepts 22 and 25 as matching.
        m_sale = new Sale(m_device,
                MASTER_ID, TRANSACTION_ID,
                new Date(),
                null,
                payment,
                BATCH_ID_2,
                PKFCurrency.getInstance("GBP"),
                null,
                null,
                null,
                true,
                null);
        List<Sale> listsale = new ArrayList<Sale>();
        listsale.add(m_sale);
        // Inserted through the server like any other sale, so the synchronization tests compare
        // against what the server stored.
        m_financialServerTest.insertSales(listsale);
    }
    
    /**
     * Builds the expected amounts (NB : no collect amount for check).
     * @return the expected amounts.
     */
    private Map<String, Map<String, Integer>> getAmounts() {
        
        // Builds a new map on every call, so a test can edit one copy for a single case without
        // touching the next case's amounts.
        Map<String, Integer> coinsAmounts = new HashMap<String, Integer>();
        coinsAmounts.put("USD", 10);
        coinsAmounts.put("EUR", 12);
        
        Map<String, Integer> notesAmounts = new HashMap<String, Integer>();
        notesAmounts.put("GBP", 70);
        notesAmounts.put("EUR", 200);
        
        // Card amounts keyed by card name. The sale's card payments produce exactly these figures,
        // yet synchronizeNSQUARE returns 0 for them.
        Map<String, Integer> card1Amounts = new HashMap<String, Integer>();
        card1Amounts.put("USD", 8);
        card1Amounts.put("EUR", 12);

        Map<String, Integer> card2Amounts = new HashMap<String, Integer>();
        card2Amounts.put("EUR", 5);
        
        Map<String, Map<String, Integer>> amounts = new HashMap<String, Map<String, Integer>>();
        amounts.put("COINS", coinsAmounts);
        amounts.put("NOTES", notesAmounts);
        amounts.put("PAY-ONE", card1Amounts);
        amounts.put("CHIPONE", card2Amounts);
        
        return amounts;
        
    }

    /**
     * Sets collect_id to 0 only where it is already 0, so matching rows keep their values.
     */
    private String simpleUpdate() {
        return "update pkf_fs_collect set collect_id=0 where collect_id=0";
    }

    /**
     * Reads every row of the collect table.
     */
    private String simpleSelect() {
        return "select * from PKF_fs_collect";
    }

    /**
     * Replaces m_taskTBasedFile through reflection with a TaskInsertTBasedFile built on jMock
     * proxies; its isAnyFileToProcess answers false for any device.
     */
    private void forceNoFileUnderProcessing() throws Exception {
        Mock mockAttribManager = new Mock(IAttributeManager.class);
        Mock mockFileExporter = new Mock(IParkObjectExporter.class);

        AccessUtility.setField(m_financialServerTest,
                new TaskInsertTBasedFile(m_financialServerTest,
                        (IAttributeManager) mockAttribManager.proxy(),
                        (IParkObjectExporter) mockFileExporter.proxy()) {
            public boolean isAnyFileToProcess(final Integer device) {
                return false;
            }
        }
                , new String[]{"m_taskTBasedFile"});
    }

    /**
     * Writes one PKF_FS_COLLECT row using column names from FinancialRepository: pndColId goes
     * into COLLECT_NUMBER, both dates are the current time, and the start number and reconstituted
     * flag are 0. Values are concatenated into the SQL, so deviceId must be numeric text, and the
     * dates are quoted in Timestamp's text form.
     */
    private void insertCollect(final int colId, final int pndColId,
                               final int chronoId, final String deviceId)
                               throws SQLException {
        Timestamp date = new Timestamp(new Date().getTime());

        m_hSqlProvider.getHSqlDbConnection().doUpdate(
                "INSERT INTO PKF_FS_COLLECT ("
                        + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER
                        + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.CHRONO_ID + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.DATE + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.UPDATE_DATE + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER + ", "
                        + FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED + ") " +
                        "VALUES(" + colId + ", "
                        + pndColId + ", "
                        + chronoId + ", "
                        + deviceId + ", "
                        + "'" + date + "', "
                        + "'" + date + "',"
                        + "0,"
                        + "0);");

    }

    /**
     * Inserts a PKF_FS_TB_BATCH row. The open date is formatted as yyyy-MM-dd HH:mm:ss.S in the
     * JVM's default time zone and quoted, so new Date(10000) is written as 10 seconds after the
     * epoch in local time.
     */
    private void insertBatch(final Integer batchId,
            final Integer deviceId,
            final Date open) throws SQLException {

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

        m_hSqlProvider.getHSqlDbConnection().doUpdate(
                "INSERT INTO  PKF_FS_TB_BATCH ("
                + FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID + ", "
                + FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID + ", "
                + FinancialRepository.PKFF_FS_TB_BATCH.OPEN_DATE
                + ") VALUES("
                + batchId  + ", "
                + deviceId + ", "
                + "'" + date.format(open) + "');");

    }

    /**
     * Inserts a PKF_FS_TRANS row: trsId is the row key, while pndSaleId, chronoId and batchId are
     * the values the index tests compare. deviceId is concatenated unquoted.
     */
    private void insertTransaction(final int trsId,
            final int pndSaleId,
            final int chronoId,
            final String deviceId,
            final int batchId) throws SQLException {

        m_hSqlProvider.getHSqlDbConnection().doUpdate(
                "INSERT INTO  PKF_FS_TRANS ("
                + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + ", "
                + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ", "
                + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + ", "
                + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + ", "
                + FinancialRepository.PKFF_FS_TRANS.BATCH_ID
                + ") VALUES("
                + trsId    + ", "
                + pndSaleId + ", "
                + chronoId  + ", "
                + deviceId + ", "
                + batchId + ");");

    }

    /**
     * Sets STATUS_INDEX to 0 on every PKF_FS_TB_INDEX row of the given device; rows of other
     * devices are left alone.
     */
    private void removeIndexOnDatabase(final String deviceId)
        throws SQLException {

        m_hSqlProvider.getHSqlDbConnection().doUpdate(
                "UPDATE  PKF_FS_TB_INDEX set "
                + FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX
                + " =0 WHERE ("
                + FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID
                + "=" + deviceId + ");");
    }

    /**
     * Reads the connection from the server database's default query executor.
     */
    private void saveOriginalDbConnection() {
        m_originaldbConnection = m_financialServerTest.getDb().getDefaultQueryExecutor().getConnection();
    }

    /**
     * Writes the saved connection back into the executor's m_connection field through reflection.
     */
    private void restoreOriginalDbConnection() throws Exception {
        AccessUtility.setField(m_financialServerTest.getDb().getDefaultQueryExecutor(),
            m_originaldbConnection, new String[] {"m_connection" });
    }

    /**
     * Deletes each entry directly inside the spool directory, then the directory itself; a missing
     * directory is left as it is.
     */
    private void cleanTempDirectory() {
        File f = new File(m_tempPath);
        if (f.exists()) {
            for (File spool : f.listFiles()) {
                spool.delete();
            }
            f.delete();
        }

    }

}
