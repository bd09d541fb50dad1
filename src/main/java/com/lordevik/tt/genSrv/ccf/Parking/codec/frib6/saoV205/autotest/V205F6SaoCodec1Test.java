/*
 * Checks the master SAO codec: the APDU id it reports, encoding a set that holds one SAO object
 * with and without an identity module, and decoding an APDU filled from a recorded resource file.
 * Each test builds its own codec and calls init with null arguments before encoding or decoding,
 * ignoring any exception init throws. The encoding tests pass a singleton set to toAPDUs and
 * inspect the returned collection. testToObjects reads the file into a ProtocolBuffer, wraps it in
 * an APDU with id 3 and encoding version 9, 0, and hands it to toObjects.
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

public class V205F6SaoCodec1Test extends PkfTestCase {

	/**
	 * Constructor for V205F6SaoCodec1Test.
	 * @param arg0
	 */
	public V205F6SaoCodec1Test(String arg0) {
		super(arg0);
	}


	/**
	 * main does nothing; the tests run only through a JUnit runner.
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
		
		// 3 is also the id used to build the APDU that testToObjects decodes.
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
			// Exceptions from init are swallowed, so the test carries on whether or not init
			// accepts null arguments.
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {
		}
		// toAPDUs takes a set; Collections.singleton gives an immutable set with exactly this one
		// object.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		Collection<PkgAPDU> result = null;

		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
		} 

		assertTrue("collection null returned", result != null );
		// Even an object with no modules set must produce at least one APDU.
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
	 	// GregorianCalendar months are zero-based, so the month argument is one less than the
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
	 	// Math.random returns values in [0, 1), so the first value lies in 0..999998 and the
	 	// second in 0..98; the values change on every run, which is why only sizes are asserted
	 	// below.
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
	 		// The first argument lies in 0..254, and each label gets its index appended so the
	 		// eight groups differ.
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
	 	// One object carrying an identity module must encode into exactly one APDU.
	 	assertTrue("More than one APDU returned", result.size() == 1 );
	 	//get the apdu
	 	PkgAPDU apdu = result.iterator().next();
	 	// Only a lower bound on the data size is asserted, not the content of the module.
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
			
	        // The relative path is resolved by the inherited getResourceAsFile.
	        fis = new FileInputStream( getResourceAsFile("../lpw/000001.lpw") );
	        try {
	            // For a file stream, available() gives the number of bytes that can still be read,
	            // so the array is sized to the file.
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
			// fail throws, so the test stops here whenever the resource is missing.
			fail("File 000001.lpw not found!");
		}			
		 // The file bytes are appended to the empty buffer and become the APDU data.
		 buffer.writeTrailerBytes(b);
		//fill the apdu
		apdu.init( apduid, pkgE, buffer);
		
		Collection<PkgObject> objs = null;
		
		try {
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
		} catch (Exception e) {
			e.printStackTrace();
			fail("Exception raised while building Object!");
			assertTrue(e.getMessage(),false);
		} 
		
		assertNotNull("Collection return is null",objs);
		assertTrue("No object in collection", objs.size() != 0 );
		// Only the first element in the collection's array order is type-checked.
		assertTrue("Wrong object type in collection",objs.toArray()[0] instanceof F6SaoObject);

		System.out.println("end testToObject() test");
	}
}
