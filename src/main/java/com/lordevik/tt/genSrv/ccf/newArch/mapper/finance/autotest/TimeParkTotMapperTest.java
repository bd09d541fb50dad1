/*
 * Tests TimeParkTotMapper in both directions between TimeParkTot_t, whose two arrays hold int
 * values, and TotalParkingDurationCollection, whose matching arrays hold long values. Two tests
 * convert one way and compare the arrays element by element after widening the int arrays. Two
 * others convert there and back and rely on assertEquals, so they depend on the equals methods of
 * both types. The random values are non-negative and below Integer.MAX_VALUE. Any exception is
 * printed and reported through fail(). Each call uses a new TimeParkTotMapper with null as its
 * second argument.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TotalParkingDurationCollection;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TimeParkTotMapper;

import java.util.Arrays;
import java.util.Collection;

public class TimeParkTotMapperTest extends PkfTestCase {

	public TimeParkTotMapperTest(String arg0) {
		super(arg0);
	}
	
	/**
	 * Test toObjects
	 */
	public void testToObjects() {
		try {
			TimeParkTot_t timeParkTot = new TimeParkTot_t();
			timeParkTot.timePark = new int[5];
			timeParkTot.timeStrRecTot = new int[5];
			
			// The bound comes from timeStrRecTot, yet the loop also fills timePark; this works
			// only because both arrays were created with length 5.
			for (int i = 0; i < timeParkTot.timeStrRecTot.length; i++) {
				// Math.random() * Integer.MAX_VALUE stays below 2147483647 and the cast truncates,
				// so each value is between 0 and 2147483646.
				timeParkTot.timePark[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeParkTot.timeStrRecTot[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
			}
			
			// One TimeParkTot_t is expected to become a collection holding exactly one
			// TotalParkingDurationCollection.
			Collection<TotalParkingDurationCollection> timeParkTotMapper = new TimeParkTotMapper().toObjects(timeParkTot, null);
			assertNotNull(timeParkTotMapper);
			assertTrue("to object should return only one element", timeParkTotMapper.size()==1);		
			TotalParkingDurationCollection totalParkingDurationCollection = timeParkTotMapper.iterator().next();
			// Widening to long[] lets Arrays.equals compare same-typed arrays; timeStrRecTot is
			// expected to come back through getTimeSTRRecTot.
			assertTrue("bad timePark", Arrays.equals(totalParkingDurationCollection.getTimePark(), TypeConversion.intArrayToLongArray(timeParkTot.timePark)));
			assertTrue("bad timeStrRecTot", Arrays.equals(totalParkingDurationCollection.getTimeSTRRecTot(), TypeConversion.intArrayToLongArray(timeParkTot.timeStrRecTot)));
		} catch (Exception e) {
			// A thrown exception would otherwise surface as a test error; here it is printed and
			// turned into a failure.
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Test toIdlEntities 
	 */
	public void testToIdlEntities() {
		try {
			long[] timePark = new long[5];
			long[] timeSTRRecTot = new long[5];
			
			for (int i = 0; i < timePark.length; i++) {
				// Values are kept inside the int range, so the comparison after widening the
				// TimeParkTot_t arrays back to long can match.
				timePark[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeSTRRecTot[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			TotalParkingDurationCollection totalParkingDurationCollection = new TotalParkingDurationCollection();
			totalParkingDurationCollection.setTimePark(timePark);
			totalParkingDurationCollection.setTimeSTRRecTot(timeSTRRecTot);
			
			// The returned Object is checked for null before being cast to TimeParkTot_t.
			Object timeParkTotMapper = new TimeParkTotMapper().toIdlEntities(totalParkingDurationCollection, null);
			assertNotNull(timeParkTotMapper);
			TimeParkTot_t timeParkTot = (TimeParkTot_t) timeParkTotMapper;
			assertTrue("bad timePark", Arrays.equals(totalParkingDurationCollection.getTimePark(), TypeConversion.intArrayToLongArray(timeParkTot.timePark)));
			assertTrue("bad timeStrRecTot", Arrays.equals(totalParkingDurationCollection.getTimeSTRRecTot(), TypeConversion.intArrayToLongArray(timeParkTot.timeStrRecTot)));
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
	
	public void testToObjectsToIdlEntities() {
		try {
			TimeParkTot_t timeParkTot = new TimeParkTot_t();
			timeParkTot.timePark = new int[5];
			timeParkTot.timeStrRecTot = new int[5];
			
			// As in testToObjects, one bound serves both arrays because they share length 5.
			for (int i = 0; i < timeParkTot.timeStrRecTot.length; i++) {
				timeParkTot.timePark[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeParkTot.timeStrRecTot[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
			}
			
			Collection<TotalParkingDurationCollection> timeParkTotMapper1 = new TimeParkTotMapper().toObjects(timeParkTot, null);
			// Takes the first element without checking the size, which testToObjects covers.
			TotalParkingDurationCollection timeParkTot1 = timeParkTotMapper1.iterator().next();
			
			Object timeParkTotMapper2 = new TimeParkTotMapper().toIdlEntities(timeParkTot1, null);
			TimeParkTot_t timeParkTot2 = (TimeParkTot_t) timeParkTotMapper2;
			
			// Passes only if TimeParkTot_t's equals treats the original and the converted-back
			// structure as equal.
			assertEquals(timeParkTot, timeParkTot2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
	
	public void testToIdlEntitiesToObjects() {
		try {
			long[] timePark = new long[5];
			long[] timeSTRRecTot = new long[5];
			
			for (int i = 0; i < timePark.length; i++) {
				timePark[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeSTRRecTot[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			TotalParkingDurationCollection totalParkingDurationCollection = new TotalParkingDurationCollection();
			totalParkingDurationCollection.setTimePark(timePark);
			totalParkingDurationCollection.setTimeSTRRecTot(timeSTRRecTot);
			
			// The long arrays pass through the int-based TimeParkTot_t before being mapped back.
			Object timeParkTotMapper1 = new TimeParkTotMapper().toIdlEntities(totalParkingDurationCollection, null);
			TimeParkTot_t timeParkTot1 = (TimeParkTot_t)timeParkTotMapper1;
			
			Collection<TotalParkingDurationCollection> timeParkTotMapper2 = new TimeParkTotMapper().toObjects(timeParkTot1, null);
			TotalParkingDurationCollection timeParkTot2 = timeParkTotMapper2.iterator().next();
			
			// Relies on TotalParkingDurationCollection's equals to compare the rebuilt object with
			// the one built from the random arrays.
			assertEquals(totalParkingDurationCollection, timeParkTot2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
 }
