package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test case for methods of StandardF6bTariffObject.
 */
public class StandardF6bTariffObjectTest extends TestCase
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
   /** currency for tests */
   private static final int	CURRENCY = 24;
	
	/**
	 * m_tariff : Tariff under test
	 */
	private StandardF6bTariffObject m_tariff = null;
	
	/**
	 * Test set up
	 */
	protected void setUp() throws Exception
	{
		// The currency comes first in the argument list, before the parking number.
		m_tariff = new StandardF6bTariffObject(CURRENCY, PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID);
	}

	/**
	 * Test method for StandardF6bTariffObject(). 
	 */
	public void testStandardF6bTariffObject()
	{
	 	// The currency given at construction is read back through getDevise.
	 	assertEquals(CURRENCY, m_tariff.getDevise());
	}
	
	/**
	 * Test method. 
	 */
	public void testToString()
	{
	 	// The text form holds only the tariff id.
	 	assertEquals("TariffId:" + m_tariff.getTariffId(), m_tariff.toString());
	}
	
	/**
	 * Test method. 
	 */
	public void testGetDecription()
	{
	 	// The description string is fixed and is matched exactly.
	 	assertEquals("Objet Tarif F6b standard", m_tariff.getDescription());
	}

	/**
	 * Test method for "hashCode()" 
	 */
	public void testHashCode()
	{
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(m_tariff.hashCode(), new StandardF6bTariffObject(CURRENCY, PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		// Parking number and currency must each feed the hash.
		assertFalse(m_tariff.hashCode() == new StandardF6bTariffObject(CURRENCY, PARK_NB + 1, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
		assertFalse(m_tariff.hashCode() == new StandardF6bTariffObject(CURRENCY + 1, PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID).hashCode());
	}
	
	/**
	 * Test method for "equals()" 
	 */
	public void testEquals()
	{
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		assertTrue(m_tariff.equals(new StandardF6bTariffObject(CURRENCY, PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		assertFalse(m_tariff.equals(new StandardF6bTariffObject(CURRENCY, PARK_NB + 1, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
		// A change in currency alone must break equality.
		assertFalse(m_tariff.equals(new StandardF6bTariffObject(CURRENCY + 1, PARK_NB, ID, USER_NB, RAM_ROM, COINS, BILL, CARD, COMM_DAYS, PUBLIC_DAYS, F7_DEVICE_ID)));
	}
}
