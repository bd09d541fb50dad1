/*
 * Exercises MasterSaoCodec in both directions. Each test builds its own codec and calls init with
 * null arguments, ignoring any exception. It then either encodes a one-element set of F6SaoObject
 * into APDUs, or decodes an APDU built from the recorded resource 000001.lpw back into objects. No
 * state is shared between test methods, so their order does not matter. The encoding tests check
 * only that output exists and is large enough; the decoding test checks which modules the recorded
 * data yields and two identity values.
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

public class V200F6SaoCodec1Test extends PkfTestCase 
{

	public static void main(String[] args) {
	}
	 
	public V200F6SaoCodec1Test(String arg0) {
		super(arg0);
	}
	
	public void testGetApduId()
	{
		System.out.println("start testGetApduId() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		
		// The codec must report id 3; testToObjects builds its input APDU with
		// PkgAPDUId.getInstance(3) to match this value.
		assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId()==3);
		
		System.out.println("end testGetApduId() test");
	}
	
	public void testToAPDUsEmpty()
	{
		System.out.println("start testToAPDUsEmpty() test");
		MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec() ;
		// The object carries only a device id and no modules, so this test checks that encoding an
		// object with nothing set still yields at least one APDU.
		F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1,2,1));
		
		try
		{
			// Any exception from init is swallowed, so the test goes on even when init cannot
			// complete with null arguments, and toAPDUs must still work in that state.
			f6SaoCodec_o.init(null, null);
		}
		catch(Exception e)
		{
			//ignore
		}
		
		// toAPDUs takes a collection, so the single object is wrapped in an immutable one-element
		// set.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject) ;		
		Collection<PkgAPDU> result = null ;
		
		try {
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1,2,1));			
		} catch (Exception e) {
			e.printStackTrace();
			// assertTrue with false turns any encoding exception into a test failure that carries
			// the exception message.
			assertTrue("Exception raised while generating APDU! " + e.getMessage() , false);
		}
				
		assertTrue("collection null returned", result!=null);
		// Only non-emptiness is checked here; the number of APDUs and their contents are not.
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
		
		// Each of the fourteen channels gets random values: the int cast truncates, so the first
		// argument lies in 0 to 999998 and the second in 0 to 98. Because the values differ on
		// every run, the assertions below never check channel content.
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
		
		// Eight card groups get random numbers in 0 to 254, since 255.0 times a value below 1
		// truncates to at most 254, and labels numbered 0 to 7.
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
		// One SAO object holding an identity must encode to exactly one APDU.
		assertTrue("More than one APDU returned", result.size()==1);
        
        PkgAPDU apdu = result.iterator().next() ;
        // A data size above 19 is the test's threshold for the identity module data having been
        // written into the APDU.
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
		
		// Id 3 matches the codec's own id as checked in testGetApduId.
		PkgAPDUId apduid = PkgAPDUId.getInstance(3) ;
		
		PkgAPDU apdu = new PkgAPDU() ;
		
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0) ;
        
        FileInputStream fis=null;
		ProtocolBuffer buffer=new ProtocolBuffer("");
        byte[] b=null;
 
		try {
		    // A missing resource file fails the test at once through assertTrue with false.
		    fis = new FileInputStream(this.getResourceAsFile("../lpw/000001.lpw"));
		    try {
		        // The array is sized from available(), then filled by reading until read returns
		        // -1; IO errors are only printed, and the test carries on.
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
			assertTrue("File 000001.lpw not found!" , false);
		}
        
        
        // The file bytes go into the buffer, which apdu.init then combines with the id and the
        // encoding version.
        buffer.writeTrailerBytes(b);
        apdu.init(apduid,pkgE,buffer) ;
        
        Collection<PkgObject> objs = null;
        
        try {
			// Decoding must give five objects; only the first is inspected, and it is cast to
			// F6SaoObject on each assertion.
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
			
		} catch (Exception e) {
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}

		assertNotNull("Collection return is null", objs);
		assertEquals("No right number of objects in collection", objs.size(), 5);
		assertNotNull("No maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance());	
		assertNotNull("No transaction module", ((F6SaoObject) objs.toArray()[0]).getTransaction());	
		assertNotNull("No coin N module", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());	
		assertNotNull("No coin N-1 module", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN1());	
		assertNotNull("No card N module", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN());	
		assertNotNull("No card N-1 module", ((F6SaoObject) objs.toArray()[0]).getCardGroupModuleN1());			
		// The expected values 24, for the fourth bitmap byte, and 1, for the city id, come from
		// the recorded 000001.lpw data.
		assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3],24);
		assertEquals("Not the right city id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(),1);
		// The current module and both bill note modules must be absent from this recording.
		assertNull("Arrete current shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCurrent());
		assertNull("Bill note N module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getBillnoteModuleN());	
		assertNull("Bill note N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getBillnoteModuleN1());	
		assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
		
		System.out.println("end testToObject() test");		
	}
}
