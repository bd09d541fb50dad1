/*
 * Tests MasterSaoCodec in both directions: it encodes an F6SaoObject into APDUs, and it decodes a
 * recorded frame file back into objects. Each test builds a new codec and calls init(null, null),
 * ignoring any exception from it. It then calls toAPDUs or toObjects with device id (1,2,1). The
 * encode tests check only the shape of the result: a non-empty collection, or exactly one APDU
 * with a large enough payload. The decode test checks which modules are present in the object
 * decoded from 000004.lpw, along with a few identity values.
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
 * getResourceAsFile, used by testToObjects, is not declared here, so it comes from PkfTestCase or
 * one of its parents.
 */
public class V207F6SaoCodec4Test extends PkfTestCase {


	/**
	 * constructor
	 *
	 * @param arg0 test name
	 */
	public V207F6SaoCodec4Test(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
	}

	/**
	 * Testing the getter
	 */
	public void testGetApduId() {
		System.out.println("start testGetApduId() test");

		MasterSaoCodec msc = new MasterSaoCodec();

		// The id 3 checked here is the same id testToObjects passes to PkgAPDUId.getInstance, so
		// the frame it builds carries the id this codec reports.
		assertTrue("Wrong apdu id returned", msc.getApduId() == 3);

		System.out.println("end testGetApduId() test");
	}

	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() test");

		MasterSaoCodec msc = new MasterSaoCodec();
		// No modules or identity are set on this object, so the test shows that the codec still
		// emits at least one APDU for a bare SAO object.
		F6SaoObject maf = new F6SaoObject(new F6DeviceId(1,2,1));

		try {
			// Any exception from init is swallowed, so the test goes on even if init rejects null
			// arguments; only the toAPDUs call below must succeed.
			msc.init(null,  null);
		}
		catch (Exception e) {
			//do nothing
		}

		Set<F6SaoObject> coll = Collections.singleton(maf);
		Collection<PkgAPDU> result = null;

		try {
			result = msc.toAPDUs(coll, new F6DeviceId(1,2,1));
		}
		catch (Exception e) {
			e.printStackTrace();
			// assertTrue with false fails the test with the exception message, so the size checks
			// below never run on a null result.
			assertTrue("Exception raised while generating APDU! " + e.getMessage(),false);
		}

		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);

		System.out.println("end testToAPDUsEmpty() test");
	}

	public void testToAPDUsIdentity() {
		System.out.println("start testToAPDUsIdentity() test");

		MasterSaoCodec msc = new MasterSaoCodec();
		F6SaoObject maf = new F6SaoObject(new F6DeviceId(1,2,1));

		try {
			msc.init(null,  null);
		}
		catch (Exception e) {
			//do nothing
		}

		Set<F6SaoObject> coll = Collections.singleton(maf);

		// Uses the same device id as the SAO object and the toAPDUs call.
		F6IdentityObject mio = new F6IdentityObject(new F6DeviceId(1,2,1));

		mio.setMachinenum(5);
		mio.setCpnum(12);

		// GregorianCalendar months are zero-based, so the month argument 4 is the fifth month;
		// each Timestamp is built from the calendar's milliseconds in the default time zone.
		GregorianCalendar cal = new GregorianCalendar(1997,4,30,11,0,0);
		mio.setDateTransfer(new Timestamp(cal.getTimeInMillis()));
		cal = new GregorianCalendar(1997,5,6,13,0,0);
		mio.setFullResetRamDate(new Timestamp(cal.getTimeInMillis()));
		mio.setBddversion("0207");
		// The version string keeps two trailing spaces and is 15 characters long.
		mio.setSoftversion("FRIB006 V310A  ");
		mio.setSupplytype(2);
		cal = new GregorianCalendar(1997,3,16,9,0,0);
		mio.setLastSiteProgDate(new Timestamp(cal.getTimeInMillis()));
		cal = new GregorianCalendar(1997,2,30,4,0,0);
		mio.setLastTransactionDate(new Timestamp(cal.getTimeInMillis()));
		mio.setBitmap(new byte[]{0x03, 0x04, 0x1F, 0x02});

		// Math.random() is below 1 and the int cast truncates, so the first value falls in 0 to
		// 999998 and the second in 0 to 98; for example, 0.5 gives 499999 and 49. The encoded
		// content therefore changes from run to run, and the assertions check only sizes.
		CanalCoinNoteParams[] ccnp = new CanalCoinNoteParams[14];
		for (int i = 0; i<14; i++)
			ccnp[i] = new CanalCoinNoteParams((int) (Math.random()*999999), (int) (Math.random()*99));

		mio.setCoinchanels(ccnp);

		ccnp = new CanalCoinNoteParams[14];
		for (int i = 0; i<14; i++)
			ccnp[i] = new CanalCoinNoteParams((int) (Math.random()*999999), (int) (Math.random()*99));

		mio.setBills(ccnp);

		// Eight groups, each with a random id from 0 to 254 and the label "label de test "
		// followed by its index 0 to 7.
		CardGroup[] cg = new CardGroup[8];
		for (int i = 0; i<8; i++)
			cg[i] = new CardGroup((int) (Math.random()*255), "label de test " + i);
		mio.setCardgroup(cg);

		mio.setCityid(99);
		mio.setHoroCode("1234ABCD");

		// The identity is attached after the singleton set was built, which works because the set
		// holds this same maf reference.
		maf.setSaoIdentity(mio);

		Collection<PkgAPDU> result = null;

		try {
			result = msc.toAPDUs(coll, new F6DeviceId(1,2,1));
		}
		catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(),false);
		}

		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);
		// With identity data attached, the codec must still pack everything into a single APDU.
		assertTrue("More than one APDU returned", result.size() == 1);

		PkgAPDU pa = result.iterator().next();
		// Only the payload length is checked; the field values written above are not decoded back
		// and compared.
		assertTrue("Missing module data in APDU", pa.getDataSize() > 19);

		System.out.println("end testToAPDUsIdentity() test");
	}

	public void testToObjects() {
		System.out.println("start testToObject() test");

		MasterSaoCodec msc = new MasterSaoCodec();
		try {
			msc.init(null, null);
		}
		catch (Exception e) {
			//void
		}
		// Builds a frame by hand as the codec would receive it: APDU id 3 to match getApduId,
		// encoding version (9,0), and the file's raw bytes as content.
		PkgAPDUId pkgIdentifier = PkgAPDUId.getInstance(3);
		PkgAPDU pkg = new PkgAPDU();
		PkgEncodingVersion v = PkgEncodingVersion.getInstance(9, 0);
		FileInputStream fis = null;

		ProtocolBuffer buff = new ProtocolBuffer("");
		byte[] b = null;
		try {
			fis = new FileInputStream(getResourceAsFile("../lpw/000004.lpw"));
			try {
				// available() is used as the file length, so b is sized to the whole recorded
				// frame.
				b = new byte[fis.available()];
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				while (fis.read(b) != -1);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			// A missing resource file fails the test at once.
			assertTrue("File 000004.lpw not found!", false);
		}
		// The file bytes are written as trailer bytes of the buffer, which pkg.init then takes as
		// the frame payload.
		buff.writeTrailerBytes(b);

		pkg.init(pkgIdentifier, v, buff);

		Collection<PkgObject> objs = null;

		try {
			// Decodes the frame into objects for device (1,2,1); the assertions below all read the
			// first element of the returned collection.
			objs = msc.toObjects(pkg, new F6DeviceId(1,2,1));
		}
		catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}

		assertNotNull("Collection return is null", objs);
		// Machine number 5102, bitmap byte 24 at index 3, and city id 1 are the values recorded in
		// 000004.lpw.
		assertEquals("Not the right machine number", 5102, ((F6SaoObject)(objs.toArray()[0])).getIdentity().getMachinenum());
		assertEquals("Not the right devise id", 24, ((F6SaoObject)(objs.toArray()[0])).getIdentity().getBitmap()[3]);
		assertEquals("Not the right city id", 1, ((F6SaoObject)(objs.toArray()[0])).getIdentity().getCityid());
		assertNull("Coin N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCoinModuleN());
		assertNull("Coin N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCoinModuleN1());
		assertNull("Banknote N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getBillnoteModuleN());
		assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getBillnoteModuleN1());
		assertNull("Cheque N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getChequeModuleN());
		assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getChequeModuleN1());
		// getCardGroupModuleN must return an array of at least eight slots, each null for this
		// frame, or the indexing below throws.
		assertNull("Card 1 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[0]);
		assertNull("Card 2 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[1]);
		assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[2]);
		assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[3]);
		assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[4]);
		assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[5]);
		assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[6]);
		assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN()[7]);
		assertNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[0]);
		assertNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[1]);
		assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[2]);
		assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[3]);
		assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[4]);
		assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[5]);
		assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[6]);
		assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCardGroupModuleN1()[7]);
		assertNull("Current module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getCurrent());
		assertNull("Transaction module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getTransaction());
		assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getTransactionID());
		// The transaction-minute module is the only module this frame carries; it must hold a
		// non-null transaction collection.
		assertNotNull("Transaction Minute module should be present", ((F6SaoObject)(objs.toArray()[0])).getTransactionMinute().getAllTransaction());
		assertNull("Maintenance module shouldn't be present", ((F6SaoObject)(objs.toArray()[0])).getMaintenance());

		// The casts above already depend on the first element being an F6SaoObject, so a wrong
		// type would throw a ClassCastException before this assertion runs.
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
		// The recorded frame holds exactly one transaction-minute entry.
		assertEquals("Bad number of Transaction Minute", 1, ((F6SaoObject)(objs.toArray()[0])).getTransactionMinute().getAllTransaction().size());
		System.out.println("end testToObject() test");
	}

}
