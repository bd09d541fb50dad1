/*
 * Round-trip tests for RequestTransacAckCodec, the codec for APDU id 29, whose object carries
 * transaction batch ids. Each case pairs a four-byte payload with an object holding one batch id.
 * runTestApduToObjToApdu wraps the bytes in a PkgAPDU with encoding version 9.0, decodes them,
 * compares device id and batch ids with the expected object, then encodes the decoded object and
 * requires the same bytes. The cases cover an ordinary id, zero and Integer.MAX_VALUE.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.RequestTransacAckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestTransacAckObject;

import java.util.Arrays;
import java.util.Collection;

import junit.framework.TestCase;

/**
 * 
 * Unittest for message 29 Codec
 * 
 */
public class RequestTransacAckCodecTest extends TestCase {

	public static void main(String[] args) {
	}

	/**
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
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
	public RequestTransacAckCodecTest(String testName) {
		super(testName);
	}

	/**
	 * Simple getApduId test
	 */
	public void testGetApduId() {
		RequestTransacAckCodec requestTransacAckCodec = new RequestTransacAckCodec();
		assertTrue("Wrong apdu id returned by RequestTransacAckCodec", requestTransacAckCodec.getApduId() == 29);
	}

	/**
	 * test RequestTransacAckObject class, all optional sections excluded
	 */
	public void testNormal() {
		byte[] b = { 0x07, 0x5B, (byte) 0xCD, 0x15 };
		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		RequestTransacAckObject requestTransacAckObject = new RequestTransacAckObject(deviceId);
		// 123456789 is above 16777215, the largest three-byte value, so it cannot fit in fewer
		// than four bytes.
		requestTransacAckObject.addTransacBatchId(123456789);
		runTestApduToObjToApdu(b, requestTransacAckObject);
	}

	/**
	 * test RequestTransacAckObject class, the lowest transacBathcId
	 */
	public void testLimitMin() {
		byte[] b = { 0x00, 0x00, 0x00, 0x00 };
		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		RequestTransacAckObject requestTransacAckObject = new RequestTransacAckObject(deviceId);
		// Zero is the lowest id tested; negative ids are not exercised.
		requestTransacAckObject.addTransacBatchId(0);
		runTestApduToObjToApdu(b, requestTransacAckObject);
	}

	/**
	 * test RequestTransacAckObject class, the highest transacBathcId
	 */
	public void testLimitMax() {
		byte[] b = { 0x7F, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		RequestTransacAckObject requestTransacAckObject = new RequestTransacAckObject(deviceId);
		// Integer.MAX_VALUE, 2147483647, is the largest value an int holds, the top of the range
		// this test can express.
		requestTransacAckObject.addTransacBatchId(Integer.MAX_VALUE);
		runTestApduToObjToApdu(b, requestTransacAckObject);
	}

	/**
	 * the testing method
	 */
	private void runTestApduToObjToApdu(byte[] b, RequestTransacAckObject obj) {
		// The APDU is built by hand with id 29 and encoding version 9.0; the buffer trailer
		// carries b as the payload.
		PkgAPDUId apduid = PkgAPDUId.getInstance(29);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);

		RequestTransacAckCodec requestTransacAckCodec = new RequestTransacAckCodec();
		try {
			// from APDU to object
			Collection<RequestTransacAckObject> objs = requestTransacAckCodec.toObjects(apdu, obj.getDeviceId());
			assertNotNull("Collection returned is null", objs);
			assertEquals("Incorrect number of objects in collection", objs.size(), 1);
			assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof RequestTransacAckObject);
			RequestTransacAckObject objTst = objs.iterator().next();
			assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
			// Batch ids are compared as whole collections, so both their count and their values
			// must match.
			assertEquals("Wrong transac batch id", obj.getTransacBatchIds(), objTst.getTransacBatchIds());

			// from object to APDU
			Collection<PkgAPDU> apdus = requestTransacAckCodec.toAPDUs(objs, obj.getDeviceId());
			assertNotNull("Collection returned is null", apdus);
			assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
			assertTrue("Wrong object type in collection", apdus.toArray()[0] instanceof PkgAPDU);
			PkgAPDU apduTst = apdus.iterator().next();
			assertEquals("Wrong apdu id", apduid, apduTst.getId());
			// Arrays.equals compares length and content, so the re-encoded payload must equal b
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
