/*
 * Checks TBasedTransferMapper on one normal case. A single TB_TRANSACTION_TRANSFER string is
 * stored in a MiscConfigObject attached to an F7ConfigObject. It is then round-tripped through IDL
 * entities against tbasedUploadNormal.cdr.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TBasedTransferMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test the {@link TBasedTransferMapper} class methods.
 */

public class TBasedTransferMapperTest extends TeleMapperTestAbstract {


	public TBasedTransferMapperTest(String name) throws Exception {
		super(name, "IDL:tele/TBasedUpload_seq:1.0", TBasedTransferMapper.class);
	}

	public void testObjects() throws Exception {
		
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);
		
		MiscConfigObject miscObj = new MiscConfigObject(deviceId);
		// The value is a colon-separated string of three numbers. The comparison in the base class
		// uses equals, so the mapped-back value must match it character for character.
		miscObj.setValue(MiscConfigObject.TB_TRANSACTION_TRANSFER, "10:20:30");
		confObj.setMiscConfigObj(miscObj);
		
		runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/tbasedUploadNormal.cdr"), deviceId);
		
	}
}
