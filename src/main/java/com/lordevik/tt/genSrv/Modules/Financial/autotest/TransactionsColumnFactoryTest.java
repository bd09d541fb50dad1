/*
 * Tests the column factory that turns a Transaction into table cells. setUp builds a one-device
 * park tree and a single transaction with known values. Most tests pass that transaction to
 * setIngredient and then check one column getter, because getters read the ingredient last set;
 * testGetAmount shows getAmtTrans returns null before any call. Other tests check the column-name
 * arrays, or compute footer totals over a GenericTableModel that buildModel fills with the one
 * transaction. Private factory fields are read back by name through AccessUtility.getField, so
 * renaming them breaks these tests.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionsColumnFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PeriodicCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Relies on ModuleAppletTestCase for the park, global cache and mock helpers called in setUp and
 * tearDown.
 */
public class TransactionsColumnFactoryTest extends ModuleAppletTestCase
{

	/**
	 * Shared fixture transaction, rebuilt in setUp before each test, so tests that change its
	 * payment mean or type do not affect the others.
	 */
	private Transaction m_transaction ;
	private TranslatableBundle m_translatableBundle ;
	/**
	 * Assigned only by buildModel; in testCalcTotalAmountNullTransaction it is still null when
	 * passed to calcTotalAmount, and the expected result there is a zero amount.
	 */
	private GenericTableModel m_model ;

	// tested component
	private TransactionsColumnFactory m_factory = null;

	public TransactionsColumnFactoryTest(String name) throws Exception
	{
		super( name) ;
	}
	
	public void setUp() throws Exception
	{
		// Registers a root, park and F6 device tree whose device id is 3, the same value given to
		// setDeviceId on the transaction below.
		createDefaultPark( initDefaultTreeNode() ) ;
		useGlobalcache4Test() ;
		
		m_transaction = new Transaction() ;
		m_transaction.setDeviceId( 3 ) ;
		m_transaction.setAmount( 100 ) ;
		m_transaction.setCurrency( PKFCurrency.getDefaultInstance() ) ;
		// GregorianCalendar months are zero-based, so 6 is July; testGetDate rebuilds the same
		// date to compare.
		m_transaction.setDate( new GregorianCalendar( 2007, 6, 26 ).getTime() ) ;
		m_transaction.setPaymentMean( (short) 1 ) ;
		// Total and paid durations are both 1h30, the value the two duration getters and
		// calcDurationTotal are expected to return.
		m_transaction.setTotalDuration( new Duration( 1,30,0 ) ) ;
		m_transaction.setPaidDuration( new Duration( 1,30,0 ) ) ;
		// Type 0 is the one testGetType expects to map to the "parking" label.
		m_transaction.setType( 0 ) ;
		m_transaction.setUserType( 0 ) ;
		m_transaction.setUserTypeTranslation( "Standard" ) ;
		// getIdentifier is expected to return this alphanumeric id, not the numeric identifier
		// 333.
		m_transaction.setAlphanumIdentifier( "AlphaId" ) ;
		m_transaction.setIdentifier( 333 ) ;
		m_transaction.setGroupIdentifier( 21 ) ;

		// init tested component
		m_translatableBundle = new TranslatableBundle( FinancialModuleApplet.class ) ;
		m_factory = new TransactionsColumnFactory( m_translatableBundle ) ;
	}

	public void tearDown()
	{
		resetAllMocks() ;
		m_translatableBundle = null ;
		m_factory = null ;
	}

	public void testTransactionsColumnFactory() throws Exception
	{
		// Checks that the constructor stores the bundle in the field named m_translatableBundle,
		// read through reflection.
		assertEquals( m_translatableBundle, AccessUtility.getField( m_factory, new String[] {"m_translatableBundle"}) ) ;
	}

	public void testGetColumnMethods()
	{
		// Exactly 15 column methods; only seven are checked by name, and their positions are not
		// asserted here.
		assertEquals( 15, m_factory.getColumnMethods().length ) ;
		Set<String> columnMethods = new HashSet( Arrays.asList( m_factory.getColumnMethods() ) ) ;
		assertTrue( columnMethods.contains( "getAmtTrans" )) ;
		assertTrue( columnMethods.contains( "getDate" )) ;
		assertTrue( columnMethods.contains( "getTranslatedPaymentMeans" )) ;
		assertTrue( columnMethods.contains( "getTypeTrans" )) ;		
		assertTrue( columnMethods.contains( "getTimeTrans" )) ;		
		assertTrue( columnMethods.contains( "getTimeTransPay" )) ;		
		assertTrue( columnMethods.contains( "getUserType" )) ;		
	}

	public void testGetPreferredColumnMethods()
	{
		// The eight preferred columns are column methods 1, 4, 8, 10, 11, 14, 12 and 13, in that
		// order, so reordering getColumnMethods changes what these assertions compare.
		assertEquals( 8, m_factory.getPreferredColumnMethods().length ) ;
		assertEquals( m_factory.getColumnMethods()[1], m_factory.getPreferredColumnMethods()[0] ) ;
		assertEquals( m_factory.getColumnMethods()[4], m_factory.getPreferredColumnMethods()[1] ) ;
		assertEquals( m_factory.getColumnMethods()[8], m_factory.getPreferredColumnMethods()[2] ) ;
		assertEquals( m_factory.getColumnMethods()[10], m_factory.getPreferredColumnMethods()[3] ) ;
		assertEquals( m_factory.getColumnMethods()[11], m_factory.getPreferredColumnMethods()[4] ) ;
		assertEquals( m_factory.getColumnMethods()[14], m_factory.getPreferredColumnMethods()[5] ) ;
		assertEquals( m_factory.getColumnMethods()[12], m_factory.getPreferredColumnMethods()[6] ) ;
		assertEquals( m_factory.getColumnMethods()[13], m_factory.getPreferredColumnMethods()[7] ) ;
	}

	/**
	 * setIngredient must reject a PeriodicCollect with ClassCastException; fail() throws an Error,
	 * which the catch of Exception does not swallow.
	 */
	public void testSetIngredientGenerateClassCastException() throws Exception
	{
		try 
		{
			m_factory.setIngredient( new PeriodicCollect() ) ;
			fail() ;
		}
		catch (Exception e) 
		{
			assertTrue( e instanceof ClassCastException) ;
		}
	}

	public void testSetIngredient() throws Exception
	{
		m_factory.setIngredient( m_transaction ) ;
		// setIngredient copies the transaction's unique device id into the factory's
		// m_uniqueDeviceId field.
		assertEquals( m_transaction.getUniqueDeviceId(), AccessUtility.getField( m_factory, new String[] {"m_uniqueDeviceId"}) ) ;
	}

	public void testGetColumnFooterMethods()
	{
		// Seven footer entries: a total amount at 0, duration totals at 4 and 5, and null where
		// that position has no footer calculation.
		assertEquals( 7, m_factory.getColumnFooterMethods().length ) ;
		assertEquals( "calcTotalAmount", m_factory.getColumnFooterMethods()[0] ) ;
		assertNull( m_factory.getColumnFooterMethods()[1] ) ;
		assertNull( m_factory.getColumnFooterMethods()[2] ) ;
		assertNull( m_factory.getColumnFooterMethods()[3] ) ;
		assertEquals( "calcDurationTotal", m_factory.getColumnFooterMethods()[4] ) ;
		assertEquals( "calcDurationTotal", m_factory.getColumnFooterMethods()[5] ) ;
		assertNull( m_factory.getColumnFooterMethods()[6] ) ;
	}

	public void testGetDevice()
	{
		m_factory.setIngredient( m_transaction ) ;
		// The device column gives the transaction's device id 3 as the string "3".
		assertEquals( "3", m_factory.getDevice() ) ;
	}

	public void testGetAmount()
	{
		assertNull( m_factory.getAmtTrans() ) ;
		m_factory.setIngredient( m_transaction ) ;
		// Compared through toString, so this checks how 100 is rendered in the default currency
		// rather than object equality.
		assertEquals( new CurrencyAmount( PKFCurrency.getDefaultInstance(), 100L ).toString(), m_factory.getAmtTrans().toString() ) ;
	}

	public void testGetDate()
	{
		m_factory.setIngredient( m_transaction ) ;
		assertEquals( new GregorianCalendar( 2007, 6, 26 ).getTime(), m_factory.getDate() ) ;
	}

	public void testGetTranslatedPaymentMeans()
	{
		m_factory.setIngredient( m_transaction ) ;
		// Payment mean 1 renders like PaymentMean(1); payment mean 4 with a cap code and card
		// wording renders like a PaymentMean built from CardTypeParams carrying the same cap code
		// and wording.
		assertEquals( new PaymentMean( 1 ).toString(), m_factory.getTranslatedPaymentMeans() ) ;
		// The fixture is changed after setIngredient without setting it again, so the getter must
		// read the transaction it holds rather than a copy made at set time.
		m_transaction.setPaymentMean((short)4);
		m_transaction.setCapCode((short)1);
		m_transaction.setCard_Wording("Debit");
		CardTypeParams ctp = new CardTypeParams();
		ctp.setCapCode(m_transaction.getCapCode());
		ctp.setWording(m_transaction.getCard_Wording());
		assertEquals( new PaymentMean( ctp ).toString(), m_factory.getTranslatedPaymentMeans() ) ;
	}

	public void testGetTotalDuration()
	{
		m_factory.setIngredient( m_transaction ) ;
		assertEquals( new Duration( 1,30,0 ), m_factory.getTimeTrans() ) ;
	}

	public void testGetTotalDurationPay()
	{
		m_factory.setIngredient( m_transaction ) ;
		assertEquals( new Duration( 1,30,0 ), m_factory.getTimeTransPay() ) ;
	}

	public void testGetType()
	{
		m_factory.setIngredient( m_transaction ) ;
		// Type codes map to bundle keys: 0 parking, 10 recharge, 40 deposit, 50 reclaim, 60 fine,
		// 70 reimburse, 80 unknown, 90 overpayment.
		assertEquals( m_translatableBundle.getMessage( "label.transtype.parking" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 10 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.recharge" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 40 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.deposit" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 50 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.reclaim" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 60 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.fine" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 70 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.reimburse" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 80 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.unknown" ), m_factory.getTypeTrans() ) ;
		m_transaction.setType( 90 ) ;
		assertEquals( m_translatableBundle.getMessage( "label.transtype.overpayment" ), m_factory.getTypeTrans() ) ;
	}

	public void testGetUserType()
	{
		m_factory.setIngredient( m_transaction ) ;
		// The user type column gives the translation text set on the transaction, not the numeric
		// user type 0.
		assertEquals( "Standard", m_factory.getUserType() ) ;
	}

	public void testIdentifiers()
	{
		m_factory.setIngredient( m_transaction ) ;
		assertEquals( "AlphaId", m_factory.getIdentifier() ) ;
	}

	public void testCalcDurationTotal()
	{
		buildModel() ;
		// Column index 12, summed over the single-row model, gives that row's 1h30.
		assertEquals( new Duration( 1, 30, 0 ), m_factory.calcDurationTotal( m_model, 12 ) ) ;
	}

	public void testCalcTotalAmountNullTransaction()
	{
		// buildModel is not called, so m_model is null; the expected total is zero in the default
		// currency.
		assertEquals( new CurrencyAmount( PKFCurrency.getDefaultInstance(), 0L ).toString(), m_factory.calcTotalAmount( m_model, 8 ).toString() ) ;
	}

	public void testCalcTotalAmount()
	{
		buildModel() ;
		// With the one 100 transaction loaded, the total for column index 8 is 100 in the default
		// currency.
		assertEquals( new CurrencyAmount( PKFCurrency.getDefaultInstance(), 100L ).toString(), m_factory.calcTotalAmount( m_model, 8 ).toString() ) ;
	}

	/**
	 * Builds ROOT (id 1) holding Park-1 (id 2) holding F6-1 (id 3); the ids are written straight
	 * into each object's private m_id field through reflection.
	 */
	private DefaultTreeNode initDefaultTreeNode() throws Exception
	{
		Root root = new Root() ;
		root.setCode( "1" ) ;
		root.setLabel( "ROOT" ) ;
		AccessUtility.setField( root, "1", new String[] { "m_id" } ) ;
		DefaultTreeNode r = new DefaultTreeNode( root ) ;
		r.setNodeGroupDesc( "PARK" ) ;
		Park park = new Park() ;
		park.setCode( "1" ) ;
		park.setLabel( "Park-1" ) ;
		AccessUtility.setField( park, "2", new String[] { "m_id" } ) ;
		DefaultTreeNode p = new DefaultTreeNode( park ) ;
		Device f6 = new F6Device() ;
		f6.setCode( "1" ) ;
		f6.setLabel( "F6-1" ) ;
		AccessUtility.setField( f6, "3", new String[] { "m_id" } ) ;

		r.add( p ) ;
		p.add( new DefaultTreeNode( f6 ) ) ;

		return r ;
	}

	private void buildModel()
	{
		// The factory supplies the model's columns; the second constructor argument is passed as
		// null.
		m_model = new GenericTableModel( m_factory, null ) ;
		m_model.setTranslatableBundle( m_translatableBundle, null ) ;
		
		Collection<Transaction> transactions = new ArrayList<Transaction>() ;
		transactions.add( m_transaction ) ;
		// Loads the fixture transaction as the model's only row.
		m_model.updateElements( transactions );
	}
}
