/*
 * Tests TimeParkMapper in both directions between TimePark_t, whose two arrays hold int values,
 * and ParkingDurationCollect, whose matching arrays hold long values. Two tests convert one way
 * and compare the arrays element by element. Two others convert there and back and compare the
 * result with the input through assertEquals, so they depend on the equals methods of those types.
 * Each test fills two five-element arrays with random non-negative values. Every mapper call gets
 * a fresh TimeParkMapper and null as its second argument, so no state is shared between calls or
 * tests.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ParkingDurationCollect;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TimeParkMapper;

import java.util.Arrays;
import java.util.Collection;

public class TimeParkMapperTest extends PkfTestCase {

	public TimeParkMapperTest(String arg0) {
		super(arg0);
	}

	/**
	 * Test toObjects
	 */
	public void testToObjects() {
		try {
			TimePark_t timePark = new TimePark_t();
			// Both arrays get the same length, because the loop below fills both with one index
			// bounded by timeParkPaid.
			timePark.timeParkPaid = new int[5];
			timePark.timeStrRec = new int[5];
			
			for (int i = 0; i < timePark.timeParkPaid.length; i++) {
				// Math.random() lies in [0, 1), so the product lies in [0, Integer.MAX_VALUE) and
				// the +1 - 1 leaves it there; the cast truncates (0.5 gives 1073741823), so each
				// value is between 0 and 2147483646.
				timePark.timeParkPaid[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timePark.timeStrRec[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			// The test expects toObjects to turn the whole structure into exactly one
			// ParkingDurationCollect.
			Collection<ParkingDurationCollect> timeParkMapper = new TimeParkMapper().toObjects(timePark, null);
			assertNotNull(timeParkMapper);
			assertTrue("to object should return only one element", timeParkMapper.size()==1);
			
			ParkingDurationCollect parkingDurationCollect = timeParkMapper.iterator().next();
			// The int arrays are widened to long[] first because Arrays.equals compares two arrays
			// of the same element type; timeStrRec is expected to land in getTimeParkRecup.
			assertTrue("bad TimeParkPaid", Arrays.equals(parkingDurationCollect.getTimeParkPaid(), TypeConversion.intArrayToLongArray(timePark.timeParkPaid)));
			assertTrue("bad TimeStrRec", Arrays.equals(parkingDurationCollect.getTimeParkRecup(), TypeConversion.intArrayToLongArray(timePark.timeStrRec)));
		} catch (Exception e) {
			// Any exception from the mapper or the cast is printed and then reported through
			// fail().
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Test toIdlEntities 
	 */
	public void testToIdlEntities() {
		try {
			long timeParkPaid[] = new long[5];
			long timeParkRecup[] = new long[5];
			
			for (int i = 0; i < timeParkPaid.length; i++) {
				// Drawn from the same range as the int tests, so each value fits in an int if the
				// mapper stores it in TimePark_t's arrays, and the widened comparison below can
				// match.
				timeParkPaid[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeParkRecup[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			ParkingDurationCollect parkingDurationCollect = new ParkingDurationCollect();
			parkingDurationCollect.setTimeParkPaid(timeParkPaid);
			parkingDurationCollect.setTimeParkRecup(timeParkRecup);

			// toIdlEntities returns an Object, so it is checked for null before the cast to
			// TimePark_t.
			Object timeParkMapper = new TimeParkMapper().toIdlEntities(parkingDurationCollect, null);
			assertNotNull(timeParkMapper);
			TimePark_t timePark = (TimePark_t) timeParkMapper;
			assertTrue("bad timeParkPaid", Arrays.equals(parkingDurationCollect.getTimeParkPaid(), TypeConversion.intArrayToLongArray(timePark.timeParkPaid)));
			assertTrue("bad timeStrRec", Arrays.equals(parkingDurationCollect.getTimeParkRecup(), TypeConversion.intArrayToLongArray(timePark.timeStrRec)));
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
	
	public void testToObjectsToIdlEntities() {
		try {
			TimePark_t timePark = new TimePark_t();
			timePark.timeParkPaid = new int[5];
			timePark.timeStrRec = new int[5];
			
			for (int i = 0; i < timePark.timeParkPaid.length; i++) {
				timePark.timeParkPaid[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timePark.timeStrRec[i] = (int)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			Collection<ParkingDurationCollect> timeParkMapper1 = new TimeParkMapper().toObjects(timePark, null);
			// Only the first element is used; the single-element size is checked in testToObjects,
			// not here.
			ParkingDurationCollect timePark1 = timeParkMapper1.iterator().next();
			
			Object timeParkMapper2 = new TimeParkMapper().toIdlEntities(timePark1, null);
			TimePark_t timePark2 = (TimePark_t) timeParkMapper2;
			
			// Compares through TimePark_t's equals, so the outcome depends on how that method
			// treats the two arrays.
			assertEquals(timePark, timePark2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
	
	public void testToIdlEntitiesToObjects() {
		try {
			long timeParkPaid[] = new long[5];
			long timeParkRecup[] = new long[5];
			
			for (int i = 0; i < timeParkPaid.length; i++) {
				timeParkPaid[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				timeParkRecup[i] = (long)(Math.random() * (Integer.MAX_VALUE) + 1 - 1);	
			}
			
			ParkingDurationCollect parkingDurationCollect = new ParkingDurationCollect();
			parkingDurationCollect.setTimeParkPaid(timeParkPaid);
			parkingDurationCollect.setTimeParkRecup(timeParkRecup);
			
			Object timeParkMapper1 = new TimeParkMapper().toIdlEntities(parkingDurationCollect, null);
			TimePark_t timePark1 = (TimePark_t) timeParkMapper1;
			
			Collection<ParkingDurationCollect> timeParkMapper2 = new TimeParkMapper().toObjects(timePark1, null);
			// The round trip starts from long arrays, passes through the int-based TimePark_t and
			// comes back as a new ParkingDurationCollect.
			ParkingDurationCollect timePark2 = timeParkMapper2.iterator().next();
			
			// Relies on ParkingDurationCollect's equals to compare the rebuilt object with the one
			// built from the random arrays.
			assertEquals(parkingDurationCollect, timePark2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
