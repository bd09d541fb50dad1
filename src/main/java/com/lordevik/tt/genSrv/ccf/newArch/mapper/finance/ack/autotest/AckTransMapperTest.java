/*
 * Tests AckTransMapper against the IDL type AckTrans_t. Each test builds a SentTransacAckObject
 * for the same F7DeviceId and adds zero or one TransacBatchStatusObject. The object, a matching
 * CDR resource file and the device id then go to the inherited runTestObjToIdlEntitiesToObj.
 * compareObjects checks the device id and the whole list of batch statuses.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.AckTransMapper;

public class AckTransMapperTest extends MapperTestAbstract {

	/**
	 * Constructor for AckTransMapperTest.
	 * @param arg0
	 * @throws Exception
	 */
	public AckTransMapperTest(String arg0) throws Exception {
		super(arg0, "IDL:finance/AckTrans_t:1.0", AckTransMapper.class);
	}

	public void testObjectsPartial() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentTransacAckObject sentTransacAckObject =  new SentTransacAckObject(deviceId);
		TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
		// The three fields get distinct values (123456789, 451, 258), so a mix-up between batch
		// id, effective count and redundant count would not compare equal.
		transacBatchStatus.setTransacBatchId(123456789);
		transacBatchStatus.setEffectiveTransacNb(451);
		transacBatchStatus.setRedundantTransacNb(258);
		sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
		runTestObjToIdlEntitiesToObj(sentTransacAckObject, getResourceAsFile("../../../cdr/ackTransPartial.cdr"), deviceId);		
	}

	public void testObjectsEmpty() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentTransacAckObject sentTransacAckObject =  new SentTransacAckObject(deviceId);				
		// No batch status is added, so this case covers an empty status list.
		runTestObjToIdlEntitiesToObj(sentTransacAckObject, getResourceAsFile("../../../cdr/ackTransEmpty.cdr"), deviceId);		
	}

	public void testObjectsComplete() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentTransacAckObject sentTransacAckObject =  new SentTransacAckObject(deviceId);
		TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
		// The batch id is Integer.MAX_VALUE (2147483647), and both counts are 32767, the largest
		// signed 16-bit value.
		transacBatchStatus.setTransacBatchId(Integer.MAX_VALUE);
		transacBatchStatus.setEffectiveTransacNb(32767);
		transacBatchStatus.setRedundantTransacNb(32767);
		sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
		runTestObjToIdlEntitiesToObj(sentTransacAckObject, getResourceAsFile("../../../cdr/ackTransComplete.cdr"), deviceId);		
	}
	
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		SentTransacAckObject obj = (SentTransacAckObject)obj1;
		SentTransacAckObject objTst = (SentTransacAckObject)obj2;

		assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
		// The status lists are compared as whole collections by assertEquals, so the result
		// depends on how TransacBatchStatusObject and the list type define equals.
		assertEquals("Wrong transaction batch statuses", obj.getTransacBatchStatuses(), objTst.getTransacBatchStatuses());
	}

}
