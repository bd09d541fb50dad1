/*
 * Checks that the DBACardsCollect storable inserts, updates, loads and looks up card collects in
 * an HSQLDB database, using the JUnit 3 test lifecycle. The constructor opens one transaction and
 * a DbUnit connection over it; setUp supplies a FinancialServer that prints diagnostics to stderr
 * and returns the same database connection; tearDown closes it. Tests build a collect with
 * createDefaultCollect, run it through the storable, then compare the returned objects field by
 * field and read the stored row back with SQL. Type checks on insert and update, loadAll on an
 * empty and on a one-row table, and getIdForCollectNumber are covered.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACardsCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBACardsCollectTest extends TestCase {

	private HSqlDBConnectionProvider m_hSqlProvider;
	private FinancialServer m_financialServer;
	private Transaction m_dbTransaction;
	private HostContext m_hostContext;
	private IDatabaseConnection m_dbConnection;
	/**
	 * Reference to the storable under test, fetched in setUp and cleared in tearDown.
	 */
	private DBACardsCollect m_dbStorable;

	// --------------------- constructor -------------------------------
	public DBACardsCollectTest(String name) throws Exception {
		super(name);

		// One provider per test name; JUnit 3 builds one instance per test method, so each test
		// gets its own transaction and database connection.
		m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" }); //$NON-NLS-1$

		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS"); //$NON-NLS-1$

		// The connection is bound to schema PKFS, so DbUnit is told to prefix table names with it.
		m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true); //$NON-NLS-1$

	}

	// --------------------- public methods  ---------------------------
	@Override
	public void setUp() throws Exception {
		super.setUp();

		m_dbStorable = DBACardsCollect.getInstance();

		// The storable receives this server as HostContext, and its getDb returns the provider's
		// connection, so reads and writes share one database.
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

		// Closes the connection opened in the constructor; this runs even when a test fails.
		m_dbStorable = null;
		// close the connection
		m_hSqlProvider.closeConnection();

	}

	// --------------------- public methods  ---------------------------
	public void testGetInstance() throws Exception {

		// Reads the private m_tableName and m_idField by reflection to check the table and key
		// column the storable uses.
		assertEquals("PKF_FS_COLLECT_CARDS", (String) AccessUtility.getField(m_dbStorable, new String[] { "m_tableName" })); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[] { "m_idField" })); //$NON-NLS-1$

	}

	public void testInsertNotCollect() throws Exception {
		try {
			// An autoboxed Integer is not an ACardsCollect, so insert must throw StorableException
			// with this exact message.
			m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a ACardsCollect", se.getMessage()); //$NON-NLS-1$
		}
	}

	// insert	
	public void testInsert() throws Exception {

		ACardsCollect collectToInsert = createDefaultCollect();

		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);

		// The returned collect must equal the input and get an identifier and state 3; the row is
		// then checked in the table.
		assertEqualsACardsCollect(collectToInsert, (ACardsCollect) collectInserted);
		assertNotNull(((ACardsCollect) collectInserted).getIdentifier());
		assertEquals(3, ((ACardsCollect) collectInserted).getState());

		assertACardsCollect((ACardsCollect) collectInserted);
	}

	public void testUpdateNotACardsCollect() throws Exception {
		try {
			// Update applies the same type check as insert and gives the same message.
			m_dbStorable.update(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a ACardsCollect", se.getMessage()); //$NON-NLS-1$
		}
	}

	// update
	public void testUpdate() throws Exception {
		// The collect is inserted first so update works on an existing row with an identifier.
		ACardsCollect collectToUpdate = (ACardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);
		m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);

		assertEquals(3, collectToUpdate.getState());

		assertACardsCollect(collectToUpdate);
	}

	// loadAll
	public void testLoadAllEmpty() throws Exception {

		// Unlike the coins storable, loadAll here returns an empty collection, not null, when the
		// table has no rows.
		Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);

		assertNotNull(collectsLoaded);
		assertTrue(collectsLoaded.isEmpty());

		// TODO create several subobjects and verify their content
	}

	// loadAll
	public void testLoadAll() throws Exception {

		// Called before the insert in each test that reads collects back through the storable.
		MockFinancialServerObject.useMockFinancialServerObject();

		ACardsCollect collectInserted = (ACardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);

		Collection<Object> collectsLoaded = m_dbStorable.loadAll(m_hostContext);

		assertNotNull(collectsLoaded);
		assertEquals(1, collectsLoaded.size());

		// contains depends on ACardsCollect.equals treating the loaded copy as equal to the
		// inserted one.
		assertTrue(collectsLoaded.contains(collectInserted));

	}

	public void testLoadEmpty() throws Exception {

		// No collect has identifier 0, so load returns null.
		Object collectLoaded = m_dbStorable.load(0, m_hostContext);

		assertNull(collectLoaded);

	}

	public void testLoad() throws Exception {

		MockFinancialServerObject.useMockFinancialServerObject();

		ACardsCollect collectInserted = (ACardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);

		Object collectLoaded = m_dbStorable.load(collectInserted.getIdentifier(), m_hostContext);

		assertTrue(collectLoaded instanceof ACardsCollect);
		assertEqualsACardsCollect(collectInserted, (ACardsCollect) collectLoaded);
	}

	public void testGetIdForCollectNumber() throws Exception {

		MockFinancialServerObject.useMockFinancialServerObject();

		ACardsCollect collectInserted = (ACardsCollect) m_dbStorable.insert(createDefaultCollect(), m_dbTransaction, m_hostContext);

		// Looks the identifier up again from the inserted collect within the same transaction; it
		// must match the one insert assigned.
		Integer identifier = m_dbStorable.getIdForCollectNumber(collectInserted, m_dbTransaction);

		assertEquals(collectInserted.getIdentifier(), identifier);

	}

	// --------------------- private methods ---------------------------
	private ACardsCollect createDefaultCollect() {

		ACardsCollect collect = new ACardsCollect();

		collect.setDevice(createDevice());
		collect.setDate(new GregorianCalendar());
		collect.setNumber(1);
		collect.setPaymentType(1);
		collect.setCollectCore(createDefaultCollectCore());
		// A default CardTypeParams; its capcode and wording are what the row check later expects
		// in the table.
		collect.setCardType(createDefaultCardTypeParams());
		collect.setDebitNumber(0);
		collect.setReloadAmount(new BigInteger("0")); //$NON-NLS-1$
		collect.setReloadNumber(0);

		return collect;
	}

	private CollectCore createDefaultCollectCore() {

		CollectCore collectCore = new CollectCore();

		collectCore.setCurrency(PKFCurrency.getInstance(24));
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
		collectCore.setComments(""); //$NON-NLS-1$

		return collectCore;
	}

	private ArrayList<BigInteger> createAmountList() {
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
		// Six entries 0 to 5, since the loop runs while i <= 5.
		for (int i = 0; i <= 5; i++) {
			amounts.add(new BigInteger(i + "")); //$NON-NLS-1$
		}
		return amounts;

	}

	private ArrayList<Integer> createNumberList() {
		ArrayList<Integer> number = new ArrayList<Integer>();

		for (int i = 0; i <= 5; i++) {
			number.add(i);
		}
		return number;

	}

	private Device createDevice() {
		Device device = new F6Device();
		device.setId("1"); //$NON-NLS-1$
		return device;
	}

	/**
	 * Kept as its own method so the collect's card type comes from one place.
	 */
	private CardTypeParams createDefaultCardTypeParams() {

		return new CardTypeParams();
	}

	//------------------- assert methods -----------------

	private void assertEqualsACardsCollect(ACardsCollect expected, ACardsCollect actual) {
		// Checks equals on the whole collect, then each field, so a failing field is named in the
		// report.
		assertEquals(expected, actual);

		assertEquals(expected.getIdentifier(), actual.getIdentifier());
		assertEquals(expected.getCollectCore(), actual.getCollectCore());

		assertEquals(expected.getDebitNumber(), actual.getDebitNumber());
		assertEquals(expected.getReloadAmount(), actual.getReloadAmount());
		assertEquals(expected.getReloadNumber(), actual.getReloadNumber());

		assertEquals(expected.getCardType(), actual.getCardType());
		// The card type and history must also survive the round trip.
		assertEquals(expected.getHistoryCollection(), actual.getHistoryCollection());
	}

	private void assertACardsCollect(ACardsCollect cardsCollect) throws Exception {

		// The identifier is appended to the SQL text, so this must run after insert has assigned
		// it.
		ITable table = m_dbConnection.createQueryTable("result", //$NON-NLS-1$
				"select * from PKF_FS_COLLECT_CARDS where " + FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.getField() + "=" //$NON-NLS-1$ //$NON-NLS-2$
				+ cardsCollect.getIdentifier());

		assertEquals("No row creating in PKFF_FS_COLLECT_CARDS", 1, table.getRowCount()); //$NON-NLS-1$

		Object loadValue;
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB.getField());
		// Numeric columns come back as BigDecimal, so expected values are wrapped; a debit number
		// of 0 must read back as BigDecimal 0.
		assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getDebitNumber()), loadValue); //$NON-NLS-1$

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT.getField());
		assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getReloadAmount()), loadValue); //$NON-NLS-1$

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER.getField());
		assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getReloadNumber()), loadValue); //$NON-NLS-1$

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getField());
		// The capcode is stored as a number and the wording as text, both taken from the collect's
		// card type.
		assertEquals("Wrong value for cheque number table", new BigDecimal(cardsCollect.getCardType().getCapCode()), loadValue); //$NON-NLS-1$

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING.getField());
		assertEquals("Wrong value for cheque number table", cardsCollect.getCardType().getWording(), loadValue); //$NON-NLS-1$

		// The core's own rows are checked by a static helper shared with other collect tests.
		DBCollectCoreTest.assertCollectCore(m_dbConnection, cardsCollect.getCollectCore());

	}
}
