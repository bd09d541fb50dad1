/*
 * Checks that TariffUKTimeDayUserPaymentObject keeps its six int constructor arguments unchanged
 * and that equals and hashCode depend on each of them. setUp builds a fresh object from the
 * constants before each test. The getter and limit tests pass values straight through. The hash
 * and equality tests each build a copy that differs from it in exactly one argument, raised by
 * one.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;

import junit.framework.TestCase;

/**
 * Auto test on TariffUKTimeDayUserPaymentObject message object
 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject
 */
public class TariffUKTimeDayUserPaymentObjectTest extends TestCase{
	/**
	 * The six values 11 to 16 are distinct, so a getter that returned the wrong field fails: if
	 * getPeriodTo read the period-from field, it would give 12 where 11 is expected.
	 */
	private static final int PERIOD_TO			= 11;						
	private static final int PERIOD_FROM		= 12;							
	private static final int EXIT_TIME			= 13;
	private static final int OPTION_TARIFF 		= 14;
 	private static final int OPTION_PRINT 		= 15;
 	private static final int OPTION_OVERPAYMENT = 16;

	/**
	 * The null here is always replaced, since setUp runs before every test method.
	 */
	private TariffUKTimeDayUserPaymentObject m_tariff = null;
	
	/**
	 * Constructs a test case.
	 */
	public TariffUKTimeDayUserPaymentObjectTest() {
		super();
	}

	/**
	 * Create an instance of the class to test.
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception{
		// Arguments go in the order period to, period from, exit time, tariff option, print
		// option, overpayment option. Every construction in this class keeps that order.
		m_tariff = new TariffUKTimeDayUserPaymentObject(
				PERIOD_TO,
				PERIOD_FROM,
				EXIT_TIME,
				OPTION_TARIFF,
				OPTION_PRINT,
				OPTION_OVERPAYMENT
			);
	}

	/**
	 * Test method for the constructor of 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject'
	 */
	public void testTariffUKTimeDayUserPaymentObject(){
		assertEquals(PERIOD_TO, m_tariff.getPeriodTo());
		assertEquals(PERIOD_FROM, m_tariff.getPeriodFrom());
		assertEquals(EXIT_TIME, m_tariff.getExitTime());
		assertEquals(OPTION_TARIFF, m_tariff.getOptionTariff());
		assertEquals(OPTION_PRINT, m_tariff.getOptionPrint());
		assertEquals(OPTION_OVERPAYMENT, m_tariff.getOptionOverPayment());
	}

	/**
	 * Test method for the constructor of 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject' with limit value
	 */
	public void testLimits(){
		// Passing the extreme int values checks that each field holds a full 32-bit int. Stored
		// through a short or byte, Integer.MIN_VALUE would come back as 0 and Integer.MAX_VALUE as
		// -1.
		TariffUKTimeDayUserPaymentObject tariffUKTimeDayUserPaymentObject;
		
		tariffUKTimeDayUserPaymentObject = new TariffUKTimeDayUserPaymentObject(
				Integer.MIN_VALUE,
				Integer.MIN_VALUE,
				Integer.MIN_VALUE,
				Integer.MIN_VALUE,
				Integer.MIN_VALUE,
				Integer.MIN_VALUE
			);
		
		// The getter value comes first here; for ints that order changes only which side a failure
		// message labels as expected.
		assertEquals(tariffUKTimeDayUserPaymentObject.getPeriodTo()			, Integer.MIN_VALUE		);
		assertEquals(tariffUKTimeDayUserPaymentObject.getPeriodFrom()		, Integer.MIN_VALUE		);
		assertEquals(tariffUKTimeDayUserPaymentObject.getExitTime()			, Integer.MIN_VALUE		);
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionTariff()		, Integer.MIN_VALUE		);
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionPrint()		, Integer.MIN_VALUE		);
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionOverPayment(), Integer.MIN_VALUE		);
		
		// Same checks at the top of the range; a field that stored its argument plus one would
		// wrap to Integer.MIN_VALUE here and fail.
		tariffUKTimeDayUserPaymentObject = new TariffUKTimeDayUserPaymentObject(
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE
			);
		
		assertEquals(tariffUKTimeDayUserPaymentObject.getPeriodTo(),		Integer.MAX_VALUE)		;
		assertEquals(tariffUKTimeDayUserPaymentObject.getPeriodFrom()		, Integer.MAX_VALUE)	;
		assertEquals(tariffUKTimeDayUserPaymentObject.getExitTime()			, Integer.MAX_VALUE)	;
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionTariff()		, Integer.MAX_VALUE)	;
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionPrint()		, Integer.MAX_VALUE)	;
		assertEquals(tariffUKTimeDayUserPaymentObject.getOptionOverPayment(), Integer.MAX_VALUE)	;
	}
	
	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject.hashCode()'
	 */
	public void testHashCode(){
		// Repeated calls on one object must agree, and an object built from the same six values
		// must hash the same.
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(
				m_tariff.hashCode(), 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO,
						PERIOD_FROM,
						EXIT_TIME,
						OPTION_TARIFF,
						OPTION_PRINT,
						OPTION_OVERPAYMENT
					).hashCode()
			);
		
		// Raising one field by one must change the hash. PERIOD_TO+1 is 12, equal to PERIOD_FROM,
		// so this copy has both period fields at 12 and still must hash apart from the original
		// with 11 and 12.
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO+1,
						PERIOD_FROM,
						EXIT_TIME,
						OPTION_TARIFF,
						OPTION_PRINT,
						OPTION_OVERPAYMENT
					).hashCode()
			   );
		
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO,
						PERIOD_FROM+1,
						EXIT_TIME,
						OPTION_TARIFF,
						OPTION_PRINT,
						OPTION_OVERPAYMENT
					).hashCode()
			   );
		
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO,
						PERIOD_FROM,
						EXIT_TIME+1,
						OPTION_TARIFF,
						OPTION_PRINT,
						OPTION_OVERPAYMENT
					).hashCode()
				);
		
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO,
						PERIOD_FROM,
						EXIT_TIME,
						OPTION_TARIFF+1,
						OPTION_PRINT,
						OPTION_OVERPAYMENT
					).hashCode()
				);
		
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
						PERIOD_TO,
						PERIOD_FROM,
						EXIT_TIME,
						OPTION_TARIFF,
						OPTION_PRINT+1,
						OPTION_OVERPAYMENT
					).hashCode()
				);
		
		// Last of the six one-field cases, for the overpayment option, where 16 becomes 17.
		// Together the six cases require every field to feed the hash.
		assertFalse(
				m_tariff.hashCode() == 
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT+1
				).hashCode()
			);
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject.equals(Object)'
	 */
	public void testEquals(){		
		// A self comparison must give true, and null or an Object of another class must give false
		// without throwing.
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		Object o = new Object();
		assertFalse(m_tariff.equals(o));
		
		// A separate instance with the same six values must be equal, so equals has to compare
		// field values rather than references.
		assertTrue(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT
					)));
		
		// Each following case changes a single argument by one, so a false result for all six
		// shows that equals checks every field; the exit-time case, for instance, compares 13 with
		// 14.
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO+1,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT
					)));
		
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM+1,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT
					)));
		
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME+1,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT
					)));
		
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF+1,
					OPTION_PRINT,
					OPTION_OVERPAYMENT
					)));
		
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT+1,
					OPTION_OVERPAYMENT
					)));
		
		// The overpayment option is the last field changed, 16 against 17.
		assertFalse(m_tariff.equals(
				new TariffUKTimeDayUserPaymentObject(
					PERIOD_TO,
					PERIOD_FROM,
					EXIT_TIME,
					OPTION_TARIFF,
					OPTION_PRINT,
					OPTION_OVERPAYMENT+1
					)));
	}
}
