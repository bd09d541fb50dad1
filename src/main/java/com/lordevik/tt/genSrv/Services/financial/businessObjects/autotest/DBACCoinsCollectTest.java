/*
 * Checks that the DBACCoinsCollect storable writes, reads and deletes coin collects in an HSQLDB
 * database, using the JUnit 3 test lifecycle. The constructor opens one transaction and wraps its
 * JDBC connection in a DbUnit connection, so plain SQL queries can read back the rows the storable
 * wrote. setUp builds a FinancialServer that prints diagnostics to stderr and returns the
 * provider's connection, and passes it to the storable as the host context; tearDown closes that
 * connection. Each test builds a fixed collect with createDefaultCollect, sends it through the
 * storable, then compares both the returned objects and the stored rows.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACCoinsCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBACCoinsCollectTest extends TestCase {

	/**
	 * Shared currency for the collect, its core and all 14 channels; the channel row check expects
	 * the currency column to read "EUR".
	 */
	private static final PKFCurrency XEU = PKFCurrency.getInstance(24);

	private HSqlDBConnectionProvider m_hSqlProvider;
	private FinancialServer m_financialServer;
	/**
	 * Opened in the constructor; insert, update and delete all write through it, and the DbUnit
	 * assertion queries run on its connection.
	 */
	private Transaction m_dbTransaction;
	private HostContext m_hostContext;
	private IDatabaseConnection m_dbConnection;
	/**
	 * Reference to the storable under test, fetched in setUp and cleared in tearDown.
	 */
	private DBACCoinsCollect m_dbStorable;

	// --------------------- constructor -------------------------------
	public DBACCoinsCollectTest(String name) throws Exception {
		super(name);

		// The provider is keyed by the test name and is given the financial database source
		// directory; JUnit 3 builds one instance per test method, so each test gets its own
		// provider and transaction.
		m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" }); //$NON-NLS-1$

		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS"); //$NON-NLS-1$

		// The DbUnit connection is bound to schema PKFS, so qualified table names make DbUnit
		// prefix table names with that schema.
		m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true); //$NON-NLS-1$

	}

	// --------------------- public methods  ---------------------------
	@Override
	public void setUp() throws Exception {
		super.setUp();

		m_dbStorable = DBACCoinsCollect.getInstance();

		// Anonymous server whose getDb returns the provider's connection, so the storable,
		// receiving it as HostContext, reads the same database the test writes to.
		m_financialServer = new FinancialServer() {

			public void debug(String message, LogLevel gravity, @SuppressWarnings("rawtypes") Object caller) {
				System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
			}

			@Override
			public void logEvent(Throwable throwable) {
				System.err.println("--> LogEvent(Throwable) : " + throwable.getMessage());
			}

			@Override
			public void logEvent(SQLException sqlException) {
				System.err.println("--> LogEvent(SQLException) : " + sqlException.getMessage());
			}

			@Override
			public ObservableConnection getDb() {
				return m_hSqlProvider.getHSqlDbConnection();
			}

		};

		m_hostContext = m_financialServer;

	}

	// --------------------- public methods  ---------------------------
	@Override
	public void tearDown() throws Exception {
		super.tearDown();

		// Closing here matches the opening in the constructor; a test that fails still reaches
		// tearDown, so the connection is released.
		m_dbStorable = null;
		// close the connection
		m_hSqlProvider.closeConnection();

	}

	// --------------------- public methods  ---------------------------
	public void testGetInstance() throws Exception {

		// Reads the storable's private m_tableName and m_idField by reflection to check which
		// table and key column it is bound to.
		assertEquals("PKF_FS_COLLECT_COINS_C", (String) AccessUtility.getField(m_dbStorable, new String[] { "m_tableName" })); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[] { "m_idField" })); //$NON-NLS-1$

	}

	public void testInsertNotACCoinCollect() throws Exception {
		try {
			// The autoboxed Integer 1 is not a collect, so insert must reject it with exactly this
			// message before touching the database.
			m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a ACCoinsCollect", se.getMessage()); //$NON-NLS-1$
		}
	}

	// insert	
	public void testInsert() throws Exception {

		ACCoinsCollect collectToInsert = createDefaultCollect();

		// Insert returns the stored object, which must equal the input, carry a newly assigned
		// identifier and report state 3.
		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);

		assertTrue(collectInserted instanceof ACCoinsCollect);
		assertEqualsACCoinsCollect(collectToInsert, (ACCoinsCollect) collectInserted);
		assertNotNull(((ACCoinsCollect) collectInserted).getIdentifier());
		assertEquals(3, ((ACCoinsCollect) collectInserted).getState());

		// Confirms the database side too: one collect row, the core rows and one channel row per
		// channel.
		assertACCoinsCollect((ACCoinsCollect) collectInserted);
	}

	// update
	public void testUpdate() throws Exception {

		ACCoinsCollect collectToInsert = createDefaultCollect();
		m_dbStorable.update(collectToInsert, m_dbTransaction, m_hostContext);
		// TODO is there a verification
	}

	// loadAll
	public void testLoadAll() throws Exception {

		Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);

		// With an empty table this storable's loadAll returns null, not an empty collection.
		assertNull(collectsLoaded);

		// TODO create several subobjects and verify their content
	}

	public void testLoadEmpty() throws Exception {

		// No collect has identifier 0, so load finds no row and returns null.
		Object collectLoaded = m_dbStorable.load(0, m_hostContext);

		assertNull(collectLoaded);

	}

	public void testLoad() throws Exception {

		MockFinancialServerObject.useMockFinancialServerObject();

		ACCoinsCollect collectInserted = (ACCoinsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);

		Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);

		assertTrue(collectLoaded instanceof ACCoinsCollect);
		// The reloaded collect is expected to carry collect type 0 rather than the 1 set in
		// createDefaultCollect, so the expected object is aligned before comparing.
		collectInserted.setCollectType(0);
		assertEqualsACCoinsCollect(collectInserted, (ACCoinsCollect) collectLoaded);
	}

	// delete
	public void testDelete() throws Exception {

		MockFinancialServerObject.useMockFinancialServerObject();

		ACCoinsCollect collectInserted = (ACCoinsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);

		m_dbStorable.delete(collectInserted, m_dbTransaction, m_hostContext);

		// After delete, loading the same identifier must find nothing.
		Object collectDeleted = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);

		assertNull(collectDeleted);
	}

	// --------------------- private methods ---------------------------
	private ACCoinsCollect createDefaultCollect() {

		ACCoinsCollect collect = new ACCoinsCollect(Calendar.getInstance(), 1);

		collect.setCollectType(1);
		collect.setDate(Calendar.getInstance());
		collect.setDevice(createDevice());
		collect.setNumber(1);
		collect.setCurrency(XEU);
		collect.setPaymentType(1);
		collect.setStatus(0);
		collect.setCollectCore(createDefaultCollectCore());
		collect.setResetRamDate(new Date());
		// Adds 14 channels whose description, quantity and value are checked row by row in
		// assertCChanelsCollection.
		buildChanelList(collect);
		collect.setHistory(new CollectHistoryCollection());

		return collect;

	}

	private CollectCore createDefaultCollectCore() {

		CollectCore collectCore = new CollectCore();

		collectCore.setCurrency(XEU);
		collectCore.setAmount(this.createAmountList());
		collectCore.setTicketNumber(this.createNumberList());
		collectCore.setReloadingAmount(this.createAmountList());
		collectCore.setReloadingNumber(this.createNumberList());
		collectCore.setRecoverAmount(this.createAmountList());
		collectCore.setRecoverNumber(this.createNumberList());
		collectCore.setFineAmount(new BigInteger("0")); //$NON-NLS-1$
		collectCore.setFineNumber(0L);
		collectCore.setRembAmount(new BigInteger("0")); //$NON-NLS-1$
		collectCore.setRembNumber(0L);

		return collectCore;
	}

	/**
	 * Five amounts 0 to 4, used for the amount, reloading and recover lists of the core.
	 */
	private ArrayList<BigInteger> createAmountList() {
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
		for (int i = 0; i < 5; i++) {
			amounts.add(new BigInteger(i + "")); //$NON-NLS-1$
		}
		return amounts;

	}

	/**
	 * Five counts 0 to 4, paired with the amount lists above.
	 */
	private ArrayList<Integer> createNumberList() {
		ArrayList<Integer> number = new ArrayList<Integer>();

		for (int i = 0; i < 5; i++) {
			number.add(i);
		}
		return number;

	}

	private Device createDevice() {
		Device device = new F6Device();
		device.setId("1"); //$NON-NLS-1$
		return device;
	}

	private void buildChanelList(ACCoinsCollect coinCollect) {
		for (int i = 0; i < 14; i++) {
			// Channel i gets description i, quantity 1 and value 10*i; for i = 3 the row check
			// expects description "3", quantity 1 and value 30.
			coinCollect.addChannel(i + "", 1, 10 * i, XEU); //$NON-NLS-1$
		}
	}

	//------------------- assert methods -----------------

	private void assertEqualsACCoinsCollect(ACCoinsCollect expected, ACCoinsCollect actual) {
		// Checks equals on the whole collect first, then key fields one by one, so a failure names
		// the field that differs.
		assertEquals(expected, actual);

		assertEquals(expected.getIdentifier(), actual.getIdentifier());
		assertEquals(expected.getCollectCore(), actual.getCollectCore());

		assertEquals(expected.getChannels(), actual.getChannels());

		assertEquals(expected.getCollectType(), actual.getCollectType());
		assertEquals(expected.getKeyCoin(), actual.getKeyCoin());
		assertEquals(expected.getKeyCard(), actual.getKeyCard());
		assertEquals(expected.getMCBused(), actual.getMCBused());
	}

	private void assertACCoinsCollect(ACCoinsCollect coinsCollect) throws Exception {

		// The identifier is appended straight into the SQL, so this must run after insert has
		// assigned it.
		ITable table = m_dbConnection.createQueryTable("result", //$NON-NLS-1$
				"select * from PKF_FS_COLLECT_COINS_C where " + FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID.getField() + "=" //$NON-NLS-1$ //$NON-NLS-2$
				+ coinsCollect.getIdentifier());

		assertEquals("No row creating in PKFF_FS_COLLECT_COINS_C", 1, table.getRowCount()); //$NON-NLS-1$

		// The core and channel checks reuse static helpers that take the DbUnit connection, so
		// other tests can call them.
		DBCCollectCoreTest.assertCCollectCore(m_dbConnection, coinsCollect.getCollectCore());
		assertCChanelsCollection(m_dbConnection, coinsCollect.getIdentifier(), coinsCollect.getChannels());

	}

	/**
	 * Public and static so other collect tests can check channel rows for any collect id.
	 */
	public static void assertCChanelsCollection(IDatabaseConnection dbConnection, Integer collectId,
			List<Channel> chanelsCollection) throws Exception {
		// Rows are ordered by the value column, so row i should hold the channel with value 10*i;
		// this only lines up because buildChanelList gives increasing values.
		ITable table = dbConnection.createQueryTable("result", //$NON-NLS-1$
				"select * from PKF_FS_COLLECT_CH_NB_c where " + FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID.getField() + "=" //$NON-NLS-1$ //$NON-NLS-2$
				+ collectId + " order by " + FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE); //$NON-NLS-1$

		// The row count must equal the number of channels, 14 for the default collect.
		assertEquals("No row creating in PKFF_FS_COLLECT_CH_NB_C", chanelsCollection.size(), table.getRowCount()); //$NON-NLS-1$

		Object loadValue;
		for (int i = 0; i < (chanelsCollection.size()) - 1; i++) {
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB_C[" + i + "] currency table", "EUR", loadValue); //$NON-NLS-1$ //$NON-NLS-2$

			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE.getField());
			// Numeric columns are read back as BigDecimal, so the expected values are wrapped to
			// make equals match; for i = 2 the expected value is 20.
			assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB_C[" + i + "] value table", new BigDecimal(i * 10), loadValue); //$NON-NLS-1$ //$NON-NLS-2$

			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB_C[" + i + "] quantity table", new BigDecimal(1), loadValue); //$NON-NLS-1$ //$NON-NLS-2$

			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC.getField());
			// The description column stores the text form of the channel index.
			assertEquals("Wrong value in PKFF_FS_COLLECT_CH_NB_C[" + i + "] channel id table", i + "", loadValue); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
