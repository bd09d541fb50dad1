/*
 * Round-trip tests for the acknowledgement codec. A fixed byte payload is wrapped into an APDU
 * with id 4 and decoded into one acknowledgement object, which is compared field by field with an
 * expected object built in the test. That object is then encoded again and compared byte for byte
 * with the original payload. The three payloads cover no errors, three errors taken from codec
 * module codes, and five errors that also include module codes given as plain numbers. The shared
 * helper does all decoding and checking, so each test supplies only bytes and the matching
 * expected object.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.autotest;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.FreeTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PayOneRecLimCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6AckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

public class F6AckCodecTest extends TestCase {

	public static void main(String[] args) {

	}

	/**
	 * JUnit calls this before every test method, so test mode of TimeShiftContext is switched on
	 * before any codec runs.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		TimeShiftContext.setTestMode(true);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * @param arg0
	 */
	public F6AckCodecTest(String arg0) {
		super(arg0);
	}

	/**
	 * Id 4 must agree with the id the helper uses to build the APDU, or decoding and the id check
	 * would be testing different messages.
	 */
	public void testGetApduId() {
		final F6AckCodec confTfrAckCodec = new F6AckCodec();
		assertTrue("Wrong apdu id returned by F6AckCodec", confTfrAckCodec
				.getApduId() == 4);
	}
	
	/**
	 * With nothing added, the expected object has an empty error list, so decoding must give zero
	 * errors and re-encoding must reproduce these three bytes exactly.
	 */
	public void testEmpty() {
		final byte []b= new byte[]{0x02,
				0x00,0x00};
		final PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		
		final F6ConfAckObject confAckObject = 
			new F6ConfAckObject(deviceId);
		runTestApduToObjToApdu(b, confAckObject);
	}
		
	/**
	 * The byte groups are listed in the same order as the add calls below, because the helper
	 * compares errors position by position.
	 */
	public void testComplete() {
		final byte []b= new byte[]{0x02,
				0x00,0x0C,
				
				//Error 1, FreeTariffCodec ,err = 0x00FE
				0x00,0x0D,
				0x00,(byte)0xFE,
				
				//Error 2, TariffCodec ,err = 0x00F4
				0x00,0x06,
				0x00,(byte)0xf4,
				
				//Error 3, PayOneRecLimCodec ,err = 0x00F0
				0x20,
				(byte)0x71,
				0x00,(byte)0xf0
				};
		final PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		
		final F6ConfAckObject confAckObject = 
			new F6ConfAckObject(deviceId);
		// Each expected error pairs a module code with an error value; F6ConfErrorObject equality
		// decides whether the decoded entry matches.
		confAckObject.add(new F6ConfErrorObject(FreeTariffCodec.getModuleCode(), 0xFE));
		confAckObject.add(new F6ConfErrorObject(TariffCodec.getModuleCode(), 0xF4));
		confAckObject.add(new F6ConfErrorObject(PayOneRecLimCodec.getModuleCode(), 0xF0));
		runTestApduToObjToApdu(b, confAckObject);
	}
	
	public void testPocketPC() {
		final byte []b = new byte [] {
				0x02,
				0x00,0x14,
				
				//Error 1, FreeTariffCodec ,err = 0xFFFF
				0x00,0x0D,
				(byte)0xFF,(byte)0xFF,
				
				//Error 2, TariffCodec ,err = 0xFFFF
				0x00,0x06,
				(byte)0xFF,(byte)0xFF,
				
				//Error 3, module 0x8701 ,err = 0x0001
				(byte)0x87, 0x01,
				0x00, 0x01,
				
				//Error 4, module 0x7601 ,err = 0x0001
				0x76, 0x01,
				0x00, 0x01,
				
				//Error 5, PayOneRecLimCodec ,err = 0xFFFF
				0x20,
				(byte)0x71,
				(byte)0xFF,(byte)0xFF
		};
	
		// Module codes 0x8701 and 0x7601 are given as plain numbers next to codec-supplied ones,
		// so the round trip must keep both kinds in their listed order.
		final PkgDeviceId deviceId = new F6DeviceId(1002, 1, 6);
		
		final F6ConfAckObject confAckObject = 
			new F6ConfAckObject(deviceId);
		confAckObject.add(new F6ConfErrorObject(FreeTariffCodec.getModuleCode(), 0xFFFF));
		confAckObject.add(new F6ConfErrorObject(TariffCodec.getModuleCode(), 0xFFFF));
		confAckObject.add(new F6ConfErrorObject(0x8701, 0x01));
		confAckObject.add(new F6ConfErrorObject(0x7601, 0x01));
		confAckObject.add(new F6ConfErrorObject(PayOneRecLimCodec.getModuleCode(), 0xFFFF));
		
		runTestApduToObjToApdu(b, confAckObject);
	}

	/**
	 * Builds an APDU from the payload with id 4 and encoding version 9.0, then checks both
	 * directions. toObjects must give exactly one F6ConfAckObject with the expected device id and
	 * equal errors in the same order. toAPDUs on that result must give exactly one APDU with the
	 * same id and identical bytes. Any exception becomes a test failure carrying its message.
	 */
	private void runTestApduToObjToApdu(final byte []b, final F6ConfAckObject obj) {
		final PkgAPDUId apduid = PkgAPDUId.getInstance((short) 4);
		final PkgAPDU apdu = new PkgAPDU();
		final PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		final ProtocolBuffer buffer = new ProtocolBuffer("");
		// The payload is written into the buffer before init, so the APDU wraps exactly these
		// bytes and nothing else.
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);
		final F6AckCodec confTfrAckCodec = new F6AckCodec();
  
		try {
			Collection<? extends ITDObject> objs = confTfrAckCodec.toObjects(
					apdu, obj.getDeviceId());
			assertNotNull("Collection returned is null", objs);
			assertEquals("Incorrect number of objects in collection", objs.size(), 1);
			assertTrue("Wrong object type in collection",
					objs.toArray()[0] instanceof F6ConfAckObject);
			F6ConfAckObject objTst = (F6ConfAckObject) objs.iterator().next();
			assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst
					.getDeviceId());
			assertEquals("Wrong nb of errors", obj.getConfErrors().size(),
					objTst.getConfErrors().size());
			Iterator<F6ConfErrorObject> it1 = obj.getConfErrors().iterator();
			Iterator<F6ConfErrorObject> it2 = objTst.getConfErrors()
					.iterator();
			// Sizes were already checked equal, so it2 cannot run out before it1 in this loop.
			while (it1.hasNext()) {
				assertEquals("Wrong error", it1.next(),
						it2.next());
			}
			
			//Reverse test.
			Collection<PkgAPDU> apdus = confTfrAckCodec.toAPDUs(objs, obj.getDeviceId());
			// The decoded objects go straight back into the encoder, so a mismatch in either
			// direction shows up as a size, id or byte difference below.
			assertNotNull("Collection returned is null", apdus);
			assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
			assertTrue("Wrong object type in collection",
					apdus.toArray()[0] instanceof PkgAPDU);
			PkgAPDU apduTst = apdus.iterator().next();
			assertEquals("Wrong apdu id", apduid, apduTst.getId());
			// Exact array equality means every byte the encoder writes, including those before the
			// error groups, must match the input payload.
			assertTrue("Wrong apdu data",
					Arrays.equals(b, apduTst.getData().getBytes()));
			
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
		}
		
	}

}
