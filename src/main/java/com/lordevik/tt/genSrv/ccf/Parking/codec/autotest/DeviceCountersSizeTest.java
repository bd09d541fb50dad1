/*
 * Checks the limits that DeviceCountersSize.getCounterSizeFor gives for a device class by reading
 * its result under the NUMBER_MAX and AMOUNT_MAX keys, and requires F5Device and the base Device
 * class to give the same two values.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;

import java.math.BigInteger;

import junit.framework.TestCase;

/**
 * 
 * Unit test for DeviceCountersSize class
 * 
 */
public class DeviceCountersSizeTest extends TestCase {

	/**
	 * Test the DeviceCountersSize.getCounterSizeFor() method
	 */
	public void testGetCounterSizeFor() {
		// 0xFFFF is 65535, the largest unsigned 16-bit value; assertEquals compares with equals,
		// so the stored value must be an Integer, not a Long.
		assertEquals(Integer.valueOf(0xFFFF), DeviceCountersSize.getCounterSizeFor(F5Device.class)
				.get(DeviceCountersSize.NUMBER_MAX));
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, too big for an int.
		assertEquals(new BigInteger("4294967295"), DeviceCountersSize.getCounterSizeFor(F5Device.class).get(
				DeviceCountersSize.AMOUNT_MAX));
	}

	/**
	 * Test the DeviceCountersSize.getCounterSizeFor() method for an unknown
	 * device
	 */
	public void testGetCounterSizeForUnknownDevice() {
		assertEquals(Integer.valueOf(0xFFFF), DeviceCountersSize.getCounterSizeFor(Device.class).get(
				DeviceCountersSize.NUMBER_MAX));
		assertEquals(new BigInteger("4294967295"), DeviceCountersSize.getCounterSizeFor(Device.class).get(
				DeviceCountersSize.AMOUNT_MAX));
	}

}
