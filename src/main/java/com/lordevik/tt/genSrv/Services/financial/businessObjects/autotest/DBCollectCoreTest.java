/*
 * Exercises the database store for collect cores against an HSQLDB test database, using JUnit 3
 * and DbUnit. The constructor opens one connection and transaction per test instance, and wraps it
 * in a DbUnit connection for reading tables back. setUp builds a FinancialServer stub that logs to
 * stderr and hands out that same connection, and it serves as the host context. Each test runs
 * insert, update, load, loadAll or delete through the store's singleton. The static assert helpers
 * then query the collect table and the per-user detail table and compare each column with the
 * in-memory object.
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
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBCollectCoreTest extends TestCase {
	
	/**
	 * Owns the test database connection; opened in the constructor and closed in tearDown.
	 */
	private HSqlDBConnectionProvider m_hSqlProvider;
	
	private FinancialServer m_financialServer;
	/**
	 * The single transaction passed to every insert, update and delete, so rows written by one
	 * call are visible to later calls and to the DbUnit reads in the same test.
	 */
	private Transaction m_dbTransaction;
	
	private HostContext m_hostContext;
	/**
	 * DbUnit view over the same JDBC connection as the transaction, used only to query rows back
	 * for the assertions.
	 */
	private IDatabaseConnection m_dbConnection;
	/**
	 * Obtained again in every setUp and cleared in tearDown.
	 */
	private DBCollectCore m_dbStorable;

	public DBCollectCoreTest(String name) throws Exception {
		super(name);
		// JUnit 3 creates one instance per test method, so this provider, and the connection it
		// opens, is set up afresh for each test and closed by that test's tearDown.
		m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] {"source" +
				"/com" +
				"/slb" +
				"/tt" +
				"/genSrv" +
				"/Services" +
				"/financial" +
				"/database"});
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		// PKFS is given as the schema, so DbUnit resolves the tables used in the query helpers
		// within it.
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
        // Turns on DbUnit's qualified table names feature, so tables are named with their schema
        // prefix rather than bare.
        m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
	}
	
	public void setUp() throws Exception{
		super.setUp();
		m_dbStorable = DBCollectCore.getInstance();
		// Anonymous server whose getDb returns the provider's connection, so the store under test
		// writes through the same database the assertions read from.
		m_financialServer = new FinancialServer() {
			
			public void debug(String message, LogLevel gravity, Object caller) {
				System.err.println("--> Debug ["+gravity.getMask()+"] : "+message);
				
			}
			@Override
			public void logEvent(Throwable t) {
				System.err.println("--> LogEvent(Throwable) : "+t.getMessage());
			}

			@Override
			public void logEvent(SQLException e) {
				System.err.println("--> LogEvent(SQLException) : "+e.getMessage());
			}

			@Override
			public ObservableConnection getDb() {
				return m_hSqlProvider.getHSqlDbConnection();
			}
			
		};
		// The stub server is also the host context given to every store call.
		m_hostContext = m_financialServer;
	}
	
	public void tearDown() throws Exception{
		super.tearDown();
		m_dbStorable = null;
		// Closes the connection the constructor opened; without this each test instance would
		// leave its database connection open.
		m_hSqlProvider.closeConnection();
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.getInstance()'
	 */
	public void testGetInstance() throws Exception {
		// Reads private fields by reflection to check that the singleton is bound to the collect
		// table and to the collect id column as its key.
		assertEquals("PKF_FS_COLLECT", (String)AccessUtility.getField(m_dbStorable, new String[] {"m_tableName"}));
		assertEquals(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[] {"m_idField"}));
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.insert(Storable,
	 * Transaction, HostContext)' With wrong object type
	 */
	public void testInsertNotCollect() throws Exception{
		try{
			// Passes an Integer instead of a CollectCore; insert must reject it with a
			// StorableException before touching the database.
			m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
			fail();
		}
		catch (StorableException se) {
			assertEquals("Wrong object Type, not a CollectCore", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.insert(Storable,
	 * Transaction, HostContext)' With parent collect not set
	 */
	public void testInsertNotParent() throws Exception{
		CollectCore collectToInsert = createDefaultCollectCore();
		// A core without a parent collect has no device or parent identifier to store, and insert
		// must refuse it.
		collectToInsert.setParent(null);
		try{
			m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
			fail();
		}
		catch (StorableException se) {
			assertEquals("Collect core must be linked to a parent collect before DB insertion !", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.insert(Storable,
	 * Transaction, HostContext)' Test insertion
	 */
	public void testInsert() throws Exception{
		CollectCore collectToInsert = createDefaultCollectCore();
		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
		// insert returns the same object it was given, now with its identifier set, which
		// assertCollectCore uses to find the row.
		assertEquals(collectToInsert, collectInserted);
		// The state value 3 is the one insert is expected to leave on a stored core.
		assertEquals(3, ((CollectCore)collectInserted).getState());
		assertCollectCore(m_dbConnection, (CollectCore)collectInserted);
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.insert(Storable,
	 * Transaction, HostContext)' Test Twice insert
	 */
	public void testInsertTwice() throws Exception{
		CollectCore collectToInsert = createDefaultCollectCore();
		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
		try{
			// Inserting the already stored object again reuses its identifier, so the database
			// raises a unique constraint violation that the store wraps.
			collectInserted = m_dbStorable.insert(collectInserted, m_dbTransaction, m_hostContext);
		}
		catch(StorableException se){
			// The expected message is built by wrapping an SQLException with the same text, so the
			// test matches however StorableException formats a wrapped cause.
			assertEquals(new StorableException(new SQLException("Unique constraint violation: ")).getMessage(), se.getMessage());
			assertEquals("insertion ERROR, unable to performed insert", se.getStorableMessage());
			// This failure must not be marked spoolable.
			assertFalse(se.isSpoolable());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.update(Storable,
	 * Transaction, HostContext)' With wrong object type
	 */
	public void testUpdateNotCollect() throws Exception{
		try{
			// Same type check as insert: a non-CollectCore argument is refused with the same
			// message.
			m_dbStorable.update(1, m_dbTransaction, m_hostContext);
			fail();
		}
		catch (StorableException se) {
			assertEquals("Wrong object Type, not a CollectCore", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.update(Storable,
	 * Transaction, HostContext)' With parent collect not set
	 */
	public void testUpdateNoParent() throws Exception{
		CollectCore collectToUpdate = createDefaultCollectCore();
		// update enforces the parent rule with the same message text as insert.
		collectToUpdate.setParent(null);
		try{
			m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);
			fail();
		}
		catch (StorableException se) {
			assertEquals("Collect core must be linked to a parent collect before DB insertion !", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.update(Storable,
	 * Transaction, HostContext)' Test update
	 */
	public void testUpdate() throws Exception{
		//First insert object
		CollectCore collectToUpdate = (CollectCore)m_dbStorable.insert(createDefaultCollectCore(), m_dbTransaction, m_hostContext);
		//Update object
		collectToUpdate.setComments("Update-Comments");
		// The row must exist first, so update runs on the object returned by the earlier insert.
		m_dbStorable.update(collectToUpdate, m_dbTransaction, m_hostContext);
		assertEquals(3, collectToUpdate.getState());
		assertCollectCore(m_dbConnection, collectToUpdate);
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.load(Object,
	 * HostContext)' With no financial server connection
	 */
	public void testLoadNoFinancialServiceConnection() throws Exception{
		// The mock flag is global state that outlasts this test, so each load test sets it itself
		// rather than relying on test order.
		MockFinancialServerObject.unUseMockFinancialServerObject();
		try{
			// With no financial server connection, load fails before the key argument is even
			// checked.
			m_dbStorable.load(0, m_hostContext);
			fail();
		}
		catch(StorableException se){
			assertEquals("There no financial server connection establish!!", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.load(Object,
	 * HostContext)' With bad object type
	 */
	public void testLoadNotCollect() throws Exception{
		MockFinancialServerObject.useMockFinancialServerObject();
		try{
			// With the mock in place the key type is checked next: load expects a Collect parent,
			// so an Integer is refused.
			m_dbStorable.load(0, m_hostContext);
			fail();
		}
		catch(StorableException se){
			assertEquals("Wrong object Type, not a Collect", se.getMessage());
		}
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.load(Object,
	 * HostContext)' Test returned null
	 */
	public void testLoadEmpty() throws Exception{
		MockFinancialServerObject.useMockFinancialServerObject();
		// No core has been stored for this parent in the fresh database, so load returns null
		// rather than throwing.
		CollectCore collectLoaded = (CollectCore)m_dbStorable.load(createDefaultParentCollect(), m_hostContext);
		assertNull(collectLoaded);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.load(Object,
	 * HostContext)' Test returned object
	 */
	public void testLoad() throws Exception{
		MockFinancialServerObject.useMockFinancialServerObject();
		//First insert object
		CollectCore collectInserted = (CollectCore)m_dbStorable.insert(createDefaultCollectCore(), m_dbTransaction, m_hostContext);
		//Load DB
		Collect c = createDefaultParentCollect();
		// Copies the identifier of the parent of the stored core (1, from
		// createDefaultParentCollect) so load searches for that parent's core.
		c.setIdentifier(collectInserted.getParent().getIdentifier());
		CollectCore collectLoaded = (CollectCore)m_dbStorable.load(c, m_hostContext);
		// The loaded core must equal the inserted one, so every field written by insert has to
		// come back through load.
		assertEquals(collectInserted, collectLoaded);
	}
	
	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.loadAll(HostContext)'
	 */
	public void testLoadAll() throws Exception {
		// Has no assertions; it passes as long as loadAll does not throw on the database.
		m_dbStorable.loadAll(m_hostContext);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectCore.delete(Object,
	 * Transaction, HostContext)'
	 */
	public void testDelete() throws Exception {
		// Calls delete with a null key; the test passes as long as no exception escapes.
		m_dbStorable.delete(null, m_dbTransaction, m_hostContext);
	}
		
	/**
	 * Builds a core with every list and counter filled, so the insert and the column-by-column
	 * checks have a value to compare in each column.
	 */
	private CollectCore createDefaultCollectCore(){
		CollectCore collectCore = new CollectCore();
		// A parent collect is needed, or insert and update throw the parent error checked above.
		collectCore.setParent(createDefaultParentCollect());
		collectCore.setAmount(createAmountList());
		collectCore.setTicketNumber(createNumberList());
		// The reload and recover lists are filled from the same builders as amount and ticket
		// number, so their values match element by element.
		collectCore.setReloadingAmount(createAmountList());
		collectCore.setReloadingNumber(createNumberList());
		collectCore.setRecoverAmount(createAmountList());
		collectCore.setRecoverNumber(createNumberList());
		// Fine and refund totals are zero, so the matching columns are expected to hold 0.
		collectCore.setFineAmount(new BigInteger("0"));
		collectCore.setFineNumber(0L);
		collectCore.setRembAmount(new BigInteger("0"));
		collectCore.setRembNumber(0L);
		collectCore.setCurrency(PKFCurrency.getDefaultInstance());
		collectCore.setComments(new String(""));
		return collectCore;
	}
	
	/**
	 * Parent is a coin collect with identifier 1 on a device whose id is "1".
	 */
	private Collect createDefaultParentCollect(){
		Device device = new F6Device();
		device.setId("1");
		Collect collect = new ACoinsCollect();
		collect.setIdentifier(1);
		collect.setDevice(device);
		return collect;
	}
	
	private ArrayList<BigInteger> createAmountList(){
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
		// Inclusive bound gives six entries, 0 through 5, so six detail rows are expected per
		// stored core.
		for(int i=0;i<=5;i++){
			amounts.add(new BigInteger(""+i));
		}
		return amounts;
	}
	
	private ArrayList<Integer> createNumberList(){
		ArrayList<Integer> number = new ArrayList<Integer>();
		// Six counts, 0 through 5, index-aligned with the amount list.
		for(int i=0;i<=5;i++){
			number.add(Integer.valueOf(i));
		}
		return number;
	}

	public static void assertCollectCore(IDatabaseConnection dbConnection, CollectCore collectCore) throws Exception{
		// The query is built by concatenating the core's identifier, so the core must already have
		// been inserted and carry its identifier.
		ITable table = dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT where " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getField() + "=" + collectCore.getIdentifier());
		// Exactly one row must exist for the identifier; zero or duplicates both fail here.
		assertEquals("No row creating in PKFF_FS_COLLECT", 1, table.getRowCount());
		Object loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getField());
		// Numeric columns come back from the database as BigDecimal, so expected values are
		// wrapped in BigDecimal before comparing, since equals on BigDecimal also checks type and
		// scale.
		assertEquals("Wrong value for device id table", new BigDecimal(collectCore.getCollectDevice().getUniqueDeviceId().intValue()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getField());
		assertEquals("Wrong value for collect number table", new BigDecimal(collectCore.getCollectNumber()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.DATE.getField());
		// The collect date is compared as a Timestamp built from the calendar's millisecond time.
		assertEquals("Wrong value for collect date table", new Timestamp(collectCore.getCollectDate().getTime().getTime()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.UPDATE_DATE.getField());
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getField());
		assertEquals("Wrong value for fine amount table", new BigDecimal(collectCore.getFineAmount()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getField());
		assertEquals("Wrong value for fine number table", new BigDecimal(collectCore.getFineNumber()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getField());
		assertEquals("Wrong value for remb amount table", new BigDecimal(collectCore.getRembAmount()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getField());
		assertEquals("Wrong value for remb number table", new BigDecimal(collectCore.getRembNumber()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.CURRENCY.getField());
		// The currency column is checked only when the core has a currency.
		if(collectCore.getCurrency() != null){
			assertEquals("Wrong value for currency code table", collectCore.getCurrency().getIsoCode(), loadValue);
		}
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getField());
		assertEquals("Wrong value for collect start number table", new BigDecimal(collectCore.getReconstitutedStartCollectNumber()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getField());
		// The reconstituted flag is stored as a number: true as 1, false as 0.
		assertEquals("Wrong value for collect reconstituted table", new BigDecimal(collectCore.isReconstituted()? 1:0), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getField());
		// The status column is expected to be 0 whatever the object's state.
		assertEquals("Wrong value for collect status table", new BigDecimal(0), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COMMENTS.getField());
		assertEquals("Wrong value for collect comments table", collectCore.getComments(), loadValue);
		
		// Also checks the per-user detail rows written by the same insert or update.
		assertCollectUserDetail(dbConnection, collectCore);
	}
	
	public static void assertCollectUserDetail(IDatabaseConnection dbConnection, CollectCore collectCore) throws Exception{
		ITable table = dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_USER_DETAIL where " + FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getField() + "=" + collectCore.getIdentifier());
		// One detail row per entry in the amount list; with the default core that is six rows.
		assertEquals("No row creating in PKFF_FS_COLLECT_USER_DETAIL", collectCore.getAmount().size(), table.getRowCount());
		// Row i must carry user number i, so rows have to come back in the same order as the
		// lists.
		for(int i = 0; i < collectCore.getAmount().size(); i++){
			Object loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] user number table", new BigDecimal(i), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getField());
			// With the default core, row 3 holds 3 as park amount and 3 as park number.
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] park amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] park number table", new BigDecimal(collectCore.getTicketNumber().get(i).intValue()), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getField());
			// The reload and str columns are compared against the amount and ticket number lists,
			// which holds only because the default core fills the reload and recover lists with
			// identical values.
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] reload amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] reload number table", new BigDecimal(collectCore.getTicketNumber().get(i).intValue()), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] str amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL["+i+"] str number table", new BigDecimal(collectCore.getTicketNumber().get(i).intValue()), loadValue);
		}
	}

}
