/*
 * Tests WakCollMapper against the IDL type WakColl_t. Each test builds a RequestCollectAckObject
 * with a reset date and some periodic, coin, note, cheque and card collects. It then calls
 * runTestIdlEntitiesToObjToIdlEntities, the helper with the entity-first name, unlike the Ack
 * tests. compareObjects checks the reset date as well as every collect list, and the card collects
 * cap code by cap code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestCollectAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack.WakCollMapper;

import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class WakCollMapperTest extends MapperTestAbstract {

	/**
	 * Constructor for WakCollMapperTest.
	 * @param arg0
	 * @throws Exception
	 */
	public WakCollMapperTest(String arg0) throws Exception {
		// The repository id and mapper class must name the same message type, WakColl_t, or the
		// CDR resources will not match.
		super(arg0, "IDL:finance/WakColl_t:1.0", WakCollMapper.class);
	}

	public void testObjectsEmpty() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestCollectAckObject requestCollectAckObject =  new RequestCollectAckObject(deviceId);
		// GregorianCalendar months are zero-based, so 0 here is the first month, and the time is
		// read in the default time zone, so the Timestamp's millisecond value varies with the zone
		// the tests run in.
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(1997, 0, 1, 0, 0, 0).getTimeInMillis()));
		// Even the empty case sets a reset date, so only the collect lists are empty here.
		runTestIdlEntitiesToObjToIdlEntities(requestCollectAckObject, getResourceAsFile("../../../cdr/wakCollEmpty.cdr"), deviceId);		
	}

	public void testObjectsPartial() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestCollectAckObject requestCollectAckObject =  new RequestCollectAckObject(deviceId);
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(2005, 5, 16, 8, 13, 0).getTimeInMillis()));
		requestCollectAckObject.addCoinCollect(5);
		requestCollectAckObject.addCardCollect((byte)15, 8);
		requestCollectAckObject.addCardCollect((byte)15, 7);
		requestCollectAckObject.addPeriodicCollect(1);
		runTestIdlEntitiesToObjToIdlEntities(requestCollectAckObject, getResourceAsFile("../../../cdr/wakCollPartial.cdr"), deviceId);		
	}

	public void testObjectsComplete() throws Exception {
		F7DeviceId deviceId =  new F7DeviceId("h1", 1, "1");
		RequestCollectAckObject requestCollectAckObject =  new RequestCollectAckObject(deviceId);
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(2005, 11, 31, 23, 59, 0).getTimeInMillis()));
		requestCollectAckObject.addCoinCollect(1);
		requestCollectAckObject.addCoinCollect(2);
		requestCollectAckObject.addNoteCollect(413);
		requestCollectAckObject.addNoteCollect(512);
		requestCollectAckObject.addChequeCollect(11111);
		requestCollectAckObject.addChequeCollect(222);
		// Cap code 21 gets two collects in descending order (2610, then 2609), followed by codes 0
		// and 25, so the case covers repeated codes, the zero code and values not added in sorted
		// order.
		requestCollectAckObject.addCardCollect((byte)21, 2610);
		requestCollectAckObject.addCardCollect((byte)21, 2609);
		requestCollectAckObject.addCardCollect((byte)0, 152);
		requestCollectAckObject.addCardCollect((byte)25, 1);
		requestCollectAckObject.addCardCollect((byte)25, 2);
		// 65535 is the largest unsigned 16-bit value and 32768 is one past the largest signed
		// 16-bit value.
		requestCollectAckObject.addPeriodicCollect(65535);
		requestCollectAckObject.addPeriodicCollect(32768);
		runTestIdlEntitiesToObjToIdlEntities(requestCollectAckObject, getResourceAsFile("../../../cdr/wakCollComplete.cdr"), deviceId);		
	}

	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		RequestCollectAckObject obj = (RequestCollectAckObject)obj1;
		RequestCollectAckObject objTst = (RequestCollectAckObject)obj2;

		assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
		// The reset dates are compared with Timestamp equals, which also looks at nanoseconds.
		assertEquals("Wrong reset date", obj.getResetDate(), objTst.getResetDate());
		assertEquals("Wrong periodic collects", obj.getPeriodicCollects(), objTst.getPeriodicCollects());
		assertEquals("Wrong coin collects", obj.getCoinCollects(), objTst.getCoinCollects());
		assertEquals("Wrong banknote collects", obj.getNoteCollects(), objTst.getNoteCollects());
		assertEquals("Wrong cheque collects", obj.getChequeCollects(), objTst.getChequeCollects());
		// The cap codes are asserted equal before the loop, so iterating obj's codes alone is
		// enough to compare every code's card collects on both sides.
		assertEquals("Wrong card cap codes", obj.getCardCapCodes(), objTst.getCardCapCodes());
		for(Iterator<Byte> it = obj.getCardCapCodes().iterator(); it.hasNext(); ) {
			byte cardCapCode = it.next().byteValue();
			assertEquals("Wrong card collects for capCode " + cardCapCode, obj.getCardCollects(cardCapCode),
			             objTst.getCardCollects(cardCapCode));
		}
	}

}
