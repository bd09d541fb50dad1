/*
 * Round-trip tests for the configuration-transfer acknowledgement codec. A fixed payload is
 * wrapped into an APDU with id 31 and decoded into one object. The object is compared with an
 * expected one on device id, transfer time, config subset id and each error in order. It is then
 * re-encoded and must give back the original bytes exactly. One payload carries no errors and one
 * carries three, and both go through the same helper.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.autotest;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.FreeTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PayOneRecLimCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6ConfTfrAckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6aTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfTfrAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import junit.framework.TestCase;

public class F6ConfTfrAckCodecTest extends TestCase {

	public static void main(String[] args) {

	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Runs before every test method, so TimeShiftContext is in test mode before any decoding
		// of the transfer time.
		TimeShiftContext.setTestMode(true);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public F6ConfTfrAckCodecTest(String arg0) {
		super(arg0);
	}

	/**
	 * Id 31 must agree with the id the helper builds the APDU with.
	 */
	public void testGetApduId() {
		final F6ConfTfrAckCodec confTfrAckCodec = new F6ConfTfrAckCodec();
		assertTrue("Wrong apdu id returned by F6ConfTfrAckCodec",
				confTfrAckCodec.getApduId() == 31);
	}

	/**
	 * No errors are added, so only the transfer time and config subset id need to survive the
	 * round trip, and the payload must carry both.
	 */
	public void testEmpty() {
		final byte []b= new byte[]{0x42,
			(byte)0xB1, 0x34, (byte) 0x8C,
			0x00, 0x00, 0x01, (byte) 0xCA, 0x00, 0x00 };
		final PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);		
		final F6ConfTfrAckObject confTfrAckObject = 
			new F6ConfTfrAckObject(deviceId);
		// GregorianCalendar counts months from zero and reads its fields in the default time zone,
		// so the expected instant is taken from that zone.
		confTfrAckObject.setTransferDate(
				new Timestamp(new GregorianCalendar(2005, 5, 16, 8, 13, 0).getTimeInMillis()));
		// Set only on the expected object; the decoded object must yield the same value from the
		// payload bytes.
		confTfrAckObject.setConfigSubsetId(0x01CA);
		runTestApduToObjToApdu(b, confTfrAckObject);
	}
		
	public void testComplete() {
		final byte []b= new byte[]{0x43,
				(byte) 0xB7, 0x1B, 0x44,
				0x00, 0x01, (byte)0xE9, (byte)0xF6, 
				0x00, 0x03, 
				
				//Error 1, FreeTariffCodec ,err = 0x00FE
				0x00, 0x0D, 
				0x00, (byte)0xFE,
				
				//Error 2, F6aTariffCodec ,err = 0x00F4
				0x00, 0x06,
				0x00, (byte)0xf4,
				
				//Error 3, PayOneRecLimCodec ,err = 0x00F0
				0x20, 0x71, 
				0x00, (byte)0xf0
				};
		final PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		
		final F6ConfTfrAckObject confTfrAckObject = 
			new F6ConfTfrAckObject(deviceId);
		confTfrAckObject.setTransferDate(
				new Timestamp(new GregorianCalendar(2005, 11, 31, 23, 59, 0).getTimeInMillis()));
		// 0x1E9F6 is above 0xFFFF, so this value can round-trip only if the codec carries the
		// subset id in more than two bytes.
		confTfrAckObject.setConfigSubsetId(0x1E9F6);
		confTfrAckObject.add(new F6ConfErrorObject(FreeTariffCodec.getModuleCode(), 0xFE));
		confTfrAckObject.add(new F6ConfErrorObject(F6aTariffCodec.getModuleCode(), 0xF4));
		confTfrAckObject.add(new F6ConfErrorObject(PayOneRecLimCodec.getModuleCode(), 0xF0));
		runTestApduToObjToApdu(b, confTfrAckObject);
	}
	
	/**
	 * Same checks as the acknowledgement helper but with APDU id 31. In addition, the decoded
	 * transfer time and config subset id must equal the expected ones before the errors are
	 * compared in order and the re-encoded bytes are matched against the payload.
	 */
	private void runTestApduToObjToApdu(final byte []b, final F6ConfTfrAckObject obj) {
		final PkgAPDUId apduid = PkgAPDUId.getInstance((short) 31);
		final PkgAPDU apdu = new PkgAPDU();
		final PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		final ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);
		final F6ConfTfrAckCodec confTfrAckCodec = new F6ConfTfrAckCodec();
		
		try {
			Collection<? extends ITDObject> objs = confTfrAckCodec.toObjects(
					apdu, obj.getDeviceId());
			assertNotNull("Collection returned is null", objs);
			assertEquals("Incorrect number of objects in collection", objs.size(), 1);
			assertTrue("Wrong object type in collection",
					objs.toArray()[0] instanceof F6ConfTfrAckObject);
			F6ConfTfrAckObject objTst = (F6ConfTfrAckObject) objs.iterator().next();
			assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst
					.getDeviceId());
			// Timestamp equality also compares nanoseconds, so the decoded time must match
			// exactly, not just to the minute.
			assertEquals("Wrong transfer date", obj.getTransferDate(), objTst
					.getTransferDate());
			assertEquals("Wrong config subset id", obj.getConfigSubsetId(), objTst
					.getConfigSubsetId());
			assertEquals("Wrong nb of errors", obj.getConfErrors().size(),
					objTst.getConfErrors().size());
			Iterator<F6ConfErrorObject> it1 = obj.getConfErrors().iterator();
			Iterator<F6ConfErrorObject> it2 = objTst.getConfErrors()
					.iterator();
			// The earlier size check guarantees it2 has an element for every element of it1.
			while (it1.hasNext()) {
				assertEquals("Wrong error", it1.next(),
						it2.next());
			}
			
			//Reverse test.
			Collection<PkgAPDU> apdus = confTfrAckCodec.toAPDUs(objs, obj.getDeviceId());
			assertNotNull("Collection returned is null", apdus);
			assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
			assertTrue("Wrong object type in collection",
					apdus.toArray()[0] instanceof PkgAPDU);
			PkgAPDU apduTst = apdus.iterator().next();
			assertEquals("Wrong apdu id", apduid, apduTst.getId());
			// Byte-for-byte equality ties the encoder's output format to the decoder's input
			// format for this APDU.
			assertTrue("Wrong apdu data",
					Arrays.equals(b, apduTst.getData().getBytes()));
			
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
		}
		
	}

}
