/*
 * Checks that TariffUKObject returns each constructor argument from its getter and that equals and
 * hashCode follow its four int fields. JUnit runs setUp before each test method, so every test
 * starts from a fresh m_tariff built from the shared static constants. The same static message,
 * week-day, daily and device instances go into every object built here. So only the tariff id,
 * currency, user number and daily table count ever differ between compared objects.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;

/**
 * Auto test of the class TariffUKObject
 * @see TariffUKObject
 */
public class TariffUKObjectTest extends PkfTestCase{
	
	/**
	 * Built from null and zero arguments; the tests never read its contents. They only pass this
	 * one instance into every TariffUKObject and expect it back from getWeekDayObject.
	 */
	private static final TariffUKWeekDayObject TARIFF_UK_WEEK_DAY_OBJECT = new TariffUKWeekDayObject(null, null, 0L, 0L);
	private static final TariffUKMessageObject TARIFF_UK_MESSAGE_OBJECT = new TariffUKMessageObject(null);
	private static final TariffUKDailyObject TARIFF_UK_DAILY_OBJECT = new TariffUKDailyObject(0);
	/**
	 * The four int arguments take the distinct values 1 to 4, so the getter test catches any two
	 * of them stored in each other's field: with currency and tariff id swapped, getCurrency would
	 * return 1 where 2 is expected.
	 */
	private static final int NB_DAILY_TABLE = 4;
	private static final int USER_NB = 3;
	private static final int CURRENCY = 2;
	private static final int TARIFF_ID = 1;
	private static final PkgDeviceId DEVICE_ID = new F7DeviceId("h1", 1, "1");

	/**
	 * Replaced by setUp before each test method, so no test sees changes made by another.
	 */
	private TariffUKObject m_tariff;

	/**
	 * Constructs a test case with the given name.
	 *
	 * @param f_name name
	 */
	public TariffUKObjectTest(final String f_name){
		super(f_name);
	}

	/**
	 * Create an instance of the class to test.
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception{
		// Arguments go in this order: tariff id, currency, user number, daily table count, then
		// the message, week-day, daily and device objects. Every other construction in this class
		// repeats that order.
		m_tariff = new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID);
	}

	public void testTariffUKObject(){
		assertEquals(TARIFF_ID, m_tariff.getTarifIdDefinedByUser());
		assertEquals(CURRENCY, m_tariff.getCurrency());
		assertEquals(USER_NB, m_tariff.getUserNumber());
		assertEquals(NB_DAILY_TABLE, m_tariff.getNbTableDaily());
		// assertEquals on objects calls equals, so this passes when getMessageObject returns the
		// same instance or one equal to it.
		assertEquals(TARIFF_UK_MESSAGE_OBJECT, m_tariff.getMessageObject());
		assertEquals(TARIFF_UK_WEEK_DAY_OBJECT, m_tariff.getWeekDayObject());
		assertEquals(TARIFF_UK_DAILY_OBJECT, m_tariff.getDailyObject());
		assertEquals(DEVICE_ID, m_tariff.getDeviceId());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject.hashCode()'
	 */
	public void testHashCode(){
		// check stability and difference with another object type
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKTimeDayOpenObject(new ArrayList<Integer>()).hashCode());
		// check object hashCode
		assertEquals(m_tariff.hashCode(), new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID).hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKObject(TARIFF_ID+1, CURRENCY, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID).hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKObject(TARIFF_ID, CURRENCY+1, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID).hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB+1, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID).hashCode());
		assertNotSame(m_tariff.hashCode(), new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB, NB_DAILY_TABLE+1, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID).hashCode());
	}

	/**
	 * Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject.equals(Object)'
	 */
	public void testEquals(){
		// check itself, null and another object type
		assertTrue(m_tariff.equals(m_tariff));
		// equals(null) has to return false; a NullPointerException thrown here would end the test
		// as an error rather than a failure.
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		// check equals on field values
		assertTrue(m_tariff.equals(new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID)));
		// Each of these four cases raises exactly one int argument by one and keeps the rest, so a
		// false result shows that this single field takes part in equals.
		assertFalse(m_tariff.equals(new TariffUKObject(TARIFF_ID+1, CURRENCY, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffUKObject(TARIFF_ID, CURRENCY+1, USER_NB, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB+1, NB_DAILY_TABLE, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID)));
		assertFalse(m_tariff.equals(new TariffUKObject(TARIFF_ID, CURRENCY, USER_NB, NB_DAILY_TABLE+1, TARIFF_UK_MESSAGE_OBJECT, TARIFF_UK_WEEK_DAY_OBJECT, TARIFF_UK_DAILY_OBJECT, DEVICE_ID)));
	}
}
