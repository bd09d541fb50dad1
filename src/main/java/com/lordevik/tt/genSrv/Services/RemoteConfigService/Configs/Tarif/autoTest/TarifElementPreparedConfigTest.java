/*
 * Pins TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID to Integer 0; both sides are Integer, so
 * assertEquals compares them with equals rather than by reference.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;

public class TarifElementPreparedConfigTest extends PkfTestCase {
	public TarifElementPreparedConfigTest(final String name) {
		super(name);
	}
	
	/**
	 * Test constantes
	 */
	public void testStaticParameters() {
		assertEquals (TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID, Integer.valueOf(0));
	}
}
