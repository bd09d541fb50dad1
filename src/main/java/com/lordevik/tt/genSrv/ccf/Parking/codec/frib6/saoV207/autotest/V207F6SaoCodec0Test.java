/*
 * Exercises MasterSaoCodec in both directions. The tests check the APDU id it reports and encode
 * an empty and an identity-filled F6SaoObject into APDUs. They also decode a stored .lpw file into
 * an F6SaoObject whose identity fields and present modules are checked. Each test creates its own
 * codec and calls init(null, null) first, discarding any exception, before toAPDUs or toObjects.
 * The tests share no state.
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Tests of the SAO codec with SAOv207 data.
 */
public class V207F6SaoCodec0Test extends PkfTestCase
{
   public V207F6SaoCodec0Test( String name_i )
   {
      super( name_i );
   }


   /**
    * Empty, so launching the class directly runs no test.
    */
   public static void main( String[] args )
   {
   }


   public void testGetApduId()
   {
      System.out.println( "start testGetApduId() test" );
      MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
      // 3 is also the APDU id that testToObjects builds its input APDU with.
      assertTrue( "Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3 );
      System.out.println( "end testGetApduId() test" );
   }


   public void testToAPDUsEmpty()
   {
      System.out.println( "start testToAPDUsEmpty() test" );
      MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
      F6SaoObject saoObject = new F6SaoObject( new F6DeviceId( 1, 2, 1 ) );
      try
      {
		  // Any exception from init is swallowed and the test goes on with the codec as it is.
		  f6SaoCodec_o.init(null, null);
      }
      catch( Exception e )
      {
      }
      Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
      Collection<PkgAPDU> result = null;
      try
      {
         // An object with no identity or modules set must still encode to at least one APDU.
         result = f6SaoCodec_o.toAPDUs( saoObjectSet, new F6DeviceId( 1, 2, 1 ) );
      }
      catch( Exception e )
      {
         e.printStackTrace();
         assertTrue( "Exception raised while generating APDU! " + e.getMessage(), false );
      }
      assertTrue( "collection null returned", result != null );
      assertTrue( "Nothing returned in collection", result.size() != 0 );
      System.out.println( "end testToAPDUsEmpty() test" );
   }


   public void testToAPDUsIdentity()
   {
      System.out.println( "start testToAPDUsIdentity() test" );
      MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
      F6SaoObject saoObject = new F6SaoObject( new F6DeviceId( 1, 2, 1 ) );
      try
      {
		  f6SaoCodec_o.init(null, null);
      }
      catch( Exception e )
      {
      }
      Set<F6SaoObject> saoObjectSet = Collections.singleton( saoObject );
      F6IdentityObject identityObject = new F6IdentityObject( new F6DeviceId( 1, 2, 1 ) );
      identityObject.setMachinenum( 5 );
      identityObject.setCpnum( 12 );
      // Calendar month constants avoid the zero-based month numbers used by the integer form.
      GregorianCalendar c = new GregorianCalendar( 1997, Calendar.MAY, 30, 11, 0, 0 );
      identityObject.setDateTransfer( new Timestamp( c.getTimeInMillis() ) );
      c = new GregorianCalendar( 1997, Calendar.JUNE, 6, 13, 0, 0 );
      identityObject.setFullResetRamDate( new Timestamp( c.getTimeInMillis() ) );
      identityObject.setBddversion( "0207" );
      identityObject.setSoftversion( "FRIB006 V310A  " );
      identityObject.setSupplytype( 2 );
      c = new GregorianCalendar( 1997, Calendar.APRIL, 16, 9, 0, 0 );
      identityObject.setLastSiteProgDate( new Timestamp( c.getTimeInMillis() ) );
      c = new GregorianCalendar( 1997, Calendar.MARCH, 30, 4, 0, 0 );
      identityObject.setLastTransactionDate( new Timestamp( c.getTimeInMillis() ) );
      identityObject.setBitmap( new byte[]{3, 4, 31, 2} );
      CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
      for ( int i = 0; i < 14; i++ )
      {
         // Random values in 0..999998 and 0..98, so the encoded bytes differ on every run and only
         // the success of encoding and the APDU size are checked.
         coinChannels[i] = new CanalCoinNoteParams(( int )( 999999.0 * Math.random() ), ( int )( 99.0 * Math.random() ) );
      }
      identityObject.setCoinchanels( coinChannels );
      CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
      for ( int i = 0; i < 14; i++ )
      {
         banknoteChannels[i] = new CanalCoinNoteParams(( int )( 999999.0 * Math.random() ), ( int )( 99.0 * Math.random() ) );
      }
      identityObject.setBills( banknoteChannels );
      CardGroup[] cardGroups = new CardGroup[8];
      for ( int i = 0; i < 8; i++ )
      {
         // Card group numbers are random in 0..254, with labels "label de test 0" to "label de
         // test 7".
         cardGroups[i] = new CardGroup(( int )( 255.0 * Math.random() ), "label de test " + i );
      }
      identityObject.setCardgroup( cardGroups );
      identityObject.setCityid( 99 );
      identityObject.setHoroCode( "1234ABCD" );
      saoObject.setSaoIdentity( identityObject );
      Collection<PkgAPDU> result = null;
      try
      {
         result = f6SaoCodec_o.toAPDUs( saoObjectSet, new F6DeviceId( 1, 2, 1 ) );
      }
      catch( Exception e )
      {
         e.printStackTrace();
         assertTrue( "Exception raised while generating APDU! " + e.getMessage(), false );
      }
      assertTrue( "collection null returned", result != null );
      assertTrue( "Nothing returned in collection", result.size() != 0 );
      // A full identity must fit in a single APDU.
      assertTrue( "More than one APDU returned", result.size() == 1 );
      PkgAPDU apdu = result.iterator().next();
      // Only requires more than 19 bytes of data; the encoded contents are not compared with the
      // identity.
      assertTrue( "Missing module data in APDU", apdu.getDataSize() > 19 );
      System.out.println( "end testToAPDUsIdentity() test" );
   }

   public void testToObjects()
   {
	   System.out.println( "start testToObject() test" );
	   MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
	   try
	      {
			  f6SaoCodec_o.init(null, null);
	      }
	      catch( Exception e )
	      {
	      }   
	   // APDU id 3 matches what getApduId returns; the encoding version is built from (9, 0).
	   PkgAPDUId apduid = PkgAPDUId.getInstance(3);
	   PkgAPDU apdu = new PkgAPDU();
	   PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
	   FileInputStream fis = null;
	   ProtocolBuffer buffer = new ProtocolBuffer("");
	   
	   byte[] b = null;
	   try {
		   // A missing file fails the test at once through the assertion in the catch below.
		   fis = new FileInputStream(getResourceAsFile("../lpw/000000.lpw"));
		   
		   try {
			   // The array is sized from available() before reading, and its bytes are then
			   // appended whole to the buffer as the APDU data.
			   b = new byte[fis.available()];
		   } catch (IOException e1) {
			e1.printStackTrace();
		   }
		   try {
			   while ( fis.read(b) != -1);
		   } catch (IOException e2) {
			e2.printStackTrace();
		   }
	   } catch (FileNotFoundException e) {
		   assertTrue( "File 000000.lpw not found!", false );
	   }

	   buffer.writeTrailerBytes(b);
	   // The APDU is initialised with the id, version and buffer before toObjects reads it.
	   apdu.init(apduid, pkgE, buffer);
	   Collection<PkgObject> objs = null;
	   try {
		// Decodes for device (1, 2, 1); the assertions below take the first element of the
		// returned collection and cast it to F6SaoObject.
		objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1,2,1));
	} catch (Exception e) {
		fail("Exception raised while building Object!");
		fail(e.getMessage());
		e.printStackTrace();
	}
	   assertNotNull("Collection return is null", objs);
	   // Values expected from the stored file: machine number 1, bitmap byte 3 equal to 24 and
	   // city id 1.
	   assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getMachinenum(), 1);
	   assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3], 24);
	   assertEquals("Not the right city id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(), 1);

	   // Each module except the transaction-minute one must be absent from the decoded file,
	   // including all eight card-group slots for N and N-1.
	   assertNull("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
	   assertNull("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
	   assertNull("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
	   assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
	   assertNull("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
	   assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
	   assertNull("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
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
	   assertNull("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
	   assertNull("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction());
	   assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID());
	   // Despite its message, this requires the transaction-minute module to be present and to
	   // hold 490 transactions.
	   assertEquals("Transaction Minute module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionMinute().getAllTransaction().size(),490);
	   assertNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
	   // Runs after the casts above, so a wrong element type would already have thrown
	   // ClassCastException there.
	   assertTrue( "Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
	   System.out.println( "end testToObject() test" );
   }

}
