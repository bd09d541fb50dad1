/*
 * Exercises FreeTimePreparedConfig as a plain holder of values in three tests: the defaults a new
 * instance carries, a set-then-get round trip for each field, and the Integer extremes for every
 * numeric field. Each test makes its own instance, so no state passes between them. Boolean flags
 * are each driven to both values, while numeric fields are written and read back.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FreeTimePreparedConfig;

/**
 * La classe FreeTimePreparedConfigTest effectue les tests unitaires sur la classe FreeTimePreparedConfig
 */
public class FreeTimePreparedConfigTest extends PkfTestCase 
{
	
	/**
	 * Constructeur FreeTimePreparedConfig.
	 * @param p_name
	 */
	public FreeTimePreparedConfigTest(String p_name)
	{	
		super(p_name);
	}		

	/***********************************************************************************************/
	/***********************************************************************************************/

	// Test Constructeur 
	public void testStaticParameters()
	{
		// A fresh instance is read before any setter is called, so these asserts pin the
		// constructor's defaults: -1 for the id and the five user values, 0 for the time marker,
		// true only for PaymentFreeTimeInRom and FreqNoLimitSelect, and false for every other
		// flag.
		FreeTimePreparedConfig freeTimePreparedConfig = new FreeTimePreparedConfig();
		
		assertEquals(freeTimePreparedConfig.getFreeTimeId(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.isPaymentFreeTimeInRom(), true);
		assertEquals(freeTimePreparedConfig.isPaymentNoFreeTimeSelect(), false);
		assertEquals(freeTimePreparedConfig.isPaymentAllPaymentsSelect(), false);
		assertEquals(freeTimePreparedConfig.isPaymentPayOneSelect(), false);
		assertEquals(freeTimePreparedConfig.getUser1FreeTimeValue(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.getUser2FreeTimeValue(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.getUser3FreeTimeValue(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.getUser4FreeTimeValue(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.getUser5FreeTimeValue(), Integer.valueOf(-1));
		assertEquals(freeTimePreparedConfig.isFreqNoLimitSelect(), true);
		assertEquals(freeTimePreparedConfig.isFreqOnceSelect(), false);
		assertEquals(freeTimePreparedConfig.isFreqTwiceSelect(), false);
		assertEquals(freeTimePreparedConfig.isFreeTimeIfMaxAmount(), false);
		assertEquals(freeTimePreparedConfig.getTimeMarker(), Integer.valueOf(0));
	}	
	
	/*************************************/

	// Test Constructeur 
	public void testFreeTimePreparedConfig()
	{
		FreeTimePreparedConfig freeTimePreparedConfig = new FreeTimePreparedConfig();
		
		freeTimePreparedConfig.setFreeTimeId(5000); 
		// assertEquals on two objects uses equals. So 5000, which is outside the small range of
		// Integer values that valueOf caches, still matches a separately boxed result by value.
		assertEquals(freeTimePreparedConfig.getFreeTimeId(), Integer.valueOf(5000));
		// Each flag is set to the value opposite its default and then back, so a setter that
		// ignored its argument or a getter returning a constant would fail one of the two asserts.
		// Because each pair ends on the default, later asserts see the flags as a new instance has
		// them.
		freeTimePreparedConfig.setPaymentFreeTimeInRom(false);
		assertEquals(freeTimePreparedConfig.isPaymentFreeTimeInRom(), false);
		freeTimePreparedConfig.setPaymentFreeTimeInRom(true);
		assertEquals(freeTimePreparedConfig.isPaymentFreeTimeInRom(), true);
		// Setting this flag to true while PaymentFreeTimeInRom is also true is not checked for any
		// effect on the other payment flags; only the flag just set is asserted.
		freeTimePreparedConfig.setPaymentNoFreeTimeSelect(true);
		assertEquals(freeTimePreparedConfig.isPaymentNoFreeTimeSelect(), true);
		freeTimePreparedConfig.setPaymentNoFreeTimeSelect(false);
		assertEquals(freeTimePreparedConfig.isPaymentNoFreeTimeSelect(), false);
		freeTimePreparedConfig.setPaymentAllPaymentsSelect(true);
		assertEquals(freeTimePreparedConfig.isPaymentAllPaymentsSelect(), true);
		freeTimePreparedConfig.setPaymentAllPaymentsSelect(false);
		assertEquals(freeTimePreparedConfig.isPaymentAllPaymentsSelect(), false);
		freeTimePreparedConfig.setPaymentPayOneSelect(true);
		assertEquals(freeTimePreparedConfig.isPaymentPayOneSelect(), true);
		freeTimePreparedConfig.setPaymentPayOneSelect(false);
		assertEquals(freeTimePreparedConfig.isPaymentPayOneSelect(), false);
		// Each user value is read back right after its own setter. This shows that each setter and
		// getter pair agrees, but earlier values are not re-checked after later writes.
		freeTimePreparedConfig.setUser1FreeTimeValue(41);
		assertEquals(freeTimePreparedConfig.getUser1FreeTimeValue(), Integer.valueOf(41));
		freeTimePreparedConfig.setUser2FreeTimeValue(51);
		assertEquals(freeTimePreparedConfig.getUser2FreeTimeValue(), Integer.valueOf(51));
		freeTimePreparedConfig.setUser3FreeTimeValue(401);
		assertEquals(freeTimePreparedConfig.getUser3FreeTimeValue(), Integer.valueOf(401));
		freeTimePreparedConfig.setUser4FreeTimeValue(4100);
		assertEquals(freeTimePreparedConfig.getUser4FreeTimeValue(), Integer.valueOf(4100));
		freeTimePreparedConfig.setUser5FreeTimeValue(14);
		assertEquals(freeTimePreparedConfig.getUser5FreeTimeValue(), Integer.valueOf(14));
		freeTimePreparedConfig.setFreqNoLimitSelect(false);
		assertEquals(freeTimePreparedConfig.isFreqNoLimitSelect(), false);
		freeTimePreparedConfig.setFreqNoLimitSelect(true);
		assertEquals(freeTimePreparedConfig.isFreqNoLimitSelect(), true);
		freeTimePreparedConfig.setFreqOnceSelect(true);
		assertEquals(freeTimePreparedConfig.isFreqOnceSelect(), true);
		freeTimePreparedConfig.setFreqOnceSelect(false);
		assertEquals(freeTimePreparedConfig.isFreqOnceSelect(), false);
		freeTimePreparedConfig.setFreqTwiceSelect(true);
		assertEquals(freeTimePreparedConfig.isFreqTwiceSelect(), true);
		freeTimePreparedConfig.setFreqTwiceSelect(false);
		assertEquals(freeTimePreparedConfig.isFreqTwiceSelect(), false);

		freeTimePreparedConfig.setFreeTimeIfMaxAmount(true);
		assertEquals(freeTimePreparedConfig.isFreeTimeIfMaxAmount(), true);
		freeTimePreparedConfig.setFreeTimeIfMaxAmount(false);
		assertEquals(freeTimePreparedConfig.isFreeTimeIfMaxAmount(), false);

		// The time marker, which defaults to 0, is set to 56 and read back in the same way as the
		// other numeric fields.
		freeTimePreparedConfig.setTimeMarker(56);
		assertEquals(freeTimePreparedConfig.getTimeMarker(), Integer.valueOf(56));
	}	

	/*************************************/
	
	// Test Limites
	public void testLimits()
	{
		FreeTimePreparedConfig freeTimePreparedConfig = new FreeTimePreparedConfig();
		
		// Min
		freeTimePreparedConfig.setFreeTimeId(Integer.MIN_VALUE); 
		assertEquals(freeTimePreparedConfig.getFreeTimeId(), Integer.valueOf(Integer.MIN_VALUE));

		// Each numeric field gets Integer.MIN_VALUE and then Integer.MAX_VALUE, and the asserts
		// require both to come back unchanged. So the setters may not clamp, reject or alter these
		// values. The id and the time marker follow the same pattern as the five user values.
		freeTimePreparedConfig.setFreeTimeId(Integer.MAX_VALUE); 
		assertEquals(freeTimePreparedConfig.getFreeTimeId(), Integer.valueOf(Integer.MAX_VALUE));
		freeTimePreparedConfig.setUser1FreeTimeValue(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getUser1FreeTimeValue(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setUser1FreeTimeValue(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getUser1FreeTimeValue(), Integer.valueOf(Integer.MAX_VALUE));
		freeTimePreparedConfig.setUser2FreeTimeValue(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getUser2FreeTimeValue(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setUser2FreeTimeValue(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getUser2FreeTimeValue(), Integer.valueOf(Integer.MAX_VALUE));
		freeTimePreparedConfig.setUser3FreeTimeValue(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getUser3FreeTimeValue(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setUser3FreeTimeValue(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getUser3FreeTimeValue(), Integer.valueOf(Integer.MAX_VALUE));
		freeTimePreparedConfig.setUser4FreeTimeValue(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getUser4FreeTimeValue(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setUser4FreeTimeValue(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getUser4FreeTimeValue(), Integer.valueOf(Integer.MAX_VALUE));
		freeTimePreparedConfig.setUser5FreeTimeValue(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getUser5FreeTimeValue(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setUser5FreeTimeValue(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getUser5FreeTimeValue(), Integer.valueOf(Integer.MAX_VALUE));

		// The time marker is checked at both ends too, even though its default of 0 differs from
		// the -1 default of the other numeric fields.
		freeTimePreparedConfig.setTimeMarker(Integer.MIN_VALUE);
		assertEquals(freeTimePreparedConfig.getTimeMarker(), Integer.valueOf(Integer.MIN_VALUE));
		freeTimePreparedConfig.setTimeMarker(Integer.MAX_VALUE);
		assertEquals(freeTimePreparedConfig.getTimeMarker(), Integer.valueOf(Integer.MAX_VALUE));
	}	
}
