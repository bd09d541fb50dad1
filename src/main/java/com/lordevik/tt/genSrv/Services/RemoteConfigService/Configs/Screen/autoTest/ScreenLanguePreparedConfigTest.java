/*
 * Checks the language code list of ScreenLanguePreparedConfig: a new instance starts empty,
 * setLangueCodesId stores the given values in order, and getCopyImpl yields a copy with the same
 * number of codes.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig;

import java.util.ArrayList;

public class ScreenLanguePreparedConfigTest extends PkfTestCase {
	public ScreenLanguePreparedConfigTest(final String name) {
		super(name);
	}

	/**
	 * Teste codesId
	 */
	public void testScreenLanguePreparedConfig() {
		ArrayList<Integer> langueCodesId = new ArrayList<>();
		langueCodesId.add(1);
		langueCodesId.add(2);
		langueCodesId.add(3);
		langueCodesId.add(4);

		ScreenLanguePreparedConfig screenLanguePreparedConfig = new ScreenLanguePreparedConfig();
		assertTrue(screenLanguePreparedConfig.getLangueCodesId().isEmpty());
		screenLanguePreparedConfig.setLangueCodesId(langueCodesId);
		assertEquals(screenLanguePreparedConfig.getLangueCodesId().size(), 4);
		// Each call removes index 0 from the list returned by the getter, and the next call sees
		// the shorter list. The expected sequence 1, 2, 3, 4 therefore holds only if
		// getLangueCodesId hands back the same live list each time rather than a fresh copy.
		Integer langueCodeId1 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId1, Integer.valueOf(1));
		Integer langueCodeId2 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId2, Integer.valueOf(2));
		Integer langueCodeId3 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId3, Integer.valueOf(3));
		Integer langueCodeId4 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId4, Integer.valueOf(4));
	}

	/**
	 * Test getCopyImpl
	 */
	public void testGetCopyImpl() {
		ArrayList<Integer> langueCodesId = new ArrayList<>();
		langueCodesId.add(1);
		langueCodesId.add(2);
		langueCodesId.add(3);
		langueCodesId.add(4);

		ScreenLanguePreparedConfig screenLanguePreparedConfig = new ScreenLanguePreparedConfig();
		screenLanguePreparedConfig.setLangueCodesId(langueCodesId);

		// The cast needs getCopyImpl to return a ScreenLanguePreparedConfig at run time; otherwise
		// a ClassCastException fails the test.
		ScreenLanguePreparedConfig copyConfig = (ScreenLanguePreparedConfig) screenLanguePreparedConfig.getCopyImpl();
		assertEquals(copyConfig.getLangueCodesId().size(), 4);
		// These removals drain the original's list after the copy's size has been checked, so they
		// test the original's order, not the copy's.
		Integer langueCodeId1 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId1, Integer.valueOf(1));
		Integer langueCodeId2 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId2, Integer.valueOf(2));
		Integer langueCodeId3 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId3, Integer.valueOf(3));
		Integer langueCodeId4 = screenLanguePreparedConfig.getLangueCodesId().remove(0);
		assertEquals(langueCodeId4, Integer.valueOf(4));
	}
}
