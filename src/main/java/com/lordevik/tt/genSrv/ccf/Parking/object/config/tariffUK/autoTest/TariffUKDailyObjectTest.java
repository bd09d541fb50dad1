/*
 * Tests that TariffUKDailyObject equality and hashing depend on the list id given to the
 * constructor and on the daily map set through setDailyMap. It also checks that the index built
 * from a fixed daily table encodes to 14 bytes. setUp assembles one TariffUKTableObject from
 * open-time, user-payment and user-line-definition objects and stores it in a map keyed by the
 * same id as the daily object under test. The last test uses an anonymous subclass whose table
 * lookup returns a fixed buffer, so the index is computed without any other data source.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class TariffUKDailyObjectTest extends TestCase
{
	private static final int TARIFF_UK_DAY_OBJECT_LIST_ID = 1;
	
	/**
	 * Fixture values only, passed to the constructors in setUp; the tests compare objects built
	 * from them but never read them back.
	 */
	private static final Integer NOTE_END = 14;
	private static final Integer NOTE_BEGIN = 13;
	private static final Integer CARD_END = 12;
	private static final Integer CARD_BEGIN = 10;
	private static final Integer COIN_END = 9;
	private static final Integer COIN_BEGIN = 8;
	private static final int TAR_OR_MSG = 26;
	private static final int NB_DAY = 25;
	private static final int AMOUNT = 24;
	private static final int HOUR_END = 23;
	private static final int HOUR_BEGIN = 22;
	private static final int TARIFF_OPTION = 21;
	private static final int OPTION_OVERPAYMENT = 16;
	private static final int OPTION_PRINT = 15;
	private static final int OPTION_TARIFF = 14;
	private static final int EXIT_TIME = 13;
	private static final int PERIOD_FROM = 12;
	private static final int PERIOD_TO = 11;
	private static final int USER_NUMBER = 1;
	
	TariffUKDailyObject m_tariffUKDailyObject;
	TariffUKTableObject m_tariffUKTableObject;
	Map<Integer, TariffUKTableObject> m_tariffUKDailyMap;
	TariffUKTimeDayOpenObject m_tariffUKTimeDayOpenObject;
	List<TariffUKTimeDayUserPaymentObject> m_timeDayUserPaymentList;
	List<TariffUKUserLineDefinitionObject> m_userLineDefinitionList;
	
	@Override
	protected void setUp() throws Exception
	{
		// Arrays.asList returns fixed-size lists backed by the arrays, which is enough here
		// because these fixtures are only handed to constructors.
		m_tariffUKTimeDayOpenObject = new TariffUKTimeDayOpenObject(Arrays.asList(new Integer[] {COIN_BEGIN, COIN_END, CARD_BEGIN, CARD_END, NOTE_BEGIN, NOTE_END}));
		m_timeDayUserPaymentList = Arrays.asList(new TariffUKTimeDayUserPaymentObject[] {new TariffUKTimeDayUserPaymentObject(PERIOD_TO, PERIOD_FROM, EXIT_TIME, OPTION_TARIFF, OPTION_PRINT, OPTION_OVERPAYMENT)});
		m_userLineDefinitionList = Arrays.asList(new TariffUKUserLineDefinitionObject[] {new TariffUKUserLineDefinitionObject(USER_NUMBER, TARIFF_OPTION, HOUR_BEGIN, HOUR_END, AMOUNT, NB_DAY, TAR_OR_MSG)});
		
		m_tariffUKDailyObject = new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID);
		m_tariffUKTableObject = new TariffUKTableObject(m_tariffUKTimeDayOpenObject, m_timeDayUserPaymentList, m_userLineDefinitionList);
		m_tariffUKDailyMap = new HashMap<Integer, TariffUKTableObject>();
		m_tariffUKDailyMap.put(TARIFF_UK_DAY_OBJECT_LIST_ID, m_tariffUKTableObject);
	}
	
	public void testHashCode() throws Exception
	{
		assertEquals(m_tariffUKDailyObject.hashCode(), m_tariffUKDailyObject.hashCode());
		
		assertEquals(m_tariffUKDailyObject.hashCode(), new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID).hashCode());
		// An id one higher must give a different hash, so the id takes part in hashCode.
		assertFalse(m_tariffUKDailyObject.hashCode() == new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID + 1).hashCode());
		
		TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID);
		// Both objects are later given the same map instance; until then only one of them has it,
		// and the hashes must differ.
		tariffUKDailyObject.setDailyMap(m_tariffUKDailyMap);
		assertFalse(m_tariffUKDailyObject.hashCode() == tariffUKDailyObject.hashCode());
		
		m_tariffUKDailyObject.setDailyMap(m_tariffUKDailyMap);
		assertTrue(m_tariffUKDailyObject.hashCode() == tariffUKDailyObject.hashCode());
	}
	
	public void testEquals() throws Exception
	{
		assertTrue(m_tariffUKDailyObject.equals(m_tariffUKDailyObject));
		assertFalse(m_tariffUKDailyObject.equals(null));
		assertFalse(m_tariffUKDailyObject.equals(new Object()));
		
		assertTrue(m_tariffUKDailyObject.equals(new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID)));
		assertFalse(m_tariffUKDailyObject.equals(new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID + 1)));
		
		TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(TARIFF_UK_DAY_OBJECT_LIST_ID);
		tariffUKDailyObject.setDailyMap(m_tariffUKDailyMap);
		assertFalse(m_tariffUKDailyObject.equals(tariffUKDailyObject));
		
		m_tariffUKDailyObject.setDailyMap(m_tariffUKDailyMap);
		assertTrue(m_tariffUKDailyObject.equals(tariffUKDailyObject));
	}
	
	/**
	 * Puts the same user-payment object twice into a list and builds a daily object around the
	 * fixed table below. It expects getIndex() to encode to 14 bytes in the platform default
	 * charset, which String.getBytes() with no argument uses.
	 */
	public void testLenghtOfIndexSmallerThanFribMaxTable() {
		TariffUKTimeDayUserPaymentObject userPaiementObject = createTarifUKTimeDayUserPayment();
		
		List<TariffUKTimeDayUserPaymentObject> userPaimentList = new ArrayList<TariffUKTimeDayUserPaymentObject>();
		userPaimentList.add(userPaiementObject);
		userPaimentList.add(userPaiementObject);
		TariffUKDailyObject tariffUKDailyObject = createTariffUkDailyObject(userPaimentList);
		
		assertEquals(14, tariffUKDailyObject.getIndex().getBytes().length);
	}
	
	private TariffUKDailyObject createTariffUkDailyObject(
			List<TariffUKTimeDayUserPaymentObject> userPaimentList)
	{
		
		// The constructor gets id 3, two nulls and two seven-element integer lists. getDailyTable
		// ignores pos_table and returns the same contents on every call, a new buffer filled
		// through initUp from the byte array.
		TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(3, null, null, Arrays.asList(29, 30, 31, 32, 33, 34, 35), Arrays.asList(2, 3, 4, 5, 6, 7, 8)){
			private static final long serialVersionUID = 0L;
	
			@Override
			protected ProtocolBuffer getDailyTable(int pos_table) {
				ProtocolBuffer buffer = new ProtocolBuffer();
				buffer.initUp(
						new byte[] {7, 0, 19, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 30, 18, 0, 2, 0, 
							0, 0, 0, 8, 0, 18, 45, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 14, 0, 19, 0, 1,
							-112, 0, 5, 0, 1, 14, 0, 19, 0, 0, -56, 0, 2, 0, 1, 14, 0, 19, 0, 
							0, -106, 0, 1, 0, 33, 12, 0, 13, 59, 0, -106, 0, 0, 1, 1, 8, 0, 12,
							0, 1, 44, 0, 4, 0, 1, 8, 0, 12, 0, 0, -56, 0, 3, 30, 1, 8, 0, 12,
							0, 0, 100, 0, 1, 30, 2, 0, 0, 23, 59}
					);
				
				return buffer;
			}
	
		};
		return tariffUKDailyObject;
	}
	
	private TariffUKTimeDayUserPaymentObject createTarifUKTimeDayUserPayment() {
		// In the argument order of the setUp fixture, period-to is 17*3600 + 59*60 = 64740 and
		// period-from is 8*3600 = 28800, with the remaining arguments 0, 1, 0, 0.
		TariffUKTimeDayUserPaymentObject userPaiementObject = new TariffUKTimeDayUserPaymentObject(
				17*60*60 + 59*60, 8*60*60, 0, 1, 0, 0);
		
		return userPaiementObject;
	}
}
