/*
 * Exercises MasterSaoCodec in both directions: encoding sets of F6SaoObject into PkgAPDU
 * collections, and decoding an APDU built from a recorded .lpw resource back into objects. Each
 * test builds its own codec and calls init(null, null) before use, discarding any exception from
 * it, so each test relies on the codec working without configuration. The encoding tests check
 * only how many APDUs come back and how large they are. The decoding test checks identity fields
 * and coin module keys, and checks that the other modules come back null.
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
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Class for testing F6SaoCodec0.
 * 
 */

public class V206F6SaoCodec0Test extends PkfTestCase {
	/**
	 * Passes the test name up to the PkfTestCase superclass.
	 */
	public V206F6SaoCodec0Test(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
            }

	/**
	 * Checks that the codec reports APDU id 3, the same id that testToObjects uses to build its
	 * input APDU.
	 */
	public void testGetApduId() {
            System.out.println("start testGetApduId() test");
		// Create codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		// Call method
		// Check we've got a right id
		assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);
            System.out.println("end testGetApduId() test");
	}
	
	/**
	 * Encodes an F6SaoObject with no modules set and requires that it still yields a non-null,
	 * non-empty APDU collection.
	 */
	public void testToAPDUsEmpty() {
            System.out.println("start testToAPDUsEmpty() test");
		// Create codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		// Create object set
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
		// Build codec
		try {
			// Any exception from init is swallowed, so a failing init only shows up later as a
			// failure from toAPDUs.
			f6SaoCodec_o.init(null, null); // parameters should no be used for this test at the moment
		} catch(Exception e) {}
		// Call method
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		Collection<PkgAPDU> result = null;
		try {
			// The target device id equals the one the object was built with, (1, 2, 1).
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		} catch(Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}
		// Check result
		assertTrue("collection null returned", result != null);
		// Only a non-zero count is required here; the identity test below also pins the count to
		// exactly one.
		assertTrue("Nothing returned in collection", result.size() != 0);
            System.out.println("end testToAPDUsEmpty() test");
	}
	
	/**
	 * Fills the identity module of a single object and requires exactly one APDU whose data goes
	 * past 19 bytes.
	 */
	public void testToAPDUsIdentity() {
            System.out.println("start testToAPDUsIdentity() test");
		// Create codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		// Create object set ==> Build with a few data
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
		// Build codec
		try {
			f6SaoCodec_o.init(null, null); // parameters should no be used for this test at the moment
		} catch(Exception e) {}
		// Call method
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		
		// Generate data in identity module
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		// GregorianCalendar months are zero-based, so the month argument 4 selects the fifth
		// month; the Timestamp is taken from local-time millis.
		GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBddversion("0206");
		// The version string is 15 characters, including two trailing spaces, and is passed as
		// given.
		identityObject.setSoftversion("FRIB006 V310A  ");
		identityObject.setSupplytype(2);
		c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBitmap(new byte[]{ 0x03, 0x04, 0x1F, 0x02 });
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		for(int i = 0 ; i < 14 ; i++) {
			// The cast truncates toward zero and Math.random() is below 1, so amounts fall in
			// 0..999998 and the second value in 0..98; for example, a draw of 0.5 gives 499999 and
			// 49.
			coinChannels[i] = new CanalCoinNoteParams((int)(999999.*Math.random()), (int)(99.*Math.random()));
		}
		identityObject.setCoinchanels(coinChannels);
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		for(int i = 0 ; i < 14 ; i++) {
			banknoteChannels[i] = new CanalCoinNoteParams((int)(999999.*Math.random()), (int)(99.*Math.random()));
		}
		// The note channels get random values too, so the encoded bytes differ on every run, which
		// is why only count and size are asserted.
		identityObject.setBills(banknoteChannels);
		CardGroup[] cardGroups = new CardGroup[8];
		for(int i = 0 ; i < 8 ; i++) {
			// Each of the 8 groups gets a random value in 0..254 and a label "label de test 0"
			// through "label de test 7".
			cardGroups[i] = new CardGroup((int)(255.*Math.random()), "label de test "+i);
		}
		identityObject.setCardgroup(cardGroups);
		// 0x63 is decimal 99.
		identityObject.setCityid(0x63);
		identityObject.setHoroCode("1234ABCD");
		// Add identity module to other modules
		saoObject.setSaoIdentity(identityObject);
		
		Collection<PkgAPDU> result = null;
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		} catch(Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}
		// Check result
		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);
		// A single object whose identity module is set must encode into one APDU, not several.
		assertTrue("More than one APDU returned", result.size() == 1);
		// Check the APDU to verify module data is present
		PkgAPDU apdu = result.iterator().next();
		// Only the data size is checked, so any content longer than 19 bytes passes.
		assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
		
            System.out.println("end testToAPDUsIdentity() test");
	}
	
	/**
	 * Decodes an APDU whose payload is read from the 000000.lpw resource, then checks which
	 * modules the decoded F6SaoObject holds.
	 */
	public void testToObjects() {
            System.out.println("start testToObject() test");
		// Create codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		// Build codec
		try {
			f6SaoCodec_o.init(null, null); // parameters should no be used for this test at the moment
		} catch(Exception e) {}
		
		// Create APDU
		PkgAPDUId apduid = PkgAPDUId.getInstance(3);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		FileInputStream fis = null;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] b = null;
		try {
			// The file is located through getResourceAsFile; a missing file fails the test at once
			// through the catch below.
			fis = new FileInputStream(getResourceAsFile("../lpw/000000.lpw"));
			// The array is sized from available(), which for a freshly opened file stream gives
			// the remaining length, so the following read fills it; on an IOException the trace is
			// printed and execution continues.
			try { b = new byte[fis.available()];} catch (IOException e1) { e1.printStackTrace(); }
			try {while (fis.read(b) != -1);} catch (IOException e2) { e2.printStackTrace(); }
		} catch (FileNotFoundException e) {
			assertTrue("File 000000.lpw not found!", false);
		}
		// The file bytes go into the buffer as trailer bytes, and apdu.init then binds id 3,
		// encoding version (9, 0) and that buffer into the APDU that is decoded.
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);
		// Call method
		Collection<PkgObject> objs = null;
		try {
			// The decode uses the same device id, (1, 2, 1), as the encoding tests.
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
		} catch(Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}
		// The keys are built from the decimal text of hex constants: 0xABCD gives "43981", 0x1234
		// gives "4660" and 0xFFFF gives "65535". The coin keys use TYPE_ELECTRONIC and the card
		// keys use TYPE_CARD.
		Key keyCoinN = Key.getInstance(String.valueOf(0xABCD), Key.TYPE_ELECTRONIC);
		Key keyCoinN1 = Key.getInstance(String.valueOf(0x1234), Key.TYPE_ELECTRONIC);
		Key keyCardN = Key.getInstance(String.valueOf(0xFFFF), Key.TYPE_CARD);
		Key keyCardN1 = Key.getInstance(String.valueOf(0xABCD), Key.TYPE_CARD);
		// Check result ==> Check that the modules are well filled
		assertNotNull("Collection return is null", objs);
		// The recorded frame must decode to machine number 1, a fourth bitmap byte of 24 and city
		// id 1; each check reads element 0 of the returned collection.
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(), 1);
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], 24);
		assertEquals("Not the right city id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(), 1);
		// Coin
		assertNotNull("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
		// Both coin modules must be present, and each must carry the expected coin key and card
		// key built above.
		assertEquals("KeyCoin on Coin N module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCoin(), keyCoinN);
		assertEquals("KeyCoin on Coin N-1 module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCoin(), keyCoinN1);
		assertEquals("KeyCard on Coin N module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCard(), keyCardN);
		assertEquals("KeyCard on Coin N-1 module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCard(), keyCardN1);
		// Banknote
		assertNull("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		// The banknote modules for N and N-1 must both be absent.
		assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
		// Cheque 
		assertNull("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
		assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
		// Card
		assertNull("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
		// All eight card group slots must be null for both N and N-1, which also requires both
		// arrays to exist with at least eight entries, or the indexing throws.
		assertNull("Card 2 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
		assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);
		assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
		assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
		assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
		assertNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
		assertNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
		assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
		assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);
		assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
		assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
		assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
		// Current
		assertNull("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
		// Transaction
		assertNull("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction());
		// Transaction Identifier
		assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID());
		// Maintenance
		assertNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		// Object type
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
            // The final type check runs after the casts above, so an element of the wrong type
            // would already have failed there with a ClassCastException.
            System.out.println("end testToObject() test");
	}
}
