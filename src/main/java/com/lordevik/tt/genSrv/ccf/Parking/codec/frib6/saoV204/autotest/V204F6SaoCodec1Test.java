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
public class V204F6SaoCodec1Test
    extends PkfTestCase
{

    /**
     * Constructs a test case with the given name.
     * @param name name of the test case.
     */

    public V204F6SaoCodec1Test(String name)
    {
        super(name);
    }

    /**
     * Empty entry point; the tests run only through the test case framework.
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
            // Init is called with null arguments and any exception is swallowed, so encoding runs
            // even without full configuration.
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // exceptions from init are ignored here
        }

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
        // An empty sao object must still produce at least one APDU.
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
        // GregorianCalendar months are zero-based, so month 4 is May; the default time zone
        // applies.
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
            // Channel values are random each run, in 0 to 999998 and 0 to 98, so failures may not
            // repeat with the same data.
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
            // Card group numbers are random in 0 to 254; labels carry the index to stay distinct.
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
        // All identity data must fit in exactly one APDU.
        assertTrue("More than one APDU returned", result.size() == 1);

        // checks the content of the returned APDU
        PkgAPDU apdu = result.iterator().next();
        // More than 19 bytes are required, so an APDU without module data fails.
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
            // Unlike the other codec test, this reads 000001.lpw from a different relative folder;
            // the assertions below depend on this file's exact contents.
            fis = new FileInputStream(getResourceAsFile("../lpw/000001.lpw"));

            try
            {
                // Sized from available(), the remaining byte count of a local file at open; an
                // IOException leaves b null.
                b = new byte[fis.available()];
            }
            catch(IOException e1)
            {
                e1.printStackTrace();
            }

            try
            {
                // Each read starts at offset zero of the same array, so the file must be read
                // completely in one call.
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
            assertTrue("File 000001.lpw not found!", false);
        }
        // The file bytes are wrapped as an APDU with id 3 and encoding version 9.0.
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
            // fail ends the test, so the message and stack trace lines after it never run.
            fail("Exception raised while building Object!");
            fail(e.getMessage());
            e.printStackTrace();
        }
        assertNotNull("Collection return is null", objs);
        // This file must decode to exactly five objects; the expected value is passed second, so
        // failure messages show the two counts swapped.
        assertEquals("No right number of objects in collection",objs.size(),5);
        // All remaining checks inspect only the first decoded object, which is cast to F6SaoObject
        // before its type is verified.
        assertNotNull("No maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance());
        // The fourth bitmap byte of this file's identity module is expected to be 24.
        assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3], 24);
        assertEquals("Not the right city id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(), 1);
        // The maintenance module of this file holds exactly 50 events.
        assertEquals("Not the right number of events in the maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance().getMaintenanceEvents().length, 50);
        // This file carries no coin module, so its getter must return null.
        assertNull("Coin module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());
        assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);

        System.out.println("end testToObject() test");
    }

}
