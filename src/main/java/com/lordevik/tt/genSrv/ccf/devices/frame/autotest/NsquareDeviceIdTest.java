/*
 * Checks NsquareDeviceId built from park code 1 and device code "123": its generated name, member
 * class, lack of a new config object, refused export, equality and text form. JUnit 3 makes a
 * fresh TestCase object for each test method, so each test gets its own instance.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

public class NsquareDeviceIdTest extends TestCase {

	private static final Integer PARK_CODE = Integer.valueOf(1);
	private static final String PND_CODE = "123";

	private NsquareDeviceId m_deviceId = new NsquareDeviceId(PARK_CODE
	   .intValue(), PND_CODE);

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.getAutoDeviceName()'
	 */
	public void testGetAutoDeviceName() {
		// The auto name is the device code with a leading asterisk and an NSquare suffix, here
		// "*123 (NSquare)".
		assertEquals("*" + PND_CODE + " (NSquare)", m_deviceId
		   .getAutoDeviceName());
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.getMemberClass()'
	 */
	public void testGetMemberClass() {
		assertEquals(NSquareDevice.class, m_deviceId.getMemberClass());
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.getNewConfigObject()'
	 */
	public void testGetNewConfigObject() {
		assertNull(m_deviceId.getNewConfigObject());
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.isExportAllowed()'
	 */
	public void testIsExportAllowed() {
		assertEquals(false, m_deviceId.isExportAllowed());
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.equals(Object)'
	 */
	public void testEquals() {
		assertTrue(m_deviceId.equals(m_deviceId));
		// An F7DeviceId with the same park and device codes must not be equal, so matching codes
		// alone are not enough across device id types.
		assertFalse(m_deviceId.equals(new F7DeviceId(PND_CODE, PARK_CODE
		   .intValue(), null)));
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId.toString()'
	 */
	public void testToString() {
		// The expected text is the type, then the device code, then the park code:
		// "NSquare:123:1".
		assertEquals("NSquare:" + PND_CODE + ":" + PARK_CODE, m_deviceId
		   .toString());
	}
}
