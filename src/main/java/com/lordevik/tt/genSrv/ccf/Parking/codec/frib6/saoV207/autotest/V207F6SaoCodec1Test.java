/*
 * Tests MasterSaoCodec in both directions between F6SaoObject trees and PkgAPDU frames. The encode
 * tests build an F6SaoObject, call init with null arguments, then call toAPDUs, and check only how
 * many frames come back and how large they are. The decode test loads the bytes of the 000001.lpw
 * resource into a ProtocolBuffer and wraps them in an APDU with id 3. It runs toObjects on that
 * APDU and compares the decoded identity fields and module presence against values fixed by that
 * recording. Each test builds its own codec, so no state passes between tests.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207.autotest;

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
 * Inherits the assertions and getResourceAsFile from PkfTestCase; getResourceAsFile locates the
 * recorded frame file for the decode test.
 */
public class V207F6SaoCodec1Test extends PkfTestCase {

	public V207F6SaoCodec1Test(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
	}

	/**
	 * 
	 * Check apdu Id of this codec.
	 * 
	 */
	public void testGetApduId() {
		System.out.println("start testGetApduId() test");

		// getApduId is checked on a codec that has not been through init, so the id must not
		// depend on initialisation.
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

		//
		// check apduId value
		//
		assertTrue("Wrong apdu id returned",
				f6SaoCodec_o.getApduId() == (byte) 0x03);

		System.out.println("end testGetApduId() test");
	}

	/**
	 * 
	 * Try to codify an empty SaoObject to an APDU object.
	 * 
	 */
	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() test");

		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

		// The SAO object carries only its device id and no modules; toAPDUs later gets the same
		// device id values.
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));

		try {
			// Exceptions from init with null arguments are swallowed, so the encode call below
			// runs whether or not init accepted the nulls; a problem there would only surface as
			// an exception from toAPDUs.
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
			// Nothing to do.
		}

		// toAPDUs takes a set, so the single object is wrapped in an immutable one-element set.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);

		Collection<PkgAPDU> result = null;
		try {
			// An exception here prints its stack trace and then fails the test, so result stays
			// null only on that failing path.
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}

		assertTrue("collection null returned", result != null);
		// Even with no modules set, the codec must produce at least one frame.
		assertTrue("Nothing returned in collection", result.size() != 0);

		System.out.println("end testToAPDUsEmpty() test");
	}

	/**
	 * 
	 * Try to codify a complete Identity Module
	 * 
	 */
	public void testToAPDUsIdentity() {
		System.out.println("start testToAPDUsIdentity() test");

		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));

		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
			// Nothing to do.
		}

		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);

		// The identity module is built with the same device id as its containing SAO object.
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		// GregorianCalendar months are zero-based, so the month argument is one less than the
		// calendar month. Each calendar becomes a Timestamp through its millisecond value in the
		// default time zone.
		GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBddversion("0207");
		identityObject.setSoftversion("FRIB006 V310A  ");
		identityObject.setSupplytype(2);
		c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		// Four bitmap bytes are set here; the decode test reads index 3 of a decoded bitmap.
		identityObject.setBitmap(new byte[] {0x03,(byte)0x04,0x1F,0x02});
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		for (int i = 0; i < 14; i++) {
			// Math.random lies in [0,1), so the first value falls in 0..999998 and the second in
			// 0..98; a draw of 0.5 gives 499999 and 49. Because these change on every run, the
			// test can only check the frame's shape, not its content.
			coinChannels[i] = new CanalCoinNoteParams((int)(999999 * Math.random()), (int)(99 * Math.random()));
		}
		identityObject.setCoinchanels(coinChannels);
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		for (int i = 0; i < 14; i++) {
			banknoteChannels[i] = new CanalCoinNoteParams((int)(999999 * Math.random()), (int)(99 * Math.random()));
		}
		identityObject.setBills(banknoteChannels);
		// Eight card groups with ids in 0..254 and labels numbered 0 to 7.
		CardGroup[] cardGroups = new CardGroup[8];
		for (int i = 0; i < 8; i++) {
			cardGroups[i] = new CardGroup((int)(255 * Math.random()), "label de test " + i);
		}
		identityObject.setCardgroup(cardGroups);
		identityObject.setCityid(99);
		identityObject.setHoroCode("1234ABCD");
		// The identity is attached after the set was built, but the singleton holds the same
		// saoObject reference, so toAPDUs still sees it.
		saoObject.setSaoIdentity(identityObject);

		Collection<PkgAPDU> result = null;
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		}

		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);
		// A full identity module must fit in exactly one APDU.
		assertTrue("More than one APDU returned", result.size() == 1);
		PkgAPDU apdu = result.iterator().next();
		// The frame must carry more than 19 bytes of data; this is the test's threshold for
		// deciding that module content was written.
		assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);

		System.out.println("end testToAPDUsIdentity() test");
	}

	/**
	 * 
	 * Try to codify an APDU into a module.
	 * 
	 */
	public void testToObjects() {
		System.out.println("start testToObject() test");

		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
			// Nothing to do.
		}

		// APDU id 3 matches the id checked in testGetApduId, and the recorded frame is decoded
		// under encoding version (9, 0).
		PkgAPDUId apduid = PkgAPDUId.getInstance(3);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);

		FileInputStream fis = null;
		ProtocolBuffer buffer = new ProtocolBuffer("");

		byte[] b = null;
		try {
			// The path is resolved through PkfTestCase relative to this test; a missing file fails
			// the test in the catch below.
			fis = new FileInputStream(this.getResourceAsFile("../lpw/000001.lpw"));
			try {
				// The array is sized from available() before any read, so it is meant to take the
				// file's bytes in one piece.
				b = new byte[fis.available()];
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				// Reads until the stream reports end with -1; each call writes into b from index
				// 0.
				while (fis.read(b) != -1) {
					// Nothing to do.
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			assertTrue("File 000001.lpw not found!", false);
		}

		buffer.writeTrailerBytes(b);

		// init binds the id, encoding version and filled buffer into the APDU that toObjects
		// decodes.
		apdu.init(apduid, pkgE, buffer);

		Collection<PkgObject> objs = null;

		try {
			// Decoding uses the same device id as the encode tests; fail throws at once, so any
			// exception ends the test here.
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
		} catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}

		// Collection shouldn't be null
		assertNotNull("Collection return is null", objs);
		
		// Checking device id
		assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getMachinenum(),1);
		// Index 3 of the decoded bitmap must be 24; the expected machine number, bitmap byte and
		// city id are fixed by the content of 000001.lpw.
		assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3],24);
		assertEquals("Not the right city id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(),1);
		
		// Checking modules presences
		assertNotNull("Coin N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());
		// Coin modules must be decoded in both the N and N-1 slots, while banknote and cheque
		// modules must be null in both.
		assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN1());
		assertNull("Banknote N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getBillnoteModuleN());
		assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getBillnoteModuleN1());
		assertNull("Cheque N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getChequeModuleN());
		assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getChequeModuleN1());
		
		// getCardGroupModuleN must return at least eight slots; only the first two card groups are
		// present in this recording and the other six are null.
		assertNotNull("Card 1 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[0]);
		assertNotNull("Card 2 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[1]);
		assertNull("Card 3 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNull("Card 4 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNull("Card 5 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[4]);
		assertNull("Card 6 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[5]);
		assertNull("Card 7 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[6]);
		assertNull("Card 8 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN()[7]);
		
		// The N-1 card group slots follow the same pattern as N: groups 1 and 2 present, 3 to 8
		// null.
		assertNotNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[0]);
		assertNotNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[1]);
		assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[3]);
		assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[4]);
		assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[5]);
		assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[6]);
		assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1()[7]);
			
		assertNull("Current module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCurrent());
		// This recording holds a transaction module with three entries and a
		// transaction-identifier module with three ids, but no transaction-minute module.
		assertEquals("Transaction module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getTransaction().getAllTransaction().size(),3);
		assertEquals("Transaction Identifier module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getTransactionID().getIdList().size(),3);
		assertNull("Transaction Minute module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getTransactionMinute());
		// The maintenance module must be decoded.
		assertNotNull("Maintenance module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getMaintenance());
		
		// Checking collection objects types
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
		
		System.out.println("end testToObject() test");
	}

}
