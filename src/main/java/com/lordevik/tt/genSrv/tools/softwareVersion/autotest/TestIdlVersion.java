/*
 * JUnit tests for IdlVersion, which parses strings like "IDL:tele/Tarif_t:1.1" and reports whether
 * it is at least as high as another such string. The tests cover ordering of the two numbers after
 * the last colon and the rejection of malformed input, both in the constructor and as the argument
 * to isHigherOrEqualTo.
 */
package com.lordevik.tt.genSrv.tools.softwareVersion.autotest;

import com.lordevik.tt.genSrv.tools.softwareVersion.IdlVersion;

import junit.framework.TestCase;

public class TestIdlVersion extends TestCase {

	public void testNormalVersions() throws Exception {
		
		checkHigherOrEqualTo("IDL:tele/Tarif_t:1.1", "IDL:tele/Tarif_t:1.1");
		checkHigherOrEqualTo("IDL:tele/Tarif_t:1.2",  "IDL:tele/Tarif_t:1.1");
		// A minor of 12 ranks at or above a minor of 1.
		checkHigherOrEqualTo("IDL:tele/Tarif_t:1.12",  "IDL:tele/Tarif_t:1.1");
		checkHigherOrEqualTo("IDL:tele/Tarif_t:2.0",  "IDL:tele/Tarif_t:1.1");
		checkHigherOrEqualTo("IDL:tele/Tarif_t:87.1",  "IDL:tele/Tarif_t:1.0");
		checkLessThan("IDL:tele/Tarif_t:1.0",  "IDL:tele/Tarif_t:1.1");
		checkLessThan("IDL:tele/Tarif_t:0.45",  "IDL:tele/Tarif_t:1.1");			
		
	}

	public void testAbnormalVersions() throws Exception {
		
		// The cases reject a missing "IDL" prefix, a letter after the minor, and an empty major or
		// minor.
		checkNotParsable ("SansIDL:tele/Tarif_t:1.1");
		checkNotParsable ("IDL:tele/Tarif_t:87.1A");
		checkNotParsable ("IDL:tele/Tarif_t:.1");
		checkNotParsable ("IDL:tele/Tarif_t:7.");
		checkNotParsableWhenCallingMethod ("IDL:tele/Tarif_t:7.");		
		
	}
	
	private void checkNotParsableWhenCallingMethod(String version) {
		try {
			IdlVersion ref = new IdlVersion("IDL:tele/Tarif_t:1.1");
			ref.isHigherOrEqualTo(version);
			// fail() throws an AssertionFailedError, which is an Error rather than an Exception,
			// so the catch below does not hide it.
			fail();
		} catch(Exception e) {
			// Exception should be thrown  
		}
	}

	private void checkNotParsable(String version) {
		
		try {
			new IdlVersion(version);
			fail();
		} catch(Exception e) {
			// Exception should be thrown  
		}
		
	}

	private void checkHigherOrEqualTo(String versionRef, String version) throws Exception {
		
		IdlVersion ref = new IdlVersion(versionRef);
		assertTrue (ref.isHigherOrEqualTo(version));
		
	}

	private void checkLessThan(String versionRef, String version) throws Exception {
		
		IdlVersion ref = new IdlVersion(versionRef);
		assertFalse (ref.isHigherOrEqualTo(version));
		
	}
}
