/*
 * Checks the FRIB6 tariff codec in two ways: the module code reported by TariffCodec must be 6,
 * and encoding a StandardF6bTariffObject into an APDU buffer must finish without throwing.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6bTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;

public class F6bTariffCodecTest extends PkfTestCase
{

    public static void main(String[] args)
    {
    }

    /**
     * Constructor for F6bTariffCodecTest.
     * @param arg0
     */
    public F6bTariffCodecTest(String arg0)
    {
        super(arg0);
    }

    public void testGetModuleCode()
    {
        System.out.println("start testGetApduId() test");

        F6bTariffCodec f6bConfig = new F6bTariffCodec();
        // getModuleCode is called statically on TariffCodec, so the F6bTariffCodec instance built
        // just above plays no part in the value compared against 6.
        assertTrue("Wrong apdu id returned", TariffCodec.getModuleCode() == 6);
        System.out.println("end testGetApduId() test");
    }

    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() f6bConfig test");
        F6bTariffCodec f6bTariffCodec = new F6bTariffCodec();
        StandardF6bTariffObject tarifObject = new StandardF6bTariffObject(
            1,
            1,
            1,
            1,
            true,
            true,
            true,
            true,
            true,
            true,
            new F6DeviceId(1, 2, 1));
        try
        {
            // Only the absence of an exception is checked here; the returned buffer is not
            // inspected, and any exception becomes a failure that carries its message.
            f6bTariffCodec.toAPDUBuffer(tarifObject, new F6DeviceId(1, 2, 1));
        } catch (Exception e)
        {
            e.printStackTrace();
            assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
        }
    }

}
