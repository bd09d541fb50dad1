/*
 * Checks that a CryptageKeyPreparedConfig gives back through getCryptageKey the same text that was
 * passed to setCryptageKey.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CryptageKeyPreparedConfig;

public class CryptageKeyPreparedConfigTest extends PkfTestCase {
	/**
	 * Constructeur CryptageKeyPreparedConfig.
	 * @param p_name
	 */
	public CryptageKeyPreparedConfigTest(String p_name) {
		super(p_name);
	}

	/*************************************************************************************************/
	/*************************************************************************************************/

	// Test Constructeur 
	public void testCryptageKeyPreparedConfig() {
		CryptageKeyPreparedConfig cryptageKeyPreparedConfig = new CryptageKeyPreparedConfig();
		
		cryptageKeyPreparedConfig.setCryptageKey("Cle de cryptage");
		// assertEquals compares with equals, so the check passes for any string of equal content,
		// not only the same instance. The new object is not checked for a default key before the
		// setter is called.
		assertEquals(cryptageKeyPreparedConfig.getCryptageKey(),"Cle de cryptage");
	}
}
