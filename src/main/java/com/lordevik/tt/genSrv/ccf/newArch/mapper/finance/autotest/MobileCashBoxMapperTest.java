/*
 * Tests MobileCashBoxMapper's conversions between MobileCashBox_t, with three byte arrays and a
 * byte keyType, and MobileCashBoxParams. One-way tests compare each field with == or
 * Arrays.equals. Round-trip tests compare the result with the start object through equals(). All
 * random values fall in 0 to 126, so no byte in these tests is ever negative and no unsigned
 * conversion is involved. Any exception is printed and reported as a failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MobileCashBoxParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.MobileCashBoxMapper;

import java.util.Arrays;
import java.util.Collection;

public class MobileCashBoxMapperTest extends PkfTestCase
{
	public MobileCashBoxMapperTest(String name)
	{
		super(name);
	}

	/**
	 * Converts a MobileCashBox_t to MobileCashBoxParams and checks keyType and the three byte
	 * arrays.
	 */
	public void testToObjects()
	{
		try{
			// Instantiate a MobileCashBox_t object
			MobileCashBox_t aMobileCashBox_t = new MobileCashBox_t();
			// Arrays have length 5 here and 8 in the tests that start from MobileCashBoxParams.
			aMobileCashBox_t.numKey = new byte[5];
			aMobileCashBox_t.numTMColl = new byte[5];
			aMobileCashBox_t.numTMNew = new byte[5];
			// Math.random()*127 truncates to 0 to 126, so it fits a byte and stays non-negative.
			aMobileCashBox_t.keyType = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			
			// Fill the arrays with random values.
			for(int i = 0; i<aMobileCashBox_t.numKey.length; i++)
			{
				aMobileCashBox_t.numKey[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				aMobileCashBox_t.numTMColl[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				aMobileCashBox_t.numTMNew[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			}
			
			// Convert the MobileCashBox_t object to a collection of MobileCashBoxParams
			Collection<MobileCashBoxParams> toObject = new MobileCashBoxMapper().toObjects(aMobileCashBox_t,null);
			assertNotNull(toObject);
			assertTrue("to object should return only one element",toObject.size()==1);
			// Get the MobileCashBoxParams object
			MobileCashBoxParams aMobileCashBoxParams = toObject.iterator().next();
			
			// Check the attributes of the element
			assertTrue("bad KeyType",aMobileCashBoxParams.getKeyType() == aMobileCashBox_t.keyType);
			// Arrays.equals compares both byte arrays element by element and requires equal
			// lengths.
			assertTrue("bad numKey",Arrays.equals(aMobileCashBoxParams.getNumKey(),aMobileCashBox_t.numKey));
			assertTrue("bad numTMColl",Arrays.equals(aMobileCashBoxParams.getNumTMColl(),aMobileCashBox_t.numTMColl));
			assertTrue("bad numTMNew",Arrays.equals(aMobileCashBoxParams.getNumTMNew(),aMobileCashBox_t.numTMNew));
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Converts a MobileCashBoxParams to MobileCashBox_t and checks that each field matches.
	 */
	public void testToIdlEntities()
	{
		try {
			// Instantiate a MobileCashBoxParams object
			MobileCashBoxParams aMobileCashBoxParams = new MobileCashBoxParams();
			byte[] numKey = new byte[8];
			byte[] numTMColl = new byte[8];
			byte[] numTMNew = new byte[8];
			
			
			// Fill the arrays with random values.
			for(int i = 0; i<numKey.length; i++)
			{
				numKey[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				numTMColl[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				numTMNew[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			}
			
			// setKeyType takes a short; the value 0 to 126 fits the byte keyType field without
			// change.
			aMobileCashBoxParams.setKeyType((short)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1));
			aMobileCashBoxParams.setNumKey(numKey);
			aMobileCashBoxParams.setNumTMColl(numTMColl);
			aMobileCashBoxParams.setNumTMNew(numTMNew);
			
			// Convert the MobileCashBoxParams object to a MobileCashBox_t object
			Object toIdlEntities = new MobileCashBoxMapper().toIdlEntities(aMobileCashBoxParams,null);
			assertNotNull(toIdlEntities);
			
			// Get the MobileCashBox_t object
			MobileCashBox_t aMobileCashBox_t = (MobileCashBox_t)toIdlEntities;
						
			// Check the byte part of a MobileCashBox_t object.
			assertTrue("bad KeyType",aMobileCashBoxParams.getKeyType() == aMobileCashBox_t.keyType);
			assertTrue("bad numKey",Arrays.equals(aMobileCashBoxParams.getNumKey(),aMobileCashBox_t.numKey));
			assertTrue("bad numTMColl",Arrays.equals(aMobileCashBoxParams.getNumTMColl(),aMobileCashBox_t.numTMColl));
			assertTrue("bad numTMNew",Arrays.equals(aMobileCashBoxParams.getNumTMNew(),aMobileCashBox_t.numTMNew));
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}

	}

	/**
	 * Round trip from the IDL side; relies on MobileCashBox_t's equals() comparing contents.
	 */
	public void testToObjectsToIdlEntities()
	{
		try {
			// Instantiate a MobileCashBox_t object
			MobileCashBox_t pivot = new MobileCashBox_t();
			pivot.numKey = new byte[5];
			pivot.numTMColl = new byte[5];
			pivot.numTMNew = new byte[5];
			pivot.keyType = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			
			// Fill the arrays with random values.
			for(int i = 0; i<pivot.numKey.length; i++)
			{
				pivot.numKey[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				pivot.numTMColl[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				pivot.numTMNew[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			}
			
			Collection<MobileCashBoxParams> toIdlEntities1 = new MobileCashBoxMapper().toObjects(pivot,null);
			MobileCashBoxParams interm = toIdlEntities1.iterator().next();
			Object toObject1 = new MobileCashBoxMapper().toIdlEntities(interm,null);
			MobileCashBox_t target = (MobileCashBox_t)toObject1;
			assertEquals(pivot,target);
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Round trip from the object side with length-8 arrays; relies on MobileCashBoxParams's
	 * equals().
	 */
	public void testToIdlEntitiesToObjects()
	{
		try {
			MobileCashBoxParams pivot = new MobileCashBoxParams();
			byte[] numKey = new byte[8];
			byte[] numTMColl = new byte[8];
			byte[] numTMNew = new byte[8];
			
			// Fill the arrays with random values.
			for(int i = 0; i<numKey.length; i++)
			{
				numKey[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				numTMColl[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
				numTMNew[i] = (byte)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1);
			}
			
			// The key type stays within 0 to 126 so it survives narrowing to the byte field.
			pivot.setKeyType((short)(int)(Math.random()*Byte.MAX_VALUE + 1 - 1));
			pivot.setNumKey(numKey);
			pivot.setNumTMColl(numTMColl);
			pivot.setNumTMNew(numTMNew);
			
			Object toIdlEntities1 = new MobileCashBoxMapper().toIdlEntities(pivot,null);
			MobileCashBox_t interm = (MobileCashBox_t)toIdlEntities1;
			Collection<MobileCashBoxParams> toObject1 = new MobileCashBoxMapper().toObjects(interm,null);
			MobileCashBoxParams target = toObject1.iterator().next();
			
			assertEquals(pivot,target);
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
