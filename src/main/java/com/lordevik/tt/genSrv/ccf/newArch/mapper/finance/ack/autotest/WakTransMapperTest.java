/*
 * Tests WakTransMapper against the IDL type WakTrans_t. Each test fills a RequestTransacAckObject
 * with zero, four or five batch ids and calls the inherited runTestIdlEntitiesToObjToIdlEntities
 * with a matching CDR resource file and the device id. compareObjects then checks the device id
 * and the batch-id list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestTransacAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.WakTransMapper;

public class WakTransMapperTest extends MapperTestAbstract{

	/**
	 * Constructor for WakTransMapperTest.
	 * @param arg0
	 * @throws Exception
	 */
	public WakTransMapperTest(String arg0) throws Exception {
		super(arg0, "IDL:finance/WakTrans_t:1.0", WakTransMapper.class);
	}

	public void testObjectsPartial() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestTransacAckObject requestTransacAckObject =  new RequestTransacAckObject(deviceId);
		// Five consecutive ids, 123456 to 123460, are added in ascending order, so a list that
		// drops, repeats or reorders an entry would not match.
		requestTransacAckObject.addTransacBatchId(123456);
		requestTransacAckObject.addTransacBatchId(123457);
		requestTransacAckObject.addTransacBatchId(123458);
		requestTransacAckObject.addTransacBatchId(123459);
		requestTransacAckObject.addTransacBatchId(123460);
		runTestIdlEntitiesToObjToIdlEntities(requestTransacAckObject, getResourceAsFile("../../../cdr/wakTransPartial.cdr"), deviceId);		
	}

	public void testObjectsEmpty() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestTransacAckObject requestCollectAckObject =  new RequestTransacAckObject(deviceId);
		runTestIdlEntitiesToObjToIdlEntities(requestCollectAckObject, getResourceAsFile("../../../cdr/wakTransEmpty.cdr"), deviceId);		
	}

	public void testObjectsComplete() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestTransacAckObject requestCollectAckObject =  new RequestTransacAckObject(deviceId);
		// The ids 0, 128, 256 and Integer.MAX_VALUE cover zero, 2^7, 2^8 and the largest int.
		requestCollectAckObject.addTransacBatchId(0);
		requestCollectAckObject.addTransacBatchId(128);
		requestCollectAckObject.addTransacBatchId(256);
		requestCollectAckObject.addTransacBatchId(Integer.MAX_VALUE);
		runTestIdlEntitiesToObjToIdlEntities(requestCollectAckObject, getResourceAsFile("../../../cdr/wakTransComplete.cdr"), deviceId);		
	}

	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		RequestTransacAckObject obj = (RequestTransacAckObject)obj1;
		RequestTransacAckObject objTst = (RequestTransacAckObject)obj2;

		assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
		// The batch ids are compared as one collection, so their order and count both count toward
		// equality if the collection is a list.
		assertEquals("Wrong transaction batch id", obj.getTransacBatchIds(), objTst.getTransacBatchIds());
	}

}
