/*
 * Checks that PersoLLConfig.isFileNameAPersoll accepts only file names that match a given device.
 * One device is built, then each name in an accepted list must return true and each name in a
 * refused list must return false, with the name itself as the assertion message.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PersoLLConfig;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/** Unit test class for PersoLLConfig */
public class PersoLLConfigTest extends TestCase {

	/**
	 * Test recognition of file names.
	 */
	@SuppressWarnings("nls")
	public void testFileNameRecognition() {
		// set tests
		String[] rightFileNames = new String[] {
				"00014-01074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"14-01074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-1074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-01074875-PersoLL_t-1.5",
				"00014-01074875-2011-05-31-10h15mn04s-PersoLL_t-0.5",
				"14-1074875-2015-12-31-10h15mn04s-PersoLL_t-1.5"
		};
		// Each refused name differs from an accepted one in a single way: a missing or other park
		// code, another device number, another name tag, or a missing version.
		String[] wrongFileNames = new String[] {
				"-01074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00015-01074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-02074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-01074875-2011-05-31-10h15mn04s-VersoLL_t-1.5",
				"00014-01074875-2011-05-31-10h15mn04s-PersoLL_t-",
				"00014-01074875-2011-05-31-10h15mn04s-PersoLL_t",
				"00014-81074875-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-10748751-2011-05-31-10h15mn04s-PersoLL_t-1.5",
				"00014-410748751-2011-05-31-10h15mn04s-PersoLL_t-1.5"
		};

		// tests accepted
		PersoLLConfig persoll = new PersoLLConfig(null, 0);
		// The accepted list shows that leading zeros in the park code and number segments must be
		// ignored when they are compared to this device, and that the segment between the number
		// and the tag may be left out.
		PkgDeviceId device = new F7DeviceId("1074875", 14, null);

		for (String rightFileName : rightFileNames) {
			assertTrue(rightFileName, persoll.isFileNameAPersoll(rightFileName, device));
		}

		// tests refused
		for (String wrongFileName : wrongFileNames) {
			assertFalse(wrongFileName, persoll.isFileNameAPersoll(wrongFileName, device));
		}
	}
}
