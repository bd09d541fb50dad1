/*
 * Pins RealConfTransferEnum to exactly five constants whose int codes are the single-bit values 1,
 * 2, 4, 8 and 16. For each constant it checks both getValue and the reverse lookup valueOf(int).
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.RealConfTransferEnum;

import junit.framework.TestCase;

public class RealConfTransferEnumTest extends TestCase {

	public void testRealConfigTransferEnum() {
        // Adding or removing a constant fails this count even if every per-constant test still
        // passes.
        assertEquals(5, RealConfTransferEnum.values().length);
	}
	
	public void testImmediateTfrModifiedConfigs() {
        // Each code is a distinct power of two: 1, 2, 4, 8, then 16.
        assertRealConfigTransferEnum(  1, RealConfTransferEnum.IMMEDIATE_TFR_MODIFIED_CONFIGS);
	}
	
	public void testLifeAlarmModifiedConfigs() {
        assertRealConfigTransferEnum(  2, RealConfTransferEnum.LIFE_ALARM_MODIFIED_CONFIGS);
	}
	
	public void testImmediateTfrAllConfigs() {
        assertRealConfigTransferEnum(  4, RealConfTransferEnum.IMMEDIATE_TFR_ALL_CONFIGS);
	}
	
	public void testLifeAlarmAllConfigs() {
        assertRealConfigTransferEnum(  8, RealConfTransferEnum.LIFE_ALARM_ALL_CONFIGS);
	}
	
	public void testNoTfr() {
        assertRealConfigTransferEnum( 16, RealConfTransferEnum.NO_TFR);
	}

	/**
	 * This checks the mapping in both directions. valueOf here is the enum's own int overload, not
	 * the built-in valueOf(String).
	 */
	private void assertRealConfigTransferEnum( final int intValue, final RealConfTransferEnum enumValue ) {
		assertEquals( intValue, enumValue.getValue());
		// A reverse lookup that returned a different constant with the same code would fail here.
		assertEquals( enumValue, RealConfTransferEnum.valueOf(intValue));
	}
}
