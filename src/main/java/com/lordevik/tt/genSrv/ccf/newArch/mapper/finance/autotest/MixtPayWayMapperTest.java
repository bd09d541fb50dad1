/*
 * Tests MixtPayWayMapper's conversions between MixtPayWay_t, which holds two short arrays and two
 * short scalars, and MixPaiementCollect, which holds the matching ints. One-way tests compare
 * field by field, using TypeConversion's unsigned short helpers as the expected mapping.
 * Round-trip tests compare the result with the start object through equals(). Each test runs a
 * second pass on the same object with scalar values outside the signed short range, negative
 * shorts or ints above 32767, so the unsigned handling of the scalars is checked separately from
 * the arrays. Any exception is printed and reported as a failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MixPaiementCollect;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.MixtPayWayMapper;

import java.util.Arrays;
import java.util.Collection;

public class MixtPayWayMapperTest extends PkfTestCase
{
	public MixtPayWayMapperTest(String name)
	{
		super(name);
	}

	/**
	 * First pass uses random non-negative scalars with negative array heads; second pass makes the
	 * scalars negative and rechecks only them.
	 */
	public void testToObjects()
	{
		try{
			// Instantiate a MixtPayWay_t object
			MixtPayWay_t anMixtPayWay_t = new MixtPayWay_t();
			anMixtPayWay_t.nbrParkMixt = new short[5];
			anMixtPayWay_t.nbrRechMixt = new short[5];
			// These scalar values lie in 0 to 32766, so the first pass checks them only where
			// signed and unsigned readings agree.
			anMixtPayWay_t.nbrFineMixt = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			anMixtPayWay_t.nbrRembMixt = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			
			// Fill the remaining elements with random values.
			for(int i = 1; i<anMixtPayWay_t.nbrRechMixt.length; i++)
			{
				anMixtPayWay_t.nbrParkMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				anMixtPayWay_t.nbrRechMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			
			// Set negative values for the first element of the array
			anMixtPayWay_t.nbrParkMixt[0] = -1111;
			anMixtPayWay_t.nbrRechMixt[0] = -2222;
			
			// Convert the MixtPayWay_t object to a collection of MixPaiementCollect
			Collection<MixPaiementCollect> toObject = new MixtPayWayMapper().toObjects(anMixtPayWay_t,null);
			assertNotNull(toObject);
			assertTrue("to object should return only one element",toObject.size()==1);
			// Get the MixPaiementCollect object
			MixPaiementCollect aMixPaiementCollect = toObject.iterator().next();
			
			// Check the attributes of the element
			assertTrue("bad nbrFineMixt",aMixPaiementCollect.getNbreMixFine() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrFineMixt));
			// Arrays are checked with ushortArrayToIntArray and scalars with ushortToInt, so index
			// 0 of each array (-1111, -2222) must come out as 64425 and 63314.
			assertTrue("bad nbrParkMixt",Arrays.equals(aMixPaiementCollect.getNbreMixPark(),TypeConversion.ushortArrayToIntArray(anMixtPayWay_t.nbrParkMixt)));
			assertTrue("bad nbrRechMixt",Arrays.equals(aMixPaiementCollect.getNbreReloadMixPark(),TypeConversion.ushortArrayToIntArray(anMixtPayWay_t.nbrRechMixt)));
			assertTrue("bad nbrRembMixt",aMixPaiementCollect.getNbreMixRefund() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrRembMixt));
			
			// Set negative values for some attributes of MixtPayWay_t object in order to test conversion
			// for the negative values.
			anMixtPayWay_t.nbrFineMixt = -1111;
			// Read as unsigned, these become 64425 and 63314; the arrays are unchanged, so only
			// the two scalars are checked again.
			anMixtPayWay_t.nbrRembMixt = -2222;
			
			// Convert the MixtPayWay_t object to a collection of MixPaiementCollect
			toObject = new MixtPayWayMapper().toObjects(anMixtPayWay_t,null);
			// Get the MixPaiementCollect object
			aMixPaiementCollect = toObject.iterator().next();
			
			// Check the attributes of the element 
			assertTrue("bad nbrFineMixt",aMixPaiementCollect.getNbreMixFine() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrFineMixt));
			assertTrue("bad nbrRembMixt",aMixPaiementCollect.getNbreMixRefund() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrRembMixt));
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Converts a MixPaiementCollect to MixtPayWay_t, first with scalars that fit a signed short,
	 * then with scalars above 32767.
	 */
	public void testToIdlEntities()
	{
		try {
			// Instantiate a MixPaiementCollect object
			MixPaiementCollect aMixPaiementCollect = new MixPaiementCollect();
			int[] NbrParkMixt = new int[5];
			int[] NbrRechMixt = new int[5];
			
			
			// Fill the remaining elements with random values.
			for(int i = 1; i<NbrParkMixt.length; i++)
			{
				// Values are 0 to 32766, so the short cast leaves them unchanged in the int array.
				NbrParkMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				NbrRechMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			// Narrowed to short these become -21092 and -9981, so the array checks rely on the
			// unsigned reading restoring them.
			NbrParkMixt[0] = 44444;
			NbrRechMixt[0] = 55555;
			
			// 32 and 6 fit in a signed short, which lets the scalar checks below compare int with
			// short directly.
			aMixPaiementCollect.setNbreMixFine(32);
			aMixPaiementCollect.setNbreMixPark(NbrParkMixt);
			aMixPaiementCollect.setNbreMixRefund(6);
			aMixPaiementCollect.setNbreReloadMixPark(NbrRechMixt);
			
			// Convert the MixPaiementCollect object to a MixtPayWay_t object
			Object toIdlEntities = new MixtPayWayMapper().toIdlEntities(aMixPaiementCollect,null);
			assertNotNull(toIdlEntities);
			
			// Get the MixtPayWay_t object
			MixtPayWay_t anMixtPayWay_t = (MixtPayWay_t)toIdlEntities;
			
			// Direct comparison works here only because 32 is below 32767; 44444 would narrow to
			// -21092 and not match, hence ushortToInt in the second pass.
			assertTrue("bad nbrFineMixt",aMixPaiementCollect.getNbreMixFine() == anMixtPayWay_t.nbrFineMixt);
			assertTrue("bad nbrParkMixt",Arrays.equals(aMixPaiementCollect.getNbreMixPark(),TypeConversion.ushortArrayToIntArray(anMixtPayWay_t.nbrParkMixt)));
			assertTrue("bad nbrRechMixt",Arrays.equals(aMixPaiementCollect.getNbreReloadMixPark(),TypeConversion.ushortArrayToIntArray(anMixtPayWay_t.nbrRechMixt)));
			assertTrue("bad nbrRembMixt",aMixPaiementCollect.getNbreMixRefund() == anMixtPayWay_t.nbrRembMixt);
			
			// Set values above the signed short range for some attributes of MixPaiementCollect object
			// in order to test the unsigned short conversion of MixtPayWay_t object.
			aMixPaiementCollect.setNbreMixFine(44444);
			// Both exceed Short.MAX_VALUE, so the mapper must narrow them and ushortToInt must
			// restore 44444 and 55555.
			aMixPaiementCollect.setNbreMixRefund(55555);
			
			toIdlEntities = new MixtPayWayMapper().toIdlEntities(aMixPaiementCollect,null);
			anMixtPayWay_t = (MixtPayWay_t)toIdlEntities;
						
			// Check the short part of a MixtPayWay_t object.
			assertTrue("bad nbrFineMixt",aMixPaiementCollect.getNbreMixFine() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrFineMixt));
			assertTrue("bad nbrRembMixt",aMixPaiementCollect.getNbreMixRefund() == TypeConversion.ushortToInt(anMixtPayWay_t.nbrRembMixt));
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}

	}

	/**
	 * Round trip from the IDL side, done twice: first with non-negative scalars, then with
	 * negative ones.
	 */
	public void testToObjectsToIdlEntities()
	{
		try {
			MixtPayWay_t pivot = new MixtPayWay_t();
			pivot.nbrParkMixt = new short[5];
			pivot.nbrRechMixt = new short[5];
			pivot.nbrFineMixt = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			pivot.nbrRembMixt = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			
			
			for(int i = 1; i<pivot.nbrRechMixt.length; i++)
			{
				pivot.nbrParkMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
				pivot.nbrRechMixt[i] = (short)(int)(Math.random()*Short.MAX_VALUE + 1 - 1);
			}
			
			pivot.nbrParkMixt[0] = -1111;
			pivot.nbrRechMixt[0] = -2222;
			
			
			Collection<MixPaiementCollect> toIdlEntities1 = new MixtPayWayMapper().toObjects(pivot,null);
			MixPaiementCollect interm = toIdlEntities1.iterator().next();
			Object toObject1 = new MixtPayWayMapper().toIdlEntities(interm,null);
			MixtPayWay_t target = (MixtPayWay_t)toObject1;
			// Relies on MixtPayWay_t's equals(); array heads -1111 and -2222 must survive the trip
			// through 64425 and 63314.
			assertEquals(pivot,target);
			
	
			// The second pass keeps the same arrays and changes only the scalars to negative
			// shorts.
			pivot.nbrFineMixt = -1111;

			pivot.nbrRembMixt = -2222;

			
			toIdlEntities1 = new MixtPayWayMapper().toObjects(pivot,null);
			interm = toIdlEntities1.iterator().next();
			toObject1 = new MixtPayWayMapper().toIdlEntities(interm,null);
			target = (MixtPayWay_t)toObject1;
	

			assertEquals(pivot,target);
			
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Round trip from the object side, using fixed array values 10 and 100 with heads above the
	 * signed short range.
	 */
	public void testToIdlEntitiesToObjects()
	{
		try {
			// Instantiate a MixPaiementCollect object
			MixPaiementCollect pivot = new MixPaiementCollect();
			int[] NbrParkMixt = new int[5];
			int[] NbrRechMixt = new int[5];
			
			for(int i = 1; i<NbrParkMixt.length; i++)
			{
				NbrParkMixt[i] = 10;
				NbrRechMixt[i] = 100;
			}
			NbrParkMixt[0] = 44444;
			NbrRechMixt[0] = 55555;
			
			pivot.setNbreMixFine(32);
			pivot.setNbreMixPark(NbrParkMixt);
			pivot.setNbreMixRefund(6);
			pivot.setNbreReloadMixPark(NbrRechMixt);
			
			Object toIdlEntities1 = new MixtPayWayMapper().toIdlEntities(pivot,null);
			MixtPayWay_t interm = (MixtPayWay_t)toIdlEntities1;
			Collection<MixPaiementCollect> toObject1 = new MixtPayWayMapper().toObjects(interm,null);
			MixPaiementCollect target = toObject1.iterator().next();
			
			// Relies on MixPaiementCollect's equals(); 44444 and 55555 must come back from their
			// short forms.
			assertEquals(pivot,target);
			
			// Scalars now also exceed 32767, so the second comparison checks their unsigned round
			// trip too.
			pivot.setNbreMixFine(44444);
			pivot.setNbreMixRefund(55555);
			
			toIdlEntities1 = new MixtPayWayMapper().toIdlEntities(pivot,null);
			interm = (MixtPayWay_t)toIdlEntities1;
			toObject1 = new MixtPayWayMapper().toObjects(interm,null);
			target = toObject1.iterator().next();
			
			assertEquals(pivot,target);
		} catch(Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
