/*
 * Checks the tariff codec used for the a variant. The static TariffCodec module code must be 6,
 * and encoding one standard tariff object into an APDU buffer must complete without throwing.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6aTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6aTariffObject;

public class F6aTariffCodecTest extends PkfTestCase {
	public F6aTariffCodecTest(String arg0) {
        super(arg0);
	}

	public static void main(String[] args) {
	}

	public void testGetModuleCode() {
        System.out.println("start testGetApduId() test");
        // The new instance is not kept; the assertion that follows reads the static module code of
        // TariffCodec.
        new F6aTariffCodec();
        assertTrue("Wrong apdu id returned"
                   ,TariffCodec.getModuleCode() == 6);
        System.out.println("end testGetApduId() test");
	}

	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() f6aConfig test");
		final F6aTariffCodec f6aTariffCodec = new F6aTariffCodec();
		
		final StandardF6aTariffObject tarifObject = new StandardF6aTariffObject(1, 1, 1, true, true, true, true, true, true, 
			new F6DeviceId(1,2,1));
		try {
			// The returned buffer is not inspected, so this test only proves that encoding
			// finishes without an exception.
			f6aTariffCodec.toAPDUBuffer(tarifObject,new F6DeviceId(1, 2, 1));
		} catch (final Exception e) {
			e.printStackTrace();

			assertTrue("Exception raised while generating APDU! " +
				   e.getMessage(), false);
		}
	}


}
