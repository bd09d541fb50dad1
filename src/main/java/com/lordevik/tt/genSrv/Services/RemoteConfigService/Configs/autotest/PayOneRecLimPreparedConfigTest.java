/*
 * Checks PayOneRecLimPreparedConfig as a holder of a user count, a pay-one id, a RAM-or-ROM flag
 * and five pairs of amount and period values. One test fixes the defaults of a new object, one
 * round-trips ordinary values through each setter and getter, and one writes Integer.MIN_VALUE
 * then Integer.MAX_VALUE into every integer field. Each test builds its own object, so no state is
 * shared between them.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PayOneRecLimPreparedConfig;

/**
 * This is the Junit TestCase for the PayOneRecLimPreparedConfig class
 */
public class PayOneRecLimPreparedConfigTest extends PkfTestCase {

	/**
	 * JUnit 3 passes the test method name through to PkfTestCase.
	 */
	public PayOneRecLimPreparedConfigTest(String name) {
		super(name);
	}

	
	/**
	 * Test the default values of a new PayOneRecLimPreparedConfig
	 */
	public void testStaticParameters(){
		// No setter is called on this instance, so every value read here is the constructor's
		// default.
		PayOneRecLimPreparedConfig payOneRecLimPreparedConfig = new PayOneRecLimPreparedConfig();
		// The expected values are Integer objects, so assertEquals compares them by value through
		// equals rather than by identity.
		assertEquals(payOneRecLimPreparedConfig.getM_numberOfUser(), Integer.valueOf(1));
		assertEquals(payOneRecLimPreparedConfig.isPayOneInRamOrRom(), true);
		// The pay-one id starts at -1, unlike the other integer fields, which start at 0 or 1.
		assertEquals(payOneRecLimPreparedConfig.getPayOneId(), Integer.valueOf(-1));
		// All five user slots start with amount 0 and period 1; the checks repeat that pair slot
		// by slot.
		assertEquals(payOneRecLimPreparedConfig.getUser1AmountValue(), Integer.valueOf(0));
		assertEquals(payOneRecLimPreparedConfig.getUser1PeriodValue(), Integer.valueOf(1));
		assertEquals(payOneRecLimPreparedConfig.getUser2AmountValue(), Integer.valueOf(0));
		assertEquals(payOneRecLimPreparedConfig.getUser2PeriodValue(), Integer.valueOf(1));
		assertEquals(payOneRecLimPreparedConfig.getUser3AmountValue(), Integer.valueOf(0));
		assertEquals(payOneRecLimPreparedConfig.getUser3PeriodValue(), Integer.valueOf(1));
		assertEquals(payOneRecLimPreparedConfig.getUser4AmountValue(), Integer.valueOf(0));
		assertEquals(payOneRecLimPreparedConfig.getUser4PeriodValue(), Integer.valueOf(1));
		assertEquals(payOneRecLimPreparedConfig.getUser5AmountValue(), Integer.valueOf(0));
		assertEquals(payOneRecLimPreparedConfig.getUser5PeriodValue(), Integer.valueOf(1));
	}
	
	
	/**
	 * Test the setters and getters.
	 */
	public void testPayOneRecLimPreparedConfig(){
		PayOneRecLimPreparedConfig payOneRecLimPreparedConfig = new PayOneRecLimPreparedConfig();
		// Each setter is read back right after it is called, and each slot gets distinct values,
		// such as 500 and 10 for user 1 or 1000 and 60 for user 2.
		payOneRecLimPreparedConfig.setM_numberOfUser(10);
		assertEquals(payOneRecLimPreparedConfig.getM_numberOfUser(), Integer.valueOf(10));
		// Setting false and then true shows the flag follows its argument in both directions
		// rather than keeping its default.
		payOneRecLimPreparedConfig.setPayOneInRamOrRom(false);
		assertEquals(payOneRecLimPreparedConfig.isPayOneInRamOrRom(), false);
		payOneRecLimPreparedConfig.setPayOneInRamOrRom(true);
		assertEquals(payOneRecLimPreparedConfig.isPayOneInRamOrRom(), true);
		// 14 differs from the default of -1, so a setter that stored nothing would fail here.
		payOneRecLimPreparedConfig.setPayOneId(14);
		assertEquals(payOneRecLimPreparedConfig.getPayOneId(), Integer.valueOf(14));
		payOneRecLimPreparedConfig.setUser1AmountValue(500);
		assertEquals(payOneRecLimPreparedConfig.getUser1AmountValue(), Integer.valueOf(500));
		payOneRecLimPreparedConfig.setUser1PeriodValue(10);
		assertEquals(payOneRecLimPreparedConfig.getUser1PeriodValue(), Integer.valueOf(10));
		payOneRecLimPreparedConfig.setUser2AmountValue(1000);
		assertEquals(payOneRecLimPreparedConfig.getUser2AmountValue(), Integer.valueOf(1000));
		payOneRecLimPreparedConfig.setUser2PeriodValue(60);
		assertEquals(payOneRecLimPreparedConfig.getUser2PeriodValue(), Integer.valueOf(60));
		payOneRecLimPreparedConfig.setUser3AmountValue(50);
		assertEquals(payOneRecLimPreparedConfig.getUser3AmountValue(), Integer.valueOf(50));
		payOneRecLimPreparedConfig.setUser3PeriodValue(47);
		assertEquals(payOneRecLimPreparedConfig.getUser3PeriodValue(), Integer.valueOf(47));
		payOneRecLimPreparedConfig.setUser4AmountValue(1500);
		assertEquals(payOneRecLimPreparedConfig.getUser4AmountValue(), Integer.valueOf(1500));
		payOneRecLimPreparedConfig.setUser4PeriodValue(9);
		assertEquals(payOneRecLimPreparedConfig.getUser4PeriodValue(), Integer.valueOf(9));
		// Slot 5 ends the round trip with 999 and 77, so all five slots are covered.
		payOneRecLimPreparedConfig.setUser5AmountValue(999);
		assertEquals(payOneRecLimPreparedConfig.getUser5AmountValue(), Integer.valueOf(999));
		payOneRecLimPreparedConfig.setUser5PeriodValue(77);
		assertEquals(payOneRecLimPreparedConfig.getUser5PeriodValue(), Integer.valueOf(77));
	}

	
	/**
	 * For each integer type field, test the maximum and minumum limits of the field (Integer.MIN_VALUE and Integer.MAX_VALUE). 
	 */
	public void testLimits(){
		PayOneRecLimPreparedConfig payOneRecLimPreparedConfig = new PayOneRecLimPreparedConfig();
		// The lowest int is written first and then the highest on the same object; the second read
		// shows the value is replaced, not kept or clamped.
		payOneRecLimPreparedConfig.setM_numberOfUser(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getM_numberOfUser(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setM_numberOfUser(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getM_numberOfUser(), Integer.valueOf(Integer.MAX_VALUE));
		// The pay-one id accepts the full int range, including values far below its default of -1.
		payOneRecLimPreparedConfig.setPayOneId(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getPayOneId(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setPayOneId(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getPayOneId(), Integer.valueOf(Integer.MAX_VALUE));
		// For each user slot the amount and then the period go through the same MIN then MAX pair,
		// so the holder must not restrict amounts or periods to positive values.
		payOneRecLimPreparedConfig.setUser1AmountValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser1AmountValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser1AmountValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser1AmountValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser1PeriodValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser1PeriodValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser1PeriodValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser1PeriodValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser2AmountValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser2AmountValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser2AmountValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser2AmountValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser2PeriodValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser2PeriodValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser2PeriodValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser2PeriodValue(), Integer.valueOf(Integer.MAX_VALUE));
		// Slots 3 to 5 repeat the pattern; any range check or clamping added to one of these
		// setters would break these assertions.
		payOneRecLimPreparedConfig.setUser3AmountValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser3AmountValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser3AmountValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser3AmountValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser3PeriodValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser3PeriodValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser3PeriodValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser3PeriodValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser4AmountValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser4AmountValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser4AmountValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser4AmountValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser4PeriodValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser4PeriodValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser4PeriodValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser4PeriodValue(), Integer.valueOf(Integer.MAX_VALUE));
		payOneRecLimPreparedConfig.setUser5AmountValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser5AmountValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser5AmountValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser5AmountValue(), Integer.valueOf(Integer.MAX_VALUE));
		// This last pair covers the user 5 period, so all twelve integer fields (count, id and ten
		// slot values) are checked at both limits.
		payOneRecLimPreparedConfig.setUser5PeriodValue(Integer.MIN_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser5PeriodValue(), Integer.valueOf(Integer.MIN_VALUE));
		payOneRecLimPreparedConfig.setUser5PeriodValue(Integer.MAX_VALUE);
		assertEquals(payOneRecLimPreparedConfig.getUser5PeriodValue(), Integer.valueOf(Integer.MAX_VALUE));
	}
}
