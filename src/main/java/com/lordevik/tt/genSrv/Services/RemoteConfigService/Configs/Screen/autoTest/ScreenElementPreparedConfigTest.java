/*
 * Declares a screen element config test whose only test method is empty, so it passes without
 * checking anything.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

public class ScreenElementPreparedConfigTest extends PkfTestCase {
	public ScreenElementPreparedConfigTest(final String name) {
		super(name);
	}

	public void testTarifScreenElementPreparedConfig() {
	}
}
