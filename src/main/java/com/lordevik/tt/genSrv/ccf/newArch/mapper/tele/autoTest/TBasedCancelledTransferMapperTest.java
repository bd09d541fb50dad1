/*
 * Checks TBasedCancelledTransferMapper on a single normal case. A MiscConfigObject holds one
 * TB_CANCELLED_TRANSACTIONS string and is attached to an F7ConfigObject. The test then round-trips
 * it through IDL entities against a stored CDR file.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TBasedCancelledTransferMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test the {@link TBasedCancelledTransferMapper} class methods.
 */

public class TBasedCancelledTransferMapperTest extends TeleMapperTestAbstract {


	public TBasedCancelledTransferMapperTest(String name) throws Exception {
		// The IDL repository id passed here tells the base which sequence type this mapper is
		// checked against.
		super(name, "IDL:tele/TBasedCancelled_seq:1.0", TBasedCancelledTransferMapper.class);
	}

	public void testObjects() throws Exception {
		
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);
		
		MiscConfigObject miscObj = new MiscConfigObject(deviceId);
		// The value is kept as the literal colon-separated string, and the round trip must give
		// back an equal string.
		miscObj.setValue(MiscConfigObject.TB_CANCELLED_TRANSACTIONS, "1:1");
		confObj.setMiscConfigObj(miscObj);
		
		runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/tbasedCancelledNormal.cdr"), deviceId);
		
	}
}
