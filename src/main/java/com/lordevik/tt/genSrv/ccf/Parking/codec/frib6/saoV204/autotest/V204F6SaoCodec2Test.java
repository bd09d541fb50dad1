/*
 * Exercises MasterSaoCodec in both directions: it checks the APDU id the codec reports, encodes an
 * empty F6SaoObject and one carrying an identity module with toAPDUs, and decodes the recorded
 * resource 000002.lpw with toObjects. Each test builds its own codec and calls init(null,null)
 * before using it, and ignores any exception init throws, so a failing init shows up only through
 * later assertions. Decoding reads the file into a byte array, appends it to a ProtocolBuffer, and
 * wraps that in a PkgAPDU with APDU id 3 and encoding version (9,0). It then checks fields of the
 * first decoded object.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV204.autotest;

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
 *
 * Module de test de la class MasterSaoCodec
 * 
 *
 */
public class V204F6SaoCodec2Test extends PkfTestCase
{
   public V204F6SaoCodec2Test(String arg0)
   {
	   super(arg0);
   }
   
   public static void main(String[] args)
   {
	    
   }
   
   /**
    * Test la methode getapduid
    */
   public void testGetApduId()
   {
	   System.out.println("start testGetApduId() test");
	   
	   MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	   
	   // The expected id 3 is the same value that testToObjects passes to PkgAPDUId.getInstance
	   // when it builds the input APDU.
	   assertTrue( "Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3 );
	   
	   System.out.println("end testGetApduId() test");
   }
   
   /**
    * Test la methode toAPDUs en donnant un objectT vide et en s'assurant d'avoir au moins une apdu qui lui est divee
    */
   public void testToAPDUsEmpty()
   {
	   System.out.println("start testToAPDUsEmpty() test");
	   	
	   MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	   
	   // No module is set on this object, so the test covers encoding with only the device id
	   // (1,2,1) filled in.
	   F6SaoObject saoObject = new F6SaoObject( new F6DeviceId(1,2,1) );
	   
	   // init gets null for both arguments, and any exception is swallowed so that the test still
	   // reaches toAPDUs.
	   try
	   {	   
		   // Initialiser le codec
		   f6SaoCodec_o.init(null,null);
	   }
	   catch( Exception e )
	   {}
	   
	   // toAPDUs takes a set of objects, and Collections.singleton gives an immutable set holding
	   // just this one.
	   Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
	   Collection<PkgAPDU> result = null;
	   
	   try
	   {
		   // Any exception is printed and then turned into a failed assertion carrying its
		   // message.
		   result = f6SaoCodec_o.toAPDUs( saoObjectSet, new F6DeviceId(1,2,1) );
	   }
	   catch( Exception e )
	   {
		   e.printStackTrace();
		   assertTrue("Exception raised while generating APDU! " + e.getMessage(), false );
	   }
	   
	   assertTrue( "collection null returned", result != null );
	   // For an object with no modules, the test requires only that at least one APDU comes back.
	   assertTrue( "Nothing returned in collection", result.size() != 0 );
	   
	   System.out.println("end testToAPDUsEmpty() test");
   }
   
   /**
    * Test la methode toAPDUs en donnant un objectT plein cad avec le module d'identite et en s'assurant d'avoir au moins une apdu qui lui est divee
    */
   public void testToAPDUsIdentity()
   {
	   System.out.println("start testToAPDUsIdentity() test");
	   	
	   MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	   
	   F6SaoObject saoObject = new F6SaoObject( new F6DeviceId(1,2,1) );
	   
	   try
	   {	   
		   // Initialiser le codec
		   f6SaoCodec_o.init(null,null);
	   }
	   catch( Exception e )
	   {}
	   
	   Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
	   F6IdentityObject identityObject = new F6IdentityObject( new F6DeviceId(1,2,1) );
	   identityObject.setMachinenum(5);
	   identityObject.setCpnum(12);
	   // GregorianCalendar months are zero based, so month 4 here is the fifth month;
	   // getTimeInMillis uses the default time zone.
	   GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
	   identityObject.setDateTransfer(new Timestamp( c.getTimeInMillis() ));
	   c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
	   identityObject.setFullResetRamDate(new Timestamp( c.getTimeInMillis() ));
	   identityObject.setBddversion("0204");
	   identityObject.setSoftversion("FRIB006 V310A  ");
	   identityObject.setSupplytype(2);
	   c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
	   identityObject.setLastSiteProgDate(new Timestamp( c.getTimeInMillis() ));
	   c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
	   identityObject.setLastTransactionDate(new Timestamp( c.getTimeInMillis() ));
	   identityObject.setBitmap( new byte[]{3,4,31,2}  );
	   CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
	   // Each of the 14 coin channels gets random values: the first is 0 to 999998 and the second
	   // 0 to 98, because the int cast truncates Math.random() times n, which is always below n.
	   // The values change from run to run, so no assertion depends on them.
	   for( int i = 0; i < 14; i++ )
	   {
		   coinChannels[i] = new CanalCoinNoteParams((int)( 999999 * Math.random() ),(int)( 99 * Math.random()));
	   }
	   identityObject.setCoinchanels(coinChannels);
	   CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
	   for( int i = 0; i < 14; i++ )
	   {
		   banknoteChannels[i] = new CanalCoinNoteParams((int)( 999999 * Math.random() ),(int)( 99 * Math.random()));
	   }
	   identityObject.setBills(banknoteChannels);
	   CardGroup[] cardGroups = new CardGroup[8];
	   for( int i = 0; i < 8; i++ )
	   {
		   // Each of the 8 card groups gets a random first value from 0 to 254 and the label
		   // "label de test " followed by its index.
		   cardGroups[i] = new CardGroup((int)( 255  * Math.random() ),"label de test " + i);
	   }
	   identityObject.setCardgroup(cardGroups);
	   identityObject.setCityid(99);
	   identityObject.setHoroCode("1234ABCD");
	   // The set built earlier holds this same saoObject, so attaching the identity here still
	   // reaches the toAPDUs call below.
	   saoObject.setSaoIdentity(identityObject);
	   Collection<PkgAPDU> result = null;
	   
	   try
	   {
		   result = f6SaoCodec_o.toAPDUs( saoObjectSet, new F6DeviceId(1,2,1) );
	   }
	   catch( Exception e )
	   {
		   e.printStackTrace();
		   assertTrue("Exception raised while generating APDU! " + e.getMessage(), false );
	   }
	   
	   assertTrue( "collection null returned", result != null );
	   assertTrue( "Nothing returned in collection", result.size() != 0 );
	   // One object with an identity module must fit in exactly one APDU.
	   assertTrue( "More than one APDU returned", result.size() == 1 );
	   PkgAPDU apdu = result.iterator().next();
	   // The identity module must add payload to the APDU, which the test checks as a data size
	   // above 19 bytes.
	   assertTrue( "Missing module data in APDU", apdu.getDataSize() > 19 );
	   
	   
	   
	   System.out.println("end testToAPDUsIdentity() test");
   }
   
   
   
   
    
	public void testToObjects()
	{
	   System.out.println("start testToObject() test");
	   	
	   MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	   
	   
	   try
	   {	   
		   // Initialiser le codec
		   f6SaoCodec_o.init(null,null);
	   }
	   catch( Exception e )
	   {}
	   
	   
	   	// Encoding version (9,0) is the version the recorded file is decoded under.
	   	PkgAPDUId apduid = PkgAPDUId.getInstance(3);
		
		PkgAPDU apdu         = new PkgAPDU();
		
		
		PkgEncodingVersion pkgE       = PkgEncodingVersion.getInstance(9,0);
		
		FileInputStream fis = null;
		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] b = null;
			   
		try  		
	    {
			 // If the file is missing, FileNotFoundException is caught below and fails the test
			 // through assertTrue(false).
			 fis = new FileInputStream(getResourceAsFile("../lpw/000002.lpw"));
			 
			 try
			 {
				 // The array is sized from available(), which gives the number of bytes that can
				 // be read without blocking.
				 b = new byte[fis.available()]; 
			 }
			 catch( IOException e )
			 {
					e.printStackTrace();
			 }
			 
			 // The loop reads into b until read returns -1 at end of file, and every call writes
			 // from index 0 of b.
			 try
			 {
				// On recupere la premiere page du transfer log a partire du fichier
				 while( fis.read( b ) != -1 )
				 {			 				 		
				 }
			 }
			 catch( IOException e )
			 {
				 e.printStackTrace();
			 }	
			 
		}	
		catch (FileNotFoundException e1)
		{
			assertTrue("File 000002.lpw not found!", false );	
		}
		
		// The file bytes are appended to the buffer, which init then installs as the APDU's
		// content along with its id and encoding version.
		buffer.writeTrailerBytes(b);
		apdu.init(apduid,pkgE, buffer);
	   
		
		Collection<PkgObject> objs = null;
			
		
		try
		{
			objs = f6SaoCodec_o.toObjects(apdu,new F6DeviceId(1,2,1));		
		}		
		catch( Exception e )
		{
			// Any exception thrown while decoding fails the test.
			fail("Exception raised while building Object!");
			fail( e.getMessage() );
			e.printStackTrace();
		}
		
		assertNotNull( "Collection return is null",objs);
		
		// The file must decode into 5 objects; only the first one in toArray order is examined
		// below.
		assertEquals( "No right number of objects in collection", objs.size(),5);
		
		assertNotNull( "No maintenance module",((F6SaoObject) objs.toArray()[0]).getMaintenance() );
		
		// Byte index 3 of the decoded identity bitmap must equal 24.
		assertEquals( "Not the right devise id",((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3], 24 );
		
		assertEquals( "Not the right city id",((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(), 1 );
		
		// The maintenance module decoded from this file must hold 50 events.
		assertEquals( "Not the right number of events in the maintenance module",((F6SaoObject) objs.toArray()[0]).getMaintenance().getMaintenanceEvents().length, 50 );
		
		// This recording has no coin module N, so its getter must return null.
		assertNull( "Coin module shouldn't be present",((F6SaoObject) objs.toArray()[0]).getCoinModuleN() );
		
		
		assertTrue( "Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject );
		
		
		
		   
		System.out.println("end testToObject() test");
	}
	
}
