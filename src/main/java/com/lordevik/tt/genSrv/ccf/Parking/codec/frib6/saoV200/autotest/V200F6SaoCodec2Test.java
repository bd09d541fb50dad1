/*
 * Exercises MasterSaoCodec by encoding SAO objects into APDUs and decoding a recorded frame back
 * into objects. Each test creates a fresh codec and calls init with nulls, discarding any
 * exception, so no state passes between tests. The encoding tests wrap one F6SaoObject in a
 * singleton set and check only that APDUs come back, with enough data once an identity is set. The
 * decoding test wraps the bytes of 000002.lpw in an APDU with id 3 and checks the identity and
 * maintenance modules and the machine number.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.autotest;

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

public class V200F6SaoCodec2Test extends PkfTestCase 
{

	public static void main(String[] args) {
	}
	 
	public V200F6SaoCodec2Test(String arg0) {
		super(arg0);
	}
	
	public void testGetApduId()
	{
		System.out.println("start testGetApduId() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		
		// Id 3 is also the id that testToObjects uses to build its APDU.
		assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId()==3);
		
		System.out.println("end testGetApduId() test");
	}
	
	public void testToAPDUsEmpty()
	{
		System.out.println("start testToAPDUsEmpty() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
		
		try
		{
			// Init failures are ignored on purpose so that toAPDUs is tested even when init
			// rejects null arguments.
			f6SaoCodec_o.init(null, null);
		}
		catch(Exception e)
		{
			//ignore
		}
		
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject) ;		
		Collection<PkgAPDU> result = null ;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));			
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage() , false);
		}
				
		assertTrue("collection null returned", result!=null);
		// Only non-emptiness is checked; an object without modules must still produce at least one
		// APDU.
		assertTrue("Nothing returned in collection", result.size()!=0);
		
		System.out.println("end testToAPDUsEmpty() test");		
	}

	public void testToAPDUsIdentity()
	{
		System.out.println("start testToAPDUsIdentity() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
		
		try
		{
			f6SaoCodec_o.init(null, null);
		}
		catch(Exception e)
		{
			//ignore
		}
		
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject) ;

		// identity
		F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1,2,1));
		identityObject.setMachinenum(5); 
		
		
		
		identityObject.setCpnum(12) ;	
		
		//DateTransfer
		GregorianCalendar c = new GregorianCalendar(1997,4,30,11,0,0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis())) ;
		
		
		//FullResetRamDate
		c = new GregorianCalendar(1997,5,6,13,0,0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis())) ;
		
		identityObject.setBddversion("0200") ;
		identityObject.setSoftversion("FRIB006 V310A  ");
		
		
		identityObject.setSupplytype(2);
		
		//LastSiteProgDate
		c = new GregorianCalendar(1997,3,16,9,0,0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis())) ;
		
		
		//LastTransactionDate
		c = new GregorianCalendar(1997,2,30,4,0,0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis())) ;		
		
		
		identityObject.setBitmap(new byte[] { 0x03, 0x04, 0x1f, 0x02 } ) ;
		
		// The int cast truncates, so channel values lie in 0 to 999998 and 0 to 98; they change
		// per run, so no assertion depends on them.
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		
		for(int i=0;i<14;i++)
		{
			coinChannels[i] = new CanalCoinNoteParams((int)(999999.0 * Math.random()),(int)(99.0 * Math.random())) ;
		}

		identityObject.setCoinchanels(coinChannels);
		
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		
		for(int i=0;i<14;i++)
		{
			banknoteChannels[i] = new CanalCoinNoteParams((int)(999999.0 * Math.random()),(int)(99.0 * Math.random())) ;
		}
		
		identityObject.setBills(banknoteChannels) ;
		
		// Card group numbers lie in 0 to 254, and the labels are numbered 0 to 7.
		CardGroup[] cardGroups = new CardGroup[8] ;
		
		for(int i=0;i<8;i++)
		{
			cardGroups[i] = new CardGroup((int)(255.0 * Math.random()),"label de test " + i);
		}
		
		identityObject.setCardgroup(cardGroups);
		
		identityObject.setCityid(99);
		
		identityObject.setHoroCode("1234ABCD") ;
		
		saoObject.setSaoIdentity(identityObject) ;
		
		Collection<PkgAPDU> result = null ;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));			
		} catch (Exception e) {
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! " + e.getMessage() , false);
		}
		
		
		assertTrue("collection null returned", result!=null);
		assertTrue("Nothing returned in collection", result.size()!=0);
		// An object with an identity must encode into exactly one APDU.
		assertTrue("More than one APDU returned", result.size()==1);
        
        PkgAPDU apdu = result.iterator().next() ;
        // More than 19 bytes of data is the threshold this test uses for the identity module being
        // present.
        assertTrue("Missing module data in APDU", apdu.getDataSize()>19) ;
		
		System.out.println("end testToAPDUsIdentity() test");		
	}
	
	public void testToObjects()
	{
		System.out.println("start testToObject() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		
		try
		{
			f6SaoCodec_o.init(null, null);
		}
		catch(Exception e)
		{
			//ignore
		}
		
		PkgAPDUId apduid = PkgAPDUId.getInstance(3) ;
		
		PkgAPDU apdu = new PkgAPDU() ;
		
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0) ;
        
        FileInputStream fis=null;
		ProtocolBuffer buffer=new ProtocolBuffer("");
        byte[] b=null;
 
        try {
		    // A missing 000002.lpw fails the test immediately.
		    fis = new FileInputStream(this.getResourceAsFile("../lpw/000002.lpw"));
		    try {
		        // The array is sized from available() and filled by reading until -1; read errors
		        // are printed, not rethrown.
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
		}
		catch (FileNotFoundException e)
		{
			assertTrue("File 000002.lpw not found!" , false);
		}
        
        
        buffer.writeTrailerBytes(b);
        
        
        // The APDU gets id 3, encoding version 9,0 and the buffer holding the file bytes.
        apdu.init(apduid,pkgE,buffer) ;
        
        Collection<PkgObject> objs = null;
        
        try {
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
			
		} catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}

		assertNotNull("Collection return is null", objs);
		// Five objects are required, though only the first is examined below.
		assertEquals("No object in collection", objs.size(), 5);
		assertNotNull("No identity module", ((F6SaoObject) objs.toArray()[0]).getIdentity());	
		assertNotNull("No maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance());			
		// Machine number 3 is the value recorded in 000002.lpw.
		assertEquals("No object in collection", ((F6SaoObject) objs.toArray()[0]).getIdentity().getMachinenum(), 3);
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
		// This recording must yield no coin module N.
		assertNull("Coin module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());
		
		System.out.println("end testToObject() test");		
	}
}
