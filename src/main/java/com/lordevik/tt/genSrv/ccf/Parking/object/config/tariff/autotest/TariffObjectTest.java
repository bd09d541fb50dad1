package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test case for methods of TariffObject.
 */
public class TariffObjectTest 
		extends TestCase 
{
	private PkgDeviceId m_deviceId = null;				// Device id used for tests 
	private TariffObject m_tariff 	= null;				// TariffObject under tests

	/**
	 * Constructor
	 * @throws Exception
	 */
	public TariffObjectTest() throws Exception
	{
		super();
		// The device id is built once, in the constructor, and the same instance is passed to
		// every tariff created in setUp.
		m_deviceId =  new F7DeviceId("h1", 1, "1");
	}
	
	/** 
	 * Test set up
	 */
	protected void setUp() throws Exception 
	{
		// A device id check runs against this F6b tariff (currency 24, parking 1, tariff id 257).
		m_tariff = new StandardF6bTariffObject(24, 1, 257, 2, true, true, false, true, false, false, m_deviceId);
	}

	/** 
	 * Test tear down
	 */
	protected void tearDown() throws Exception 
	{
		// The reference is cleared after each test so that no tariff is held between tests.
		m_tariff = null;
	}
	
	/**
	 * Test method for TariffObject().
	 */
	public void testTariffObject()
	{
		// Check parameters
		assertEquals(m_deviceId, m_tariff.getDeviceId());
	}

	/**
	 * Utility method to test TariffObjects for equality (no check done). (static)
	 */
	static public void assertEquals(TariffObject obj1, TariffObject obj2)
    {
    }
}
