/*
 * Checks MasterSaoCodec in both directions: encoding F6SaoObject instances into PkgAPDU frames and
 * decoding a stored frame back into objects. Each test builds its own codec and calls init(null,
 * null), ignoring any exception, before using it. The encoding tests wrap one object in a
 * singleton set and pass it to toAPDUs. The decoding test loads the bytes of a fixture file into a
 * ProtocolBuffer, wraps them in an APDU and calls toObjects. Channel, card group and transaction
 * values are random, so the assertions check only counts, sizes and presence.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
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
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * No fields are shared, so every test method sets up its own codec, device id and objects and can
 * run in any order.
 */
public class V207F6SaoCodec3Test extends PkfTestCase {
	
	/**
	 * Passes the test method name through to PkfTestCase.
	 */
	public V207F6SaoCodec3Test(String arg0) {
		super(arg0);
	}

	/**
	 * Empty, so running the class directly does nothing; the tests run only through the test
	 * runner.
	 */
	public static void main(String[] args) {
		
	}
	
	
	/**
	 * The codec must report APDU id 3, which is the id testToObjects gives PkgAPDUId.getInstance
	 * when it builds the frame to decode.
	 */
	public void testGetApduId() {
		System.out.println("start testGetApduId() test");
		
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);
		
		System.out.println("end testGetApduId() test");
	}

	public void testToAPDUsEmpty() {
		System.out.println("start testToAPDUsEmpty() test");
		
		/* test creation of apdus from an empty object */
		
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		// Device id (1, 2, 1) is used for every object and every codec call in this class.
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, (byte) 2, (byte) 1));
		
		// init gets null for both arguments, and any exception is swallowed, so the test goes on
		// whether or not initialisation succeeds.
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		
		// toAPDUs takes a set, so the single object is wrapped in an immutable singleton set.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		
		Collection<PkgAPDU> result = null;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, (byte) 2, (byte) 1));
		} catch (Exception e) {
			e.printStackTrace();
			
			// assertTrue with false always fails, so the test fails and reports the exception
			// message.
			assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
		}
			
		assertTrue("collection null returned", result != null);
		// Even an object with no module set must produce at least one APDU.
		assertTrue("Nothing returned in collection", result.size() != 0);
		
		System.out.println("end testToAPDUsEmpty() test");
	}

	/**
	 * Encodes an object that carries only an identity module, filled with fixed dates and strings
	 * plus random channel and card group tables.
	 */
	public void testToAPDUsIdentity() {
		System.out.println("start testToAPDUsIdentity() test");
		
		/* test creation of apdus from an quite full object (Module identity) */
		
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, (byte) 2, (byte) 1));
		
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, (byte) 2, (byte) 1));
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		
		// GregorianCalendar months count from zero, so 4 here is May, giving 30 May 1997 11:00:00
		// in the default time zone.
		java.util.GregorianCalendar c = new java.util.GregorianCalendar(1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		
		// Month 5 is June: 6 June 1997 13:00.
		c = new java.util.GregorianCalendar(1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		
		identityObject.setBddversion("0207");
		identityObject.setSoftversion("FRIB006 V310A  ");
		identityObject.setSupplytype(2);
		
		// Month 3 is April: 16 April 1997 09:00.
		c = new java.util.GregorianCalendar(1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		
		// Month 2 is March: 30 March 1997 04:00.
		c = new java.util.GregorianCalendar(1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		
		identityObject.setBitmap(new byte[]{3, 4, 31, 2});
		
		// Fourteen coin channels. Math.random() is below 1 and the cast truncates, so the first
		// value falls in 0..999998 and the second in 0..98.
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		for (int i=0; i<14; i++) {
			coinChannels[i] = new CanalCoinNoteParams((int) (999999*Math.random()), (int) (99*Math.random()));
		}
		
		identityObject.setCoinchanels(coinChannels);
		
		// Fourteen banknote channels, built with the same value ranges as the coin channels.
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		for (int i=0; i<14; i++) {
			banknoteChannels[i] = new CanalCoinNoteParams((int) (999999*Math.random()), (int) (99*Math.random()));
		}
		
		identityObject.setBills(banknoteChannels);

		// Eight card groups. The first argument falls in 0..254, and the labels run from "label de
		// test 0" to "label de test 7".
		CardGroup[] cardGroups = new CardGroup[8];
		for (int i=0; i<8; i++) {
			cardGroups[i] = new CardGroup((int) (255*Math.random()), "label de test "+i);
		}
		
		identityObject.setCardgroup(cardGroups);
		identityObject.setCityid(99);
		identityObject.setHoroCode("1234ABCD");
		
		// The set built earlier holds this same saoObject reference, so it now carries the
		// identity module as well.
		saoObject.setSaoIdentity(identityObject);
		
		Collection<PkgAPDU> result = null;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, (byte) 2, (byte) 1));
		} catch (Exception e) {
			e.printStackTrace();
			
			assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
		}
			
		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);
		// An identity-only object must fit in exactly one APDU.
		assertTrue("More than one APDU returned", result.size() == 1);
		
		PkgAPDU apdu = result.iterator().next();
		// The frame must carry more than 19 bytes of data, so an APDU that holds only framing
		// fails here.
		assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
		
		System.out.println("end testToAPDUsIdentity() test");
	}
	
	public void testToObjects() {
		System.out.println("start testToObject() test");
		
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		/* Initialisation de l'encodeur */
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		
		// Builds a frame by hand: APDU id 3 to match the codec, encoding version (9, 0), and a
		// payload read from the fixture file.
		PkgAPDUId apduid = PkgAPDUId.getInstance(3);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9,0); 
		
		FileInputStream fis = null;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte b[] = null;
		
		try {
			// getResourceAsFile comes from PkfTestCase and resolves the relative fixture path.
			fis = new FileInputStream(getResourceAsFile("../lpw/000003.lpw"));
			
			try {
				// The array is sized from available(); if that call throws, b stays null.
				b = new byte[fis.available()];
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// Reads into the same array from offset 0 until read returns -1, so the whole file
			// lands in b only if available() covered every byte.
			try {
				while (fis.read(b) != -1);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			// A missing fixture file fails the test with this message.
			assertTrue("File 000003.lpw not found!", false);
		}

		// The file bytes go in as the buffer's trailer, and apdu.init then binds the id, the
		// version and that buffer into the frame to decode.
		buffer.writeTrailerBytes(b);
		apdu.init(apduid, pkgE, buffer);
		
		Collection<PkgObject> objs = null;
		
		try {
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, (byte) 2, (byte) 1));
		} catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}
		
		assertNotNull("Collection return is null", objs);
		// Expected values come from the fixture: machine number 1, identity bitmap byte at index 3
		// equal to 24, and city id 1.
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(), 1);
		assertEquals("Not the right devise id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], 24);
		assertEquals("Not the right city id", ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(), 1);
		
		// Presence is decided by the assert method, not the message: coin N and N-1 must be
		// present, banknote and cheque N and N-1 must be absent.
		assertNotNull ("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		assertNotNull ("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
		assertNull ("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		assertNull ("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
		assertNull ("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
		assertNull ("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
		
		// Each card group module array must have at least eight slots. Only the first two are
		// filled, for both period N and period N-1.
		assertNotNull ("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
		assertNotNull ("Card 2 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
		assertNull ("Card 3 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNull ("Card 4 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNull ("Card 5 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);
		assertNull ("Card 6 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
		assertNull ("Card 7 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
		assertNull ("Card 8 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
		
		assertNotNull ("Card 1 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
		assertNotNull ("Card 2 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
		assertNull ("Card 3 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNull ("Card 4 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
		assertNull ("Card 5 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);
		assertNull ("Card 6 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
		assertNull ("Card 7 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
		assertNull ("Card 8 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
		
		// The fixture yields no current module.
		assertNull ("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
		
		// The fixture decodes to 3 transactions, 3 transaction ids and 490 transaction-minute
		// entries.
		assertEquals ("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction().getAllTransaction().size(), 3);
		assertEquals ("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID().getIdList().size(), 3);
		assertEquals ("Transaction Minute module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionMinute().getAllTransaction().size(), 490);
		
		assertNotNull ("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
		
		System.out.println("end testToObject() test");
	}
	
	/**
	 * Encodes an object with the same identity module as testToAPDUsIdentity plus a
	 * transaction-minute module holding one random transaction.
	 */
	public void testToAPDUsTransactionMinute() {
		System.out.println("start testToAPDUsTransactionMinute() test");
		
		/* creation d'apdu a partir d'un objet sao "complexe" */
		
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		F6DeviceId device = new F6DeviceId(1, (byte) 2, (byte) 1);
		F6SaoObject saoObject = new F6SaoObject(device);
		
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, (byte) 2, (byte) 1));
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		
		java.util.GregorianCalendar c = new java.util.GregorianCalendar(1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		
		c = new java.util.GregorianCalendar(1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		
		identityObject.setBddversion("0207");
		identityObject.setSoftversion("FRIB006 V310A  ");
		identityObject.setSupplytype(2);
		
		c = new java.util.GregorianCalendar(1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		
		c = new java.util.GregorianCalendar(1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		
		identityObject.setBitmap(new byte[]{3, 4, 31, 2});
		
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		for (int i=0; i<14; i++) {
			coinChannels[i] = new CanalCoinNoteParams((int) (999999*Math.random()), (int) (99*Math.random()));
		}
		
		identityObject.setCoinchanels(coinChannels);
		
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		for (int i=0; i<14; i++) {
			banknoteChannels[i] = new CanalCoinNoteParams((int) (999999*Math.random()), (int) (99*Math.random()));
		}
		
		identityObject.setBills(banknoteChannels);

		CardGroup[] cardGroups = new CardGroup[8];
		for (int i=0; i<8; i++) {
			cardGroups[i] = new CardGroup((int) (255*Math.random()), "label de test "+i);
		}
		
		identityObject.setCardgroup(cardGroups);
		identityObject.setCityid(99);
		identityObject.setHoroCode("1234ABCD");
		
		saoObject.setSaoIdentity(identityObject);
		
		// The transactions object uses the same device instance as saoObject.
		F6TransactionsObject pkgObject = new F6TransactionsObject(device);
		Transaction trs = new Transaction();
		
		// The transaction is added before its fields are set. The false flag's effect is not
		// visible here.
		pkgObject.addTransaction(trs, false);
		
		// Amount falls in 0..655349.
		trs.setAmount((int)(655350 * Math.random()));
		// Year falls in 1999..2002, month in 0..11 and hour in 0..23. The day falls in 0..29, and
		// with a lenient calendar day 0 rolls back to the last day of the previous month.
		trs.setDate(new GregorianCalendar(1999 + (int)(4 * Math.random()), (int) (12 * Math.random()), (int) (30 * Math.random()), (int) (24 * Math.random()), 0, 0).getTime());
		// 10*random + 1 lies in [1, 11), so truncation gives a payment mean from 1 to 10.
		trs.setPaymentMean((short) (10 * Math.random() + 1));
		// 72 * 60 * 1000 is 4,320,000 ms, or 72 minutes, used for both the total and the paid
		// duration.
		trs.setTotalDuration(new Duration(72 * 60 * 1000));
		trs.setPaidDuration(new Duration(72 * 60 * 1000));
		// Type falls in 0..69.
		trs.setType((short) (70 * Math.random()));

		saoObject.setSaoTransactionMinute(pkgObject);
		
		Collection<PkgAPDU> result = null;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, (byte) 2, (byte) 1));
		} catch (Exception e) {
			e.printStackTrace();
			
			assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
		}
			
		assertTrue("collection null returned", result != null);
		assertTrue("Nothing returned in collection", result.size() != 0);
		// Identity plus one transaction-minute entry must still encode into a single APDU.
		assertTrue("More than one APDU returned", result.size() == 1);
		
		PkgAPDU apdu = result.iterator().next();
		assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
		
		System.out.println("end testToAPDUsTransactionMinute() test");
	}
}
