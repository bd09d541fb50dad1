/*
 * Checks that TariffUKTableObject equality and hash code depend on each of its three parts: the
 * opening-time object, the list of time and payment rows, and the list of user line rows. setUp
 * builds fresh parts and a table before each test. Every comparison then reuses those same part
 * references and swaps exactly one part for an empty one, which gives an object that must differ.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class TariffUKTableObjectTest extends TestCase {
	/**
	 * Only the contents built from these values in setUp matter here; the tests compare whole
	 * tables and never read single fields.
	 */
	private static final int USER_NUMBER		= 1;
	private static final int PERIOD_FROM		= 12;	
	private static final int PERIOD_TO			= 11;	
	
	private static final int EXIT_TIME			= 13;
	
	private static final int OPTION_TARIFF 		= 14;
	private static final int OPTION_PRINT 		= 15;
	private static final int OPTION_OVERPAYMENT = 16;
	
	private static final int TARIFF_OPTION 		= 21;
	private static final int HOUR_BEGIN 		= 22;
	private static final int HOUR_END 			= 23;
	private static final int AMOUNT 			= 24;
	private static final int NB_DAY 			= 25;
	private static final int TAR_OR_MSG 		= 26;
	
	/**
	 * Passed to Arrays.asList in setUp in coin, card, note order, each begin before its end,
	 * giving a six-element opening-time list.
	 */
	private static final Integer COIN_BEGIN		= 8;
	private static final Integer COIN_END		= 9;
	
	private static final Integer CARD_BEGIN		= 10;
	private static final Integer CARD_END		= 12;

	private static final Integer NOTE_BEGIN		= 13;
	private static final Integer NOTE_END		= 14;
	
	TariffUKTableObject m_tariffUKTableObject;
	
	TariffUKTimeDayOpenObject m_tariffUKTimeDayOpenObject;
	List<TariffUKTimeDayUserPaymentObject> m_timeDayUserPaymentList;
	List<TariffUKUserLineDefinitionObject> m_userLineDefinitionList;


	

	protected void setUp() throws Exception {
		
		m_tariffUKTimeDayOpenObject = new TariffUKTimeDayOpenObject(
				Arrays.asList(COIN_BEGIN, COIN_END, CARD_BEGIN, CARD_END, NOTE_BEGIN, NOTE_END)
			);
		
		// Arrays.asList gives fixed-size lists; the tests only read them, and any add or remove on
		// them would throw UnsupportedOperationException.
		m_timeDayUserPaymentList = Arrays.asList(
			new TariffUKTimeDayUserPaymentObject( PERIOD_TO	, PERIOD_FROM, EXIT_TIME, OPTION_TARIFF, OPTION_PRINT, OPTION_OVERPAYMENT )
		);
		
		m_userLineDefinitionList = Arrays.asList(
			new TariffUKUserLineDefinitionObject( USER_NUMBER, TARIFF_OPTION, HOUR_BEGIN, HOUR_END, AMOUNT,	NB_DAY,	TAR_OR_MSG )
		);
		
		m_tariffUKTableObject = new TariffUKTableObject(
				m_tariffUKTimeDayOpenObject, m_timeDayUserPaymentList, m_userLineDefinitionList
			);

	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject.hashCode()'
	 */
	public void testHashCode() {
		assertEquals(m_tariffUKTableObject.hashCode(), m_tariffUKTableObject.hashCode());
		
		// A second table built from the very same three references must hash the same as the one
		// from setUp.
		assertEquals(
				m_tariffUKTableObject.hashCode(), 
				new TariffUKTableObject(
						m_tariffUKTimeDayOpenObject,
						m_timeDayUserPaymentList,
						m_userLineDefinitionList
					).hashCode()
				);
		
		// Each of the three cases keeps two parts and replaces one with an empty object or list.
		// Comparing the int hashes with == requires the hash value to change, not just the
		// instance.
		assertFalse(m_tariffUKTableObject.hashCode() == 
				new TariffUKTableObject(
						new TariffUKTimeDayOpenObject(new ArrayList<Integer>()),
						m_timeDayUserPaymentList,
						m_userLineDefinitionList
					).hashCode());
		assertFalse(m_tariffUKTableObject.hashCode() == 
				new TariffUKTableObject(
						m_tariffUKTimeDayOpenObject,
						new ArrayList<TariffUKTimeDayUserPaymentObject>(),
						m_userLineDefinitionList
					).hashCode());
		assertFalse(m_tariffUKTableObject.hashCode() == 
				new TariffUKTableObject(
						m_tariffUKTimeDayOpenObject,
						m_timeDayUserPaymentList,
						new ArrayList<TariffUKUserLineDefinitionObject>()
					).hashCode());
		
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject.equals(Object)'
	 */
	public void testEquals() {
		assertTrue(m_tariffUKTableObject.equals(m_tariffUKTableObject));
		// equals(null) and a plain Object must both give false without throwing.
		assertFalse(m_tariffUKTableObject.equals(null));
		Object o = new Object();
		assertFalse(m_tariffUKTableObject.equals(o));
		assertTrue(m_tariffUKTableObject.equals(
				new TariffUKTableObject(
						m_tariffUKTimeDayOpenObject,
						m_timeDayUserPaymentList,
						m_userLineDefinitionList)));
		// Replacing the six-element opening list with an empty one must make the tables unequal.
		// The same holds for each of the two row lists below, each of which holds one row in the
		// setUp table.
		assertFalse(m_tariffUKTableObject.equals(
				new TariffUKTableObject(
						new TariffUKTimeDayOpenObject(new ArrayList<Integer>()),
						m_timeDayUserPaymentList,
						m_userLineDefinitionList)));
		assertFalse(m_tariffUKTableObject.equals(
				new TariffUKTableObject(
						m_tariffUKTimeDayOpenObject,
						new ArrayList<TariffUKTimeDayUserPaymentObject>(),
						m_userLineDefinitionList)));
		assertFalse(m_tariffUKTableObject.equals(
				new TariffUKTableObject(m_tariffUKTimeDayOpenObject,
						m_timeDayUserPaymentList,
						new ArrayList<TariffUKUserLineDefinitionObject>()
						)
					));
	}
}
