package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionGroup;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Auto-Test plan for the DbTransactionGroup singleton.
 * 
 * 1. Test that we are able to insert simple transaction group into database - Generate contigious transactions 
 * - Insert Check number of transactionGroup, transactions and transaction pool
 * 
 * 2. Test that we are able to insert same group of transactions  
 * - Insert Check number of transactionGroup, transactions and transaction pool
 * - Insert a second time the same transactions group - Check number of transactionGroup, transactions and transaction pool
 * 
 * 3. Test that we are able to transactions continuity between two transactionGroup - Insert Check number of transactionGroup,
 * transactions and transaction pool - Insert Check number of transactionGroup, transactions and transaction pool
 *
 * 4. Test that doublon are avoiding - Insert Check number of transactionGroup, transactions and transaction pool
 * 
 */
public class TransactionGroupTest extends TaskTestAbstract
{
	public TransactionGroupTest(String arg0) throws Exception
	{
		super(arg0);
		
		m_generatedTransaction = 0;
		m_deviceNb = MAX_DEVICE_NB;
		m_transactionNb = MAX_TRANSACTION_NB;
	}
	
	protected void setUp() throws Exception
	{
		super.setUp();
		
		// Builds 5 devices with 20 groups each, before any table is cleared. Groups alternate 1
		// and 2 transactions, so each device gets 30 and m_generatedTransaction ends at 150.
		m_collectionFileTransaction = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 500, new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime());

		// Clean Transaction tables
		m_financialServerTest.getDb().executeUpdate("delete from PKF_FS_TRANS");
		m_financialServerTest.getDb().executeUpdate("delete from PKF_FS_TRANSACTION_POOL");
		
		m_dbStorable = DBTransactionGroup.getInstance();
		try
		{
			// A failure here is turned into an assertion failure, so the test stops before any
			// insert is tried.
			m_dbTransaction.initTransaction();
		}
		catch( SQLException sqle )
		{
			m_financialServerTest.logEvent(sqle);
			assertTrue("DBTransactionGroup failed : unable to get dbTransaction" + sqle.getMessage(), false);
		}
	}

	protected void tearDown() throws Exception
	{
		super.tearDown();
		
		// Clean Transaction tables
		m_financialServerTest.getDb().executeUpdate("delete from PKF_FS_TRANS");
		m_financialServerTest.getDb().executeUpdate("delete from PKF_FS_TRANSACTION_POOL");
	}
	
    /**************************************************************************************
     * 
     * TESTCASE DEFINITION
     * 
     **************************************************************************************/
    
	/**
     * Test Episode 1 : Test that we are able to insert simple transaction group into database
	 * <br/>
     * 1. Generate contigious transactions
	 * <br/>
     * 2. Insert
	 * <br/>
     * 3. Check number of transactionGroup, transactions and transaction pool
	 * <br/>
	 */
	public void testInsert()
	{
		DbInsertionCounter counter = null;
		
		counter = (DbInsertionCounter)insertTransactionGroupCollections(m_collectionFileTransaction, "Insert");
		checkCounter(counter, m_generatedTransaction, 0, 0, "Insert");
		checkNbTransaction(m_generatedTransaction, "Insert");
		checkNbTransactionPool(m_deviceNb, "Insert");
	}
	
	/**
     * Test Episode 2 : Test that we are able to insert same group of transactions
	 * <br/>
     * 1. Insert <br/>
     * 2. Check number of transactionGroup, transactions and transaction pool <br/>
     * 3. Insert a second time the same transactions group <br/>
     * 4. Check number of transactionGroup, transactions and transaction pool.
	 */
	public void testInsertSame()
	{
		DbInsertionCounter counter = null;
		
		counter = (DbInsertionCounter)insertTransactionGroupCollections(m_collectionFileTransaction, "InsertSame");
		checkCounter(counter, m_generatedTransaction, 0, 0, "InsertSame");
		
		counter = (DbInsertionCounter)insertTransactionGroupCollections(m_collectionFileTransaction, "InsertSame");
		// On the second pass every transaction is expected to be counted as redundant. None should
		// be effective or doublon, and the table counts must not change.
		checkCounter(counter, 0, 0, m_generatedTransaction, "InsertSame");

		checkNbTransaction(m_generatedTransaction, "InsertSame");
		checkNbTransactionPool(m_deviceNb, "InsertSame");
	}

	/**
	 * Test Episode 3 : Test that we are able to transactions continuity between two transactionGroup
	 * 1. Insert <br/>
	 * 2. Check number of transactionGroup, transactions and transaction pool <br/>
	 * 3. Insert <br/>
	 * 4. Check number of transactionGroup, transactions and transaction pool
	 */
	public void testInsertMore()
	{
		DbInsertionCounter counter = null;
		
		// These fields are overwritten here so that checkNbTransactionPool below checks against
		// this test's device count.
		m_deviceNb = 2;
		m_transactionNb = 20;
		// 2 devices with 20 groups each gives 2 x 30 = 60 transactions. The counter is reset
		// first, so m_generatedTransaction is 60.
		Collection<Collection<TransactionGroup>> collectionFileTransaction1 = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 4, new GregorianCalendar(2006, 1, 1, 14, 45, 0).getTime());
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction1, "Insert1");
		checkCounter(counter, m_generatedTransaction, 0, 0, "InsertMore1");

		// Uses the same start date, so devices 0 and 1 regenerate exactly the first batch. Devices
		// 2 and 3 are new.
		m_deviceNb *= 2;
		// The counter is reset again, so m_generatedTransaction is now 4 x 30 = 120 and covers
		// only this second batch.
		Collection<Collection<TransactionGroup>> collectionFileTransaction2 = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 4, new GregorianCalendar(2006, 1, 1, 14, 45, 0).getTime());
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertMore2");
		// Half of the 120 (devices 2 and 3, 60 transactions) are expected as effective. The other
		// 60 are expected as redundant repeats of the first insert.
		checkCounter(counter, m_generatedTransaction / 2, 0, m_generatedTransaction / 2, "InsertMore2");

		// The second batch holds all 120 distinct transactions, which is the expected table total.
		checkNbTransaction(m_generatedTransaction, "InsertMore2");
		checkNbTransactionPool(m_deviceNb, "InsertMore2");
	}
	
	/**
	 * Test Episode 4 : Test that doublon are avoiding<br/>
	 * 1. Insert <br/>
	 * 2. Check number of transactionGroup, transactions and transaction pool <br/>
	 * 3. Insert <br/>
	 * 4. Check number of transactionGroup, transactions and transaction pool
	 */
	public void testInsertDoublon()
	{
		DbInsertionCounter counter = null;
		
		// Insert 3 transaction groups
		m_generatedTransaction = 0;
		Collection<Collection<TransactionGroup>> collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
		// Three groups at 9:35, 9:36 and 9:37 hold 1, 2 and 1 transactions, so 4 are generated.
		// The month argument 1 is February, because Calendar months start at 0.
		Collection<TransactionGroup> fileTransaction = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
		collectionFileTransaction1.add(fileTransaction);
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction1, "InsertDoublon1");
		checkCounter(counter, m_generatedTransaction, 0, 0, "InsertDoublon");
		
		// Insert a doublon
		Collection<Collection<TransactionGroup>> collectionFileTransaction2 = new ArrayList<Collection<TransactionGroup>>();
		// One single-transaction group at 9:37. It matches the time of the third group above but
		// is a new object, and it is expected to count as a doublon rather than a redundant
		// insert.
		fileTransaction = generateFileTransaction(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 37, 0).getTime());
		collectionFileTransaction2.add(fileTransaction);
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertDoublon2");
		checkCounter(counter, 0, 1, 0, "InsertDoublon");
		
		// The doublon adds no row, so the count stays at the 4 from the first insert.
		checkNbTransaction(4, "InsertDoublon");
		checkNbTransactionPool(2, "InsertDoublon");
	}

	/**
	 * Test Episode 5 : Test that we are able to insert same transactionGroup After Doublon have been failed<br/>
	 * 1. Insert <br/>
	 * 2. Check number of transactionGroup, transactions and transaction pool <br/>
	 * 3. Insert <br/>
	 * 4. Check number of transactionGroup, transactions and transaction pool
	 * 5. Re-Insert the previous doublon <br/>
	 * 6. Check number of transactionGroup, transactions and transaction pool
	 */
	 public void testInsertSameDoublon()
	 {
		 DbInsertionCounter counter = null;
		
		// Insert 3 transaction groups
		m_generatedTransaction = 0;
		Collection<Collection<TransactionGroup>> collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
		Collection<TransactionGroup> fileTransaction = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
		collectionFileTransaction1.add(fileTransaction);
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction1, "InsertDoublon1");
		checkCounter(counter, m_generatedTransaction, 0, 0, "InsertDoublon");
		
		// Insert a doublon
		Collection<Collection<TransactionGroup>> collectionFileTransaction2 = new ArrayList<Collection<TransactionGroup>>();
		fileTransaction = generateFileTransaction(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 37, 0).getTime());
		collectionFileTransaction2.add(fileTransaction);
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertDoublon2");
		checkCounter(counter, 0, 1, 0, "InsertDoublon");

		// Re-insert
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertDoublon2");
		checkCounter(counter, 0, 0, 1, "InsertDoublon");
	
		checkNbTransaction(4, "InsertDoublon");
		checkNbTransactionPool(2, "InsertDoublon");
	}

	/**
	 * Test Episode 6 : Test that a doublon is avoided within a multi-group insertion<br/>
	 * 1. Insert <br/>
	 * 2. Check number of transactionGroup, transactions and transaction pool <br/>
	 * 3. Insert more - 1 doublon<br/>
	 * 4. Check counter are okay (2 new, 1 doublon) <br/>
	 * 5. Re-Insert same transacitons<br/>
	 * 6. Check counters (3 redondant)<br/>
	 * 7. Check number of transaction in table<br/>
	 * 8. Check number of transaction pool in table<br/>
	 */
	public void testInsertMoreDoublon()
	{
		DbInsertionCounter counter = null;
		m_generatedTransaction = 0;
		
		// Insert 3 transaction groups
		Collection<Collection<TransactionGroup>> collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
		Collection<TransactionGroup> fileTransaction = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
		collectionFileTransaction1.add(fileTransaction);
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction1, "InsertMoreDoublon");
		checkCounter(counter, m_generatedTransaction, 0, 0, "InsertMoreDoublon1");
		
		// Insert 3 records with 1 doublon
		Collection<Collection<TransactionGroup>> collectionFileTransaction2 = new ArrayList<Collection<TransactionGroup>>();
		Collection<TransactionGroup> fileTransaction2 = new ArrayList<TransactionGroup>();
		// The groups are deliberately out of time order (9:38, 9:37, 9:39). Only the 9:37 group
		// collides with the first insert.
		TransactionGroup groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 38, 0).getTime());
		fileTransaction2.add(groupTransaction);
		groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 37, 0).getTime());
		fileTransaction2.add(groupTransaction);
		groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 39, 0).getTime());
		fileTransaction2.add(groupTransaction);
		collectionFileTransaction2.add(fileTransaction2);
		
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertMoreDoublon");
		// 9:38 and 9:39 are new and 9:37 is the doublon, giving 2 effective and 1 doublon.
		checkCounter(counter, 2, 1, 0, "InsertMoreDoublon2");
				
		// Re-insert
		counter = (DbInsertionCounter)insertTransactionGroupCollections(collectionFileTransaction2, "InsertMoreDoublon");
		checkCounter(counter, 0, 0, 3, "InsertMoreDoublon3");
		
		// The first insert made 4 rows and the second made 2 more, so 6 in total.
		checkNbTransaction(6, "InsertMoreDoublon4");
		checkNbTransactionPool(2, "InsertMoreDoublon5");
	}
	
	/**
     * Test Episode 7 : Test links generation :
     * 
     * <br/>
     * 1. Create 4 linked records
     * <br/>
     * 2. Insert
     * <br/>
     * 3. Check number of transaction records and links
     * <br/>
     */
	public void testInsertLinked()
	{
		Transaction t1 = generateTransaction( 0, 1, 100, new Date( System.currentTimeMillis() - 400000 ), Short.parseShort("1"), Short.parseShort("1"), Short.parseShort("1"), new Duration(60), new Duration(60), PKFCurrency.getDefaultInstance(), Short.parseShort("0"), "");
		Transaction t2 = generateTransaction( 0, 1, 200, new Date( System.currentTimeMillis() - 300000 ), Short.parseShort("21"), Short.parseShort("1"), Short.parseShort("1"), new Duration(60), new Duration(60), PKFCurrency.getDefaultInstance(), Short.parseShort("0"), "");
		Transaction t3 = generateTransaction( 0, 1, 300, new Date( System.currentTimeMillis() - 200000 ), Short.parseShort("31"), Short.parseShort("1"), Short.parseShort("1"), new Duration(60), new Duration(60), PKFCurrency.getDefaultInstance(), Short.parseShort("0"), "");
		// Only t3 is flagged as following a previous transaction. The checks below expect it to
		// share a row with t2 rather than get its own.
		t3.setPreviousTransactionExist( true );
		Transaction t4 = generateTransaction( 0, 1, 400, new Date( System.currentTimeMillis() - 100000 ), Short.parseShort("1"), Short.parseShort("1"), Short.parseShort("1"), new Duration(60), new Duration(60), PKFCurrency.getDefaultInstance(), Short.parseShort("0"), "");
		
		Collection<Collection<TransactionGroup>> colFileTransGroup = new ArrayList<Collection<TransactionGroup>>();
		Collection<TransactionGroup> colTransGroup = new ArrayList<TransactionGroup>();
		TransactionGroup transGroup = new TransactionGroup();
		transGroup.addTransaction( t1 );
		transGroup.addTransaction( t2 );
		transGroup.addTransaction( t3 );
		transGroup.addTransaction( t4 );

		colTransGroup.add( transGroup );
		colFileTransGroup.add( colTransGroup );

		DbInsertionCounter counter = null;
		counter = (DbInsertionCounter)insertTransactionGroupCollections(colFileTransGroup, "Insert");
		checkCounter(counter, 4, 0, 0, "Insert");

		try
		{
			// Counts product rows per transaction row, so a merged transaction shows up as a row
			// with 2 products.
			String selectTransactionRequest = "select " 
				+ FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + ", " 
				+ FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ", "
				+ FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT + ", "
				+ "count(" + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID + ") as NB_PRODUCTS from "
				+ "PKF_FS_TRANS, PKF_FS_TRANS_PRODUCT"
				+ " where "
				+ FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID  + " = " + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID 
				+ " group by " 
				+ FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + ", " 
				+ FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ", "
				+ FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT + ";";
			List<List<Object>> list = new ArrayList<List<Object>> ();
			m_hSqlProvider.getHSqlDbConnection().executeQuery( selectTransactionRequest, list, new ResultIterator<List<List<Object>> >()	
			{
				
				// The first row is read before calling next(), so process is entered with the
				// cursor already on a row.
				public boolean process(int iIndex, ResultSet rs, List<List<Object>> list ) throws SQLException
				{
					list.add( getRecord( rs ) );
					while( rs.next() )
					{
						list.add( getRecord( rs ) );
					}
					return true;
				}
				private List<Object> getRecord( ResultSet rs ) throws SQLException
				{
					List<Object> res = new ArrayList<Object>();
					res.add( FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID.getAsInteger( rs ) );
					res.add( FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsInteger( rs ) );
					res.add( FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT.getAsInteger( rs ) );
					res.add( Integer.valueOf( rs.getInt( "NB_PRODUCTS" )));
					return res;
				}
			} );
			
			// Four transactions are inserted but only 3 rows are expected, because t3 is linked to
			// t2.
			assertEquals("linked transactions : Wrong Nb Transaction found", 3, list.size() );
			
			for( List<Object> li : list )
			{
				System.out.println( String.format( "ID: %s Pnd: %s Amount: %s Products: %s", li.get(0).toString(), li.get(1).toString(), li.get(2).toString(), li.get(3).toString() ) );
			}
					 
			// These checks rely on the rows coming back in t1, t2+t3, t4 order.
			assertEquals("wrong number of products", "1", list.get(0).get(3).toString() );
			assertEquals("wrong number of products", "2", list.get(1).get(3).toString() );
			assertEquals("wrong number of products", "1", list.get(2).get(3).toString() );
		}
		catch( Exception e )
		{
			assertTrue( "EXCEPTION " + e.getMessage(), false );
		}


	}
	
	/**
     * Test Episode 8 : Test empty group does not cause exception:
     * <br/>
     */
	public void testEmptyGroup()
	{
    	TransactionGroup trGrp = new TransactionGroup();
		assertNull( trGrp.getFirstTransaction() );
	}
	
    /**************************************************************************************
     * 
     * TEST METHODS DEFINITION
     * 
     **************************************************************************************/
	
	private Object insertTransactionGroupCollections(Collection<Collection<TransactionGroup>> transactionGroupCollections, String testContext)
	{
		DbInsertionCounter result = null;
		
		try
		{
			// insert may throw the exceptions caught below. Each of them is turned into an
			// assertion failure, so callers only get back a counter from a successful insert.
			result = ( DbInsertionCounter )m_dbStorable.insert(transactionGroupCollections, m_dbTransaction, m_financialServerTest);
			// The commit is required before the checks, because they read the tables through a
			// separate HSQL connection.
			m_dbTransaction.commit();
		}
		catch( ClassCastException cce )
		{
			m_financialServerTest.logEvent(cce);
			assertTrue(testContext + " failed : unable to insert TransactionGroupCollections", false);
		}
		
		catch (StorableException se)
		{
			System.err.println (se.getMessage ());
			System.err.println (se.getStorableMessage ());
			se.printStackTrace ();
			assertTrue(testContext + " failed : unable to insert TransactionGroupCollections", false);
		}
		catch( SQLException sqle )
		{
			m_financialServerTest.logEvent(sqle);
			assertTrue(testContext + " failed : unable to insert TransactionGroupCollections", false);
		}
		
		return result;
	}

	private Transaction generateTransaction(int deviceId, int transId, int amtTrans, Date date, 
		short type, short userType, short paymentMean, Duration totalDuration, Duration paidDuration, PKFCurrency currency, short capCode, 
		String cardWording)
	{
		Transaction transaction = new Transaction();

		transaction.setDeviceId(deviceId);
		transaction.setIdentifier(transId);
		transaction.setAmount(amtTrans);
		transaction.setDate(date);
		transaction.setType(type);
		transaction.setUserType(userType);
		transaction.setPaymentMean(paymentMean);
		
		transaction.setTotalDuration(totalDuration);

		transaction.setPaidDuration(paidDuration);
		
		transaction.setCurrency(currency);
		transaction.setCapCode( capCode );
		transaction.setCard_Wording( cardWording );
		
		// Every generated transaction increments this running total, which the tests use as the
		// expected effective count.
		m_generatedTransaction++;
		
		return transaction;
	}
	
	/**
	 * Every transaction in a group gets identifier 1. Only the date, and the extra second added to
	 * the second link, set one link apart from another.
	 */
	private TransactionGroup generateTransactionGroup(int nbTransactionLink, int deviceId, int amtTrans, Date dateTrans)
	{
		TransactionGroup transactionGroup = new TransactionGroup();
		
		// For each link
		for (int i=0; i<nbTransactionLink; i++)
		{
			short typeTrans = 2;
			// Only two-link groups get the distinct type codes. A single transaction keeps type 2.
			if (nbTransactionLink == 2)
			{
				if (i==0)
				{
					typeTrans = 22;
				}
				else
				{
					typeTrans = 32;
				}
			}
			Transaction transaction = generateTransaction(deviceId, 1, amtTrans, dateTrans, typeTrans, (short)1 , (short)4, 
				new Duration(60), new Duration(45), PKFCurrency.getDefaultInstance(), (short)0, "DEBIT");
			// Only links after the first are marked as having a predecessor and shifted by i
			// seconds. Example: with a 9:36:00 start, the second link is at 9:36:01.
			if (0 < i)
			{
				// Each linked transaction is dated i seconds after the first one
				GregorianCalendar linkDate = new GregorianCalendar();
				linkDate.setTime(dateTrans);
				linkDate.add(Calendar.SECOND, i);
				transaction.setPreviousTransactionExist(true);
				transaction.setDate(linkDate.getTime());
			}
			transactionGroup.addTransaction(transaction);
		}
		
		return transactionGroup;
	}
	
	private Collection<TransactionGroup> generateFileTransaction( int nbTransaction, int deviceId, int amtTrans, Date date )
	{
		Collection<TransactionGroup> fileTransaction = new ArrayList<TransactionGroup>();

		for (int i=0; i<nbTransaction; i++)
		{
			// Link alternatly 1 or 2 transactions
			int nbTransactionLink = (i%2)+1;
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			// Each group starts one minute after the previous one, at whole seconds, so group
			// start times never collide within a file.
			calendar.add(Calendar.MINUTE, i);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			TransactionGroup transactionGroup = generateTransactionGroup(nbTransactionLink, deviceId, amtTrans, calendar.getTime());
			fileTransaction.add(transactionGroup);
		}
		
		return fileTransaction;
	}
	
	private Collection<Collection<TransactionGroup>> generateCollectionFileTransaction( int nbDevice, int nbTransaction, int amtTrans, Date date )
	{
		Collection<Collection<TransactionGroup>> collectionFileTransaction = new ArrayList<Collection<TransactionGroup>>();
		// This resets the running total, so after a call it counts only this collection. Tests
		// that reuse it must read it before generating again.
		m_generatedTransaction = 0;
		
		for (int i=0; i<nbDevice; i++)
		{
			// The device index is used as the device id, so devices are numbered 0 to nbDevice - 1
			// and all share the same dates.
			Collection<TransactionGroup> fileTransaction = generateFileTransaction(nbTransaction, i, amtTrans, date);
			
			collectionFileTransaction.add(fileTransaction);
		}
		
		return collectionFileTransaction;
	}
	
	private void checkNbTransaction(int nbTransaction, String testContext)
	{
		try
		{
			// Counts transaction rows that have at least one product row, one result row per
			// product row.
			String selectTransactionRequest = "select " + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID 
				+ " from PKF_FS_TRANS, PKF_FS_TRANS_PRODUCT where "
				+ FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID  + " = " + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID + ";";
			int nbRecords = m_hSqlProvider.getHSqlDbConnection().executeQuery( selectTransactionRequest, null, null );
			assertEquals(testContext + " failed : Wrong Nb Transaction found", nbTransaction, nbRecords);
		}
		catch( Exception e )
		{
			fail( "EXCEPTION " + e.getMessage() );
		}
	}

	private void checkNbTransactionPool(int nbTransactionPool, String testContext)
	{
		try
		{
			// The pool table is expected to hold one row per device that was inserted.
			String selectTransactionPoolRequest = "select * from PKF_FS_TRANSACTION_POOL;";
			int nbRecords = m_hSqlProvider.getHSqlDbConnection().executeQuery( selectTransactionPoolRequest, null, null );
			assertEquals(testContext + " failed : Wrong Nb Transaction Pool found", nbTransactionPool, nbRecords);
		}
		catch( Exception e )
		{
			fail( "EXCEPTION " + e.getMessage() );
		}
	}

	private void checkCounter(DbInsertionCounter counter, int effectiveCounter, int doublonCounter, int redondantCounter, String testContext)
	{
		// This assumes counter is not null, which insertTransactionGroupCollections only
		// guarantees when the insert succeeded.
		assertEquals(testContext + " failed : Counter effective insertion wrong", effectiveCounter, counter.getEffectifInsertionCounter());
		assertEquals(testContext + " failed : Counter doublon insertion wrong", doublonCounter, counter.getDoublonInsertionCounter());
		assertEquals(testContext + " failed : Counter redondant insertion wrong", redondantCounter, counter.getRedondantInsertionCounter());
	}
	
    /**************************************************************************************
     * 
     * CLASS VARIABLES DECLARATION
     * 
     **************************************************************************************/

	/** Databases Operation */
	private DBTransactionGroup m_dbStorable = null;
	
	/** Test Parameter */
	private Collection<Collection<TransactionGroup>> m_collectionFileTransaction = null;
	private int m_deviceNb = 0;
	private int m_transactionNb = 0;
	
	/** test var */
	private int m_generatedTransaction = 0;

    /**************************************************************************************
     * 
     * CLASS CONSTANTS DECLARATION
     * 
     **************************************************************************************/
	
	private static final int MAX_DEVICE_NB = 5;
	private static final int MAX_TRANSACTION_NB = 20;
}
