/*
 * Checks TransacMapper on three fine-amount settings: normal, all zero and all Integer.MAX_VALUE.
 * Each test stores MAX_FINE_AMOUNT, MIN_FINE_AMOUNT and DEBIT_FINE_AMOUNT in a MiscConfigObject.
 * It then round-trips the F7ConfigObject through IDL entities against the CDR file for that case.
 * The value checks use the key-by-key misc comparison from the base class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TransacMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test the {@link TransacMapper} class methods.
 */

public class TransacMapperTest extends TeleMapperTestAbstract {


	public TransacMapperTest(String name) throws Exception {
		// This test is bound to version 1.1 of the Transac sequence id; the other tele tests here
		// use 1.0.
		super(name, "IDL:tele/Transac_seq:1.1", TransacMapper.class);
	}

	//Normal
	public void testObjectsNormal() throws Exception{

		F7DeviceId deviceId = new F7DeviceId("h1",1,"1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);

		MiscConfigObject miscObj = new MiscConfigObject(deviceId);
		// The values are autoboxed as Integer, so the round trip must give back Integers for
		// assertEquals to pass; a Long 1000 would not equal them.
		miscObj.setValue(MiscConfigObject.MAX_FINE_AMOUNT, 1000);
		miscObj.setValue(MiscConfigObject.MIN_FINE_AMOUNT, 10);
		miscObj.setValue(MiscConfigObject.DEBIT_FINE_AMOUNT, 50);
		confObj.setMiscConfigObj(miscObj);

		runTestObjToIdlEntitiesToObj(confObj,getResourceAsFile("../../cdr/transacNormal.cdr"), deviceId);
	}
	
	//LIMITS CASE
	//Min Values
	public void testObjectsToLimitMin() throws Exception{
		F7DeviceId deviceId = new F7DeviceId("h1",1,"1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);

		MiscConfigObject miscObj = new MiscConfigObject(deviceId);
		// All three amounts are 0, the lower end that this test checks.
		miscObj.setValue(MiscConfigObject.MAX_FINE_AMOUNT, 0);
		miscObj.setValue(MiscConfigObject.MIN_FINE_AMOUNT, 0);
		miscObj.setValue(MiscConfigObject.DEBIT_FINE_AMOUNT, 0);
		confObj.setMiscConfigObj(miscObj);
		
		runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/transacLimitMin.cdr"), deviceId);

		}

	//Max Values
	public void testObjectsToLimitMax() throws Exception{
		F7DeviceId deviceId = new F7DeviceId("h1",1,"1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);

		MiscConfigObject miscObj = new MiscConfigObject(deviceId);
		// All three amounts are Integer.MAX_VALUE, 2147483647, so the minimum equals the maximum.
		// The round trip must keep the full 32-bit positive range.
		miscObj.setValue(MiscConfigObject.MAX_FINE_AMOUNT, Integer.MAX_VALUE);
		miscObj.setValue(MiscConfigObject.MIN_FINE_AMOUNT, Integer.MAX_VALUE);
		miscObj.setValue(MiscConfigObject.DEBIT_FINE_AMOUNT, Integer.MAX_VALUE);
		confObj.setMiscConfigObj(miscObj);

		runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/transacLimitMax.cdr"), deviceId);
	}	
}
