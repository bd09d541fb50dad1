/*
 * Exercises MasterSaoCodec in both directions: toAPDUs encodes a set of F6SaoObject instances into
 * APDUs, and toObjects decodes a recorded APDU back into objects. Each test builds its own codec
 * and calls init(null, null) first, ignoring any exception, so the conversion calls run on
 * whatever state that call leaves. The encoding tests check the size of the returned collection,
 * and the identity test also checks the length of the one APDU. The decoding test loads a resource
 * file into a ProtocolBuffer, wraps it in an APDU and checks the decoded modules field by field.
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
 * Unit test for SAO Codec.
 * 
 */

public class V206F6SaoCodec4Test extends PkfTestCase
{

	/**
	 * Constructor.
	 * 
	 * @param name_p
	 *            The test name
	 */

	public V206F6SaoCodec4Test (String name_p)
	{
		// Hands the test name to PkfTestCase, which the JUnit-style runner uses to pick the test
		// method to run.
		super (name_p);
	}

	public static void main (String[] args)
	{
	}

	/**
	 * Test Apdu Id.
	 */
	public void testGetApduId ()
	{
		System.out.println ("start testGetApduId() test"); //$NON-NLS-1$
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec ();

		// Id 3 is the same value testToObjects passes to PkgAPDUId.getInstance, so both tests
		// assume one APDU id for this codec.
		assertTrue ("Wrong apdu id returned", f6SaoCodec_o.getApduId () == 3); //$NON-NLS-1$

		System.out.println ("end testGetApduId() test"); //$NON-NLS-1$
	}

	/**
	 * Test toAPDUs with an empty sao object object.
	 */
	public void testToAPDUsEmpty ()
	{
		System.out.println ("start testToAPDUsEmpty() test"); //$NON-NLS-1$
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec ();
		// The SAO object carries only a device id and has no identity or other modules set, yet
		// the test still expects at least one APDU back.
		F6SaoObject saoObject = new F6SaoObject (new F6DeviceId (1, 2, 1));
		try
		{
			// Any exception from init is swallowed, so the test fails only if toAPDUs itself
			// throws or returns nothing.
			f6SaoCodec_o.init (null, null);
		}
		catch (Exception e_p)
		{
			// nothing to do
		}

		// toAPDUs takes a set of objects; a singleton set holds exactly this one.
		Set <F6SaoObject> saoObjectSet = Collections.singleton (saoObject);
		Collection <PkgAPDU> result = null;
		try
		{
			result = f6SaoCodec_o.toAPDUs (saoObjectSet, new F6DeviceId (1, 2, 1));
		}
		catch (Exception e_p)
		{
			e_p.printStackTrace ();
			// assertTrue with false turns any exception into a test failure that carries the
			// exception message.
			assertTrue ("Exception raised while generating APDU! " + e_p.getMessage (), false);
		}

		assertTrue ("collection null returned", result != null);
		// Runs only when result is non-null, because the previous assertion fails the test before
		// this line otherwise.
		assertTrue ("Nothing returned in collection", result.size () != 0);

		System.out.println ("end testToAPDUsEmpty() test"); //$NON-NLS-1$
	}

	/**
	 * Test toAPDUs with an Identity object only.
	 */
	public void testToAPDUsIdentity ()
	{
		System.out.println ("start testToAPDUsIdentity() test"); //$NON-NLS-1$
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec ();
		F6SaoObject saoObject = new F6SaoObject (new F6DeviceId (1, 2, 1));
		try
		{
			f6SaoCodec_o.init (null, null);
		}
		catch (Exception e_p)
		{
			// nothing to do
		}
		Set <F6SaoObject> saoObjectSet = Collections.singleton (saoObject);

		// Uses the same device id (1, 2, 1) as the SAO object and the toAPDUs call.
		F6IdentityObject identityObject = new F6IdentityObject (new F6DeviceId (1, 2, 1));
		identityObject.setMachinenum (5);
		identityObject.setCpnum (12);
		// GregorianCalendar months are zero-based, so the month argument 4 here means the fifth
		// month; the same holds for the later dates.
		GregorianCalendar c = new GregorianCalendar (1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer (new Timestamp (c.getTimeInMillis ()));
		c = new GregorianCalendar (1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate (new Timestamp (c.getTimeInMillis ()));
		identityObject.setBddversion ("0206"); //$NON-NLS-1$
		identityObject.setSoftversion ("FRIB006 V310A  "); //$NON-NLS-1$
		identityObject.setSupplytype (2);
		c = new GregorianCalendar (1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate (new Timestamp (c.getTimeInMillis ()));
		c = new GregorianCalendar (1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate (new Timestamp (c.getTimeInMillis ()));
		identityObject.setBitmap (new byte [] { 0x03, 0x04, 0x1f, 0x02 });

		// Builds 14 coin channels from Math.random, which returns values in [0, 1), so each value
		// lies in 0..999998 and each count in 0..98. Because content changes on every run, the
		// test checks only the APDU count and size, never the bytes.
		CanalCoinNoteParams [] coinChannels = new CanalCoinNoteParams [14];
		for (int i = 0; i < 14; i++)
		{
			coinChannels [i] = new CanalCoinNoteParams ((int) (999999 * Math.random ()), (int) (99 * Math.random ()));
		}
		identityObject.setCoinchanels (coinChannels);
		CanalCoinNoteParams [] banknoteChannels = new CanalCoinNoteParams [14];
		for (int i = 0; i < 14; i++)
		{
			banknoteChannels [i] = new CanalCoinNoteParams ((int) (999999 * Math.random ()), (int) (99 * Math.random ()));
		}
		identityObject.setBills (banknoteChannels);
		// Builds eight card groups with ids in 0..254, labelled "label de test 0" through "label
		// de test 7".
		CardGroup [] cardGroups = new CardGroup [8];
		for (int i = 0; i < 8; i++)
		{
			cardGroups [i] = new CardGroup ((int) (255 * Math.random ()), "label de test " + i); //$NON-NLS-1$
		}
		identityObject.setCardgroup (cardGroups);

		identityObject.setCityid (99);
		identityObject.setHoroCode ("1234ABCD"); //$NON-NLS-1$

		// The singleton set built above holds a reference to saoObject, so attaching the identity
		// here is visible to the codec through that set.
		saoObject.setSaoIdentity (identityObject);

		Collection <PkgAPDU> result = null;
		try
		{
			result = f6SaoCodec_o.toAPDUs (saoObjectSet, new F6DeviceId (1, 2, 1));
		}
		catch (Exception e_p)
		{
			e_p.printStackTrace ();
			assertTrue ("Exception raised while generating APDU! " + e_p.getMessage (), false);
		}

		assertTrue ("collection null returned", result != null);
		assertTrue ("Nothing returned in collection", result.size () != 0);
		// Exactly one APDU is expected for a single SAO object that carries only an identity.
		assertTrue ("More than one APDU returned", result.size () == 1);
		PkgAPDU apdu = result.iterator ().next ();
		// Only a lower bound on the payload is checked: more than 19 bytes shows that module data
		// was written, without testing the exact encoded length.
		assertTrue ("Missing module data in APDU", apdu.getDataSize () > 19);

		System.out.println ("end testToAPDUsIdentity() test"); //$NON-NLS-1$
	}

	/**
	 * Test all modules in one APDU.
	 */
	public void testToObjects ()
	{
		System.out.println ("start testToObject() test"); //$NON-NLS-1$
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec ();
		try
		{
			f6SaoCodec_o.init (null, null);
		}
		catch (Exception e_p)
		{
			// nothing to do
		}
		// Uses APDU id 3, matching getApduId, and encoding version (9, 0) for the recorded frame.
		PkgAPDUId apduid = PkgAPDUId.getInstance (3);
		PkgAPDU apdu = new PkgAPDU ();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance (9, 0);
		FileInputStream fis = null;

		// Starts from an empty buffer; the file bytes are appended later as trailer bytes.
		ProtocolBuffer buffer = new ProtocolBuffer (""); //$NON-NLS-1$
		byte [] b = null;
		try {
			// Reads the recorded frame 000004.lpw, located through getResourceAsFile, into b,
			// which is sized from available().
			fis = new FileInputStream (getResourceAsFile ("../lpw/000004.lpw")); //$NON-NLS-1$
			try {
				b = new byte [fis.available ()];
			} catch (IOException e_p) {
				e_p.printStackTrace ();
			}
			// Each read call fills b from offset 0, and the loop stops when read returns -1 at end
			// of stream.
			try {
				while (fis.read (b) != -1);
			} catch (IOException e_p) {
				e_p.printStackTrace ();
			}
		} catch (FileNotFoundException e_p)
		{
			// A missing resource file fails the test instead of letting it go on with no data.
			assertTrue ("File 000004.lpw not found!", false);//$NON-NLS-1$
		}

		// The raw file bytes become the APDU body that toObjects decodes.
		buffer.writeTrailerBytes (b);
		apdu.init (apduid, pkgE, buffer);

		Collection <PkgObject> objs = null;
		try {
			// Decodes with device id (1, 2, 1), the same id the encoding tests use.
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
		} catch (Exception e_p) {
			fail("Exception raised while building Object!");
			fail(e_p.getMessage());
			e_p.printStackTrace();
		}

		// Expected keys for the coin modules: the string "43981" appears twice, once as an
		// electronic key for module N and once as a card key for module N-1, so the key type
		// matters in the equality checks.
		Key keyCoinN = Key.getInstance("43981", Key.TYPE_ELECTRONIC);
		Key keyCoinN1 = Key.getInstance("4660", Key.TYPE_ELECTRONIC);
		Key keyCardN = Key.getInstance("65535", Key.TYPE_CARD);
		Key keyCardN1 = Key.getInstance("43981", Key.TYPE_CARD);

		assertNotNull("Collection return is null", objs);
		// Machine number 1, city id 1 and bitmap byte 3 equal to 0x18 all come from the recorded
		// file, not from the device id passed to toObjects. Only the first object in the
		// collection is inspected.
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(), 1);
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], 0x18);
		assertEquals("Not the right city id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(), 1);
		// The recorded frame holds coin modules for both N and N-1, each with an electronic key
		// and a card key, and no banknote or cheque modules.
		assertNotNull("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
		assertEquals("KeyCoin on Coin N module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCoin(), keyCoinN);
		assertEquals("KeyCoin on Coin N-1 module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCoin(), keyCoinN1);
		assertEquals("KeyCard on Coin N module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCard(), keyCardN);
		assertEquals("KeyCard on Coin N-1 module haven't the good value", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCard(), keyCardN1);
		assertNull("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
		assertNull("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
		assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
		// Of the eight card group slots, only indexes 0 and 1 are filled, for both N and N-1;
		// slots 2 to 7 must be null.
		assertNotNull("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
		assertNotNull("Card 2 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
		assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);
		assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
		assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
		assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
		assertNotNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
		assertNotNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
		assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
		assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);
		assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
		assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
		assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
		// The frame has no current module; the transaction module and the transaction identifier
		// list each hold exactly 3 entries, and the maintenance module is present.
		assertNull("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
		assertEquals("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction().getAllTransaction().size(), 3);
		assertEquals("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID().getIdList().size(), 3);
		assertNotNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		assertTrue ("Wrong object type in collection", (objs.toArray()[0] instanceof F6SaoObject));//$NON-NLS-1$

		System.out.println ("end testToObject() test"); //$NON-NLS-1$
	}
}
