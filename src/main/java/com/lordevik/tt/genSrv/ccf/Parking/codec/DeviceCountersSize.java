/*
 * Gives the largest counter values for each device class: a count of 65535 (the unsigned 16-bit
 * maximum) under NUMBER_MAX and an amount of 4294967295 (the unsigned 32-bit maximum) under
 * AMOUNT_MAX, the amount held as a BigInteger.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class DeviceCountersSize
{
	public static final Integer NUMBER_MAX = 1;
	public static final Integer AMOUNT_MAX = 2;
	
	private static Map<Class<? extends Device>, Map<Integer, Number>> g_map = new HashMap<Class<? extends Device>, Map<Integer,Number>>();
	
	/**
	 * All five classes map to the same inner map instance, so a change made through one lookup is
	 * seen by all of them.
	 */
	static
	{
		Map<Integer, Number> values = new HashMap<Integer, Number>();
		values.put(NUMBER_MAX, 65535);
		values.put(AMOUNT_MAX, new BigInteger("4294967295"));
		g_map.put(F5Device.class, values);
		g_map.put(F6Device.class, values);
		g_map.put(F7Device.class, values);
		g_map.put(NSquareDevice.class, values);
		g_map.put(Device.class, values);
	}
	
	/**
	 * Lookup is by exact class; a Device subclass not registered here gets null, not the Device
	 * entry.
	 */
	public static Map<Integer, Number> getCounterSizeFor(Class<? extends Device> deviceClass)
	{
		return g_map.get(deviceClass);
	}
}
