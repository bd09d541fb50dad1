/*
 * Tests MasterSaoCodec encoding and decoding against a second recorded input. toAPDUs is called on
 * a single F6SaoObject for device (1,2,1), first with no modules and then with a filled identity
 * module, and the test checks the number and size of the APDUs returned. toObjects is fed the
 * bytes of the 000001.lpw resource, placed in a ProtocolBuffer and wrapped as an APDU with id 3
 * and encoding version (9,0). The decoded objects are checked for count, modules present and
 * absent, machine number and one bitmap byte. Every test builds a fresh codec and shares no fields
 * with the others.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV201.autotest;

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
 * Tests in this class rely on PkfTestCase for the assertions and for getResourceAsFile, which
 * locates the decoding input.
 */
public class V201F6SaoCodec1Test
extends PkfTestCase
{

    /**
     * Constructor for V201F6SaoCodec1Test.
     * @param arg0
     */
    public V201F6SaoCodec1Test(String arg0)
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
        assertTrue("Wrong apdu id returned",
                f6SaoCodec_o.getApduId() == 0x3);
        
        System.out.println("end testGetApduId() test");
    }

    
    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject =
                new F6SaoObject(new F6DeviceId(1,2,1));
        try
        {
            // Passing two nulls may make init throw; the catch ignores that, so toAPDUs is
            // exercised on a codec that may be only partly set up.
            f6SaoCodec_o.init(null, null);
        }
        catch (Exception e)
        {
        	// OK here dataConverter is null, but that should be fine (thus empty try catch)
        }

        // The immutable singleton set gives toAPDUs exactly one object to encode and throws if the
        // codec tries to change it.
        Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
        
        Collection<PkgAPDU> result = null;
        
        try
        {
            // With no module set on saoObject, the codec must still return at least one APDU for
            // the bare object.
            result = f6SaoCodec_o.toAPDUs(saoObjectSet,
                    new F6DeviceId(1,2,1));
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	// A false condition makes assertTrue fail the test and report the exception message.
        	assertTrue("Exception raised while generating APDU! "
                    +e.getMessage(),
            		false);
        }
        
        assertTrue("collection null returned",
                result != null);
        
        assertTrue("Nothing returned in collection",
                result.size() != 0);
        
        System.out.println("end testToAPDUsEmpty() test");
    }
    

    public void testToAPDUsIdentity()
    {
        System.out.println("start testToAPDUsIdentity() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject =
                new F6SaoObject(new F6DeviceId(1,2,1));
        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch (Exception e)
        {
        	// OK here dataConverter is null, but that should be fine (thus empty try catch)
        }
        Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
        
        F6IdentityObject identityObject =
                new F6IdentityObject(new F6DeviceId(1,2,1));
        identityObject.setMachinenum(5);
        identityObject.setCpnum(12);
        // The month argument is zero-based, so 4 means the fifth month; getTimeInMillis uses the
        // default time zone, so the stored Timestamp depends on it.
        GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBddversion("0205");
        identityObject.setSoftversion("FRIB006 V310A  ");
        identityObject.setSupplytype(2);
        c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBitmap(new byte[]{(byte)3,(byte)4,(byte)31,(byte)2});
        // Both channel arrays hold 14 entries of random values, a first value in 0..999998 and a
        // second in 0..98, so the test checks only that encoding succeeds and never compares exact
        // output bytes.
        CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
        for (int i = 0; (i < 14); i++)
        {
            coinChannels[i] =
                    new CanalCoinNoteParams(
                            (int) (999999 * Math.random()),
                            (int) (99 * Math.random()));
        }
        identityObject.setCoinchanels(coinChannels);
        
        CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
        for (int i = 0; (i < 14); i++)
        {
            banknoteChannels[i] =
                    new CanalCoinNoteParams(
                            (int) (999999 * Math.random()),
                            (int) (99 * Math.random()));
        }
        identityObject.setBills(banknoteChannels);
        // Eight card groups get a random value in 0..254 and a label built from the index, such as
        // "label de test 0" for the first.
        CardGroup[] cardGroups = new CardGroup[8];
        for (int i = 0; (i < 8); i++)
        {
            cardGroups[i] =
                    new CardGroup(
                            (int) (255 * Math.random()),
                            "label de test "+i);
        }
        identityObject.setCardgroup(cardGroups);
        identityObject.setCityid(99);
        identityObject.setHoroCode("1234ABCD");
        saoObject.setSaoIdentity(identityObject);

        Collection<PkgAPDU> result = null;
        try
        {
            result = f6SaoCodec_o.toAPDUs(saoObjectSet,
                    new F6DeviceId(1,2,1));
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	assertTrue("Exception raised while generating APDU! "
                    +e.getMessage(),
            		false);
        }
        
        assertTrue("collection null returned",
                result != null);
        
        assertTrue("Nothing returned in collection",
                result.size() != 0);
        
        // Encoding one SAO object with an identity module must produce a single APDU, not several.
        assertTrue("More than one APDU returned",
                result.size() == 1);
        
        PkgAPDU apdu = result.iterator().next();
        // The APDU's data size must be greater than 19; a size of 19 or less counts as missing
        // module data.
        assertTrue("Missing module data in APDU",
                apdu.getDataSize() > 19);
        

        
        System.out.println("end testToAPDUsIdentity() test");
    }


    public void testToObjects()
    {
        System.out.println("start testToObject() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch (Exception e)
        {
        	// OK here dataConverter is null, but that should be fine (thus empty try catch)
        }
        
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        // The empty-string ProtocolBuffer receives the file contents through writeTrailerBytes,
        // and apdu.init then wraps it under id 3.
        ProtocolBuffer buffer = new ProtocolBuffer("");
        
        byte[] b = null;
        
        try
        {
            // This test reads the 000001.lpw resource; if the file is not found, the catch below
            // fails the test.
            fis = new FileInputStream(getResourceAsFile("../lpw/000001.lpw"));
            try
			{
				// The byte array takes its length from available(), and the read loop stops only
				// when read reports end of stream with -1.
				b = new byte[fis.available()];
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
            try
			{
				while (fis.read(b) != -1);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
            
        }
        catch (FileNotFoundException e)
        {
            assertTrue("File 000001.lpw not found!",
            		false);
        }

        
        buffer.writeTrailerBytes(b);
        
        // The APDU id 3 matches getApduId, and encoding version (9,0) is set before toObjects
        // decodes the APDU.
        apdu.init(apduid, pkgE, buffer);
        
        Collection<PkgObject> objs = null;
        
        try
        {
            objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
        }
        catch (Exception e)
        {
        	fail("Exception raised while building Object!");
        	fail(e.getMessage());
        	e.printStackTrace();
        }
        
        assertNotNull("Collection return is null",
                objs);
        // The recorded file must decode into exactly five objects, and only the first one is
        // checked below.
        assertEquals("No right number of objects in collection",
                objs.size(),
                5);
		assertNotNull("No identity module",
		        ((F6SaoObject)objs.toArray()[0]).getIdentity());
		assertNotNull("No maintenance module",
		        ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		assertEquals("Not the right ID",
		        ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(),
		        1234);
		// Index 3 of the decoded identity bitmap must hold 11; the byte is widened to int for the
		// comparison.
		assertEquals("No the right devise id",
		        ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3],
		        11);
        assertTrue("Wrong object type in collection",
                objs.toArray()[0] instanceof F6SaoObject);
        assertNull("Coin module shouldn't be present",
                ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		// Neither a coin module nor a bill module may be decoded from this file, only identity and
		// maintenance.
		assertNull("Bill module shouldn't be present",
		        ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
       System.out.println("end testToObject() test");
    }
}
