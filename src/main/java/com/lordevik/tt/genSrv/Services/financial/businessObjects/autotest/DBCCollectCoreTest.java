/*
 * Tests DBCCollectCore's insert, load, loadAll, update and delete against an HSQLDB database,
 * using JUnit 3 with DbUnit. The constructor opens the database and wraps the provider's
 * transaction connection in a DbUnit connection for the "PKFS" schema. setUp builds an anonymous
 * FinancialServer that logs to stderr, and it also serves as the HostContext. Insert tests build a
 * CollectCore with a parent ACoinsCollect and five-entry per-user lists, then read the rows back
 * through assertCCollectCore and assertCCollectUserDetail. Load tests turn the mock financial
 * server object on, and tearDown turns it off and closes the connection.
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
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_C;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCCollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.ITable;

public class DBCCollectCoreTest extends TestCase 
{
	private HSqlDBConnectionProvider m_hSqlProvider ;
	private FinancialServer m_financialServer ;
	private Transaction m_dbTransaction ;
	private HostContext m_hostContext ;
	private IDatabaseConnection m_dbConnection  ;
	private DBCCollectCore m_dbStorable;

	
	/**
	 * JUnit 3 builds one instance per test method, so each test gets its own HSQL provider. The
	 * provider is created from the test name and the financial database folder, and DbUnit reads
	 * through the same transaction connection the storable writes to.
	 */
	public DBCCollectCoreTest(String name) throws Exception 
	{
		super(name);
		m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] {"source/com/lordevik/tt/genSrv/Services/financial/database"});
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
		// Enabling qualified table names makes DbUnit prefix tables with the schema passed above.
		m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
	}

	public void setUp() throws Exception
	{
		super.setUp();
		m_dbStorable = DBCCollectCore.getInstance();
		// getDb hands back the provider's connection, so anything the storable reads through the
		// host context sees the same database as the test's transaction. The logging overrides
		// only print to stderr, so failures surface in the console instead of a log.
		m_financialServer =new FinancialServer()
		{
			public void debug(String message, LogLevel gravity, Object caller)
			{
				System.err.println("--> Debug ["+gravity.getMask()+"] : "+message);
			}

			public void logEvent(Throwable t)
			{
                System.err.println("--> LogEvent(Throwable) : "+t.getMessage());
			}
			
			public void logEvent(SQLException e)
			{
				System.err.println("--> LogEvent(SQLException) : "+e.getMessage());
			}
			
			public ObservableConnection getDb()
			{
				return m_hSqlProvider.getHSqlDbConnection();
			}			
		};
		// The FinancialServer is assigned directly as the HostContext passed to every storable
		// call.
		m_hostContext = m_financialServer ;
	}

	public void tearDown() throws Exception
	{
		// The mock switch is reset before the connection closes, so a test that turned it on
		// cannot affect the next one.
		MockFinancialServerObject.unUseMockFinancialServerObject();
		super.tearDown();
		m_dbStorable = null;
		m_hSqlProvider.closeConnection();
	}

	public void testGetInstance() throws Exception
	{
		// Reads the storable's private table name and id field by name, checking that the instance
		// is bound to the collect table keyed by COLLECT_ID.
		assertEquals("PKF_FS_COLLECT_C",(String)AccessUtility.getField(m_dbStorable, new String[]{ "m_tableName" }));
		assertEquals(PKFF_FS_COLLECT_C.COLLECT_ID, AccessUtility.getField(m_dbStorable, new String[]{ "m_idField" }));
	}

	public void testInsertNotCollect() throws Exception 
	{
		try 
		{
			// An autoboxed Integer is passed instead of a CollectCore, so insert must reject it on
			// type before touching the database.
			m_dbStorable.insert(1, m_dbTransaction, m_hostContext);
			fail();
		}
		catch(StorableException se)
		{
			assertEquals("Wrong object Type, not a CollectCore",se.getMessage());
		}
	}

	public void testInsertNotParent() throws Exception 
	{
		CollectCore collectToInsert = createDefaultCollectCore();
		// A core with no parent collect must be refused, because the row needs the parent's data.
		collectToInsert.setParent(null);
		
		try 
		{
			m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
			fail();
		}
		catch(StorableException se)
		{
			assertEquals("Collect core must be linked to a parent collect before DB insertion !",se.getMessage());
		}
	}

	public void testInsert() throws Exception 
	{
		CollectCore collectToInsert = createDefaultCollectCore();
		
		// insert is expected to return an object equal to its argument, with state 3 afterwards.
		// The rows are then checked directly in the tables.
		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
		assertEquals(collectToInsert, collectInserted );
		assertEquals(3, ((CollectCore)collectInserted).getState());
		assertCCollectCore(m_dbConnection, (CollectCore) collectInserted);
	}
	
	public void testInsertTwice() throws Exception 
	{
		CollectCore collectToInsert = createDefaultCollectCore();
		
		Object collectInserted = m_dbStorable.insert(collectToInsert, m_dbTransaction, m_hostContext);
		try
		{
			// Inserting the same core a second time hits the table's unique constraint.
			collectInserted = m_dbStorable.insert(collectInserted, m_dbTransaction, m_hostContext);
		}
		catch(StorableException se)
		{
			// The expected message is built by wrapping a SQLException with the same text, so the
			// comparison follows StorableException's own message format. The error must also not
			// be spoolable.
			assertEquals((new StorableException(new SQLException("Unique constraint violation: "))).getMessage(), se.getMessage());
			assertEquals("insertion ERROR, unable to performed insert",se.getStorableMessage());
			assertFalse(se.isSpoolable());
		}
	}

	public void testUpdate() throws Exception 
	{
		// update is called with null and passes as long as nothing is thrown.
		m_dbStorable.update(null, m_dbTransaction, m_hostContext);
	}
	
	public void testLoadNoFinancialServiceConnection() throws Exception 
	{
		// With the mock off there is no financial server connection, so load fails before it looks
		// at its argument.
		MockFinancialServerObject.unUseMockFinancialServerObject();
		
		try
		{
			m_dbStorable.load(-1, m_hostContext);
			fail();
		}
		catch(StorableException se)
		{
			assertEquals("There no financial server connection establish!!", se.getMessage());
		}
	}

	public void testLoadNotCollect() throws Exception 
	{
		MockFinancialServerObject.useMockFinancialServerObject();
		
		try
		{
			// load expects a parent Collect, so an int key is rejected on type.
			m_dbStorable.load(0, m_hostContext);
			fail();
		}
		catch(StorableException se)
		{
			assertEquals("Wrong object Type, not a Collect", se.getMessage());
		}
	}
		
	public void testLoadEmpty() throws Exception
	{
		MockFinancialServerObject.useMockFinancialServerObject();
		
		// Nothing has been inserted, so a lookup by a parent with identifier 1 finds no row and
		// returns null.
		CollectCore collectLoaded = (CollectCore) m_dbStorable.load(createDefaultParentCollect(), m_hostContext);
		assertNull(collectLoaded);
	}
	
	public void testLoad() throws Exception
	{
		MockFinancialServerObject.useMockFinancialServerObject();
		
		CollectCore collectInserted = (CollectCore) m_dbStorable.insert(createDefaultCollectCore(), m_dbTransaction, m_hostContext);
		Collect c = createDefaultParentCollect();
		// A fresh parent is given the inserted core's parent identifier, so the lookup goes
		// through the parent rather than the core object that was inserted.
		c.setIdentifier( collectInserted.getParent().getIdentifier());
		CollectCore collectLoaded = (CollectCore) m_dbStorable.load(c, m_hostContext);
		
		assertEquals(collectInserted, collectLoaded);
	}

	
	
	public void testLoadAll() throws Exception 
	{
		MockFinancialServerObject.useMockFinancialServerObject();
		// Only checks that loadAll completes without throwing; the result is not examined.
		m_dbStorable.loadAll(m_hostContext);
	}

	public void testDeleteNotCollectCore() throws Exception 
	{
		try
		{
			m_dbStorable.delete(1, m_dbTransaction, m_hostContext);
			fail();
		}
		catch(StorableException se)
		{
			assertEquals("Wrong object Type, not a CollectCore",se.getMessage());
		}
	}

	public void testDelete() throws Exception 
	{
		// The row is inserted first so that delete has something to remove. No table check
		// follows.
		CollectCore collectToDelete = (CollectCore) m_dbStorable.insert(createDefaultCollectCore(), m_dbTransaction, m_hostContext);
		
		m_dbStorable.delete(collectToDelete, m_dbTransaction, m_hostContext);
	}

	/**
	 * Builds a core whose six per-user lists each hold the values 0 to 4, with zero fine and remb
	 * values and currency instance 24. The reset date is written by field name.
	 */
	private CollectCore createDefaultCollectCore() throws Exception
	{
		CollectCore collectCore = new CollectCore();
		collectCore.setParent(createDefaultParentCollect());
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
		collectCore.setCurrency(PKFCurrency.getInstance(24));
		AccessUtility.setField(collectCore, new Date(), new String[] {"m_reset_ram_date"});
		return collectCore;
	}
	
	/**
	 * Parent collect with identifier 1 on an F6Device with id "1". Every default core shares this
	 * parent.
	 */
	private Collect createDefaultParentCollect()
	{
		Device device = new F6Device();
		device.setId("1"); 
		Collect collect = new ACoinsCollect();
		collect.setIdentifier(1);
		collect.setDevice(device);
		return collect;
	}
	/**
	 * Returns five BigIntegers 0, 1, 2, 3, 4, built from their decimal strings.
	 */
	private ArrayList<BigInteger> createAmountList()
	{
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
		for(int i=0;i<5;i++)
		{
			amounts.add(new BigInteger(""+i)); 
		}
		return amounts;
	}
	
	/**
	 * Returns the Integers 0 to 4, used for the ticket, reloading and recover counts.
	 */
	private ArrayList<Integer> createNumberList()
	{
		ArrayList<Integer> number = new ArrayList<Integer>();
		for(int i=0;i<5;i++)
		{
			number.add(i); 
		}
		return number;
	}
	
	/**
	 * Exactly one PKF_FS_COLLECT_C row must exist for the core's identifier. Numeric columns come
	 * back from DbUnit as BigDecimal, so each expected value is wrapped in a BigDecimal before
	 * comparing.
	 */
	public static void assertCCollectCore(IDatabaseConnection dbConnection, CollectCore collectCore) throws Exception
	{
		ITable table = dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_C where "+PKFF_FS_COLLECT_C.COLLECT_ID.getField()+"="+collectCore.getIdentifier()) ;
		assertEquals("No row creating in PKFF_FS_COLLECT_C", 1 , table.getRowCount());
		Object loadValue = table.getValue(0, PKFF_FS_COLLECT_C.DEVICE_ID.getField());
		assertEquals("Wrong value for device id table", new BigDecimal(collectCore.getCollectDevice().getUniqueDeviceId()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.COLLECT_NUMBER.getField());
		assertEquals("Wrong value for collect number table", new BigDecimal(collectCore.getCollectNumber()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.DATE.getField());
		// getCollectDate().getTime() yields a Date, whose millisecond value builds the Timestamp
		// the column is compared with.
		assertEquals("Wrong value for collect date table", new Timestamp(collectCore.getCollectDate().getTime().getTime()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.UPDATE_DATE.getField());
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.FINE_AMOUNT.getField());
		assertEquals("Wrong value for fine amount table", new BigDecimal(collectCore.getFineAmount()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.FINE_NUMBER.getField());
		assertEquals("Wrong value for fine number table", new BigDecimal(collectCore.getFineNumber()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.REMB_AMOUNT.getField());
		assertEquals("Wrong value for remb amount table", new BigDecimal(collectCore.getRembAmount()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.REMB_NUMBER.getField());
		assertEquals("Wrong value for remb number table", new BigDecimal(collectCore.getRembNumber()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.CURRENCY.getField());
		// The currency ISO code is compared only when the core has a currency.
		if(collectCore.getCurrency() != null)
		{
			assertEquals("Wrong value for currency code table", collectCore.getCurrency().getIsoCode(), loadValue);
		}
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.RESET_RAM_DATE.getField());
		
		// The reset date is read back by field name and compared at millisecond precision as a
		// Timestamp.
		assertEquals("Wrong value for reset ram date table", new Timestamp(((Date)AccessUtility.getField(collectCore, new String[] {"m_reset_ram_date"})).getTime()), loadValue);
		loadValue = table.getValue(0, PKFF_FS_COLLECT_C.COLLECT_STATUS.getField());
		// The stored status column is expected to be 0, even though testInsert sees state 3 on the
		// object.
		assertEquals("Wrong value for collect status table", new BigDecimal(0), loadValue);
		
		assertCCollectUserDetail(dbConnection, collectCore);
	}
	
	/**
	 * There must be one PKF_FS_COLLECT_USER_DETAIL_C row per entry in the amount list, so 5 for
	 * the default core. Row i is expected to hold user number i, which relies on the query
	 * returning rows in user order.
	 */
	public static void assertCCollectUserDetail(IDatabaseConnection dbConnection, CollectCore collectCore) throws Exception
	{
		ITable table = dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_USER_DETAIL_C where "+PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID.getField()+"="+collectCore.getIdentifier()) ;
		assertEquals("No row creating in PKFF_FS_COLLECT_USER_DETAIL_C", collectCore.getAmount().size() , table.getRowCount());
		for(int i = 0; i<collectCore.getAmount().size();i++)
		{
			
			Object loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] user number table", new BigDecimal(i), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] park amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] park number table", new BigDecimal(collectCore.getTicketNumber().get(i)), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT.getField());
			// The reload and str columns are compared with the amount and ticket lists. This
			// matches only because createDefaultCollectCore fills every amount list with the same
			// values and every number list with the same values.
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] reload amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] reload number table", new BigDecimal(collectCore.getTicketNumber().get(i)), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] str amount table", new BigDecimal(collectCore.getAmount().get(i)), loadValue);
			loadValue = table.getValue(i, PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER.getField());
			assertEquals("Wrong value in PKFF_FS_COLLECT_USER_DETAIL_C["+i+"] str number table", new BigDecimal(collectCore.getTicketNumber().get(i)), loadValue);
			
		}
	}
}
