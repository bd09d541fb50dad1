package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV204.autotest;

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

/**
 * <p>Title: PKF</p>
 *
 * <p>Description: TC load tests for v2.04 SAO codec </p>
 */
public class V204F6SaoCodec0Test
    extends PkfTestCase
{

    /**
     * Constructs a test case with the given name.
     * @param name name of the test case.
     */

    public V204F6SaoCodec0Test(String name)
    {
        super(name);
    }

    /**
     * Empty entry point; the tests run only through the test case framework, so nothing happens
     * when this class is started directly.
     */
    public static void main(String[] args)
    {}

    /**
     * Tests MasterSaoCodec.getApduId() method
     */
    public void testGetApduId()
    {
        System.out.println("start testGetApduId() test");

        // instanciate the objects used in the test

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

        // perform tests

        assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);
        System.out.println("end testGetApduId() test");
    }

    /**
     * Tests MasterSaoCodec.toAPDUs() method, in case of a collection containing an empty sao object.
     * Something must still be returned.
     */
    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() test");

        // instanciate the  objects used in the test

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));

        // performs initialization
        
        try
        {
            // Init is called with null arguments and any exception is swallowed, so the encoding
            // below runs even when the codec could not be fully configured.
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // exceptions from init are ignored here
        }

        // The codec takes a collection, so the single sao object is wrapped in an immutable
        // one-element set.
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);

        // perform tests

        Collection<PkgAPDU> result = null;

        try
        {
            result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
        }
        assertTrue("collection null returned", result != null);
        // An sao object with no modules set must still produce at least one APDU; only the count
        // is checked, not the content.
        assertTrue("Nothing returned in collection", result.size() != 0);
        System.out.println("end testToAPDUsEmpty() test");
    }

    /**
     * Tests MasterSaoCodec.toAPDUs() method, in case of an collection containing an object that has only been filled with
     * the identity sao object.
     */
    public void testToAPDUsIdentity()
    {
        System.out.println("start testToAPDUsIdentity() test");

        // instanciate the  objects used in the test

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));

        // performs initialization and random objects init
        
        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // exceptions from init are ignored here
        }

        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);


        // init identity object
        F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));

        identityObject.setMachinenum(5);
        identityObject.setCpnum(12);

        // date transfer
        GregorianCalendar c = new GregorianCalendar(1997,4,30,11,0,0);
        // GregorianCalendar months are zero-based, so month 4 here is May; the timestamp uses the
        // default time zone of the machine running the test.
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));

        // fullresetramdate
        c = new GregorianCalendar(1997,5,6,13,0,0);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));

        // bddversion
        identityObject.setBddversion("0204");

        // softversion
        identityObject.setSoftversion("FRIB006 V310A  ");

        // supplytype
        identityObject.setSupplytype(2);

        // lastcpch
        c = new GregorianCalendar(1997,3,16,9,0,0);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));

        // lasttransaction
        c = new GregorianCalendar(1997,2,30,4,0,0);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));

        // bitmap
        byte[] b = {3,4,31,2};
        identityObject.setBitmap(b);

        // coinchanels
        CanalCoinNoteParams[] coinChannels  = new CanalCoinNoteParams[14];
        for (int i = 0; i< 14; i++)
        {
            // Channel values are random on each run, within 0 to 999998 and 0 to 98 after
            // truncation, so a failure here may not repeat with the same data.
            coinChannels[i] = new CanalCoinNoteParams((int)((double)999999*Math.random()),(int)((double)99*Math.random()));
        }
        identityObject.setCoinchanels(coinChannels);

        // bills
        CanalCoinNoteParams[] banknoteChannels  = new CanalCoinNoteParams[14];
        for (int i = 0; i< 14; i++)
        {
            banknoteChannels[i] = new CanalCoinNoteParams((int)((double)999999*Math.random()),(int)((double)99*Math.random()));
        }
        identityObject.setBills(banknoteChannels);

        // cardgroups
        CardGroup[] cardGroups  = new CardGroup[8];
        for (int i = 0; i< cardGroups.length; i++)
        {
            // Card group numbers are random in 0 to 254, and labels are numbered by index so each
            // group gets a distinct label.
            cardGroups[i] = new CardGroup((int)((double)255*Math.random()),"label de test " + i);
        }
        identityObject.setCardgroup(cardGroups);

        // cityid
        identityObject.setCityid(99);

        // horocode
        identityObject.setHoroCode("1234ABCD");

        // assigns the object to the sao object that will be generated
        saoObject.setSaoIdentity(identityObject);

        // perform tests

        Collection<PkgAPDU> result = null;

        try
        {
            result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
        }
        assertTrue("collection null returned", result != null);
        assertTrue("Nothing returned in collection", result.size() != 0);
        // All identity data must fit in a single APDU; a size above one fails the test.
        assertTrue("More than one APDU returned", result.size() == 1);

        // checks the content of the returned APDU
        PkgAPDU apdu = result.iterator().next();
        // The data must exceed 19 bytes, so an APDU carrying no module data fails the check.
        assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);

        System.out.println("end testToAPDUsIdentity() test");
     }

    /**
     * Tests MasterSaoCodec.toObjects() method
     */
    public void testToObjects()
    {
        System.out.println("start testToObject() test");

        // instanciate the objects used in the test

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        
        // performs initialization

        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // exceptions from init are ignored here
        }

        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        ProtocolBuffer buffer = new ProtocolBuffer("");
        byte[] b = null;
        try
        {
            // The path is resolved relative to the test resources, so moving this class or the lpw
            // folder breaks the lookup.
            fis = new FileInputStream(getResourceAsFile("../../saoV204/lpw/000000.lpw"));

            try
            {
                // The buffer is sized from available(), which for a local file gives the remaining
                // byte count at open; an IOException leaves b null.
                b = new byte[fis.available()];
            }
            catch(IOException e1)
            {
                e1.printStackTrace();
            }

            try
            {
                // Reads repeatedly into the same array from offset zero until end of stream, so
                // the whole file is expected to fit in one read.
                while (fis.read(b) != -1)
                {
                    // reads the file content into b until end of stream
                }
            }
            catch(IOException e2)
            {
                e2.printStackTrace();
            }
        }
        catch(FileNotFoundException e)
        {
            assertTrue("File 000000.lpw not found!", false);
        }
        // The file bytes become the body of an APDU with id 3, matching getApduId, and encoding
        // version 9.0.
        buffer.writeTrailerBytes(b);
        apdu.init(apduid, pkgE, buffer);

        // tests for exceptions

        Collection<PkgObject> objs = null;

        try
        {
            objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
        }
        catch(Exception e)
        {
            // The first failing assertion ends the test, so the next two statements never run.
            assertTrue("Exception raised while building Object!", false);
            assertTrue(e.getMessage(), false);
            e.printStackTrace();
        }
        assertNotNull("Collection return is null", objs);
        assertTrue("No object in collection", objs.size() != 0);
        // Only the first element is checked for its type; the number of objects decoded from this
        // file is not checked.
        assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
        System.out.println("end testToObject() test");
    }

}
