package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Auto test on the TariffUKTimeDayOpenObject message object
 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject
 */
public class TariffUKTimeDayOpenObjectTest extends TestCase{
	// test values
	private static final Integer COIN_BEG = 12;
	/**
	 * Values descend on purpose so that no value equals its own index, making a mix-up between
	 * position and value visible.
	 */
	private static final Integer COIN_END = 10;
	private static final Integer CARD_BEG = 11;
	private static final Integer CARD_END = 9;
	private static final Integer NOTE_BEG = 10;
	private static final Integer NOTE_END = 8;

	// object members
	private List<Integer> m_dayOpenList;
	private TariffUKTimeDayOpenObject m_tariff;

	/**
	 * Constructs a test case.
	 */
	public TariffUKTimeDayOpenObjectTest() {
		super();
	}

	/**
	 * Create an instance of the class to test.
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception{
		// create the list of opening times
		m_dayOpenList = new ArrayList<Integer>();
		// add(index, value) at the end of the list needs the index constants to run 0 to 5 in this
		// order; any other order throws IndexOutOfBoundsException.
		m_dayOpenList.add(TariffUKTimeDayOpenObject.COIN_BEGIN, COIN_BEG);
		m_dayOpenList.add(TariffUKTimeDayOpenObject.COIN_END, COIN_END);
		m_dayOpenList.add(TariffUKTimeDayOpenObject.CARD_BEGIN, CARD_BEG);
		m_dayOpenList.add(TariffUKTimeDayOpenObject.CARD_END, CARD_END);
		m_dayOpenList.add(TariffUKTimeDayOpenObject.NOTE_BEGIN, NOTE_BEG);
		m_dayOpenList.add(TariffUKTimeDayOpenObject.NOTE_END, NOTE_END);
		m_tariff = new TariffUKTimeDayOpenObject(m_dayOpenList);
	}

	/**
	 * Test if the static members have the good value, this value are fix in the message definition.
	 */
	public void testStaticParameters(){
		// These indices are fixed by the message layout; setUp depends on them being consecutive
		// from zero.
		assertEquals(0, TariffUKTimeDayOpenObject.COIN_BEGIN);
		assertEquals(1, TariffUKTimeDayOpenObject.COIN_END);
		assertEquals(2, TariffUKTimeDayOpenObject.CARD_BEGIN);
		assertEquals(3, TariffUKTimeDayOpenObject.CARD_END);
		assertEquals(4, TariffUKTimeDayOpenObject.NOTE_BEGIN);
		assertEquals(5, TariffUKTimeDayOpenObject.NOTE_END);
	}

	/**
	 * Test method for the constructor of 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject'
	 */
	public void testTariffUKTimeDayOpenObject(){
		// Compares list contents, so this passes whether the object keeps the given list or a
		// copy.
		assertEquals(m_dayOpenList, m_tariff.getTimeOpen());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject.hashCode()'
	 */
	public void testHashCode(){
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(m_tariff.hashCode(), new TariffUKTimeDayOpenObject(m_dayOpenList).hashCode());
		// An empty opening-time list must hash differently from the six-value list.
		assertFalse(m_tariff.hashCode() == new TariffUKTimeDayOpenObject(new ArrayList<Integer>()).hashCode());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject.equals(Object)'
	 */
	public void testEquals(){
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		Object o = new Object();
		assertFalse(m_tariff.equals(o));
		assertTrue(m_tariff.equals(new TariffUKTimeDayOpenObject(m_dayOpenList)));
		assertFalse(m_tariff.equals(new TariffUKTimeDayOpenObject(new ArrayList<Integer>())));
	}
}
