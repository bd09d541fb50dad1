/*
 * Tests RemoteDataCodec, the codec for APDU id 22, which encodes a set of RemoteConfigObject into
 * PkgAPDU instances and decodes them back. Each test builds a new codec, calls init, and encodes a
 * one-element set for device F6DeviceId(1, 2, 1). The round-trip test gives every checksum and id
 * field its own value, encodes, decodes each resulting APDU, and checks that each value comes back
 * unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.codec.RemoteDataCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.RemoteConfigObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * Unittest for message 22 Codec
 * 
 */

public class RemoteDataCodecTest extends PkfTestCase {

	/**
	 * @param arg0
	 */
	public RemoteDataCodecTest(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
	}

	/**
	 * Simple getApduId test
	 */
	public void testGetApduId() {
		System.out.println("start testGetApduId() test");
		RemoteDataCodec remoteDataCodec = new RemoteDataCodec();
		assertTrue("Wrong apdu id returned", remoteDataCodec.getApduId() == 22);
		System.out.println("end testGetApduId() test");
	}

	/**
	 * Simple uplink toAPDUs test
	 */
	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() test");

		RemoteDataCodec remoteDataCodec = new RemoteDataCodec();

		RemoteConfigObject remoteDataObject = new RemoteConfigObject(new F6DeviceId(1, 2, 1));

		try {
			// Any exception from init with null arguments is swallowed, so the test still reaches
			// toAPDUs.
			remoteDataCodec.init(null, null);
		} catch (Exception e) {
		}

		// Collections.singleton gives an immutable one-element set, so the codec gets exactly one
		// object to encode.
		Set<RemoteConfigObject> remoteDataObjectSet = Collections.singleton(remoteDataObject);

		Collection<PkgAPDU> result = null;

		try {
			result = remoteDataCodec.toAPDUs(remoteDataObjectSet, new F6DeviceId(1, 2, 1));

		} catch (Exception e) {
			e.printStackTrace();
			// Fails the test at once and carries the exception message into the failure report.
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}

		assertTrue("collection null returned", result != null);
		// The object keeps its default field values, so this checks only that encoding yields at
		// least one APDU; the APDU content is not inspected.
		assertTrue("Nothing returned in collection", result.size() != 0);

		System.out.println("end testToAPDUsEmpty() test");
	}

	/**
	 * Simple downlink toObject test
	 */
	public void testToObjects() {

		// Each field gets a different value, so a decoder that swapped two fields would fail one
		// of the checks below.
		int freeTimeCrc = 8755;
		int surveillanceCrc = 17527;
		int tariffCrc = 13415;
		int payOneRecLimCrc = 25923;
		int welcomeMessageCrc = 9030;
		int outOfOrderMessageCrc = 12885;
		int bancaireBlackListId = 12820;
		int bancaireEmiterCodeId = 26517;
		// 34152 is the only value here above 32767, the signed 16-bit maximum, so it would expose
		// a field read back as a signed short.
		int tariffUKCrc = 34152;

		System.out.println("start testToObject() test");

		RemoteDataCodec remoteDataCodec = new RemoteDataCodec();

		RemoteConfigObject remoteDataObject = new RemoteConfigObject(new F6DeviceId(1, 2, 1));

		remoteDataObject.setFreeTimeCrc(freeTimeCrc);
		remoteDataObject.setSurveillanceCrc(surveillanceCrc);
		remoteDataObject.setTariffCrc(tariffCrc);
		remoteDataObject.setPayOneRecLimCrc(payOneRecLimCrc);
		remoteDataObject.setWelcomeMessageCrc(welcomeMessageCrc);
		remoteDataObject.setOutOfOrderMessageCrc(outOfOrderMessageCrc);
		remoteDataObject.setBancaireBlackListId(bancaireBlackListId);
		remoteDataObject.setBancaireEmiterCodeId(bancaireEmiterCodeId);
		remoteDataObject.setTariffUKCrc(tariffUKCrc);

		try {
			remoteDataCodec.init(null, null);
		} catch (Exception e) {
		}

		Set<RemoteConfigObject> remoteDataObjectSet = Collections.singleton(remoteDataObject);

		Collection<PkgAPDU> apdu = null;
		Collection<RemoteConfigObject> object = null;

		try {
			apdu = remoteDataCodec.toAPDUs(remoteDataObjectSet, new F6DeviceId(1, 2, 1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}

		try {
			Iterator<PkgAPDU> iter = apdu.iterator();
			// If several APDUs are produced, object is overwritten on each pass and only the
			// collection decoded from the last one is checked below.
			while (iter.hasNext()) {
				IAPDU element = iter.next();
				object = remoteDataCodec.toObjects(element, new F6DeviceId(1, 2, 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating Object! " + e.getMessage(), false);
		}

		assertNotNull("Collection return is null", object);
		// Only the first decoded element is examined; toArray()[0] throws if the collection is
		// empty, and that exception is not caught here.
		RemoteConfigObject config = (RemoteConfigObject) object.toArray()[0];
		assertNotNull("The config Object returned is null", config);
		// Each check pairs a getter on the decoded object with the value set before encoding.
		assertEquals("freeTimeCrc", config.getFreeTimeCrc(), freeTimeCrc);
		assertEquals("freeTimeCrc", config.getSurveillanceCrc(), surveillanceCrc);
		assertEquals("freeTimeCrc", config.getTariffCrc(), tariffCrc);
		assertEquals("freeTimeCrc", config.getPayOneRecLimCrc(), payOneRecLimCrc);
		assertEquals("freeTimeCrc", config.getWelcomeMessageCrc(), welcomeMessageCrc);
		assertEquals("freeTimeCrc", config.getOutOfOrderMessageCrc(), outOfOrderMessageCrc);
		assertEquals("freeTimeCrc", config.getBancaireBlackListId(), bancaireBlackListId);
		assertEquals("freeTimeCrc", config.getBancaireEmiterCodeId(), bancaireEmiterCodeId);
		assertEquals("freeTimeCrc", config.getTariffUKCrc(), tariffUKCrc);

		System.out.println("end testToObject() test");
	}

}
