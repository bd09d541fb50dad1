/*
 * Checks equals and hashCode of StandardTariffObject through a private stub subclass built from a
 * fixed device id and six fixed values. Each test gets a fresh stub from setUp and compares it
 * with stubs that differ in a single constructor argument. It also compares stubs whose day table
 * or tariff table has one entry put at key 1. The stub's week table is always null and its
 * commercial-day and public-holiday flags are always false, so those parts never differ between
 * the compared objects.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test case for methods of StandardTariffObject.
 */
public class StandardTariffObjectTest extends TestCase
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
	
	/**
	 * m_tariff : Tariff under test
	 */
	private StandardTariffObject m_tariff;

	/**
	 * Test set up
	 */
	protected void setUp() throws Exception
	{
		// The stub is built from the same seven values used for every comparison object below, so
		// only the argument changed in each call can make the objects differ.
		m_tariff = new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID);
	}
	
	/**
	 * Test method for "hashCode()". 
	 */
	public void testHashCode()
	{
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		// Two stubs built from identical arguments must hash alike.
		assertEquals(m_tariff.hashCode(), new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID + 1, USER_NB, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID, USER_NB + 1, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID, USER_NB, !RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID, USER_NB, RAM_ROM, !COINS, BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, !BILL, CARD, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID).hashCode());
		
		// This stub inverts the card flag, like the one at 583, and then gets a Day at key 1 of
		// its day table.
		StandardTariffObject tariffObject = new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID);
		tariffObject.getDayTable().putDay(1, new Day(EntriesElement.class));
		assertFalse(m_tariff.hashCode() == tariffObject.hashCode());
		
      // A fresh stub, again with the card flag inverted, gets a FreeTariff at key 1 of its tariff
      // table instead of a day entry.
      tariffObject = new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID);
      tariffObject.getTariffTable().putTariff(1, new FreeTariff());
      assertFalse(m_tariff.hashCode() == tariffObject.hashCode());
	}
	
	/**
	 * Test method for "equals()". 
	 */
	public void testEquals()
	{
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		// A stub built from identical arguments must be equal by value even though it is a
		// separate instance.
		assertTrue(m_tariff.equals(new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID + 1, USER_NB, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID, USER_NB + 1, RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID, USER_NB, !RAM_ROM, COINS, BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID, USER_NB, RAM_ROM, !COINS, BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, !BILL, CARD, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID)));
		
		// Same setup as at 585: the card flag is inverted and a Day is put at key 1.
		StandardTariffObject tariffObject = new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID);
		tariffObject.getDayTable().putDay(1, new Day(EntriesElement.class));
		assertFalse(m_tariff.equals(tariffObject));
		
      // Same setup as at 589: a fresh stub with the card flag inverted gets a FreeTariff at key 1.
      tariffObject = new TariffObjectStub(ID, USER_NB, RAM_ROM, COINS, BILL, !CARD, F7_DEVICE_ID);
      tariffObject.getTariffTable().putTariff(1, new FreeTariff());
      assertFalse(m_tariff.equals(tariffObject));
	}
	

	/**
	 * Test StandardTariffObject (no accessor)
	 */
	private class TariffObjectStub extends StandardTariffObject
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor
		 * @param tariffId
		 * @param userNb
		 * @param isValidRamTariff
		 * @param hasCoin
		 * @param hasBill
		 * @param hasCard
		 * @param deviceId
		 */
		public TariffObjectStub(int tariffId, int userNb,
				boolean isValidRamTariff, boolean hasCoin, boolean hasBill,
				boolean hasCard, PkgDeviceId deviceId)
		{
			// All seven arguments go to the superclass constructor unchanged; the stub adds no
			// state of its own.
			super(tariffId, userNb, isValidRamTariff, hasCoin, hasBill, hasCard, deviceId);
		}

		/**
		 * Get a copy of the object in byte array
		 * @return null always  
		 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject#getByteArray()
		 */
		public byte[] getByteArray() {  return null;}

		/**
		 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject#getWeekTable()
		 */
		@Override
		public WeekTable getWeekTable()
		{
			// Every stub returns null here, so the week table can never differ between two stubs.
			return null;
		}

		/**
		 *@see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject#hasCommercialDays()
		 */
		public boolean hasCommercialDays()
		{
			// Fixed at false because this constructor takes no commercial-day flag.
			return false;
		}

		/**
		 *@see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject#hasPublicHolidays()
		 */
		public boolean hasPublicHolidays()
		{
			// Fixed at false because this constructor takes no public-holiday flag.
			return false;
		}
		
	}
}
