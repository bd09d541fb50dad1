/*
 * Round-trip tests for RequestCollectAckCodec, the codec for APDU id 26. Each case pairs a payload
 * byte array with the RequestCollectAckObject it should decode to. runTestApduToObjToApdu wraps
 * the bytes in a PkgAPDU with encoding version 9.0, decodes it and compares each field with the
 * expected object, then encodes the decoded result and requires the same bytes. The cases grow
 * from a reset date alone to all collect kinds, so the decoder and encoder must agree on every
 * optional section.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.RequestCollectAckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestCollectAckObject;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Unit tests for Parking RequestCollectAck
 * 
 */
public class RequestCollectAckCodecTest extends TestCase {

	public static void main(String[] args) {
	}

	/**
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// JUnit calls setUp before every test method, so each case runs with TimeShiftContext in
		// test mode.
		TimeShiftContext.setTestMode(true);
	}

	/**
	 * @see TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Only constructor for test cases.
	 * 
	 * @param testName
	 */
	public RequestCollectAckCodecTest(String testName) {
		super(testName);
	}

	/**
	 * Simple getApduId test
	 */
	public void testGetApduId() {
		RequestCollectAckCodec requestCollectAckCodec = new RequestCollectAckCodec();
		assertTrue("Wrong apdu id returned by RequestCollectAckCodec", requestCollectAckCodec.getApduId() == 26);
	}

	/**
	 * test RequestCollectAckObject class, all optional sections excluded
	 */
	public void testEmpty() {
		byte[] b = { 0, 0, 0 };
		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		RequestCollectAckObject requestCollectAckObject = new RequestCollectAckObject(deviceId);
		// GregorianCalendar counts months from zero and reads the time in the default time zone.
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(1997, 0, 1, 0, 0, 0).getTimeInMillis()));

		runTestApduToObjToApdu(b, requestCollectAckObject);
	}

	/**
	 * test RequestCollectAckObject class, only card collects data and periodic
	 * ticket collect data
	 */
	public void testPartial() {
		byte[] b = { (byte) 0x43, (byte) 0xDB, (byte) 0xED, 0x00, 0x00, (byte) 0x01, 0x01, 0x00, 0x05, (byte) 0x04, 0x0F, 0x00, 0x08, 0x04, 0x0F, 0x00, 0x07 };
		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		// The expected object holds a reset date, one coin collect, two card collects under the
		// single cap code 0x0F, and one periodic collect.
		RequestCollectAckObject requestCollectAckObject = new RequestCollectAckObject(deviceId);
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(2005, 5, 16, 8, 13, 00).getTimeInMillis()));
		requestCollectAckObject.addCoinCollect(5);
		requestCollectAckObject.addCardCollect((byte) 0x0F, 0x08);
		requestCollectAckObject.addCardCollect((byte) 0x0F, 0x07);
		requestCollectAckObject.addPeriodicCollect(1);

		runTestApduToObjToApdu(b, requestCollectAckObject);
	}

	/**
	 * test RequestCollectAckObject class, all possible sections included
	 */
	public void testComplete() {

		byte[] b = { (byte) 0x48, (byte) 0x39, (byte) 0x5F, 0x00, (byte) 0xFF, (byte) 0xFF, 0x00, (byte) 0x80, 0x00, 0x01, 0x00, 0x01, 0x01,
				0x00, 0x02, 0x02, 0x01, (byte) 0x9D, 0x02, 0x02, 0x00, 0x03, 0x2B, 0x67, 0x03, 0x00, (byte) 0xDE, 0x04, 0x15, 0x0A, 0x32, // 15 0A 32
				0x04, 0x15, 0x0A, 0x31, 0x04, 0x19, 0x00, 0x01, 0x04, 0x19, 0x00, 0x02, 0x04, 0x00, 0x00, (byte) 0x98
		};

		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		RequestCollectAckObject requestCollectAckObject = new RequestCollectAckObject(deviceId);
		requestCollectAckObject.setResetDate(new Timestamp(new GregorianCalendar(2005, 11, 31, 23, 59, 00).getTimeInMillis()));
		// All collect kinds appear here: two coin, two note and two cheque collects, card collects
		// under three cap codes, and two periodic collects.
		requestCollectAckObject.addCoinCollect(1);
		requestCollectAckObject.addCoinCollect(2);
		requestCollectAckObject.addNoteCollect(413);
		requestCollectAckObject.addNoteCollect(512);
		requestCollectAckObject.addChequeCollect(11111);
		requestCollectAckObject.addChequeCollect(222);
		requestCollectAckObject.addCardCollect((byte) 0x15, 2610);
		requestCollectAckObject.addCardCollect((byte) 0x15, 2609);
		requestCollectAckObject.addCardCollect((byte) 0x19, 1);
		requestCollectAckObject.addCardCollect((byte) 0x19, 2);
		// Cap code 0x00 must round-trip like any other key.
		requestCollectAckObject.addCardCollect((byte) 0x00, 152);
		// 0xFFFF (65535) and 0x8000 (32768) are both above 32767, so they would expose a periodic
		// collect value handled as a signed short.
		requestCollectAckObject.addPeriodicCollect(0xFFFF);
		requestCollectAckObject.addPeriodicCollect(0x8000);

		runTestApduToObjToApdu(b, requestCollectAckObject);
	}

	/**
	 * the testing method
	 */
	private void runTestApduToObjToApdu(byte[] b, RequestCollectAckObject obj) {
		// The APDU is built by hand from id 26, encoding version 9.0 and a buffer whose trailer
		// holds b, so the codec decodes the test bytes as its payload.
		PkgAPDUId apduid = PkgAPDUId.getInstance(26);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);

		RequestCollectAckCodec requestCollectAckCodec = new RequestCollectAckCodec();
		try {
			// from APDU to object
			Collection<RequestCollectAckObject> objs = requestCollectAckCodec.toObjects(apdu, obj.getDeviceId());
			assertNotNull("Collection returned is null", objs);
			assertEquals("Incorrect number of objects in collection", objs.size(), 1);
			assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof RequestCollectAckObject);
			RequestCollectAckObject objTst = objs.iterator().next();
			assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
			assertEquals("Wrong reset date", obj.getResetDate(), objTst.getResetDate());
			assertEquals("Wrong periodic collects", obj.getPeriodicCollects(), objTst.getPeriodicCollects());
			assertEquals("Wrong coin collects", obj.getCoinCollects(), objTst.getCoinCollects());
			assertEquals("Wrong banknote collects", obj.getNoteCollects(), objTst.getNoteCollects());
			assertEquals("Wrong cheque collects", obj.getChequeCollects(), objTst.getChequeCollects());
			// Comparing the cap code collections first means the loop below needs only the
			// expected codes; a decoded object with an extra code already fails here.
			assertEquals("Wrong card cap codes", obj.getCardCapCodes(), objTst.getCardCapCodes());

			Iterator<Byte> it = obj.getCardCapCodes().iterator();
			while (it.hasNext()) {
				byte cardCapCode = it.next().byteValue();
				assertEquals("Wrong card collects for capCode " + cardCapCode, obj.getCardCollects(cardCapCode), objTst.getCardCollects(cardCapCode));
			}

			// from object to APDU
			Collection<PkgAPDU> apdus = requestCollectAckCodec.toAPDUs(objs, obj.getDeviceId());
			assertNotNull("Collection returned is null", apdus);
			assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
			assertTrue("Wrong object type in collection", apdus.toArray()[0] instanceof PkgAPDU);
			PkgAPDU apduTst = apdus.iterator().next();
			assertEquals("Wrong apdu id", apduid, apduTst.getId());
			// Arrays.equals compares length and content, so the re-encoded payload must match b
			// byte for byte.
			assertTrue("Wrong apdu data", Arrays.equals(b, apduTst.getData().getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			// Only exceptions reach this block; assertion failures are Errors and pass through
			// with their own messages.
			fail(e.getMessage());
		}
	}

}
