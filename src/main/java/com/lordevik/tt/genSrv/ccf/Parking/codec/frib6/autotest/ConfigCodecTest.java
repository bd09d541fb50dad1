/*
 * Checks the two configuration codecs side by side. Both must report APDU id 2. Each must also
 * turn a singleton set, holding one configuration object with only its device id and validity time
 * set, into a non-null, non-empty collection of APDUs. The a and b halves repeat the same steps,
 * each with its own codec, object and result, and share no state.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6aConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6bConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6bConfigObject;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The string argument is passed straight to PkfTestCase; the test methods take no input and run
 * with fixed device ids.
 */
public class ConfigCodecTest extends PkfTestCase {
	public ConfigCodecTest(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
	}

	/**
	 * Both codecs are expected to return the same id 2, so changing either id fails this test.
	 */
	public void testGetApduId() {
		System.out.println("start testGetApduId() test");
		final F6aConfigCodec f6aconfigCodec = new F6aConfigCodec();
		final F6bConfigCodec f6bconfigCodec = new F6bConfigCodec();
		assertTrue("Wrong apdu id returned by F6aConfigCodec", f6aconfigCodec
				.getApduId() == 2);
		assertTrue("Wrong apdu id returned by F6bConfigCodec", f6bconfigCodec
				.getApduId() == 2);
		System.out.println("end testGetApduId() test");
	}

	/**
	 * Each result is checked only for null and size; the APDU contents are not inspected, so any
	 * non-empty encoding passes.
	 */
	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() f6aConfig test");
		final F6aConfigCodec f6aConfigCodec = new F6aConfigCodec();

		final F6aConfigObject f6aConfigObject = new F6aConfigObject(new F6DeviceId(
				1, 2, 1));
		final Calendar f6acal = Calendar.getInstance();
		// The validity timestamp comes from the current clock, so the encoded time differs on
		// every run.
		f6aConfigObject.setDateValid(new Timestamp(f6acal.getTime().getTime()));
		try {
			// init is called with two nulls and any exception it throws is dropped, so toAPDUs
			// runs whether or not init completed.
			f6aConfigCodec.init(null, null);
		} catch (final Exception e) {
			;
		}
		final Set<F6aConfigObject> f6aremoteDataObjectSet = Collections
				.singleton(f6aConfigObject);
		Collection<PkgAPDU> f6aresult = null;
		try {
			// The device id passed here equals the one inside the object; an exception becomes a
			// failed assertion that carries its message.
			f6aresult = f6aConfigCodec.toAPDUs(f6aremoteDataObjectSet,
					new F6DeviceId(1, 2, 1));
		} catch (final Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! "
					+ e.getMessage(), false);
		}

		assertTrue("collection null returned f6aConfig ", f6aresult != null);
		assertTrue("Nothing returned in collection f6aConfig",
				f6aresult.size() != 0);
		System.out.println("end testToAPDUsEmpty() f6aConfig test");

		System.out.println("start testToAPDUsEmpty() f6bConfig test");
		// The b half builds fresh instances rather than reusing the a ones.
		final F6bConfigCodec f6bConfigCodec = new F6bConfigCodec();

		final F6bConfigObject f6bConfigObject = new F6bConfigObject(new F6DeviceId(
				1, 2, 1));
		final Calendar f6bcal = Calendar.getInstance();
		f6bConfigObject.setDateValid(new Timestamp(f6bcal.getTime().getTime()));
		try {
			f6bConfigCodec.init(null, null);
		} catch (final Exception e) {
			;
		}
		final Set<F6bConfigObject> f6bremoteDataObjectSet = Collections
				.singleton(f6bConfigObject);
		Collection<PkgAPDU> f6bresult = null;
		try {
			f6bresult = f6bConfigCodec.toAPDUs(f6bremoteDataObjectSet,
					new F6DeviceId(1, 2, 1));
		} catch (final Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! "
					+ e.getMessage(), false);
		}

		assertTrue("collection null returned f6bConfig", f6bresult != null);
		assertTrue("Nothing returned in collection f6bConfig",
				f6bresult.size() != 0);
		System.out.println("end testToAPDUsEmpty() f6bConfig test");
	}

}
