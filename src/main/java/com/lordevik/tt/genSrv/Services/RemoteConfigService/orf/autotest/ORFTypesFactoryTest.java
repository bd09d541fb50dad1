/*
 * Loads dictionary.xml once and checks that the factory keeps dictionary versions apart, with 3
 * ORF types under "1.0" and 1 under "2.0".
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFDicoElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesFactory;

public class ORFTypesFactoryTest extends PkfTestCase {
	
	public ORFTypesFactoryTest(String name) {
		super(name);
	}

	public void testORFTypesFactory() throws Exception {
		ORFTypesFactory orfManager = new ORFTypesFactory(null, getResourceAsFile("dictionary.xml"));
		ORFDicoElement orfDicoElement1 = orfManager.getOrfDicoElement("1.0");
		assertEquals(3, orfDicoElement1.getOrfTypes().size());
		
		// The same factory serves a second version, so the one file must hold both versions.
		ORFDicoElement orfDicoElement2 = orfManager.getOrfDicoElement("2.0");
		assertEquals(1, orfDicoElement2.getOrfTypes().size());
	}
}
