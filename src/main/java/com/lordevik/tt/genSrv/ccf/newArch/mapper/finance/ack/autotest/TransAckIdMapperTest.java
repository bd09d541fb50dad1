/*
 * Tests TransAckIdMapper against the IDL type TransAckId_t. It builds one TransacBatchIdObject per
 * test with a single batch id (a normal value, 0, or Integer.MAX_VALUE) and passes it with a
 * matching CDR resource file to the inherited runTestObjToIdlEntitiesToObj.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.TransAckIdMapper;

public class TransAckIdMapperTest extends MapperTestAbstract {

	/**
	 * Constructor for TransAckIdMapperTest.
	 * @param arg0
	 * @throws Exception
	 */
	public TransAckIdMapperTest(String arg0) throws Exception {
		super(arg0, "IDL:finance/TransAckId_t:1.0", TransAckIdMapper.class);
	}

	public void testObjectsNormal() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		TransacBatchIdObject transacBatchIdObject =  new TransacBatchIdObject(deviceId);
		transacBatchIdObject.setTransacBatchId(123456789);
		runTestObjToIdlEntitiesToObj(transacBatchIdObject, getResourceAsFile("../../../cdr/transAckIdNormal.cdr"), deviceId);		
	}

	public void testObjectsLimitMin() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		TransacBatchIdObject transacBatchIdObject =  new TransacBatchIdObject(deviceId);
		// Zero is the lower limit tested here, so negative batch ids are not exercised.
		transacBatchIdObject.setTransacBatchId(0);
		runTestObjToIdlEntitiesToObj(transacBatchIdObject, getResourceAsFile("../../../cdr/transAckIdLimitMin.cdr"), deviceId);		
	}

	public void testObjectsLimitMax() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		TransacBatchIdObject transacBatchIdObject =  new TransacBatchIdObject(deviceId);
		// Integer.MAX_VALUE, 2147483647, is the largest value an int batch id can hold.
		transacBatchIdObject.setTransacBatchId(Integer.MAX_VALUE);
		runTestObjToIdlEntitiesToObj(transacBatchIdObject, getResourceAsFile("../../../cdr/transAckIdLimitMax.cdr"), deviceId);		
	}

	/**
	 * The casts mean any argument that is not a TransacBatchIdObject fails with ClassCastException
	 * instead of an assertion message.
	 */
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		TransacBatchIdObject obj = (TransacBatchIdObject)obj1;
		TransacBatchIdObject objTst = (TransacBatchIdObject)obj2;

		assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
		assertEquals("Wrong tranaction batch id", obj.getTransacBatchId(), objTst.getTransacBatchId());
	}

}
