/*
 * Exercises the peripheral version list: name and version pairs that are added come back both as a
 * map and as text. Each test adds entries to its own fresh instance, built by setUp with a null
 * argument.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;

import java.util.Map;

import junit.framework.TestCase;

public class VersionObjectListTest extends TestCase {

	VersionObjectList my = null;

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp() */
	protected void setUp() throws Exception {
		my = new VersionObjectList(null);
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown() */
	protected void tearDown() throws Exception {
		my = null;
	}

	/* Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList.getDescription()' */
	public void testGetDescription() {
		// On an empty list the description is the fixed text "VersionObjectList".
		assertEquals("VersionObjectList", my.getDescription());
	}

	/* Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList.getVersionsOfPeripherals()' */
	public void testGetVersionsOfPeripherals() {
		my.add("card reader", "v102c");
		my.add("coin selector", "v5678RC4");
		Map<String, String> data = my.getVersionsOfPeripherals();
		// Two distinct names give two map entries, each looked up by peripheral name.
		assertEquals(2, data.size());
		assertEquals("v102c", data.get("card reader"));
		assertEquals("v5678RC4", data.get("coin selector"));
	}

	/* Test method for 'com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList.toString()' */
	public void testToString() {
		my.add("card reader", "v102c");
		my.add("coin selector", "v5678RC4");
		// Each entry is written as the name, " : ", the version and a newline. The expected text
		// lists "card reader : v102c" before "coin selector : v5678RC4", which is the order they
		// were added.
		assertEquals("card reader : v102c\ncoin selector : v5678RC4\n", my.toString());
	}
}
