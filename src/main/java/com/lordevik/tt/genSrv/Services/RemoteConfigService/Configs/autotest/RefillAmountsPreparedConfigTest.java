/*
 * Checks RefillAmountsPreparedConfig as a plain value holder in three ways: its defaults after
 * construction, a round trip through each setter and getter, and the extreme int values. Each test
 * works on a new instance. Each assertion passes the getter result first and the expected value
 * second.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.RefillAmountsPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;

/**
 * Unit test for RefillAmountsPreparedConfig.
 */
public class RefillAmountsPreparedConfigTest extends PkfTestCase {

    /**
     * Constructor.
     * 
     * @param name
     *            Test name.
     */
    public RefillAmountsPreparedConfigTest(String name) {
        // JUnit 3 style constructor; the name is passed unchanged to the base test case.
        super(name);
    }

    /**
     * Test the default values.
     */
    public void testStaticParameters() {
	// A new config has both dates null and all five refill amounts at -1. The getters return
	// Integer, so the expected value is boxed too.
	RefillAmountsPreparedConfig refillAmountsPreparedConfig = new RefillAmountsPreparedConfig();

	assertEquals(refillAmountsPreparedConfig.getStartDate(), null);
	assertEquals(refillAmountsPreparedConfig.getEndDate(), null);
	assertEquals(refillAmountsPreparedConfig.getUser1RefillAmount(), Integer.valueOf(-1));
	assertEquals(refillAmountsPreparedConfig.getUser2RefillAmount(), Integer.valueOf(-1));
	assertEquals(refillAmountsPreparedConfig.getUser3RefillAmount(), Integer.valueOf(-1));
	assertEquals(refillAmountsPreparedConfig.getUser4RefillAmount(), Integer.valueOf(-1));
	assertEquals(refillAmountsPreparedConfig.getUser5RefillAmount(), Integer.valueOf(-1));

    }

    /**
     * Test the setters and getters.
     */
    public void testRefillAmountsPreparedConfig() {
	RefillAmountsPreparedConfig refillAmountsPreparedConfig = new RefillAmountsPreparedConfig();

	refillAmountsPreparedConfig.setStartDate(new ShortDate(20, 12));
	// The getter result is compared with equals against a new instance, so the test relies on
	// ShortDate comparing by value rather than by identity.
	assertEquals(refillAmountsPreparedConfig.getStartDate(), new ShortDate(20, 12));

	refillAmountsPreparedConfig.setEndDate(new ShortDate(5, 2));
	assertEquals(refillAmountsPreparedConfig.getEndDate(), new ShortDate(5, 2));

	// Setters take an int and getters return an Integer holding the same value: setting 54 reads
	// back as Integer 54.
	refillAmountsPreparedConfig.setUser1RefillAmount(54);
	assertEquals(refillAmountsPreparedConfig.getUser1RefillAmount(), Integer.valueOf(54));

	refillAmountsPreparedConfig.setUser2RefillAmount(73);
	assertEquals(refillAmountsPreparedConfig.getUser2RefillAmount(), Integer.valueOf(73));

	refillAmountsPreparedConfig.setUser3RefillAmount(1020);
	assertEquals(refillAmountsPreparedConfig.getUser3RefillAmount(), Integer.valueOf(1020));

	refillAmountsPreparedConfig.setUser4RefillAmount(352);
	assertEquals(refillAmountsPreparedConfig.getUser4RefillAmount(), Integer.valueOf(352));

	refillAmountsPreparedConfig.setUser5RefillAmount(999);
	assertEquals(refillAmountsPreparedConfig.getUser5RefillAmount(), Integer.valueOf(999));

    }

    /**
     * Test with limits.
     */
    public void testLimits() {
	// No range check is expected here. Any int, from Integer.MIN_VALUE to Integer.MAX_VALUE, must
	// be stored and returned unchanged.
	RefillAmountsPreparedConfig refillAmountsPreparedConfig = new RefillAmountsPreparedConfig();

	// Both ShortDate fields are set to the same extreme, first the minimum and then the maximum,
	// and the second set must replace the first.
	refillAmountsPreparedConfig.setStartDate(new ShortDate(Integer.MIN_VALUE, Integer.MIN_VALUE));
	assertEquals(refillAmountsPreparedConfig.getStartDate(), new ShortDate(Integer.MIN_VALUE, Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setStartDate(new ShortDate(Integer.MAX_VALUE, Integer.MAX_VALUE));
	assertEquals(refillAmountsPreparedConfig.getStartDate(), new ShortDate(Integer.MAX_VALUE, Integer.MAX_VALUE));

	// The end date follows the same rule, separate from the start date already set.
	refillAmountsPreparedConfig.setEndDate(new ShortDate(Integer.MIN_VALUE, Integer.MIN_VALUE));
	assertEquals(refillAmountsPreparedConfig.getEndDate(), new ShortDate(Integer.MIN_VALUE, Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setEndDate(new ShortDate(Integer.MAX_VALUE, Integer.MAX_VALUE));
	assertEquals(refillAmountsPreparedConfig.getEndDate(), new ShortDate(Integer.MAX_VALUE, Integer.MAX_VALUE));

	// Integer.MIN_VALUE must come back as it was given, not as the -1 default and not altered.
	refillAmountsPreparedConfig.setUser1RefillAmount(Integer.MIN_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser1RefillAmount(), Integer.valueOf(Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setUser1RefillAmount(Integer.MAX_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser1RefillAmount(), Integer.valueOf(Integer.MAX_VALUE));

	// Amounts 2 to 5 repeat the same minimum-then-maximum pair, and each field holds its own
	// value.
	refillAmountsPreparedConfig.setUser2RefillAmount(Integer.MIN_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser2RefillAmount(), Integer.valueOf(Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setUser2RefillAmount(Integer.MAX_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser2RefillAmount(), Integer.valueOf(Integer.MAX_VALUE));

	refillAmountsPreparedConfig.setUser3RefillAmount(Integer.MIN_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser3RefillAmount(), Integer.valueOf(Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setUser3RefillAmount(Integer.MAX_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser3RefillAmount(), Integer.valueOf(Integer.MAX_VALUE));

	refillAmountsPreparedConfig.setUser4RefillAmount(Integer.MIN_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser4RefillAmount(), Integer.valueOf(Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setUser4RefillAmount(Integer.MAX_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser4RefillAmount(), Integer.valueOf(Integer.MAX_VALUE));

	refillAmountsPreparedConfig.setUser5RefillAmount(Integer.MIN_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser5RefillAmount(), Integer.valueOf(Integer.MIN_VALUE));
	refillAmountsPreparedConfig.setUser5RefillAmount(Integer.MAX_VALUE);
	assertEquals(refillAmountsPreparedConfig.getUser5RefillAmount(), Integer.valueOf(Integer.MAX_VALUE));

    }
}
