/*
 * Tests how the financial server builds device indexes and checks them for synchronization,
 * against an HSQL database reached through m_hSqlProvider, using JUnit assertions. Helper methods
 * write rows straight into the PKF_FS_* tables with hand-built SQL. Each test then swaps
 * collaborators inside m_financialServerTest by reflection through AccessUtility.setField: a
 * TaskInsertTBasedFile stub and a jMock IAttributeManager. Only after that does it call
 * getTBasedIndexes, synchronizeNSQUARE or newCollectionsNSQUARE. m_financialServerTest,
 * m_hSqlProvider, m_devicePnd1 and the mock helpers are inherited from TaskTestAbstract. The
 * desynchronization flag lives in the DBSale singleton, so each checked case clears it before the
 * call and reads it afterwards.
 */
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
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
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

public class DBFinancialServerTest extends TaskTestAbstract {

	/**
	 * Sale ids spread over different transaction rows. Each *_MAX constant is the largest of its
	 * group (46511 against 46510, 45963 and 45827), so a test can tell a column maximum from the
	 * value of any one row.
	 */
	private static final int PND_SALE_ID_MAX = 46511;
	private static final int PND_SALE_ID_1 = 45827;
	private static final int PND_SALE_ID_3 = 46510;
	private static final int PND_SALE_ID_4 = 45963;

	/**
	 * 98156 is above the other three chrono ids. CHRONO_ID_2 (98155) is the highest chrono id that
	 * testSynchronizeNEOPS inserts for device 1.
	 */
	private static final int CHRONO_ID_MAX = 98156;
	private static final int CHRONO_ID_3 = 97611;
	private static final int CHRONO_ID_2 = 98155;
	private static final int CHRONO_ID_4 = 97500;

	/**
	 * BATCH_ID_2 (14294) is far below the others. It is the batch given to the sale in
	 * initSaleMultiCurrency, and BATCH_ID_MAX (99859) is put in a row whose chrono and sale ids
	 * are not maxima.
	 */
	private static final int BATCH_ID_MAX = 99859;
	private static final int BATCH_ID_1 = 99311;
	private static final int BATCH_ID_2 = 14294;
	private static final int BATCH_ID_4 = 99858;
	
	/**
	 * Master and transaction ids given to the sale that initSaleMultiCurrency inserts. An
	 * NSQUAREIndex carrying 22 and 25 leaves the device synchronized, while replacing either value
	 * with 0 makes it desynchronized.
	 */
	private static final Integer MASTER_ID = 22;
	private static final Integer TRANSACTION_ID = 25;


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
	 * Read from the default PKFCurrency when the class is loaded, so the value follows whatever
	 * ISO code that instance reports rather than a fixed code.
	 */
	private static final String CURRENCY_PRODUCT = PKFCurrency.getDefaultInstance().getIsoCode();

	private static final String CURRENCY_UNKNOW = PKFCurrency.getDefaultInstance().getIsoCode();

	/**
	 * Device code and park byte (0x62, that is 98) used to build the F7DeviceId that
	 * testGetIndexesTimeout passes to getTBasedIndexes.
	 */
	private static final String DEVICE_CODE = "5";
	private static final int PARK = 0x62; 

	/**
	 * Collect numbers written into the COLLECT_NUMBER column. The collection index test gives each
	 * collect type its MAX value (84194) in a different position, to show the maximum is taken per
	 * type.
	 */
	private static final int PND_COL_ID_MAX = 84194;
	private static final int PND_COL_ID_1 = 84140;
	private static final int PND_COL_ID_2 = 83971;
	/**
	 * Joins coin collect rows to their collect row on COLLECT_ID and keeps the distinct ids of
	 * those whose COLLECT_NUMBER is 1. That is the number getCCollectToInsert sets.
	 */
	private static final String SELECT_FOR_COLLECT = "SELECT  DISTINCT PKF_FS_COLLECT_COINS.COLLECT_ID FROM "
		+ "PKF_FS_COLLECT_COINS,PKF_FS_COLLECT WHERE (PKF_FS_COLLECT_COINS.COLLECT_ID=PKF_FS_COLLECT.COLLECT_ID) AND "
		+ "(PKF_FS_COLLECT.COLLECT_NUMBER=1)";
	private static final int COLLECT_ID = 3;
	private static final int KEY_ID = 9;

	/**
	 * Connection read from the default query executor in setUp. restoreOriginalDbConnection writes
	 * it back into that executor's m_connection field.
	 */
	private Connection m_originaldbConnection = null;
	private Device m_device;
	/**
	 * Spool directory under the JVM temp directory. setUp and tearDown both clear it, so spool
	 * files written by one test are never seen by the next.
	 */
	private String m_tempPath = System.getProperty("java.io.tmpdir") + File.separator + "toto";
	private Sale m_sale;
	private CardTypes m_cardTypes;
	/**
	 * Static, so the count is shared by every instance of this test class and keeps growing across
	 * tests in the same JVM.
	 */
	private static int m_increment = 0;

	/**
	 * Increments before returning, so the first call gives 1, the second 2, and so on.
	 */
	public Integer getIncrement() {
		m_increment++;
		return m_increment;
	}

	// Constructor, override default
	public DBFinancialServerTest(String name) throws Exception {
		super(name);
	}

	// Initialization
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		saveOriginalDbConnection();
		// Device used by the collect insertion and NSQUARE tests. Its getUniqueDeviceId() is the
		// key of the DBSale desynchronization flag that those tests toggle and check.
		m_device = new F7Device();
		m_device.setCode("");
		m_device.setId("111");
		m_device.setLabel("111");

		// Removes a spool directory left by an earlier run, so each test starts without old spool
		// files.
		cleanTempDirectory();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// Clears the spool directory only after the parent teardown has run.
		cleanTempDirectory();
	}

	/**
	 * An empty collection list is accepted and reported as success, with nothing to store.
	 */
	public void testNewCollectionsNSQUARE() throws Exception {
		List<NSQUARECollection> listvide = new ArrayList<NSQUARECollection> ();
		boolean ret=m_financialServerTest.newCollectionsNSQUARE(listvide);
		assertTrue(ret);
	}
	
	public void testNewCollectionsNSQUARE1() {
		List<NSQUARECollection> list = new ArrayList<NSQUARECollection> ();
		// All fifteen constructor arguments are null. Storing such a collection must raise
		// StorableException; fail() is reached only if no exception is thrown.
		NSQUARECollection nCollection = new NSQUARECollection(
									null, null, null, null, null, null,
									null, null,	null, null, null, null,
									null, null, null);
		list.add(nCollection);
		try {
			m_financialServerTest.newCollectionsNSQUARE(list);
			fail();
		} catch (StorableException e) {
			assertTrue(true);
		}
	}
	
	/**
	 * Builds a collect insertion task on the server under test, with a real AttributeManager and a
	 * Spooler that writes into m_tempPath. It then runs one insertion of the single coins collect
	 * from getCCollectToInsert on m_device in the default currency, before returning the task.
	 */
	private TaskInsertCollect getTaskInsertCollect() throws IOException, FailedRequestException {
		TaskInsertCollect task = new TaskInsertCollect(m_financialServerTest, new AttributeManager());
		task.setSpooler(new Spooler(m_financialServerTest, getSpoolerConfig()));
		task.processCollectInsertion(getCCollectToInsert(), m_device, PKFCurrency.getDefaultInstance());
		return task;
	}

	/**
	 * The spooler directory is the same m_tempPath that cleanTempDirectory deletes, which keeps
	 * spooled files local to one test.
	 */
	private SpoolerConfig getSpoolerConfig() {
		SpoolerConfig sconf = new SpoolerConfig();
		sconf.setDirectory(new File(m_tempPath));
		return sconf;
	}

	/**
	 * One coins collect numbered 1 on m_device. Its core holds a single amount of 0 and a single
	 * ticket number 0, which are added to the lists the getters return, so those lists must be
	 * modifiable.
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


	//************ GET INDEXES Tests **************//
	
	public void testGetIndexesForBatch() throws Exception {
		// Batches 3 and 4 belong to device 1 and open 10 s and 3,610,000 ms (1 h 10 s) after the
		// epoch. Batch 5 belongs to device 2.
		insertBatch(3, 1, new Date(10000));
		insertBatch(4, 1, new Date(60*60*1000+10000));
		insertBatch(5, 2, new Date(10000));
		/*force the task on insert file to behave like there is no file to process*/
		forceNoFileUnderProcessing(); 
		// Null device and null reference indexes: the call only computes indexes from the database
		// and compares them with nothing.
		TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(null, null);
		// Expects 4, not 5, even though 5 is the largest batch id inserted; batch 5 is the one
		// stored for device 2.
		assertEquals(4, (indexes.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID)).intValue());
	}

	public void testGetIndexesReturnMaxValuesForTransaction() throws Exception {
		// Each row holds the maximum of a different column: row 1 has chrono 98156, row 2 has sale
		// id 46511, and row 3 has batch 99859. The assertions therefore show that each index is a
		// per-column maximum, not the values of one row.
		insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1", BATCH_ID_1);
		insertTransaction(2, PND_SALE_ID_MAX, CHRONO_ID_2, "1", BATCH_ID_2);
		insertTransaction(3, PND_SALE_ID_3, CHRONO_ID_3, "1", BATCH_ID_MAX);
		insertTransaction(4, PND_SALE_ID_4, CHRONO_ID_4, "1", BATCH_ID_4);
		/*force the task on insert file to behave like there is no file to process*/
		forceNoFileUnderProcessing(); 

		TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(null, null);
		assertEquals(CHRONO_ID_MAX, (indexes.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID)).intValue());
		assertEquals(PND_SALE_ID_MAX, (indexes.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID)).intValue());
	}

	public void testGetIndexesReturnMaxValuesForCollection() throws Exception {
		// For card, note and coin collects alike, the collect number 84194 sits in a different
		// position (second, second, second of three, with other rows around it), and each type is
		// expected to report 84194 on its own.
		insertCardCollect(3, PND_COL_ID_1, CHRONO_ID_2, "1");
		insertCardCollect(5, PND_COL_ID_MAX, CHRONO_ID_MAX, "1");
		insertCardCollect(6, PND_COL_ID_2, 98157, "1");

		insertNoteCollect(7, PND_COL_ID_2, 98158, "1");
		insertNoteCollect(8, PND_COL_ID_MAX, 98159, "1");
		insertNoteCollect(9, PND_COL_ID_1, 98160, "1");

		// Every coins insert also creates a PKF_FS_KEY row with the given key id, so each call
		// here gets its own id (9, 10, 11).
		insertCoinsCollect(10, PND_COL_ID_2, 98161, "1", 9);
		insertCoinsCollect(11, PND_COL_ID_MAX, 98162, "1", 10);
		insertCoinsCollect(12, PND_COL_ID_1, 98163, "1", 11);
		/*force the task on insert file to behave like there is no file to process*/
		forceNoFileUnderProcessing(); 

		TBasedIndexes indexes = m_financialServerTest.getTBasedIndexes(null, null);
		assertEquals(PND_COL_ID_MAX, (indexes.getIndexes().get(TBasedIndexes.IndexType.CARD_COLLECT_ID)).intValue());
		assertEquals(PND_COL_ID_MAX, (indexes.getIndexes().get(TBasedIndexes.IndexType.NOTE_COLLECT_ID)).intValue());
		assertEquals(PND_COL_ID_MAX, (indexes.getIndexes().get(TBasedIndexes.IndexType.COIN_COLLECT_ID)).intValue());
	}

	/**
	 * Writes the shared PKF_FS_COLLECT row first, then a key row, then the coins row that points
	 * to that key for both KEY_COIN_ID and KEY_CARD_ID. The collect row must exist before the
	 * coins row refers to colId.
	 */
	private void insertCoinsCollect(int colId, int pndColId, int chronoId, String deviceId, int keyId) throws SQLException {
		insertCollect(colId, pndColId, chronoId, deviceId);
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_KEY (KEY_ID) VALUES("+keyId+");");
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_COINS (COLLECT_ID, KEY_COIN_ID, KEY_CARD_ID)"
															+" VALUES("+colId+","+keyId+","+keyId+");");
	}


	/**
	 * Same as insertCoinsCollect, but the detail row goes into PKF_FS_COLLECT_BANKNOTES and
	 * carries only the collect id.
	 */
	private void insertNoteCollect(int colId, int pndColId, int chronoId, String deviceId) throws SQLException {
		insertCollect(colId, pndColId, chronoId, deviceId);
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_BANKNOTES (COLLECT_ID) "
															+"VALUES("+colId+");");

	}

	/**
	 * Card collect detail row with the fixed values DEBIT_NB 12 and CAPCODE 5, written after its
	 * PKF_FS_COLLECT row.
	 */
	private void insertCardCollect(int colId, int pndColId, int chronoId, String deviceId) throws SQLException {
		insertCollect(colId, pndColId, chronoId, deviceId);
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT_CARDS (COLLECT_ID, DEBIT_NB, CAPCODE) "
															+"VALUES("+colId+",12,"+5+");");

	}

	public void testGetIndexesMaxValuesAreInCollect() throws Exception {
		insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_3, "1", BATCH_ID_1);
		// The collect carries chrono 98156 while the transaction carries 97611, so a result of
		// 98156 shows the chrono index also scans collect rows.
		insertCollect(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1");
		/*force the task on insert file to behave like there is no file to process*/
		forceNoFileUnderProcessing(); 

		TBasedIndexes indexesPnd = m_financialServerTest.getTBasedIndexes(null, null);
		assertEquals(CHRONO_ID_MAX, indexesPnd.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID).intValue());


	}

	public void testGetIndexesMaxValuesAreInTransaction() throws Exception {
		insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_MAX, "1", BATCH_ID_1);
		// Mirror of the previous test: here the transaction holds the higher chrono (98156) and
		// the collect the lower (97611), and the same 98156 is expected.
		insertCollect(1, PND_SALE_ID_1, CHRONO_ID_3, "1");
		/*force the task on insert file to behave like there is no file to process*/
		forceNoFileUnderProcessing(); 

		TBasedIndexes indexesPnd = m_financialServerTest.getTBasedIndexes(null, null);

		assertEquals(CHRONO_ID_MAX, indexesPnd.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID).intValue());
	}

	//************ SYNCHRONIZENSquare Tests **************//
	public void testSynchronizeNSQUAREWithOneCollectIndex() throws Exception {
		initSaleMultiCurrency();
		// Mocks
		Mock attributeManager = mock(IAttributeManager.class);
		attributeManager.expects(atLeastOnce()).method("getCardTypes").will(returnValue(m_cardTypes));
		// Replaces the server's m_attributeMng field with the mock proxy. The atLeastOnce
		// expectation requires synchronizeNSQUARE to ask it for card types.
		AccessUtility.setField(m_financialServerTest, attributeManager.proxy(), new String[] { "m_attributeMng" });
		
		Map<String,Map<String,Integer>> amounts = getAmounts();
		// Check existing DB values
		NSQUAREIndex nsquareIndex = m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		Map<String, Integer> coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
		assertNull(coinsAmounts.get("GBP"));
		assertEquals(coinsAmounts.get("USD").intValue(), 10);
		assertEquals(coinsAmounts.get("EUR").intValue(), 12);
		Map<String, Integer> notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
		assertEquals( notesAmounts.get("GBP").intValue(), 70);
		assertNull(notesAmounts.get("USD"));
		assertEquals(notesAmounts.get("EUR").intValue(), 200);
		// The card totals match the CardPayment amounts grouped by currency: 12 in EUR and 8 in
		// USD for the first card type, and 5 in EUR for the second.
		Map<String, Integer> card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
		assertNull(card1Amounts.get("GBP"));
		assertEquals(card1Amounts.get("USD").intValue(), 8);
		assertEquals(card1Amounts.get("EUR").intValue(), 12);
		Map<String, Integer> card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
		assertNull(card2Amounts.get("GBP"));
		assertNull(card2Amounts.get("USD"));
		assertEquals(card2Amounts.get("EUR").intValue(), 5);
		
		// Batch Id desynchronised
		assertFalse(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// Master id 0 instead of 22 must flag the device.
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, 0, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Transaction Id desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, 0, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Transaction type desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// Non-zero values in the fourth and fifth arguments (98, then 132) must each flag the
		// device, where 0 matched.
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 98, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Result code desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 132, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with null collection amounts
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// Null collection amounts, together with result 132, must flag the device.
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 132, null));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with collection amounts with a new collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// Adds an unknown "CHECK" collection to the map used so far; no later case reuses this
		// map.
		amounts.put("CHECK", new HashMap<String, Integer>());
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with collection amounts with a new card collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// getAmounts returns new maps on each call, so the edits made in each following case do
		// not leak into the next.
		amounts = getAmounts();
		amounts.put("BAD CARD NAME", new HashMap<String, Integer>());
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with collection amounts with a new currency
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		// An extra currency in COINS flags the device even though every expected total is still
		// present.
		amounts.get("COINS").put("XXX", 12);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with missing collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.remove("COINS");
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with missing currency
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		// Dropping EUR from COINS removes an expected 12, which must flag the device.
		amounts.get("COINS").remove("EUR");
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with invalid coin amount
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		// EUR coins set to 957 instead of the expected 12 must flag the device.
		amounts.get("COINS").put("EUR", 957);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, amounts));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
	}
	
	//************ SYNCHRONIZENSquare Tests **************//
	// Same as the test above, but with the collect index by payment mean
	public void testSynchronizeNSQUAREWithCollectIndexByPaymentMean() throws Exception {
		// Same scenarios as the previous test, using the nine-argument NSQUAREIndex constructor,
		// which has four values after the transaction id and a trailing 1.
		initSaleMultiCurrency();
		// Mocks
		Mock attributeManager = mock(IAttributeManager.class);
		attributeManager.expects(atLeastOnce()).method("getCardTypes").will(returnValue(m_cardTypes));
		AccessUtility.setField(m_financialServerTest, attributeManager.proxy(), new String[] { "m_attributeMng" });
		
		Map<String,Map<String,Integer>> amounts = getAmounts();
		// Check existing DB values
		NSQUAREIndex nsquareIndex = m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		Map<String, Integer> coinsAmounts = nsquareIndex.getCollectionAmounts().get("COINS");
		assertNull(coinsAmounts.get("GBP"));
		assertEquals(coinsAmounts.get("USD").intValue(), 10);
		assertEquals(coinsAmounts.get("EUR").intValue(), 12);
		Map<String, Integer> notesAmounts = nsquareIndex.getCollectionAmounts().get("NOTES");
		assertEquals( notesAmounts.get("GBP").intValue(), 70);
		assertNull(notesAmounts.get("USD"));
		assertEquals(notesAmounts.get("EUR").intValue(), 200);
		Map<String, Integer> card1Amounts = nsquareIndex.getCollectionAmounts().get("PAY-ONE");
		assertNull(card1Amounts.get("GBP"));
		assertEquals(card1Amounts.get("USD").intValue(), 8);
		assertEquals(card1Amounts.get("EUR").intValue(), 12);
		Map<String, Integer> card2Amounts = nsquareIndex.getCollectionAmounts().get("CHIPONE");
		assertNull(card2Amounts.get("GBP"));
		assertNull(card2Amounts.get("USD"));
		assertEquals(card2Amounts.get("EUR").intValue(), 5);
		
		// Batch Id desynchronised
		assertFalse(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, 0, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Transaction Id desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, 0, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Transaction type desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 98, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		// Other index values desynchronised
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		// A non-zero value in any of the fifth, sixth or seventh arguments (61, 92, 132) must flag
		// the device, one position at a time.
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 61, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 92, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 132, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with null collection amounts
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 132, null, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with collection amounts with a new collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts.put("CHECK", new HashMap<String, Integer>());
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with collection amounts with a new card collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.put("BAD CARD NAME", new HashMap<String, Integer>());
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with collection amounts with a new currency
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.get("COINS").put("XXX", 12);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with missing collection
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.remove("COINS");
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));

		// Test with missing currency
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.get("COINS").remove("EUR");
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
		
		// Test with invalid coin amount
		DBSale.getInstance().setDeviceDesynchronized(m_device.getUniqueDeviceId(), false);
		amounts = getAmounts();
		amounts.get("COINS").put("EUR", 957);
		m_financialServerTest.synchronizeNSQUARE(new NSQUAREIndex(m_device, MASTER_ID, TRANSACTION_ID, 0, 0, 0, 0, amounts, 1));
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(m_device.getUniqueDeviceId()));
	}

	public void testSynchronizeNEOPS() throws Exception {
		// Makes getTBasedIndexes see no file under processing before the first comparison.
		forceNoFileUnderProcessing();
		TBasedIndexes neopsFirstIndexes = new TBasedIndexes();
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.CHRONO_ID, 12);
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.BATCH_ID, 3);
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, 0);
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, 15);
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, 1);
		neopsFirstIndexes.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, 7);
		// Sets STATUS_INDEX to 0 for device 1 in PKF_FS_TB_INDEX before each comparison.
		removeIndexOnDatabase("1");
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		// Before any transaction or collect is inserted here for device 1, these arbitrary indexes
		// must leave the device synchronized.
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsFirstIndexes);
		assertFalse(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

		//Force insert all collect and transaction with a same id than neops for a same device
		insertTransaction(1, PND_SALE_ID_1, CHRONO_ID_2, "1", BATCH_ID_1);
		insertCoinsCollect(1, 3, CHRONO_ID_3, "1", 9);
		insertNoteCollect(2, 4, CHRONO_ID_4, "1");
		insertCardCollect(3, 5, CHRONO_ID_2, "1");
		// The batch id matches the transaction's BATCH_ID_1, and the device id is the number 1
		// decoded from text.
		insertBatch(BATCH_ID_1, Integer.decode("1"),new Date());
		TBasedIndexes neopsIndex = new TBasedIndexes();
		//Check that nothing neops tell to be OK is in error
		neopsIndex.addIndex(TBasedIndexes.IndexType.CHRONO_ID, CHRONO_ID_2);
		neopsIndex.addIndex(TBasedIndexes.IndexType.BATCH_ID, BATCH_ID_1);
		neopsIndex.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, PND_SALE_ID_1);
		neopsIndex.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, 3);
		neopsIndex.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, 4);
		neopsIndex.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, 5);
		removeIndexOnDatabase("1");
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertFalse(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));

		//check each value is important
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		// Each round sets one entry to a value different from the database, checks that the device
		// is flagged, and adds the original value back before the next round.
		neopsIndex.addIndex(TBasedIndexes.IndexType.CHRONO_ID, CHRONO_ID_MAX);
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.CHRONO_ID, CHRONO_ID_2);
		
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		neopsIndex.addIndex(TBasedIndexes.IndexType.BATCH_ID, (BATCH_ID_1+1));
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.BATCH_ID, BATCH_ID_1);
		
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		neopsIndex.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, (PND_SALE_ID_1+1));
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, PND_SALE_ID_1);
		
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		// Coin collect 4 does not match the stored coins collect number 3.
		neopsIndex.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, 4);
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, 3);
		
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		neopsIndex.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, 5);
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, 4);
		
		DBSale.getInstance().setDeviceDesynchronized(Integer.valueOf("1"), false);
		// Card collect 6 does not match the stored card collect number 5.
		neopsIndex.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, (5+1));
		m_financialServerTest.getTBasedIndexes(m_devicePnd1, neopsIndex);
		assertTrue(DBSale.getInstance().isDeviceDesynchronized(Integer.valueOf("1")));
		neopsIndex.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, 5);
	}
	
	public void testGetIndexesTimeout() throws Exception {
		final int TIMEOUT_MS = 500; // Timeout value to set (in milliseconds)
		
		// Initialize the reference date for caltulation of timeout
		Date startDate = new Date();
		
		// Initialize arguments for 'AccessUtility.call' method
		Transaction trs = m_financialServerTest.getDb().getTransaction();
		
		//mock the attribute manager and the file exporter
		Mock mockAttribManager = new Mock(IAttributeManager.class);
		Mock mockFileExporter = new Mock(IParkObjectExporter.class);
		
		// Override the 'isAnyFileToProcess' to force the real 'getIndexes' to behave like there are file to process
		AccessUtility.setField(m_financialServerTest, 
				new TaskInsertTBasedFile(m_financialServerTest, (IAttributeManager)mockAttribManager.proxy(), (IParkObjectExporter)mockFileExporter.proxy()) {
			// Always reports a file to process, so getTBasedIndexes is pushed into its waiting
			// path, which the timeout must end.
			public boolean isAnyFileToProcess(Integer deviceId) {
				return true;
			}
		}, 
				new String[] {"m_taskTBasedFile"});
		
		F7DeviceId pndDevice = new F7DeviceId(DEVICE_CODE, PARK, "001V102B");
		// Process 'AccessUtility.call'
		try {
			// Private four-argument getTBasedIndexes called by reflection with a 500 ms timeout.
			// Any exception is printed and swallowed, because only the elapsed time is checked.
			AccessUtility.call(m_financialServerTest, "getTBasedIndexes", new Object[] {pndDevice, m_device, TIMEOUT_MS, trs});
		} catch (Exception e) {
			System.out.println(e);
		}
		
		// Initialize the end date for caltulation of timeout
		Date endDate = new Date();
		
		// Check if the timeout was reach or not
		// test in 1/20th of a sec , unless on slow computers
		assertTrue(endDate.getTime()-startDate.getTime()>= (TIMEOUT_MS - (TIMEOUT_MS * 0.9)));
		// With TIMEOUT_MS 500, the lower bound is 500 − 450 = 50 ms. The upper bound of 1000 ms
		// shows the call returned soon after the timeout instead of waiting for the stub's files.
		assertTrue(endDate.getTime()-startDate.getTime()< 1*1000);
	}

	/**
	 * Builds one sale for m_device with three card payments, three coin channels and three note
	 * channels in mixed currencies. It stores the sale through insertSales, and keeps the two card
	 * types in m_cardTypes for the attribute manager mock.
	 */
	private void initSaleMultiCurrency() throws Exception {
		// Card declaration
		CardTypeParams ctp1 = new CardTypeParams(0, 1, null);
		CardTypeParams ctp2 = new CardTypeParams(0, 2, null);
		CardPayment card1EUR = new CardPayment(Long.valueOf(1L), ctp1, PKFCurrency.getInstance("EUR"), PKFCurrency.getInstance("USD"), Integer.valueOf(123), Integer.valueOf(12), null, null, null, null);
		CardPayment card1USD = new CardPayment(Long.valueOf(1L), ctp1, PKFCurrency.getInstance("USD"), PKFCurrency.getInstance("EUR"), Integer.valueOf(123), Integer.valueOf(8), null, null, null, null);
		CardPayment card2EUR = new CardPayment(Long.valueOf(1L), ctp2, PKFCurrency.getInstance("EUR"), PKFCurrency.getInstance("EUR"), Integer.valueOf(123), Integer.valueOf(5), null, null, null, null);
		List<CardPayment> cardPayments = new ArrayList<CardPayment>();
		cardPayments.add(card1EUR);
		cardPayments.add(card1USD);
		cardPayments.add(card2EUR);
		m_cardTypes = new CardTypes();
		m_cardTypes.add(ctp1);
		m_cardTypes.add(ctp2);

		// Coins
		Channel coinsChannelUSD = new Channel(1, 2, 5, PKFCurrency.getInstance("USD"), true);
		Channel coinsChannelEUR = new Channel(2, 10, 1, PKFCurrency.getInstance("EUR"), true);
		Channel coinsChannelEUR2 = new Channel(3, 1, 2, PKFCurrency.getInstance("EUR"), true);
		List<Channel> coinsChannels = new ArrayList<Channel>();
		coinsChannels.add(coinsChannelUSD);
		coinsChannels.add(coinsChannelEUR);
		coinsChannels.add(coinsChannelEUR2);
		ChannelPayment coinsPayment = new ChannelPayment(coinsChannels);

		// Notes
		Channel notesChannelGBP = new Channel(1, 2, 10, PKFCurrency.getInstance("GBP"), true);
		Channel notesChannelEUR = new Channel(2, 10, 20, PKFCurrency.getInstance("EUR"), true);
		Channel notesChannelGBP2 = new Channel(3, 1, 50, PKFCurrency.getInstance("GBP"), true);
		List<Channel> notesChannels = new ArrayList<Channel>();
		notesChannels.add(notesChannelGBP);
		notesChannels.add(notesChannelEUR);
		notesChannels.add(notesChannelGBP2);
		ChannelPayment notesPayment = new ChannelPayment(notesChannels);

		// Payment
		Payment payment = new Payment(cardPayments, coinsPayment, notesPayment, Integer.valueOf(10000));
		// The sale uses MASTER_ID 22, TRANSACTION_ID 25, batch 14294 and GBP as its currency.
		m_sale = new Sale(m_device, MASTER_ID, TRANSACTION_ID, new Date(), null, payment, Integer.valueOf(BATCH_ID_2),
												PKFCurrency.getInstance("GBP"), null/*ReceiptData*/, null /*Note*/
												/*SO*/, null, Boolean.valueOf(true), null /*aditionalData*/ );
		List<Sale> listsale = new ArrayList<Sale>();
		listsale.add(m_sale);

		m_financialServerTest.insertSales(listsale);
	}

	/**
	 * Builds, on each call, new maps of the totals that initSaleMultiCurrency's sale should
	 * produce, keyed by collection name and then by currency code.
	 */
	private Map<String,Map<String,Integer>> getAmounts() {
		Map<String, Integer> coinsAmounts = new HashMap<String, Integer>();
		coinsAmounts.put("USD", 10);
		coinsAmounts.put("EUR", 12);
		Map<String, Integer> notesAmounts = new HashMap<String, Integer>();
		notesAmounts.put("GBP", 70);
		notesAmounts.put("EUR", 200);
		Map<String, Integer> card1Amounts = new HashMap<String, Integer>();
		card1Amounts.put("USD", 8);
		card1Amounts.put("EUR", 12);
		Map<String, Integer> card2Amounts = new HashMap<String, Integer>();
		card2Amounts.put("EUR", 5);
		Map<String,Map<String,Integer>> amounts = new HashMap<String,Map<String,Integer>>();
		amounts.put("COINS", coinsAmounts);
		amounts.put("NOTES", notesAmounts);
		amounts.put("PAY-ONE", card1Amounts);
		amounts.put("CHIPONE", card2Amounts);
		return amounts;
	}
	
	/**
	 * Statement that sets collect_id to the value it already has, so it changes no row data.
	 */
	private String simpleUpdate() {
		return "update pkf_fs_collect set collect_id=0 where collect_id=0";
	}
	
	private String simpleSelect() {
		return "select * from PKF_fs_collect";
	}
	
	//utility methods
	
	private void forceNoFileUnderProcessing() throws Exception {
		// The mocks get no expectations, so the stub only stands in for the constructor's
		// collaborators.
		Mock mockAttribManager = new Mock(IAttributeManager.class);
		Mock mockFileExporter = new Mock(IParkObjectExporter.class);
		
		// Puts an anonymous TaskInsertTBasedFile into the server's m_taskTBasedFile field. Its
		// isAnyFileToProcess always answers false, so getTBasedIndexes goes straight to computing
		// from the database.
		AccessUtility.setField(m_financialServerTest, 
				new TaskInsertTBasedFile(m_financialServerTest, (IAttributeManager)mockAttribManager.proxy(), (IParkObjectExporter)mockFileExporter.proxy()) {
			public boolean isAnyFileToProcess(Integer deviceId) {
				return false;
			}
		}, 
				new String[] {"m_taskTBasedFile"});
	}
	
	/**
	 * deviceId is spliced into the SQL without quotes, so it must be numeric text such as "1". The
	 * timestamp is written quoted, in Timestamp.toString form, as both DATE and UPDATE_DATE.
	 * COLLECT_START_NUMBER and COLLECT_RECONSTITUTED are always 0.
	 */
	private void insertCollect(int colId, int pndColId, int chronoId, String deviceId) throws SQLException {
		Timestamp  date = new Timestamp(new Date().getTime());
		//insert PKF_FS_COLLECT
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO PKF_FS_COLLECT ("
						+FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID +", "+ FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER +", "
						+FinancialRepository.PKFF_FS_COLLECT.CHRONO_ID +", "+ FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID 
						+", "+ FinancialRepository.PKFF_FS_COLLECT.DATE +", "+ FinancialRepository.PKFF_FS_COLLECT.UPDATE_DATE
						+", "+FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER+", "+FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED
						+") VALUES("+colId+", "+pndColId+", "+chronoId+", "+deviceId+", '"+date+"', '"+date+"',0,0);");
	}
	
	private void insertBatch(Integer batchId, Integer deviceId,Date open) throws SQLException {
		// Formats the open date in the JVM's local time zone. For example, new Date(10000) is
		// written as ten seconds after the epoch in local time.
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		//insert PKF_FS_TB_BATCH
			m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO  PKF_FS_TB_BATCH (" + FinancialRepository.PKFF_FS_TB_BATCH.BATCH_ID + ", "
														+ FinancialRepository.PKFF_FS_TB_BATCH.DEVICE_ID + ", "
														+ FinancialRepository.PKFF_FS_TB_BATCH.OPEN_DATE
														+ ") VALUES(" + batchId + ", " + deviceId + ", '" + date.format(open)+"');");
		
	}
	
	/**
	 * Writes one PKF_FS_TRANS row. All values, including deviceId, are concatenated unquoted, so
	 * they must be numeric.
	 */
	private void insertTransaction(int trsId, int pndSaleId, int chronoId, String deviceId, int batchId) throws SQLException {
		//insert PKF_FS_TRANS
		m_hSqlProvider.getHSqlDbConnection().doUpdate("INSERT INTO  PKF_FS_TRANS (" + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + ", "
														+ FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ", "
														+ FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + ", "
														+ FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + ", "
														+ FinancialRepository.PKFF_FS_TRANS.BATCH_ID
														+ ") VALUES(" + trsId + ", " + pndSaleId + ", "
														+ chronoId + ", " + deviceId + ", " + batchId + ");");
	}
	
	
	/**
	 * deviceId is inserted unquoted into the WHERE clause and must be numeric text.
	 */
	private void removeIndexOnDatabase(String deviceId) throws SQLException {
		m_hSqlProvider.getHSqlDbConnection().doUpdate(
						"UPDATE  PKF_FS_TB_INDEX set " +  FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX + " =0"
												+ " WHERE (" + FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID   + "="+ deviceId +");");
	}
	
	/**
	 * Keeps the connection currently held by the server's default query executor, so it can be put
	 * back later.
	 */
	private void saveOriginalDbConnection() {
		m_originaldbConnection = m_financialServerTest.getDb()
				.getDefaultQueryExecutor().getConnection();
	}

	/**
	 * Writes the saved connection back into the executor's private m_connection field by
	 * reflection.
	 */
	private void restoreOriginalDbConnection() throws Exception {
		AccessUtility.setField(m_financialServerTest.getDb()
				.getDefaultQueryExecutor(), this.m_originaldbConnection,
				new String[] { "m_connection" });
	}

	private void cleanTempDirectory() {
		File f = new File(m_tempPath);
		if (f.exists()) {
			// Deletes each entry directly inside the spool directory and then the directory
			// itself; nothing happens when the path does not exist.
			for(File spool:f.listFiles()){
				 spool.delete();
			}
			f.delete();
		}
	}

}
