/*
 * JUnit tests for SoftwareVersion, which parses strings made of an optional application name
 * followed by three digits, "V", three digits and a letter. They check the ordering given by
 * isHigherOrEqualTo and isLessThan, the application-name match given by isSameAppliAs, and the
 * rejection of malformed strings.
 */
package com.lordevik.tt.genSrv.tools.softwareVersion.autotest;

import com.lordevik.tt.genSrv.tools.softwareVersion.SoftwareVersion;

import junit.framework.TestCase;

public class TestSoftwareVersion extends TestCase {

	public void testNormalVersions() throws Exception {
		
		checkFirstHigherOrEqualToSecond ("NEOPS  001V429a", "NEOPS  001V429a");
		checkFirstHigherOrEqualToSecond ("001V429a", "001V429a");
		// "a" ranks at or above "s" with equal numbers, so a different trailing letter does not
		// make a version lower.
		checkFirstHigherOrEqualToSecond ("001V429a", "001V429s");
		// The application name plays no part in the ordering; only the version part is compared.
		checkFirstHigherOrEqualToSecond ("NEOPS  001V429a", "ZORRONEOPS  001V429a");
		checkFirstHigherOrEqualToSecond ("001V431a", "001V429g");
		// The first group decides the order: 005 beats 001 even though 000 is below 123.
		checkFirstHigherOrEqualToSecond ("005V000s", "001V123d");
		checkFirstHigherOrEqualToSecond ("085V201a", "054V999z");
		checkFirstHigherOrEqualToSecond ("999V000a", "000V999z");
		
		checkFirstLessThanSecond ("NEOPS  001V429a", "NEOPS  001V432a");
		checkFirstLessThanSecond ("001V429a", "001V829a");
		checkFirstLessThanSecond ("001V429g", "001V430a");
		checkFirstLessThanSecond ("001V123n", "005V000b");
		checkFirstLessThanSecond ("054V999q", "085V201t");
		checkFirstLessThanSecond ("000V999z", "999V000a");
		// A lowercase "v" is accepted in the argument.
		checkFirstLessThanSecond ("000V999z", "999v000a");
		
		checkSameAppli (true, "NEOPS001V429a", "NEOPS001V429a");
		// The name match ignores case and leading whitespace and does not depend on the version
		// numbers.
		checkSameAppli (true, "NEOPS001V429a", "  neops100V850p");
		checkSameAppli (true, "NEOPS 001V429a", "NEOPS 001V429a");
		checkSameAppli (true, "NEOPS\t001V429a", "NEOPS\t001V429a");
		checkSameAppli (true, "NEOPS 456V321d", "NEOPS 078V630s");
		checkSameAppli (false, "NEOPS  001V429a", "ZORRONEOPS  001V429a");
		checkSameAppli (false, "NEOPS  001V429a", "ZORRONEOPS  001V430a");
		checkSameAppli (false, "GANT001V429a", "DETROY001V429a");
		
	}
	
	/**
	 * Only the first string is parsed here; the second is passed as text to isSameAppliAs.
	 */
	private void checkSameAppli (boolean isSame, String v1, String v2) throws Exception {
		SoftwareVersion sv1 = new SoftwareVersion (v1);
		
		if (isSame) {
			assertTrue (sv1.isSameAppliAs(v2));
		} else {
			assertFalse (sv1.isSameAppliAs(v2));
		}
	}

	public void testAbnormalVersions() throws Exception {
		
		// Each case breaks the pattern: two digits, four digits, a letter in a digit position, or
		// no "V".
		checkNotParsable ("01V429a");
		checkNotParsable ("002V4298a");
		checkNotParsable ("9a01V429a");
		checkNotParsable ("0v1V4z9a");
		checkNotParsable ("001429a");
	
		// The argument of isHigherOrEqualTo is parsed as well, so a malformed one throws there
		// too.
		checkNotParsableWhenCallingMethod ("001429a");
		
	}
	
	private void checkNotParsableWhenCallingMethod(String version) {
		try {
			SoftwareVersion ref = new SoftwareVersion("001V130a");
			ref.isHigherOrEqualTo(version);
			fail();
		} catch(Exception e) {
			// Exception should be thrown  
		}
	}

	private void checkNotParsable(String version) {
		
		try {
			new SoftwareVersion(version);
			fail();
		} catch(Exception e) {
			// Exception should be thrown  
		}
		
	}

	private void checkFirstHigherOrEqualToSecond(String versionRef, String version) throws Exception {
		
		SoftwareVersion ref = new SoftwareVersion(versionRef);
		assertTrue (ref.isHigherOrEqualTo(version));
		
	}

	private void checkFirstLessThanSecond(String versionRef, String version) throws Exception {
		
		SoftwareVersion ref = new SoftwareVersion(versionRef);
		assertTrue (ref.isLessThan(version));
		
	}
	
	
}
