/*
 * Exercises MasterSaoCodec in both directions as tests run through PkfTestCase. The encoding tests
 * build an F6SaoObject for device (1,2,1), put it in a singleton set and call toAPDUs, first with
 * no modules and then with a filled identity module, and check how many APDUs come back and how
 * large the payload is. The decoding test reads the 000001.lpw fixture, frames it as an APDU with
 * id 0x03 and passes it to toObjects, then checks which modules the first decoded object carries
 * and a few identity values. Each test makes its own codec, and each conversion test calls
 * init(null, null) before converting.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV202.autotest;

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

public class V202F6SaoCodec1Test 
                         extends PkfTestCase {

    public V202F6SaoCodec1Test(String arg0) {
        super(arg0);
    }
    public static void main(String[] args) {
	}
    
    /**
     * Test of the getApduId method, of class MasterSaoCodec.
     */
    public void testGetApduId() {
    	System.out.println("start testGetApduId() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        // The id 0x03 checked here is the same id testToObjects uses to build its APDU, so the
        // decoder is given a frame tagged for this codec.
        assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 0x03);
    	System.out.println("end testGetApduId() test");
    }

    /**
     * Test of the toAPDUs method with an empty SAO object, of class MasterSaoCodec.
     */
    public void testToAPDUsEmpty() {
    	System.out.println("start testToAPDUsEmpty() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
    	// Any exception from init is swallowed, so the test still reaches toAPDUs and only the
    	// conversion outcome decides the result.
    	try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		// toAPDUs takes a set of SAO objects; a singleton holds one, so the counts checked below
		// concern a single source object.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject); 
		Collection<PkgAPDU> result = null; 
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
		} catch (Exception e) {
			e.printStackTrace();
			// assertTrue with false turns any exception from the codec into a test failure that
			// carries the exception message.
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}
		assertTrue("collection null returned", result != null);
        // Even an SAO object with no modules set must yield at least one APDU.
        assertTrue("Nothing returned in collection", result.size() != 0);
    	System.out.println("end testToAPDUsEmpty() test");
    }

    /**
     * Test of the toAPDUs method with an identity module, of class MasterSaoCodec.
     */
    public void testToAPDUsIdentity() {
    	System.out.println("start testToAPDUsIdentity() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
        F6SaoObject saoObject = new F6SaoObject(new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
    	try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject); 
		
		// init data for Sao Identity Module
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		// GregorianCalendar months are zero-based, so month 04 is May and this is 30 May 1997 at
		// 11:00; the leading zero makes these octal literals, which equal their decimal value only
		// because every digit is below 8.
		GregorianCalendar c = new GregorianCalendar(1997, 04, 30, 11, 0,0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 05, 06, 13, 0,0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBddversion("0205");
		identityObject.setSoftversion("FRIB006 V310A  ");
		identityObject.setSupplytype(0x02);
		c = new GregorianCalendar(1997, 03, 16, 9, 0,0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 02, 30, 04, 0,0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBitmap(new byte[]{0x03,0x04,0x1F,0x02});
		
		// Each of the 14 coin channels gets random values: (int)(999999*Math.random()) lies in
		// 0..999998 and (int)(99*Math.random()) in 0..98, so the content differs between runs
		// while the array shape stays fixed.
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14]; 
		for (int i=0; i < 14; i++){
			coinChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()),(int)(99*Math.random()));
		}
		identityObject.setCoinchanels(coinChannels);
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14]; 
		for (int i=0; i < 14; i++){
			banknoteChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()),(int)(99*Math.random()));
		}
		identityObject.setBills(banknoteChannels);
		CardGroup[] cardGroups = new CardGroup[8]; 
		for (int i=0; i < 8; i++){
			// Group values come from (int)(0xFF*Math.random()), giving 0..254, and each label ends
			// with its index, e.g. "label de test 7" for the last of the 8 groups.
			cardGroups[i] = new CardGroup((int)(0xFF*Math.random()),"label de test "+i);
		}
		identityObject.setCardgroup(cardGroups);
		identityObject.setCityid(99);
		identityObject.setHoroCode("1234ABCD");
		// The module is attached after the set was built, but the singleton holds this same object
		// reference, so toAPDUs still sees the identity module.
		saoObject.setSaoIdentity(identityObject);

		Collection<PkgAPDU> result = null; 
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}
		assertTrue("collection null returned", result != null);
        assertTrue("Nothing returned in collection", result.size() != 0);
        // One SAO object carrying only an identity module must give exactly one APDU.
        assertTrue("More than one APDU returned", result.size() == 1);
        PkgAPDU apdu = result.iterator().next();
        // The payload must exceed 19 bytes, so a payload of exactly 19 bytes fails.
        assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
    	System.out.println("end testToAPDUsIdentity() test");
    }

    /**
     * Test of the toObjects method, of class MasterSaoCodec.
     */
    public void testToObjects() {
    	System.out.println("start testToObject() test");
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    	try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		// Id 0x03 and encoding version (0x09, 0) label the frame that carries the fixture bytes
		// for toObjects.
		PkgAPDUId apduid = PkgAPDUId.getInstance((byte) 0x03);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance((byte)0x09, (byte) 00);
		FileInputStream fis = null;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] b = null;
		try {
			// The relative fixture path is resolved by the inherited getResourceAsFile; a missing
			// file fails the test at once through the catch below.
			fis = new FileInputStream(getResourceAsFile("../lpw/000001.lpw")) ;
			try {
				// The array is sized from available(), and the loop below keeps calling read on it
				// until end of stream is reported.
				b = new byte[fis.available()];
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				while (fis.read(b) != -1) {
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			assertTrue("File 000001.lpw not found!", false);
		}
		// The raw file bytes are written into the buffer, which apdu.init then ties to the APDU id
		// and encoding version.
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);
		Collection<PkgObject> objs = null;
		try {
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId((byte) 1,(byte) 2, (byte) 1));
		} catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}
		assertNotNull("Collection return is null", objs);
		// This fixture must decode to exactly 4 objects; every module check that follows inspects
		// the first element in iteration order, cast to F6SaoObject.
		assertEquals("No right number of objects in collection", objs.size(), 4);
		assertNotNull("No identity module", ((F6SaoObject)objs.toArray()[0]).getIdentity());
		// In this fixture the identity module and both coin modules (N and N-1) are present, while
		// the maintenance and bill note modules are absent.
		assertNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		assertNotNull("No coin module", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		assertNotNull("No coin module", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());

		// Expected identity values from 000001.lpw: machine number 0x02, byte 0x01 at index 3 of
		// the bitmap, and city id 0x01.
		assertEquals("Not the right ID", ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(), 0x02);
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], (byte) 0x01);
		assertEquals("Not the right city id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(), 0x01);
		assertNull("Bill note module shouln't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    	System.out.println("end testToObject() test");
    }
}
