/*
 * Tests MasterSaoCodec in both directions: encoding a set of F6SaoObject into PkgAPDU objects, and
 * decoding an APDU built from a resource file back into PkgObject instances. Each test creates its
 * own codec and calls init(null, null) before converting, ignoring any exception it throws, so the
 * tests share no state and run in any order. The encoding tests check only the shape of the
 * result: that it is non-empty, and in the identity case that it has exactly one APDU with enough
 * data. The decoding test checks specific identity fields and which sub-modules the decoded object
 * holds.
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
 *
 * Simple test case of MasterSaoCodec class.
 *
 */

public class V206F6SaoCodec3Test extends PkfTestCase

{

    /**
    * Constructs a new instance with the specified name.
    *
    * @param strTestName_p test case name.
    */

    public V206F6SaoCodec3Test(String strTestName_p)

    {

        // The name is passed unchanged to PkfTestCase.
        super(strTestName_p);

    }

    /**
    * Unused main.
    *
    * @param a_strArgv_p command line arguments.
    */

    public static void main(String a_strArgv_p[])

    {

    }

    /**
     * The decoding test builds its PkgAPDUId with this same id 3, so the two tests together tie
     * toObjects input to the id the codec reports.
     */
    public void testGetApduId()
    {
        System.out.println("start testGetApduId() test");
    	
    	MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
		
        assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId()==3);
        
        System.out.println("end testGetApduId() test");
    }
    
    /**
     * A SAO object whose identity and modules are never set must still encode to at least one
     * APDU.
     */
    public void testToAPDUsEmpty()
    {
        System.out.println("start testToAPDUsEmpty() test");
    	
    	MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    	F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
		
		try {
			// Any exception from init is ignored, so the toAPDUs call below decides the outcome
			// even if init rejects null arguments.
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {			
		}
				
		// toAPDUs takes a Set, and the singleton wraps the one object to encode.
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    	
    	Collection<PkgAPDU> result = null;
        try
		{
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// assertTrue(false) turns any exception into a test failure that carries the exception
			// message.
			assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
		}
        
        assertTrue("collection null returned", result != null);
        // Only non-emptiness is checked here; the count and contents of the APDUs are not.
        assertTrue("Nothing returned in collection", result.size()!=0);
		
        System.out.println("end testToAPDUsEmpty() test");
    }
    
    /**
     * test the identity value
     */
    public void testToAPDUsIdentity(){
        // Fills every identity field before encoding, then expects exactly one APDU carrying more
        // than the bare header data.
        System.out.println("start testToAPDUsIdentity() test");
    	
        //init module
        MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    	F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {			
		}
        
		//init data
		Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
		F6IdentityObject identityObject = new F6IdentityObject( new F6DeviceId(1, 2, 1));
        identityObject.setMachinenum(5);
        identityObject.setCpnum(12);
        //yyyy,mm,dd,hh,mm,ss
        GregorianCalendar c = new GregorianCalendar(1997,4,30,11,0,0);
        // GregorianCalendar months are zero-based, so the month argument 4 in the line above is
        // the fifth month; the other timestamps below follow the same rule.
        identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997,5,6,13,0,0);
        identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBddversion("0206");
        // The trailing spaces are part of the value set on the identity.
        identityObject.setSoftversion("FRIB006 V310A  ");
        identityObject.setSupplytype(2);
        c = new GregorianCalendar(1997,3,16,9,0,0);
        identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
        c = new GregorianCalendar(1997,2,30,4,0,0);
        identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
        identityObject.setBitmap(new byte[]{3,4,31,2});
        //Coinchannel
        CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
        // Math.random() is in [0,1) and the int cast truncates, so each channel gets a first value
        // in 0..999998 and a second in 0..98; for example 0.5 gives 499999 and 49. Because the
        // values are random, the test can only check that encoding succeeds, not exact bytes.
        for (int i = 0; i < 14; i++)
        {
			coinChannels[i] = new CanalCoinNoteParams(
					(int)(999999*Math.random()),(int)(99*Math.random()));
		}
        identityObject.setCoinchanels(coinChannels);        
        //Billnote
        CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
        for (int i = 0; i < 14; i++)
        {
			banknoteChannels[i] = new CanalCoinNoteParams(
					(int)(999999*Math.random()),(int)(99*Math.random()));
		}
        identityObject.setBills(banknoteChannels);
        //cardiso
        CardGroup[] cardGroups = new CardGroup[8];
        // Eight card groups get a random id in 0..254 and a label ending in their index, for
        // example "label de test 3".
        for (int i = 0; i < 8; i++)
        {
			cardGroups[i] = new CardGroup((int)(255*Math.random()), "label de test "+i);
		}        
        identityObject.setCardgroup(cardGroups);
        identityObject.setCityid(99);
        identityObject.setHoroCode("1234ABCD");
        
		// The set built earlier holds this same object, so attaching the identity now is seen by
		// toAPDUs without rebuilding the set.
		saoObject.setSaoIdentity(identityObject);
		
        //actual test
        Collection<PkgAPDU> result = null;
        try
		{
			result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			assertTrue("Exception raised while generating APDU! "+e.getMessage(), false);
		}
        
        //test result
        assertTrue("collection null returned", result != null);
        assertTrue("Nothing returned in collection", result.size()!=0);
        // An identity-only object must encode to a single APDU.
        assertTrue("More than one APDU returned", result.size()==1);
        PkgAPDU apdu = result.iterator().next();
        // Data size must be at least 20 bytes.
        assertTrue("Missing module data in APDU", apdu.getDataSize()>19);
		
        System.out.println("end testToAPDUsIdentity() test");
    }
    
    /**
     * Test the get objects method .
     */
	public void testToObjects()
    {
		// Decodes a captured message from a file and checks the resulting SAO object field by
		// field.
		System.out.println("start testToObject() test");
		
		// init codec
    	MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();		
		try {
			f6SaoCodec_o.init(null, null);
		} catch (Exception e) {			
		}
		
    	// Id 3 matches the value testGetApduId expects from the codec; the encoding version is
    	// built from 9 and 0.
    	PkgAPDUId apduid = PkgAPDUId.getInstance(3);
    	PkgAPDU apdu = new PkgAPDU();
    	PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
    	FileInputStream fis = null;
    	// The buffer starts from an empty string; the file bytes are appended to it as trailer
    	// bytes below.
    	ProtocolBuffer buffer = new ProtocolBuffer("");
    	byte[] b = null;
		
		try
		{
			// The path is resolved relative to the test resources by getResourceAsFile from
			// PkfTestCase.
			fis = new FileInputStream(getResourceAsFile("../lpw/000003.lpw"));
			try
			{
				// The array is sized from available(), relying on it to report the full file
				// length.
				b = new byte[fis.available()];
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			// The loop keeps reading into the array from its start until read returns -1; once the
			// array holds the whole file the next call reaches end of stream.
			try
			{
				while (fis.read(b) != -1);
			}
			catch (IOException e2)
			{
				e2.printStackTrace();
			}
		}
		catch (FileNotFoundException e)
		{
			// A missing file fails the test immediately.
			assertTrue("File 000003.lpw not found!", false);
		}
		
		buffer.writeTrailerBytes(b);
		
		// The APDU gets its id, encoding version and the buffer holding the file bytes before it
		// is decoded.
		apdu.init(apduid, pkgE, buffer);
		
		Collection<PkgObject> objs = null;
		try
		{
			objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
		}
		catch (Exception e)
		{
			fail("Exception raised while building Object!");
			fail(e.getMessage());
			e.printStackTrace();
		}		
		
		// Expected keys: both coin keys are null instances, and the two card keys are card-typed
		// keys made from the strings shown.
		Key keyCoinN = Key.getNullInstance();
		Key keyCoinN1 = Key.getNullInstance();
		Key keyCardN = Key.getInstance("65535", Key.TYPE_CARD);
		Key keyCardN1 = Key.getInstance("43981", Key.TYPE_CARD);

		assertNotNull("Collection return is null", objs);
		// Only the first element of the collection is inspected; its identity must report machine
		// number 1.
		assertEquals("Not the right devise id",((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum(),1);
		// The fourth byte of the decoded bitmap must be 24.
		assertEquals("Not the right devise id",((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3], 24);
		assertEquals("Not the right city id",((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid(),1);
		// Both coin modules, N and N-1, must be present, because these are assertNotNull checks.
		assertNotNull("Coin N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
		assertNotNull("Coin N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
		assertEquals("KeyCoin on Coin N module haven't the good value",((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCoin(),keyCoinN);
		assertEquals("KeyCoin on Coin N-1 module haven't the good value",((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCoin(),keyCoinN1);
        // The card keys differ between the N and N-1 coin modules, so a swap of the two modules
        // would fail here.
        assertEquals("KeyCard on Coin N module haven't the good value",((F6SaoObject)objs.toArray()[0]).getCoinModuleN().getKeyCard(),keyCardN);
		assertEquals("KeyCard on Coin N-1 module haven't the good value",((F6SaoObject)objs.toArray()[0]).getCoinModuleN1().getKeyCard(),keyCardN1);
		// Every other module must be absent, including all eight slots of both card group arrays.
		assertNull("Banknote N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
		assertNull("Banknote N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
		assertNull("Cheque N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
		assertNull("Cheque N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
		assertNull("Card 1 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
		assertNull("Card 2 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
		assertNull("Card 3 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
		assertNull("Card 4 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
		assertNull("Card 5 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);
		assertNull("Card 6 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
		assertNull("Card 7 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
		assertNull("Card 8 N module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
		assertNull("Card 1 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
		assertNull("Card 2 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
		assertNull("Card 3 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
		assertNull("Card 4 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
		assertNull("Card 5 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);
		assertNull("Card 6 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
		assertNull("Card 7 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
		assertNull("Card 8 N-1 module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
		assertNull("Current module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getCurrent());
		assertNull("Transaction module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getTransaction());
		assertNull("Transaction Identifier module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getTransactionID());
		assertNull("Maintenance module shouldn't be present",((F6SaoObject)objs.toArray()[0]).getMaintenance());

        // The casts above already need the first element to be an F6SaoObject; this states that
        // requirement as its own assertion.
        assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);

		System.out.println("end testToObject() test");
    }
	
}
