/*
 * Checks BankCollectPreparedConfig in three steps: the values a new instance starts with, that
 * every setter's value comes back from its getter, and that the three numeric triggers keep
 * extreme int values. The trigger settings come in pairs of a value and a Select flag, for amount,
 * filling rate and frequency, beside separate flags for data, transfer and purge settings. Each
 * test creates its own instance, so the defaults test is not affected by the other two.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.BankCollectPreparedConfig;

public class BankCollectPreparedConfigTest extends PkfTestCase
{
	public BankCollectPreparedConfigTest(String name)
	{
		super(name);
	}
	
	/**
	 * Expected defaults: only the filling-rate and frequency triggers are selected, with amount 0,
	 * filling rate 50 and frequency 1. DataCurrent is true and DataPrevious false. Of the three
	 * transfer flags only TransferLifeAlarm is true, and PurgeCurrentTransactions is true.
	 */
	public void testDefaultBankCollectPreparedConfig()
	{
		BankCollectPreparedConfig bankCollectPreparedConfig = new BankCollectPreparedConfig();
		
		assertEquals(bankCollectPreparedConfig.isTriggerAmountSelect(),false);
		assertEquals(bankCollectPreparedConfig.isTriggerFillingRateSelect(),true);
		assertEquals(bankCollectPreparedConfig.isTriggerFrequencySelect(),true);
		assertEquals(bankCollectPreparedConfig.getTriggerAmount(),Integer.valueOf(0));
		assertEquals(bankCollectPreparedConfig.getTriggerFillingRate(),Integer.valueOf(50));
		assertEquals(bankCollectPreparedConfig.getTriggerFrequency(),Integer.valueOf(1));
		assertEquals(bankCollectPreparedConfig.isDataCurrent(),true);
		assertEquals(bankCollectPreparedConfig.isDataPrevious(),false);
		assertEquals(bankCollectPreparedConfig.isTransferImmediate(),false);
		assertEquals(bankCollectPreparedConfig.isTransferLifeAlarm(),true);
		assertEquals(bankCollectPreparedConfig.isTransferAfterCoinCollect(),false);
		assertEquals(bankCollectPreparedConfig.isPurgeCurrentTransactions(),true);
	}
	/**
	 * Every boolean is set to false and then to true, so each flag is seen in both states whatever
	 * its default; if a setter ignored its argument, one of the two checks would fail.
	 */
	public void testBankCollectPreparedConfig()
	{
		BankCollectPreparedConfig bankCollectPreparedConfig = new BankCollectPreparedConfig();
		
		bankCollectPreparedConfig.setDataCurrent(false);
		assertEquals(bankCollectPreparedConfig.isDataCurrent(),false);
		bankCollectPreparedConfig.setDataCurrent(true);
		assertEquals(bankCollectPreparedConfig.isDataCurrent(),true);
		
		bankCollectPreparedConfig.setDataPrevious(false);
		assertEquals(bankCollectPreparedConfig.isDataPrevious(),false);
		bankCollectPreparedConfig.setDataPrevious(true);
		assertEquals(bankCollectPreparedConfig.isDataPrevious(),true);
		
		bankCollectPreparedConfig.setPurgeCurrentTransactions(false);
		assertEquals(bankCollectPreparedConfig.isPurgeCurrentTransactions(),false);
		bankCollectPreparedConfig.setPurgeCurrentTransactions(true);
		assertEquals(bankCollectPreparedConfig.isPurgeCurrentTransactions(),true);

		bankCollectPreparedConfig.setTransferAfterCoinCollect(false);
		assertEquals(bankCollectPreparedConfig.isTransferAfterCoinCollect(),false);
		bankCollectPreparedConfig.setTransferAfterCoinCollect(true);
		assertEquals(bankCollectPreparedConfig.isTransferAfterCoinCollect(),true);

		bankCollectPreparedConfig.setTransferImmediate(false);
		assertEquals(bankCollectPreparedConfig.isTransferImmediate(),false);
		bankCollectPreparedConfig.setTransferImmediate(true);
		assertEquals(bankCollectPreparedConfig.isTransferImmediate(),true);
		
		bankCollectPreparedConfig.setTransferLifeAlarm(false);
		assertEquals(bankCollectPreparedConfig.isTransferLifeAlarm(),false);
		bankCollectPreparedConfig.setTransferLifeAlarm(true);
		assertEquals(bankCollectPreparedConfig.isTransferLifeAlarm(),true);
		
		// Each trigger value is set before its Select flag is toggled, and the value is never read
		// again afterwards, so the test does not show whether the flag and the value affect each
		// other.
		bankCollectPreparedConfig.setTriggerAmount(5);
		assertEquals(bankCollectPreparedConfig.getTriggerAmount(),Integer.valueOf(5));
		bankCollectPreparedConfig.setTriggerAmountSelect(false);
		assertEquals(bankCollectPreparedConfig.isTriggerAmountSelect(),false);
		bankCollectPreparedConfig.setTriggerAmountSelect(true);
		assertEquals(bankCollectPreparedConfig.isTriggerAmountSelect(),true);
		
		// 96 and 41 differ from the defaults 50 and 1, so a setter that left the field unchanged
		// would fail these checks.
		bankCollectPreparedConfig.setTriggerFillingRate(96);
		assertEquals(bankCollectPreparedConfig.getTriggerFillingRate(),Integer.valueOf(96));
		bankCollectPreparedConfig.setTriggerFillingRateSelect(false);
		assertEquals(bankCollectPreparedConfig.isTriggerFillingRateSelect(),false);
		bankCollectPreparedConfig.setTriggerFillingRateSelect(true);
		assertEquals(bankCollectPreparedConfig.isTriggerFillingRateSelect(),true);
		
		bankCollectPreparedConfig.setTriggerFrequency(41);
		assertEquals(bankCollectPreparedConfig.getTriggerFrequency(),Integer.valueOf(41));
		bankCollectPreparedConfig.setTriggerFrequencySelect(false);
		assertEquals(bankCollectPreparedConfig.isTriggerFrequencySelect(),false);
		bankCollectPreparedConfig.setTriggerFrequencySelect(true);
		assertEquals(bankCollectPreparedConfig.isTriggerFrequencySelect(),true);
	}
	
	/**
	 * All three numeric triggers accept the whole int range: Integer.MIN_VALUE is stored and read
	 * back, then overwritten by Integer.MAX_VALUE. Any clamping or range check added to these
	 * setters, even for the filling rate whose default is 50, would break this test.
	 */
	public void testLimits()
	{
		BankCollectPreparedConfig bankCollectPreparedConfig = new BankCollectPreparedConfig();
		
		bankCollectPreparedConfig.setTriggerAmount(Integer.MIN_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerAmount(), Integer.valueOf(Integer.MIN_VALUE));
		
		bankCollectPreparedConfig.setTriggerAmount(Integer.MAX_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerAmount(), Integer.valueOf(Integer.MAX_VALUE));
		
		bankCollectPreparedConfig.setTriggerFillingRate(Integer.MIN_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerFillingRate(), Integer.valueOf(Integer.MIN_VALUE));
		
		bankCollectPreparedConfig.setTriggerFillingRate(Integer.MAX_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerFillingRate(), Integer.valueOf(Integer.MAX_VALUE));
		
		bankCollectPreparedConfig.setTriggerFrequency(Integer.MIN_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerFrequency(), Integer.valueOf(Integer.MIN_VALUE));
		
		bankCollectPreparedConfig.setTriggerFrequency(Integer.MAX_VALUE);
		assertEquals( bankCollectPreparedConfig.getTriggerFrequency(), Integer.valueOf(Integer.MAX_VALUE));

	}
}
