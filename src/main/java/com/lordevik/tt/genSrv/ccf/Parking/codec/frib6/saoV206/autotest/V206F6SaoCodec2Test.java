/*
 * Exercises MasterSaoCodec in both directions: encoding F6SaoObject sets into PkgAPDU collections,
 * and decoding a recorded byte file back into objects. The encoding and decoding tests each build
 * a fresh codec and call init with nulls, ignoring any failure, before using it. No state is
 * shared between tests. Encoding checks only the shape of the result. Decoding checks identity
 * fields and which modules came out present or absent.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV206.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Test names come through the constructor and go to PkfTestCase, which also supplies
 * getResourceAsFile for loading the recorded input.
 */
public class V206F6SaoCodec2Test extends PkfTestCase {

    public V206F6SaoCodec2Test( String arg0) {
        super(arg0);
    }

    public static void main(String[] args){
    }

    public void testGetApduId() {
        System.out.println("start testGetApduId() test");
        // request the apduId of the codec
        MasterSaoCodec codec = new MasterSaoCodec();
        // The value 3 here matches the PkgAPDUId built in testToObjects, so both directions run on
        // the same APDU type.
        assertTrue("Wrong apdu id returned", codec.getApduId() == 3);
        System.out.println("end testGetApduId() test");
    }

    public void testToAPDUsEmpty() {
        System.out.println("start testToAPDUsEmpty() test");
        // instanciate the codec
        MasterSaoCodec codec = new MasterSaoCodec();
        // instanciate a saoObject without any data
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
        // little init, errors are ignored
        try{
            // Exceptions from init are swallowed, so the test carries on with whatever state the
            // codec has after a failed init.
            codec.init(null, null);
        }catch(Exception e){
        }
        // put it in a collection
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
        Collection<PkgAPDU> result = null;
        // request an APDU
        try{
            // The object carries only a device id and no modules, yet the checks below still
            // require at least one APDU back.
            result = codec.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));
        }catch(Exception e){
            e.printStackTrace();
            // Any exception becomes a failure carrying its message, so the null checks below are
            // reached only after a clean call.
            assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
        }

        // the result is not supposed to be null
        assertTrue("collection null returned", result != null);
        // check that indeed the returned collection isn't empty
        assertTrue("Nothing returned in collection", result.size() != 0);
        System.out.println("end testToAPDUsEmpty() test");
    }

    public void testToAPDUsIdentity() {
        System.out.println("start testToAPDUsIdentity() test");
        // instanciate the codec
        MasterSaoCodec codec = new MasterSaoCodec();
        // instanciate a saoObject without any data
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
        // little init, errors are ignored
        try{
            codec.init(null, null);
        }catch(Exception e){
        }
        // The singleton holds the same object reference, so the identity attached further down is
        // still seen through this set when toAPDUs runs.
        Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);

        // instanciate an identity object
        F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1,2,1));

        // init identity fields
        identityObject.setMachinenum(5);    // Machine number
        identityObject.setCpnum(12);        // Card processor
        // GregorianCalendar months are zero-based, which is why the Calendar.MAY constant is used
        // rather than 5. Times are read in the default time zone, so the resulting millis depend
        // on the machine running the test.
        GregorianCalendar c = new GregorianCalendar(1997, Calendar.MAY, 30, 11, 00, 00);
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, Calendar.JUNE, 6, 13, 00, 00);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBddversion("0206");
        // The string is 15 characters long, with two trailing spaces. Changing the padding changes
        // what the encoder receives.
        identityObject.setSoftversion("FRIB006 V310A  ");
        identityObject.setSupplytype(2);    // Power supply type
        c = new GregorianCalendar(1997, Calendar.APRIL, 16, 9, 00, 00);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997, Calendar.MARCH, 30, 4, 00, 00);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBitmap(new byte[]{(byte) 0x03, (byte) 0x04, (byte) 0x1f, (byte) 0x02});
        
        // init coin channels
        CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
        for(int i=0;i<14;i++){
            // Math.random() is in [0,1) and the cast truncates, so the first value ranges from 0
            // to 999998 and the second from 0 to 98. For example, 0.5 gives 499999 and 49. Values
            // change on every run, so only the APDU's shape can be asserted.
            coinChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99.00*Math.random()));
        }
        identityObject.setCoinchanels(coinChannels);

        // init banknote channels
        CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
        for(int i=0;i<14;i++){
            // Same random ranges as the coin channels, again fourteen entries.
            banknoteChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99.00*Math.random()));
        }
        identityObject.setBills(banknoteChannels);

        // init card groups
        CardGroup[] cardGroups = new CardGroup[8];
        for(int i=0;i<8;i++){
            // The first argument ranges from 0 to 254. Labels run from "label de test 0" to "label
            // de test 7".
            cardGroups[i] = new CardGroup((int)(255*Math.random()), "label de test "+i);
        }
        identityObject.setCardgroup(cardGroups);

        identityObject.setCityid(99);       // City Identification number

        identityObject.setHoroCode("1234ABCD");

        // plug identity to fib06
        saoObject.setSaoIdentity(identityObject);

        Collection<PkgAPDU> result = null;
        try{
            // generate APDU
            result = codec.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));
        }catch(Exception e){
            e.printStackTrace();
            assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
        }

        assertTrue("collection null returned", result != null);
        // check that indeed the returned collection isn't empty
        assertTrue("Nothing returned in collection", result.size() != 0);
        // One input object must produce exactly one APDU.
        assertTrue("More than one APDU returned", result.size() == 1);
        PkgAPDU apdu = result.iterator().next();
        // The data must be at least 20 bytes long.
        assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
        System.out.println("end testToAPDUsIdentity() test");
    }

    public void testToObjects() {
        System.out.println("start testToObject() test");

        // instanciate the codec
        MasterSaoCodec codec = new MasterSaoCodec();

        // little init, errors are ignored
        try{
            codec.init(null, null);
        }catch(Exception e){
        }
        // The id, encoding version and buffer together form the APDU fed to the decoder.
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9,0);
        FileInputStream fis = null;
        // The buffer starts from an empty string. The file bytes are appended to it before the
        // APDU is initialised.
        ProtocolBuffer buffer = new ProtocolBuffer("");
        byte[] b = null;
        // get the LP file
        try {
            // The path is relative and resolved by the inherited getResourceAsFile helper.
            fis = new FileInputStream(getResourceAsFile("../lpw/000002.lpw"));
            try {
                // available() sizes the array to the bytes the stream reports as readable from its
                // start.
                b = new byte[fis.available()];
            } catch( IOException ex ) {
                ex.printStackTrace();
            }
            try {
                while (fis.read(b) != -1) {};
            } catch( IOException ex ) {
                ex.printStackTrace();
            }
        } catch( FileNotFoundException ex ) {
            // File not found
            assertTrue("File 000002.lpw not found!", false);
        }
        // init apdu
        buffer.writeTrailerBytes(b);
        // The APDU takes its payload from the buffer that now holds the file contents.
        apdu.init(apduid, pkgE, buffer);

        Collection<PkgObject> objs = null;
        try{
            // Decoding uses the same device id as the encode tests.
            objs = codec.toObjects(apdu, new F6DeviceId(1,2,1));
        }catch (Exception e){
            // Any exception while decoding fails the test.
            fail("Exception raised while building Object!");
            fail(e.getMessage());
            e.printStackTrace();
        }

        // Null Key instances are the expected values for both key fields of both coin modules.
        Key keyCoinN = Key.getNullInstance();
        Key keyCoinN1 = Key.getNullInstance();
        Key keyCardN = Key.getNullInstance();
        Key keyCardN1 = Key.getNullInstance();

        // Test object identity
        assertNotNull("Collection return is null", objs);
        // Each check takes the first element of the decoded collection. The expected values are
        // fixed by the recorded file: machine number 1, byte 0x18 at index 3 of the bitmap, and
        // city id 1.
        assertEquals("Not the right devise id", ((F6SaoObject)(objs.toArray())[0]).getIdentity().getMachinenum(), 1);
        assertEquals("Not the right devise id", ((F6SaoObject)(objs.toArray())[0]).getIdentity().getBitmap()[3], 0x18);
        assertEquals("Not the right city id", ((F6SaoObject)(objs.toArray())[0]).getIdentity().getCityid(), 1);

        // test the transition (coin, banknote, transaction and card)
        assertNotNull("Coin N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN());
        // Both the current and the previous coin modules must be decoded from the file.
        assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN1());
        // Each key comparison uses assertEquals, so it relies on Key equality and not on object
        // identity.
        assertEquals("KeyCoin on Coin N module haven't the good value", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN().getKeyCoin(), keyCoinN);
        assertEquals("KeyCoin on Coin N-1 module haven't the good value", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN1().getKeyCoin(), keyCoinN1);
        assertEquals("KeyCard on Coin N module haven't the good value", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN().getKeyCard(), keyCardN);
        assertEquals("KeyCard on Coin N-1 module haven't the good value", ((F6SaoObject)(objs.toArray())[0]).getCoinModuleN1().getKeyCard(), keyCardN1);
        // Banknote modules must be absent, for both the current and the previous period.
        assertNull("Banknote N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getBillnoteModuleN());
        assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getBillnoteModuleN1());
        // Cheque modules must be absent too.
        assertNull("Cheque N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getChequeModuleN());
        assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getChequeModuleN1());

        // Each card-group array is indexed from 0 to 7, so it must hold at least eight slots or
        // these lines throw. Every slot is expected to be null.
        assertNull("Card 1 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[0]);
        assertNull("Card 2 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[1]);
        assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[2]);
        assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[3]);
        assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[4]);
        assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[5]);
        assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[6]);
        assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN()[7]);


        // The previous-period card-group array gets the same eight-slot, all-null check.
        assertNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[0]);
        assertNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[1]);
        assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[2]);
        assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[3]);
        assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[4]);
        assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[5]);
        assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[6]);
        assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCardGroupModuleN1()[7]);

        // The current, transaction, transaction identifier and maintenance modules must all be
        // absent.
        assertNull("Current module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getCurrent());

        assertNull("Transaction module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getTransaction());
        assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getTransactionID());
        assertNull("Maintenance module shouldn't be present", ((F6SaoObject)(objs.toArray())[0]).getMaintenance());


        // Each cast above already relies on the first element being an F6SaoObject. This line
        // makes that an explicit assertion.
        assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
        System.out.println("end testToObject() test");
    }
}
