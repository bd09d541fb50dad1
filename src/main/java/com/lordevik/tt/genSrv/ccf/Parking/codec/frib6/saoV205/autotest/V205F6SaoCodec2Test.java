/*
 * Checks the master SAO codec on the same cases as the first SAO test, but decodes a different
 * recording and checks its content in detail. Every test builds its own codec and calls init with
 * null arguments, ignoring any exception. The encoding tests pass a singleton set holding one SAO
 * object to toAPDUs; one adds a fully populated identity module and expects a single APDU with
 * more than 19 data bytes. testToObjects loads the resource file into a ProtocolBuffer, wraps it
 * in an APDU with id 3 and encoding version 9, 0, decodes it, and then checks which modules of the
 * first decoded object are present and which are null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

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

public class V205F6SaoCodec2Test extends PkfTestCase {

	/**
	 * Constructor for V205F6SaoCodec2Test.
	 * @param arg0
	 */
	public V205F6SaoCodec2Test(String arg0) {
		super(arg0);
	}


	/**
	 * main is empty; the tests run only through a JUnit runner.
	 */
	public static void main(String[] args) {
	}

	/**
	 * Method testGetApduId.
	 */
	public void testGetApduId() {
		
		System.out.println("start testGetApduId() test");
		
		//build the codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
		// The id checked here is also the one testToObjects uses to build its APDU.
		assertTrue("Wrong apdu id returned",f6SaoCodec_o.getApduId() == 3);
	
		System.out.println("end testGetApduId() test");
	}

	/**
	 * Method testToAPDUsEmpty.
	 */
	public void testToAPDUsEmpty() {
		
		System.out.println("start testToAPDUsEmpty() test");
		
		//build the codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		//build an empty object
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
		
		try {
			// Any exception from init is ignored, so the tests below also cover a codec that init
			// may have left partly set up.
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		Collection<PkgAPDU> result = null;

		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		} 

		assertTrue("collection null returned", result != null );
		// An SAO object with no modules set must still yield at least one APDU.
		assertTrue("Nothing returned in collection", result.size() != 0 );
		
		System.out.println("end testToAPDUsEmpty() test");
	}

	/**
	  * Method testToAPDUs with identity module.
	  */
	 public void testToAPDUsIdentity() {
	 	
	 	System.out.println("start testToAPDUsIdentity() test");
	 	
	 	//build the codec
	 	MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	 	//build an empty object
	 	F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
	 	
	 	try {
	 		f6SaoCodec_o.init(null, null);
	 	} catch (Exception e) {
	 	}
	 	Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
	 	//set the new value of the object
	 	F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1,2,1));
	 	identityObject.setMachinenum(5);
	 	identityObject.setCpnum(12);
	 	// Months in GregorianCalendar are zero-based, so each month argument is one below the
	 	// calendar month.
	 	GregorianCalendar c = new GregorianCalendar(1997,4,30,11,00,00);
	 	identityObject.setDateTransfer(new Timestamp( c.getTimeInMillis() ));
	 	c = new GregorianCalendar(1997,5,6,13,00,00);
	 	identityObject.setFullResetRamDate(new Timestamp( c.getTimeInMillis() ));
	 	identityObject.setBddversion("0205");
	 	identityObject.setSoftversion("FRIB006 V310A  ");
	 	identityObject.setSupplytype(2);
	 	c = new GregorianCalendar(1997,3,16,9,00,00);
	 	identityObject.setLastSiteProgDate(new Timestamp( c.getTimeInMillis() ));
	 	c = new GregorianCalendar(1997,2,30,4,00,00);
	 	identityObject.setLastTransactionDate(new Timestamp( c.getTimeInMillis() ));
	 	identityObject.setBitmap(new byte[]{0x03,0x04,0x1F,0x02});
	 	CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14]; 
	 	for(int i=0; i<14;i++){
	 	// Random values, 0..999998 and 0..98, make the encoded content differ between runs, so the
	 	// assertions below check only counts and sizes.
	 	coinChannels[i] = new CanalCoinNoteParams( (int)(999999*Math.random()), (int)(99*Math.random()) );
	 	}
	 	identityObject.setCoinchanels(coinChannels);
	 	CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
	 	for(int i=0; i<14;i++){
	 		banknoteChannels[i] = new CanalCoinNoteParams( (int)(999999*Math.random()), (int)(99*Math.random()) );
	 	}
	 	identityObject.setBills(banknoteChannels);
	 	CardGroup[] cardGroups = new CardGroup[8];
	 	for(int i=0;i<8;i++){
	 		// Random group values in 0..254, each with a label ending in its index.
	 		cardGroups[i] = new CardGroup( (int)(255*Math.random()),"label de test " + i );
	 	}
	 	identityObject.setCardgroup(cardGroups);
	 	identityObject.setCityid(99);
	 	identityObject.setHoroCode("1234ABCD");

	 	saoObject.setSaoIdentity(identityObject);
	 	
	 	Collection<PkgAPDU> result = null;

	 	try {
	 		result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));
	 	} catch (Exception e) {
	 		e.printStackTrace();
	 		assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
	 	} 

	 	assertTrue("collection null returned", result != null );
	 	assertTrue("Nothing returned in collection", result.size() != 0 );
	 	// A single object with an identity module must encode into exactly one APDU.
	 	assertTrue("More than one APDU returned", result.size() == 1 );
	 	//get the apdu
	 	PkgAPDU apdu = result.iterator().next();
	 	// A lower bound on the data size shows that module data was written, without pinning the
	 	// exact bytes.
	 	assertTrue("Missing module data in APDU", apdu.getDataSize() > 19 );
	 	
	 	System.out.println("end testToAPDUsIdentity() test");
	 }
	 
	/**
	 * Method testToObjects.
	 */
	public void testToObjects() {
		System.out.println("start testToObject() test");
		//build the codec
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e1) {
		}
		//build the APDU
		PkgAPDUId apduid = PkgAPDUId.getInstance(3);
		PkgAPDU apdu = new PkgAPDU();
		PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
		
		FileInputStream fis = null;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] b = null;
		
		try{
			
	        // The path is relative and is resolved by the inherited getResourceAsFile.
	        fis = new FileInputStream( getResourceAsFile("../lpw/000002.lpw") );
	        try {
	            // The buffer is sized from available(), which for a file stream is the number of
	            // bytes still to read.
	            b = new byte[fis.available()];
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        try {
	            while ( fis.read(b) != -1 );
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		}catch(FileNotFoundException e){
			// This has the same effect as fail: the test stops when the resource is missing.
			assertTrue("File 000002.lpw not found!",false);
		}			
		 // The whole file becomes the data of the APDU decoded below.
		 buffer.writeTrailerBytes(b);
		//fill the apdu
		apdu.init( apduid, pkgE, buffer);
		
		Collection<PkgObject> objs = null;
		
		try {
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
		} catch (Exception e) {
			e.printStackTrace();
			fail("Exception raised while building Object!  ");
			fail(e.getMessage());
		} 
		
		assertNotNull("Collection return is null",objs);
		// This recording must decode into exactly four objects.
		assertEquals("Number of objects in collection is not correct",objs.size(),4);
		// The checks below look only at the first object in the collection's array order, which
		// must hold coin and card-group modules for both N and N-1.
		assertNotNull( "Coin N module should be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN() );
		assertNotNull( "Coin N-1 module should be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
		assertNotNull( "Card N module should be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN());
		assertNotNull( "Card N-1 module should be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1());
		// Indexes 2 and 3 of the N and N-1 card-group arrays must hold entries, so each array
		// needs at least four slots.
		assertNotNull("\"card N\" is not present for P1",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNotNull("\"card N\" is not present for C1",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNotNull("\"card N-1\" is not present for P1",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNotNull("\"card N-1\" is not present for C1",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
		// Modules absent from this recording must come back as null rather than as empty objects.
		assertNull( "No maintenance module", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
		assertNull( "Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction());
		assertNull( "Arrete current shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
		assertNull( "Bill note N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		assertNull( "Bill note N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
		assertTrue("Wrong object type in collection",objs.toArray()[0] instanceof F6SaoObject);

		System.out.println("end testToObject() test");
	}
}
