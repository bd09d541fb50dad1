/*
 * Exercises MasterSaoCodec in both directions for the V200 SAO format. The encoding tests wrap an
 * F6SaoObject in a singleton set and call toAPDUs, once with no modules set and once with a fully
 * populated identity. The decoding test loads 000000.lpw into an APDU with id 3 and encoding
 * version 9.0 and calls toObjects, then checks the objects it returns. Where init(null, null) is
 * called, any exception it throws is ignored.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

public class V200F6SaoCodec0Test extends PkfTestCase
{

    public V200F6SaoCodec0Test(String arg0)
    {
        super(arg0);
    }

    public static void main(String[] args)
    {
    }

    public void testGetApduId()
    {
        System.out.println("start testGetApduId() test");

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        // The SAO codec reports APDU id 3, the same id that the decoding tests pass to
        // PkgAPDUId.getInstance.
        assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == (short) 3);
        System.out.println("end testGetApduId() test");
    }

    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() test");

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
        // Exceptions from init are swallowed, so a failed initialisation only shows up later, when
        // toAPDUs is called.
        try
        {
            f6SaoCodec_o.init(null, null);
        } catch (Exception e)
        {
        }
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
        Collection<PkgAPDU> result = null;
        try
        {
            // Even with no modules set, the codec must return a collection of APDUs that is
            // neither null nor empty.
            result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
        } catch (Exception e)
        {
            e.printStackTrace();
            assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
        }
        assertTrue("collection null returned", result != null);
        assertTrue("Nothing returned in collection", result.size() != 0);
        System.out.println("end testToAPDUsEmpty() test");
    }

    public void testToAPDUsIdentity()
    {
        System.out.println("start testToAPDUsIdentity() test");

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
        try
        {
            f6SaoCodec_o.init(null, null);
        } catch (Exception e)
        {
        }
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
        // The identity uses the same device id as the SAO object and the toAPDUs call. Dates use
        // zero-based Calendar months, so 4 is May and 5 is June 1997.
        F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
        identityObject.setMachinenum(5);
        identityObject.setCpnum(12);
        GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBddversion("0200");
        identityObject.setSoftversion("FRIB006 V310A  ");
        identityObject.setSupplytype(2);
        c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
        // These are the same bitmap bytes as the identity built in
        // TransactionBinaryModuleCodecTest.
        identityObject.setBitmap(new byte[] {(byte) 3, (byte) 4, (byte) 31, (byte) 2 });
        // Fourteen coin channels and fourteen banknote channels get random values from 0 to 999998
        // and from 0 to 98. The test therefore checks only that encoding succeeds for values in
        // those ranges, not what is encoded.
        CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
        for (int i = 0; i < coinChannels.length; i++)
        {
            coinChannels[i] =
                new CanalCoinNoteParams((int) (999999.0 * Math.random()), (int) (99.0 * Math.random()));
        }
        identityObject.setCoinchanels(coinChannels);
        CanalCoinNoteParams[] banknoteChannels =
            new CanalCoinNoteParams[14];
        for (int i = 0; i < banknoteChannels.length; i++)
        {
            banknoteChannels[i] =
                new CanalCoinNoteParams((int) (999999.0 * Math.random()), (int) (99.0 * Math.random()));
        }
        identityObject.setBills(banknoteChannels);
        CardGroup[] cardGroups = new CardGroup[8];
        for (int i = 0; i < cardGroups.length; i++)
        {
            // Card group numbers are random, from 0 to 254.
            cardGroups[i] = new CardGroup((int) (255.0 * Math.random()), "label de test " + i);
        }
        identityObject.setCardgroup(cardGroups);
        identityObject.setCityid(99);
        identityObject.setHoroCode("1234ABCD");

        // The identity reaches the codec only through the SAO object, which saoObjectSet already
        // holds.
        saoObject.setSaoIdentity(identityObject);

        Collection<PkgAPDU> result = null;
        try
        {
            result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
        } catch (Exception e)
        {
            e.printStackTrace();
            fail("Exception raised while generating APDU! " + e.getMessage());
        }
        assertNotNull("collection null returned", result);
        assertTrue("Nothing returned in collection", result.size() != 0);

        // Exactly one APDU is expected, with more than 19 bytes of data, which the message takes
        // as proof that module data was written.
        assertEquals("More than one APDU returned", result.size(), 1);
        PkgAPDU apdu = result.iterator().next();
        assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
        System.out.println("end testToAPDUsIdentity() test");
    }

    public void testToObjects()
    {
        System.out.println("start testToObject() test");

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        try
        {
            f6SaoCodec_o.init(null, null);
        } catch (Exception e3)
        {
        }
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        ProtocolBuffer buffer = new ProtocolBuffer("");
        byte[] b = null;
        try
        {
            // Reads the whole of 000000.lpw as the APDU payload, sized by available() and read
            // until end of stream.
            fis = new FileInputStream(getResourceAsFile("../lpw/000000.lpw"));
            try
            {
                b = new byte[fis.available()];
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
            try
            {
                while (fis.read(b) != -1)
                    ;
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }
        } catch (FileNotFoundException e)
        {
            assertTrue("File 000000.lpw not found!", false);
        }
        buffer.writeTrailerBytes(b);
        // Uses the same framing as the other SAO tests: the file bytes go in as trailer bytes, and
        // the APDU gets id 3 and version 9.0.
        apdu.init(apduid, pkgE, buffer);
        Collection<PkgObject> objs = null;
        try
        {
            // Decodes the APDU for device 1, 2, 1; any exception fails the test.
            objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
        } catch (Exception e)
        {
            fail("Exception raised while building Object!");
            fail(e.getMessage());
            e.printStackTrace();
        }

        assertNotNull("Collection return is null", objs);
        // The frame must decode to five objects. The first is an F6SaoObject whose identity has
        // machine number 5678, with a maintenance module present and no coin module.
        assertEquals("No object in collection", objs.size(), 5);
        assertNotNull("No identity module", ((F6SaoObject) objs.toArray()[0]).getIdentity());
        assertNotNull("No maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance());
        assertEquals(
            "No object in collection",
            ((F6SaoObject) objs.toArray()[0]).getIdentity().getMachinenum(),
            5678);
        assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
        assertNull("Coin module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());

        System.out.println("end testToObject() test");
    }

}
