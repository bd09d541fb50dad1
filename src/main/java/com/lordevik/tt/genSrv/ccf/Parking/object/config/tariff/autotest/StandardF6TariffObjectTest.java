package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test case for methods of StandardF6TariffObject.
 */
public class StandardF6TariffObjectTest extends TestCase
{
	/** device id for tests */
	private static final F7DeviceId F7_DEVICE_ID = new F7DeviceId("h1", 1, "1");
   /** id for tests */
   private static final int 	ID 			= 12;
   /** user nb for tests */
   private static final int 	USER_NB 	= 2;
   /** validity flag for tests */
   private static final boolean 	RAM_ROM 	= true;
   /** coin flag for tests */
   private static final boolean 	COINS 				= true;
   /** bill flag for tests */
   private static final boolean 	BILL 					= false;
   /** card flag for tests */
   private static final boolean 	CARD 					= true;
   /** commercial days flag for tests */
   private static final boolean 	COMM_DAYS 			= true;
   /** parking nb for tests */
   private static final int 	PARK_NB 				= 2;
   /** public days flag for tests */
   private static final boolean 	PUBLIC_DAYS 		= true;
	
	/**
	 * m_tariff : Tariff under test
	 */
	private StandardF6TariffObject m_tariff = null;
	
	/**
	 * Test set up
	 */
	protected void setUp() throws Exception
	{
		// A stub is used because getByteArray must be supplied to build an object; the stub
		// returns null.
		m_tariff = new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID);
	}

	/**
	 * Test method for "hashCode()" 
	 */
	public void testHashCode()
	{
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(m_tariff.hashCode(), new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		// Tariff id, parking number and the commercial and public days flags must each feed the
		// hash.
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(PARK_NB, ID + 1, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(PARK_NB + 1, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, !COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, !PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		
		StandardF6TariffObject compare = new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID);
		// A week table line is enough to make two otherwise equal tariffs differ.
		compare.getWeekTable().putLine(WeekTable.COIN, new WeekTableLine(compare));
		assertFalse(m_tariff.hashCode() == compare.hashCode());
		// After the same line is put in both week tables, the hashes must match. Each line is
		// built with its own owning tariff.
		m_tariff.getWeekTable().putLine(WeekTable.COIN, new WeekTableLine(m_tariff)); 
		assertTrue(m_tariff.hashCode() == compare.hashCode());
	}
	
	/**
	 * Test method for "equals()" 
	 */
	public void testEquals()
	{
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		assertTrue(m_tariff.equals(new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		// Equality checks the same four fields that the hash checks above.
		assertFalse(m_tariff.equals(new TariffObjectStub(PARK_NB, ID + 1, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(PARK_NB + 1, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, !COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, !PUBLIC_DAYS, F7_DEVICE_ID)));
		
		StandardF6TariffObject compare = new TariffObjectStub(PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID);
		compare.getWeekTable().putLine(WeekTable.COIN, new WeekTableLine(compare));
		assertFalse(m_tariff.equals(compare));
		// Two week table lines built for different owners must still compare equal.
		m_tariff.getWeekTable().putLine(WeekTable.COIN, new WeekTableLine(m_tariff)); 
		assertTrue(m_tariff.equals(compare));
	}
	
	/**
	 * Test StandardF6TariffObject (no accessor)
	 */
	private class TariffObjectStub extends StandardF6TariffObject
	{
		/**
		 * The stub is serializable because its parent is.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor
		 * @param parkingNb	parking id
		 * @param tariffId	tariff id
		 * @param userNb		user id
		 * @param isValidRamTariff	flag to say if tariff is a ram or rom tariff
		 * @param hasCoin	flag to say if tariff has coins payment authorized
		 * @param hasBill	flag to say if tariff has bills payment authorized
		 * @param hasCard	flag to say if tariff has cards payment authorized
		 * @param hasCommercialDays flag to say if tariff has commercial open days	
		 * @param hasPublicHolidays flag to say if tariff has public holiday
		 * @param deviceId 
		 */
		public TariffObjectStub(int parkingNb, int tariffId, int userNb,
				boolean isValidRamTariff, boolean hasCoin, boolean hasBill,
				boolean hasCard, boolean hasCommercialDays,
				boolean hasPublicHolidays, PkgDeviceId deviceId)
		{
			super(parkingNb, tariffId, userNb, isValidRamTariff, hasCoin, hasBill,
					hasCard, hasCommercialDays, hasPublicHolidays, deviceId);
		}

		/**
		 * Get a copy of the object in byte array
		 * @return null always 
		 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject#getByteArray()
		 */
		public byte[] getByteArray()
		{  
			// Tests on this stub must never rely on the serialized bytes.
			return null;
		}
	}
}
