/*
 * Tests AckCollMapper against the IDL type AckColl_t. Each test builds a SentCollectAckObject for
 * the same F7DeviceId, fills some of its collect lists, and passes the object, a matching CDR
 * resource file and the device id to the inherited runTestObjToIdlEntitiesToObj. The override of
 * compareObjects checks two such objects field by field, down to the card collects under each cap
 * code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCollectAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.AckCollMapper;

import java.util.Iterator;

public class AckCollMapperTest extends MapperTestAbstract {

	/**
	 * Constructor for AckCollMapperTest.
	 * @param arg0
	 * @throws Exception
	 */
	public AckCollMapperTest(String arg0) throws Exception {
		// The second argument is a CORBA repository id naming AckColl_t at version 1.0, and the
		// class literal tells the base class which mapper is under test.
		super(arg0, "IDL:finance/AckColl_t:1.0", AckCollMapper.class);
	}

	/**
	 * No collects are added, so only the device id carries data in this case.
	 */
	public void testObjectsEmpty() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentCollectAckObject sentCollectAckObject =  new SentCollectAckObject(deviceId);				
		runTestObjToIdlEntitiesToObj(sentCollectAckObject, getResourceAsFile("../../../cdr/ackCollEmpty.cdr"), deviceId);		
	}

	public void testObjectsPartial() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentCollectAckObject sentCollectAckObject =  new SentCollectAckObject(deviceId);
		sentCollectAckObject.addCoinCollect(5);
		// Both card collects use cap code 15, so this case covers a repeated cap code.
		sentCollectAckObject.addCardCollect((byte)15, 8);
		sentCollectAckObject.addCardCollect((byte)15, 7);
		sentCollectAckObject.addPeriodicCollect(1);
		runTestObjToIdlEntitiesToObj(sentCollectAckObject, getResourceAsFile("../../../cdr/ackCollPartial.cdr"), deviceId);		
	}

	public void testObjectsComplete() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		SentCollectAckObject sentCollectAckObject =  new SentCollectAckObject(deviceId);
		// The first value of each list counts down from 65535 (the largest unsigned 16-bit number)
		// to 65532, and the second counts up from 1 to 4, so two lists mapped into each other's
		// place would not compare equal.
		sentCollectAckObject.addPeriodicCollect(65535);
		sentCollectAckObject.addPeriodicCollect(1);
		sentCollectAckObject.addCoinCollect(65534);
		sentCollectAckObject.addCoinCollect(2);
		sentCollectAckObject.addNoteCollect(65533);
		sentCollectAckObject.addNoteCollect(3);
		sentCollectAckObject.addChequeCollect(65532);
		sentCollectAckObject.addChequeCollect(4);
		sentCollectAckObject.addCardCollect((byte)15, 65535);
		sentCollectAckObject.addCardCollect((byte)1, 1);
		sentCollectAckObject.addCardCollect((byte)25, 1);
		sentCollectAckObject.addCardCollect((byte)25, 2);
		sentCollectAckObject.addCardCollect((byte)0, 152);
		runTestObjToIdlEntitiesToObj(sentCollectAckObject, getResourceAsFile("../../../cdr/ackCollComplete.cdr"), deviceId);		
	}
	
	/**
	 * Both arguments are cast to SentCollectAckObject, so an object of any other type fails with
	 * ClassCastException before the first assertion.
	 */
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		SentCollectAckObject obj = (SentCollectAckObject)obj1;
		SentCollectAckObject objTst = (SentCollectAckObject)obj2;

		assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
		assertEquals("Wrong periodic collects", obj.getPeriodicCollects(), objTst.getPeriodicCollects());
		assertEquals("Wrong coin collects", obj.getCoinCollects(), objTst.getCoinCollects());
		assertEquals("Wrong banknote collects", obj.getNoteCollects(), objTst.getNoteCollects());
		assertEquals("Wrong cheque collects", obj.getChequeCollects(), objTst.getChequeCollects());
		// The cap-code collections are asserted equal first, so walking only obj's codes below
		// also reaches every code of objTst.
		assertEquals("Wrong card cap codes", obj.getCardCapCodes(), objTst.getCardCapCodes());
		for(Iterator<Byte> it = obj.getCardCapCodes().iterator(); it.hasNext(); ) {
			byte cardCapCode = it.next().byteValue();
			assertEquals("Wrong card collects for capCode " + cardCapCode, obj.getCardCollects(cardCapCode),
			             objTst.getCardCollects(cardCapCode));
		}
	}

}
