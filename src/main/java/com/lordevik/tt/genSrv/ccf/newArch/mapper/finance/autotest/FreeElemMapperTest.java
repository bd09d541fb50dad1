/*
 * Tests FreeElemMapper's conversions between FreeElem_t, whose two counter arrays hold shorts, and
 * FreeTimeCollect, whose matching arrays hold ints. Two tests convert one way and compare field by
 * field, using TypeConversion.ushortArrayToIntArray as the expected short-to-int mapping. The
 * other two convert there and back and compare the result with the start object through equals().
 * Inputs mix random values with one fixed value at index 0 that is negative as a short or above
 * Short.MAX_VALUE as an int, so the unsigned reading is exercised. Any exception is printed and
 * reported as a failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.FreeTimeCollect;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.FreeElemMapper;

import java.util.Arrays;
import java.util.Collection;

public class FreeElemMapperTest extends PkfTestCase
{
	public FreeElemMapperTest(String name)
	{
		super(name);
	}

	/**
	 * Converts a FreeElem_t to FreeTimeCollect and checks both int arrays against the unsigned
	 * reading of the source shorts.
	 */
	public void testToObjects()
	{
		try{
			// Instantiate a FreeElem_t object
			FreeElem_t anElem = new FreeElem_t();
			// Only indices 1 to 4 get random values; index 0 is given a fixed negative value after
			// the loop.
			anElem.nbrFreeTck = new short[5];
			anElem.nbrFreeTim = new short[5];
			
			// Fill the remaining elements with random values.
			for(int i = 1; i<anElem.nbrFreeTck.length; i++)
			{
				// Math.random()*32767 lies in [0, 32767), and the +1 -1 cancels out, so after int
				// truncation each value is 0 to 32766 and fits in a short unchanged.
				anElem.nbrFreeTck[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				anElem.nbrFreeTim[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			
			// Set negative values for the first element of the array
			anElem.nbrFreeTck[0] = -1111;
			// As a short, -1111 has the bit pattern 0xFBA7, which read as unsigned is 64425; -2222
			// likewise reads as 63314.
			anElem.nbrFreeTim[0] = -2222;
			
			// Convert the FreeElem_t object to a collection of FreeTimeCollect
			Collection<FreeTimeCollect> toObject = new FreeElemMapper().toObjects(anElem,null);
			assertNotNull(toObject);
			// One FreeElem_t must map to exactly one FreeTimeCollect, since only the first element
			// is examined.
			assertTrue("to object should return only one element",toObject.size()==1);
			// Get the FreeTimeCollect object
			FreeTimeCollect aFreeTimeCollect = toObject.iterator().next();
			
			// Check the attributes of the element
			assertTrue("bad nbrFreeTck",Arrays.equals(aFreeTimeCollect.getFreeTickets(),TypeConversion.ushortArrayToIntArray(anElem.nbrFreeTck)));
			// The expected value comes from TypeConversion, so this passes only if the mapper and
			// that helper read index 0 the same way, e.g. both giving 64425 for -1111.
			assertTrue("bad nbrFreeTim",Arrays.equals(aFreeTimeCollect.getNbreFreeTimePeriod(),TypeConversion.ushortArrayToIntArray(anElem.nbrFreeTim)));
		} catch(Exception e) {
			// Printing and then calling fail() reports any thrown exception, checked or not, as a
			// test failure.
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Converts a FreeTimeCollect to FreeElem_t and checks that the resulting shorts, read as
	 * unsigned, give back the original ints.
	 */
	public void testToIdlEntities()
	{
		try {
			// Fill the remaining elements with random values.
			int[] nbrFreeTck = new int[5];
			int[] nbrFreeTim = new int[5];
			for(int i = 1; i<nbrFreeTck.length; i++)
			{
				nbrFreeTck[i] = (int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				nbrFreeTim[i] = (int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			// Both exceed Short.MAX_VALUE (32767); narrowed to short they become 44444-65536 =
			// -21092 and 55555-65536 = -9981, so the check must turn them back into 44444 and
			// 55555.
			nbrFreeTck[0] = 44444;
			nbrFreeTim[0] = 55555;
			
			// Instantiate a FreeTimeCollect object
			FreeTimeCollect aFreeTimeCollect = new FreeTimeCollect();
			aFreeTimeCollect.setFreeTickets(nbrFreeTck);
			aFreeTimeCollect.setNbreFreeTimePeriod(nbrFreeTim);
			
			// Convert the FreeTimeCollect object to a FreeElem_t object
			Object toIdlEntities = new FreeElemMapper().toIdlEntities(aFreeTimeCollect,null);
			assertNotNull(toIdlEntities);
			
			// Get the FreeElem_t object
			FreeElem_t anElem = (FreeElem_t)toIdlEntities;
			
			assertTrue("bad NbrFreeTck",Arrays.equals(aFreeTimeCollect.getFreeTickets(),TypeConversion.ushortArrayToIntArray(anElem.nbrFreeTck)));
			assertTrue("bad NbrFreeTim",Arrays.equals(aFreeTimeCollect.getNbreFreeTimePeriod(),TypeConversion.ushortArrayToIntArray(anElem.nbrFreeTim)));
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}

	}

	/**
	 * Round trip from the IDL side: FreeElem_t to FreeTimeCollect and back must give an equal
	 * FreeElem_t.
	 */
	public void testToObjectsToIdlEntities()
	{
		try {
			FreeElem_t pivot = new FreeElem_t();
			pivot.nbrFreeTck = new short[5];
			pivot.nbrFreeTim = new short[5];
			
			for(int i = 1; i<pivot.nbrFreeTck.length; i++)
			{
				pivot.nbrFreeTck[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				pivot.nbrFreeTim[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			
			// Set negative values for the first element of the array
			pivot.nbrFreeTck[0] = -1111;
			pivot.nbrFreeTim[0] = -2222;
			
			Collection<FreeTimeCollect> toIdlEntities1 = new FreeElemMapper().toObjects(pivot,null);
			FreeTimeCollect interm = toIdlEntities1.iterator().next();
			Object toObject1 = new FreeElemMapper().toIdlEntities(interm,null);
			FreeElem_t target = (FreeElem_t)toObject1;
			// assertEquals relies on FreeElem_t's equals(); index 0 must go from -1111 to 64425
			// and back to -1111.
			assertEquals(pivot,target);
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Round trip from the object side, with ints above the signed short range at index 0.
	 */
	public void testToIdlEntitiesToObjects()
	{
		try {
			// Fill the remaining elements with random values.
			int[] nbrFreeTck = new int[5];
			int[] nbrFreeTim = new int[5];
			for(int i = 1; i<nbrFreeTck.length; i++)
			{
				nbrFreeTck[i] = (int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				nbrFreeTim[i] = (int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			nbrFreeTck[0] = 44444;
			nbrFreeTim[0] = 55555;
			
			// Instantiate a FreeTimeCollect object
			FreeTimeCollect pivot = new FreeTimeCollect();
			pivot.setFreeTickets(nbrFreeTck);
			pivot.setNbreFreeTimePeriod(nbrFreeTim);
			
			Object toIdlEntities1 = new FreeElemMapper().toIdlEntities(pivot,null);
			FreeElem_t interm = (FreeElem_t)toIdlEntities1;
			Collection<FreeTimeCollect> toObject1 = new FreeElemMapper().toObjects(interm,null);
			FreeTimeCollect target = toObject1.iterator().next();
			
			// 44444 must come back from its short form -21092 for FreeTimeCollect's equals() to
			// hold.
			assertEquals(pivot,target);
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
