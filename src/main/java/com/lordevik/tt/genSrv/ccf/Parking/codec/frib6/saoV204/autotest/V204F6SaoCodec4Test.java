/*
 * Exercises MasterSaoCodec in both directions: encoding sets of F6SaoObject into APDUs, and
 * decoding a recorded APDU file back into objects. Each test builds its own codec and calls
 * init(null, null) first, ignoring any exception, before calling toAPDUs or toObjects, so no codec
 * state is shared between tests. The encoding tests check that a non-empty collection comes back.
 * When an identity module is attached, they also check that exactly one APDU with enough data is
 * produced. The decoding test checks which sub modules the decoded object holds and a few identity
 * fields.
 */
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
 * Test class for MasterSaoCodec class.
 */
public class V204F6SaoCodec4Test extends PkfTestCase
{    
    /**
     * Creates a new V204F6SaoCodec4Test object.
     */
    public V204F6SaoCodec4Test(String arg0)
    {
        // The test name is handed to the base test case unchanged.
        super(arg0);
    }

    public static void main(String[] args)
    {

    }
    
    /**
     * To test MasterSaoCodec.getApduId method.
     */
    public void testGetApduId()
    {
        System.out.println("start testGetApduId() test");
        
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        // The codec must report APDU id 3, the same id testToObjects passes to
        // PkgAPDUId.getInstance to build the APDU it decodes.
        assertTrue("Wrong apdu id returned", (f6SaoCodec_o.getApduId() == 3));
        
        System.out.println("end testGetApduId() test");
    }
    
    /**
     * To test MasterSaoCodec.toAPDUs methos with a F6SaoObject without any sub modules.
     */
    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() test");
        
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        // The object carries device id (1, 2, 1) and no modules are set, so this covers encoding
        // of a bare SAO object.
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
        try
        {
            // init is called with two nulls and any exception it throws is swallowed, so the test
            // still reaches toAPDUs if init fails.
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // do nothing yet
        }
        // toAPDUs takes a set, so the single object is wrapped in an immutable one-element set.
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
        
        Collection<PkgAPDU> result = null;        
        try
        {
            result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // After the stack trace is printed, the exception becomes a failed assertion carrying
            // its message.
            assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
        }
        assertTrue("collection null returned", (result != null));
        // Even with no modules, at least one APDU must come out.
        assertTrue("Nothing returned in collection", (result.size() != 0));
        
        System.out.println("end testToAPDUsEmpty() test");
    }
    
    /**
     * To test MasterSaoCodec.toAPDUs methos with a F6SaoObject containing an identity module.
     */
    public void testToAPDUsIdentity()
    {
        System.out.println("start testToAPDUsIdentity() test");
        
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // do nothing yet
        }
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
        // The identity module gets fixed scalar fields and randomised channel tables; only the
        // APDU count and size are checked afterwards, so the random values never need to match
        // anything.
        F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
        identityObject.setMachinenum(5);
        identityObject.setCpnum(12);
        // GregorianCalendar months are zero based, so each month argument here is one less than
        // the calendar month it sets; each calendar reaches the Timestamp through its millisecond
        // value.
        GregorianCalendar c = new GregorianCalendar(1997, 04, 30, 11, 00, 00);
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 05, 06, 13, 00, 00);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBddversion("0207");
        identityObject.setSoftversion("FRIB006 V310A  ");
        identityObject.setSupplytype(2);
        c = new GregorianCalendar(1997, 03, 16, 9, 00, 00);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, 02, 30, 4, 00, 00);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBitmap(new byte[]{0x03, 0x04, 0x1F, 0x02});
        // Fourteen coin channels, each with a first value in 0..999998 and a second in 0..98,
        // because the int cast truncates 999999.0 or 99.0 times a random number below 1.
        CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
        for (int i = 0 ; i < 14 ; i++)
        {
            coinChannels[i] = new CanalCoinNoteParams((int)(999999.0 * Math.random()), (int)(99.0 * Math.random()));
        }
        identityObject.setCoinchanels(coinChannels);
        // Banknote channels follow the same scheme as the coins: 14 entries in the same ranges.
        CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
        for (int i = 0 ; i < 14 ; i++)
        {
            banknoteChannels[i] = new CanalCoinNoteParams((int)(999999.0 * Math.random()), (int)(99.0 * Math.random()));
        }
        identityObject.setBills(banknoteChannels);
        // Eight card groups with ids in 0..254 from (int)(255 * random), and labels ending in
        // their index 0 to 7.
        CardGroup[] cardGroups = new CardGroup[8];
        for (int i = 0 ; i < 8 ; i++)
        {
            cardGroups[i] = new CardGroup((int)(255 * Math.random()), "label de test " + i);
        }
        identityObject.setCardgroup(cardGroups);
        identityObject.setCityid(99);
        identityObject.setHoroCode("1234ABCD");
        // The identity is attached after the set was built, but the singleton set holds this same
        // object reference, so toAPDUs sees the module.
        saoObject.setSaoIdentity(identityObject);
        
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
        assertTrue("collection null returned", (result != null));
        assertTrue("Nothing returned in collection", (result.size() != 0));
        // The whole object, identity included, must come out as exactly one APDU.
        assertTrue("More than one APDU returned", (result.size() == 1));
        PkgAPDU apdu = result.iterator().next();
        // The single APDU must carry more than 19 data bytes; a smaller payload fails with the
        // missing-module message.
        assertTrue("Missing module data in APDU", (apdu.getDataSize() > 19));
        
        System.out.println("end testToAPDUsIdentity() test");
    }    
    
    /**
     * Tests to object method.
     */    
    public void testToObjects()
    {
        System.out.println("start testToObject() test");

        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        try
        {
            f6SaoCodec_o.init(null, null);
        }
        catch(Exception e)
        {
            // do nothing yet
        }
        
        // The input APDU is built by hand from three parts: id 3 as in testGetApduId, encoding
        // version (9, 0), and a buffer filled from the recorded file.
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        
        ProtocolBuffer buffer = new ProtocolBuffer("");
        
        byte[] b = null;
        
        try
        {
            // The relative path is resolved by the base class's getResourceAsFile; a missing file
            // fails the test here.
            fis = new FileInputStream(getResourceAsFile("../lpw/000004.lpw"));
            try
            {
                // The array is sized from available() and taken as the whole file; if that call
                // throws, b stays null and null is what reaches writeTrailerBytes.
                b = new byte[fis.available()];
            }
            catch(IOException e1)
            {
                e1.printStackTrace();
            }
            try
            {
                // read is repeated until it returns -1; the empty body means the loop does nothing
                // but drain the stream into b.
                while (fis.read(b) != -1)
                {
                    ;
                }
            }
            catch(IOException e2)
            {
                e2.printStackTrace();
            }
        }
        catch(FileNotFoundException e)
        {
            assertTrue("File 000004.lpw not found!", false);
        }

        // The file bytes go in as trailer bytes of an empty buffer, which apdu.init then ties to
        // the APDU id and encoding version.
        buffer.writeTrailerBytes(b);
        
        apdu.init(apduid, pkgE, buffer);
        
        Collection<PkgObject> objs = null;
        
        try
        {
            // Decoding uses the same device id (1, 2, 1) as the encoding tests.
            objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
        }
        catch(Exception e)
        {
            fail("Exception raised while building Object!");
            fail(e.getMessage());
            e.printStackTrace();
        }
        
        assertNotNull("Collection return is null", objs);
        // The first element of the collection is cast to the SAO object. Its identity must show
        // machine number 1, 0x18 as the fourth bitmap byte and city id 1, values that must come
        // from the recorded file.
        assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(), 1);
        assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], 0x18);
        assertEquals("Not the right city id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(), 1);

        // The checks go by the assert used, not the message text: coin modules N and N-1 are
        // required, while banknote and cheque modules must be null.
        assertNotNull("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
        assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
        assertNull("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
        assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
        assertNull("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
        assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
        
        // Of the eight card-group slots for period N, indices 0 and 1 must be filled and indices 2
        // to 7 must be null.
        assertNotNull("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
        assertNotNull("Card 2 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
        assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
        assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
        assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);        
        assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
        assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
        assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
        
        // The N-1 card groups must show the same pattern as period N.
        assertNotNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
        assertNotNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
        assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
        assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
        assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);        
        assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
        assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
        assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
        
        assertNull("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
        
        // getAllTransaction must list exactly three entries, so a recorded file with more or fewer
        // transactions fails here.
        assertEquals("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction().getAllTransaction().size(), 3);
        
        // Transaction identifier and minute modules must be null, while a maintenance module is
        // required.
        assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID());
        assertNull("Transaction Minute module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionMinute());
        assertNotNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
        
        // The type check comes last, so a wrong element type would already have thrown
        // ClassCastException in the casts above.
        assertTrue("Wrong object type in collection", (objs.toArray()[0] instanceof F6SaoObject));        

        System.out.println("end testToObject() test");
    }            
}
