package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionPool;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionPool;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

/**
 * JUnit Test Class of DBTransactionPool
 */
public class DBTransactionPoolTest extends TestCase {
	/**
	 * The hSql database connection provider, initialize on constructor
	 */
	private HSqlDBConnectionProvider m_hSqlProvider;
	/**
	 * The financialServer host of device, initialize on setUp()
	 */
	private FinancialServer m_financialServer;
	/**
	 * The Transaction of database, create on constructor
	 */
	private Transaction m_dbTransaction;
	/**
	 * The host context send to all methods, call the financialServer
	 */
	private HostContext m_hostContext;
	/**
	 * The dbConnection of the good table on DBUnit Dataset, initialize on
	 * constructor
	 */
	private IDatabaseConnection m_dbConnection;
	/**
	 * The database identifier CRUD service, initialize on setUp() with
	 * getInstance() method
	 */
	private DBTransactionPool m_dbStorable;
	/**
	 * Constructor of DBTransactionPool test
	 * 
	 * @param name
	 *            the test name.
	 * @throws Exception
	 */
	public DBTransactionPoolTest(String name) throws Exception {
		super(name);
		// Each test name gets its own in-memory database built from the scripts under the given
		// source folder, so a test never sees rows inserted by another test.
		m_hSqlProvider = new HSqlDBConnectionProvider(name,
				new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" });
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		// DBUnit reads through the same JDBC connection as the transaction passed to the DAO, so
		// rows inserted but not yet committed are still visible to assertTransactionPool; "PKFS"
		// is the schema DBUnit is bound to.
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
		// set the DBConfig to Qualified Table
		m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// DBTransactionPool is a shared singleton, so the tests must not depend on state left in
		// it between runs; only the field is cleared in tearDown.
		m_dbStorable = DBTransactionPool.getInstance();
		// A minimal host that sends log output to stderr and hands the DAO the same HSQL
		// connection the test's transaction and DBUnit connection use.
		m_financialServer = new FinancialServer() {
			public void debug(String message, LogLevel gravity, Object caller) {
				System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
			}

			@Override
			public void logEvent(Throwable ex) {
				System.err.println("--> LogEvent(Throwable) : " + ex.getMessage());
			}

			@Override
			public void logEvent(SQLException ex) {
				System.err.println("--> LogEvent(SQLException) : " + ex.getMessage());
			}

			@Override
			public ObservableConnection getDb() {
				// The provider is built in the constructor, so this returns the database of the
				// current test name rather than a new one.
				return m_hSqlProvider.getHSqlDbConnection();
			}
		};
		m_hostContext = m_financialServer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		m_dbStorable = null;
		super.tearDown();
	}

	/**
	 * test getIntance method for the current Database Service database
	 * informations
	 * 
	 * @throws Exception
	 * 
	 */
	public void testGetInstance() throws Exception {
		// The table and id column are read by reflection from private fields, so renaming
		// m_tableName or m_idField in DBTransactionPool breaks this test.
		assertEquals("PKF_FS_TRANSACTION_POOL", (String) AccessUtility.getField(m_dbStorable,
				new String[] { "m_tableName" }));
		assertEquals(FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
				AccessUtility.getField(m_dbStorable, new String[] { "m_idField" }));
	}

	/**
	 * test insert transaction fail if storable not a transactionPool
	 * exception'insert Error, try to insert something else than transactionPool
	 * object with DBTransactionPool'
	 */
	public void testInsertNotTransactionPool() throws Exception {
		try {
			// An Integer is passed where a TransactionPool is expected; the type check must run
			// before any database access.
			m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a transaction Pool", se.getMessage());
			// getStorableMessage carries the operation-specific text, while getMessage holds the
			// shared type error.
			assertEquals("Insert Error, try to insert something else than TransactionPool object with DBTransactionPool",
					se.getStorableMessage());
		}
	}

	/**
	 * test insert transaction fail if no uniqueDeviceId exception'No device set
	 * for this transactionPool'
	 */
	public void testInsertNotDeviceId() throws Exception {
		// create for test
		TransactionPool transactionPoolToInsert = createDefaultTransactionPool();
		// Any other missing field is allowed; only a null device id is checked to be rejected.
		transactionPoolToInsert.setDeviceId(null);
		try {
			m_dbStorable.insert(transactionPoolToInsert, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("No device set for this transactionPool", se.getMessage());
		}
	}

	/**
	 * test insert transaction that create a line in database
	 */
	public void testInsert() throws Exception {
		// create default transaction for test
		TransactionPool transactionPoolToInsert = createDefaultTransactionPool();
		// insert transactionPool Object
		Object transactionPoolInserted = m_dbStorable.insert(transactionPoolToInsert, m_dbTransaction, m_hostContext);
		assertTrue(transactionPoolInserted instanceof TransactionPool);
		// Insert returns the same object it was given, with its identifier and state filled in
		// rather than copied.
		assertEquals(transactionPoolToInsert, transactionPoolInserted);
		assertNotNull(((TransactionPool) transactionPoolInserted).getIdentifier());
		// After an insert the state is 3; testUpdate expects 1 after an update, so the two values
		// must not be swapped.
		assertEquals(3, ((TransactionPool) transactionPoolInserted).getState());
		// Test the connection result (it should have one new row in database)
		assertTransactionPool(m_dbConnection, (TransactionPool) transactionPoolInserted);
	}

	/**
	 * test update transaction fail if storable not a transactionPool exception
	 * 'update Error, try to update something else than transactionPool object
	 * with DBTransactionPool'
	 */
	public void testUpdateNotTransaction() throws Exception {
		try {
			m_dbStorable.update(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a transaction Pool", se.getMessage());
			assertEquals("Update Error, try to update something else than TransactionPool object with DBTransactionPool",
					se.getStorableMessage());
		}
	}

	/**
	 * test update transaction fail if transactionPool without id exception
	 * 'Impossible to update Pool, no PoolId identifier set!'
	 */
	public void testUpdateNotTransactionPoolIdentifier() throws Exception {
		// Create default transactionPool for test
		TransactionPool transactionPoolToUpdate = createDefaultTransactionPool();
		try {
			// The pool was never inserted, so it has no identifier and the update has to fail
			// before touching the table.
			m_dbStorable.update(transactionPoolToUpdate, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Impossible to update Pool, no PoolId identifier set!", se.getMessage());
			assertEquals("Impossible to update Pool, no PoolId identifier set!", se.getStorableMessage());
		}
	}

	/**
	 * test update transaction that update a line in database
	 */
	public void testUpdate() throws Exception {
		// Create mock transactionPool for update
		TransactionPool transactionPoolToUpdate = createDefaultTransactionPool();
		// insert transactionPool
		m_dbStorable.insert(transactionPoolToUpdate, m_dbTransaction, m_hostContext);
		// Change transactionPool for update
		transactionPoolToUpdate.setTransactionNb(2);
		// Update transactionPool
		m_dbStorable.update(transactionPoolToUpdate, m_dbTransaction, m_hostContext);
		// An update moves the state from 3, set by insert, to 1.
		assertEquals(1, transactionPoolToUpdate.getState());
		// Test the connection result (it should have one updated row in
		// database)
		assertTransactionPool(m_dbConnection, transactionPoolToUpdate);
	}

	/**
	 * Test load() method without identifier to load failure exception
	 * 'Id Object to load on transactionPool is null'
	 */
	public void testLoadNotIdentifier() throws Exception {
		try {
			m_dbStorable.load(null, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Id Object to load on transactionPool is null", se.getMessage());
		}
	}

	/**
	 * Test load() method without TransactionPool Object return default null
	 * transactionPool Objet
	 */
	public void testLoadEmpty() throws Exception {
		// just load
		Object transactionPoolLoaded = m_dbStorable.load(1, m_hostContext);
		// Loading an id that has no row returns null instead of throwing; only a null id throws.
		assertNull(transactionPoolLoaded);
	}

	/**
	 * Test full load() method return TransactionPool from database correct data
	 */
	public void testLoad() throws Exception {
		// Insert mock transactionPool before load test
		// create and insert a transactionPool in database
		TransactionPool transactionPoolInserted = (TransactionPool) m_dbStorable.insert(createDefaultTransactionPool(),
				m_dbTransaction, m_hostContext);
		// Load transactionPool transaction Golden from Database
		Object transactionPoolLoaded = m_dbStorable.load(transactionPoolInserted.getIdentifier(), m_hostContext);
		assertTrue(transactionPoolLoaded instanceof TransactionPool);
		assertEquals(transactionPoolInserted, transactionPoolLoaded);
	}

	/**
	 * Test loadKey() method with a null Key it should fail exception for key
	 * null 'Key to load on transactionPool is null'
	 */
	public void testLoadKeyNotString() throws Exception {
		try {
			m_dbStorable.loadKey(null, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Key to load on transactionPool is null", se.getMessage());
		}
	}

	/**
	 * Test loadKey() method with a empty Key should return default null
	 * TransactionPool object
	 */
	public void testLoadKeyEmpty() throws Exception {
		// just load a null transactionPool from database
		Object transactionPoolLoaded = m_dbStorable.loadKey(new String(""), m_hostContext);
		// An empty key is a valid lookup that finds nothing and returns null; only a null key
		// throws.
		assertNull(transactionPoolLoaded);
	}

	/**
	 * Test loadKey() method return TransactionPool from database correct data
	 */
	public void testLoadKey() throws Exception {
		// Insert mock transactionPool for load test
		// create and insert a transactionPool in database
		TransactionPool transactionPoolInserted = (TransactionPool) m_dbStorable.insert(createDefaultTransactionPool(),
				m_dbTransaction, m_hostContext);
		// Load transactionPool transaction Golden from Database
		Object transactionPoolLoaded = m_dbStorable.loadKey(transactionPoolInserted.getKey(), m_hostContext);
		assertTrue(transactionPoolLoaded instanceof TransactionPool);
		assertEquals(transactionPoolInserted, transactionPoolLoaded);
	}

	/**
	 * test delete transactionPool fail if storable not a transactionPool
	 * exception'Delete Error, try to update something else than TransactionPool
	 * object with DBTransactionPool'
	 */
	public void testDeleteNotTransactionPool() throws Exception {
		try {
			m_dbStorable.delete(1, m_dbTransaction, m_hostContext);
			fail();
		} catch (StorableException se) {
			assertEquals("Wrong object Type, not a transaction Pool", se.getMessage());
			// The storable message for delete really says "update"; it must match the text thrown
			// by the DAO exactly.
			assertEquals("Delete Error, try to update something else than TransactionPool object with DBTransactionPool",
					se.getStorableMessage());
		}
	}

	/**
	 * test delete that remove a line from database
	 */
	public void testDelete() throws Exception {
		// Insert mock transactionPool for load test
		// create and insert a transactionPool in database
		TransactionPool transactionPoolInserted = (TransactionPool) m_dbStorable.insert(createDefaultTransactionPool(),
				m_dbTransaction, m_hostContext);
		// delete transactionPool Objet
		m_dbStorable.delete(transactionPoolInserted, m_dbTransaction, m_hostContext);
		// Load transactionPool transaction Golden from Database
		Object transactionPoolDeleted = m_dbStorable.load(transactionPoolInserted.getIdentifier(), m_hostContext);
		// Test the connection result (it should have no more corresponding row
		// in database)
		assertNull(transactionPoolDeleted);
	}

	/**
	 * @return create a default transactionPool with field
	 */
	private TransactionPool createDefaultTransactionPool() {
		// Create default mock transaction for load
		TransactionPool transactionPool = new TransactionPool();
		// Device id 0 is a valid value here; testInsertNotDeviceId sets it to null to get the
		// failure.
		transactionPool.setDeviceId(0);
		// GregorianCalendar months start at 0, so this is 31 January at 09:50:00 in the default
		// time zone.
		transactionPool.setDate(new GregorianCalendar(2006, 0, 31, 9, 50, 0).getTime());
		transactionPool.setKey("Key");
		transactionPool.setTransactionNb(0);
		transactionPool.setDoublonNb(0);
		return transactionPool;
	}

	/**
	 * assertTransactionPool test if the table in dbConnection for the data
	 * transactionPool have all correct data
	 * 
	 * @param dbConnection
	 *            DatabaseConnection IDatabaseConnection of DatabaseConnector
	 *            creating needed transaction Table
	 * @param transactionPool
	 *            TransactionPool mock Object to test on the database table
	 *            witch should be corresponding
	 */
	public static void assertTransactionPool(IDatabaseConnection dbConnection, TransactionPool transactionPool)
			throws Exception {
		// Get transactionPool table from dbConnection
		// to test Field after load mock transaction Object
		ITable table = dbConnection.createQueryTable("result",
				"select * from PKF_FS_TRANSACTION_POOL where "
						+ FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID.getField() + "="
						+ transactionPool.getIdentifier());
		// tableRow test number line exactly 1
		assertEquals("No row creating in PKFF_FS_TRANSACTION_POOL", 1, table.getRowCount());
		Object loadValue = table
				.getValue(0, FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID.getField());
		// Numeric columns come back from DBUnit as BigDecimal, so expected ints are wrapped in
		// BigDecimal, and scale must match for equals.
		assertEquals("Wrong value for device identifier table", new BigDecimal(transactionPool.getUniqueDeviceId()
				.intValue()), loadValue);
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE
				.getField());
		// Date columns are read back as Timestamp, so the Date is converted with the same
		// milliseconds before comparing.
		assertEquals("Wrong value for pool date table", new Timestamp(transactionPool.getDate().getTime()), loadValue);
		loadValue = table
				.getValue(0, FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY.getField());
		assertEquals("Wrong value for pool key table", transactionPool.getKey(), loadValue);
		loadValue = table.getValue(0,
				FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB.getField());
		assertEquals("Wrong value for transaction number table",
				new BigDecimal(transactionPool.getTransactionNb()), loadValue);
		loadValue = table.getValue(0,
				FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB.getField());
		assertEquals("Wrong value for doublon number table", new BigDecimal(transactionPool.getDoublonNb()),
				loadValue);
	}
}
