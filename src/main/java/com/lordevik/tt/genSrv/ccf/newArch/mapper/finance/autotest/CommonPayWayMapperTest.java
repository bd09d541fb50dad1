/*
 * Tests CommonPayWayMapper in both directions between the IDL struct CommonPayWay_t (int and short
 * fields) and CashCollectParams (long and int fields), plus both round trips. Each test fills the
 * four 5-element arrays with random values at indices 1 to 4 and a fixed edge value at index 0. It
 * maps with a fresh mapper and a null device id, then repeats with fixed edge values in the four
 * scalar fields. Expected values come from TypeConversion applied to the same inputs, so the tests
 * tie the mapper to those conversions. Any exception prints its trace and fails.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;

import java.util.Arrays;
import java.util.Collection;

public class CommonPayWayMapperTest extends PkfTestCase {

	public CommonPayWayMapperTest(String arg0) {
		super(arg0);
	}

	public void testToObjects() {
		try {
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];

			// Starts at 1 so that index 0 stays free for the fixed negative value set below.
			for (int i = 1; i < commonPayWay.amtPark.length; i++) {
				// Math.random() is in [0, 1), so the product lies in [0, 2147483647) and the cast
				// gives 0 to 2147483646. Adding and then subtracting 1 leaves that range
				// unchanged, so every random value is non-negative. The short fields get 0 to
				// 32766 the same way.
				commonPayWay.amtPark[i] = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				commonPayWay.nbrPark[i] = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
				commonPayWay.amtRech[i] = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				commonPayWay.nbrRech[i] = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			}
			// Index 0 takes the only negative values, so each array has one entry with the sign
			// bit set, and the expected arrays built by TypeConversion must match it too.
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;

			commonPayWay.amtFine = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
			commonPayWay.nbrFine = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			commonPayWay.amtRemb = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
			commonPayWay.nbrRemb = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);

			// The second argument is null, so the mapper must produce its result without a device
			// id.
			Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(commonPayWay, null);

			assertNotNull(commonPayWayMapper);
			// One struct must give exactly one CashCollectParams.
			assertTrue("to object should return only one element", commonPayWayMapper.size() == 1);

			CashCollectParams commonPayWay1 = commonPayWayMapper.iterator().next();
			// Expected arrays come from TypeConversion's uint and ushort helpers, so the mapper
			// must widen the IDL values the same way, including the negative entries at index 0.
			assertTrue("bad AmtPark", Arrays.equals(commonPayWay1.getAmountPark(), TypeConversion.uintArrayToLongArray(commonPayWay.amtPark)));
			assertTrue("bad NbrPark", Arrays.equals(commonPayWay1.getTicketNbre(), TypeConversion.ushortArrayToIntArray(commonPayWay.nbrPark)));
			assertTrue("bad AmtRech", Arrays.equals(commonPayWay1.getAmountReload(), TypeConversion.uintArrayToLongArray(commonPayWay.amtRech)));
			assertTrue("bad NbrRech", Arrays.equals(commonPayWay1.getReloadNbre(), TypeConversion.ushortArrayToIntArray(commonPayWay.nbrRech)));
			assertTrue("bad AmtFine", commonPayWay1.getAmountFine() == TypeConversion.uintToLong(commonPayWay.amtFine));
			assertTrue("bad NbrFine", commonPayWay1.getFineNbre() == TypeConversion.ushortToInt(commonPayWay.nbrFine));
			assertTrue("bad AmtRemb", commonPayWay1.getAmountRefund() == TypeConversion.uintToLong(commonPayWay.amtRemb));
			assertTrue("bad NbrRemb", commonPayWay1.getNumberRefund() == TypeConversion.ushortToInt(commonPayWay.nbrRemb));

			// Second pass: the scalar fields get negative values, which the random fill never
			// produces, and a new mapper converts the struct again. The arrays keep their earlier
			// contents.
			commonPayWay.amtFine = -1111;
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;
			commonPayWayMapper = new CommonPayWayMapper().toObjects(commonPayWay, null);
			commonPayWay1 = commonPayWayMapper.iterator().next();

			assertTrue("bad AmtFine", commonPayWay1.getAmountFine() == TypeConversion.uintToLong(commonPayWay.amtFine));
			assertTrue("bad NbrFine", commonPayWay1.getFineNbre() == TypeConversion.ushortToInt(commonPayWay.nbrFine));
			assertTrue("bad AmtRemb", commonPayWay1.getAmountRefund() == TypeConversion.uintToLong(commonPayWay.amtRemb));
			assertTrue("bad NbrRemb", commonPayWay1.getNumberRefund() == TypeConversion.ushortToInt(commonPayWay.nbrRemb));
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntities() {
		try {
			// The object side is filled through setters, with long amounts and int counts.
			CashCollectParams cashCollectParams = new CashCollectParams(null);
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 1; i < nbrRech.length; i++) {
				amtPark[i] = (long) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				nbrPark[i] = (int) ((Math.random() * Short.MAX_VALUE + 1) - 1);
				amtRech[i] = (long) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				nbrRech[i] = (int) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			}
			// 3333333333 is above Integer.MAX_VALUE (2147483647) but below 4294967296. 44444 is
			// above Short.MAX_VALUE (32767) but below 65536. So index 0 holds values that fit the
			// IDL int and short fields only as unsigned numbers.
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			cashCollectParams.setAmountPark(amtPark);
			cashCollectParams.setTicketNbre(nbrPark);
			cashCollectParams.setAmountReload(amtRech);
			cashCollectParams.setReloadNbre(nbrRech);
			cashCollectParams.setAmountFine((long) ((Math.random() * (Integer.MAX_VALUE) + 1) - 1));
			cashCollectParams.setFineNbre((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));
			cashCollectParams.setAmountRefund((long) ((Math.random() * (Integer.MAX_VALUE) + 1) - 1));
			cashCollectParams.setNumberRefund((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));

			// toIdlEntities returns Object, so the result is cast to CommonPayWay_t. Any other
			// type would throw ClassCastException and the catch would fail the test.
			Object commonPayWayMapper = new CommonPayWayMapper().toIdlEntities(cashCollectParams, null);

			assertNotNull(commonPayWayMapper);

			CommonPayWay_t commonPayWay = (CommonPayWay_t) commonPayWayMapper;
			// Here the comparison runs the other way: the IDL value is widened back with
			// TypeConversion and must equal the original long or int.
			assertTrue("bad AmtFine", TypeConversion.uintToLong(commonPayWay.amtFine) == cashCollectParams.getAmountFine());
			assertTrue("bad NbrFine", TypeConversion.ushortToInt(commonPayWay.nbrFine) == cashCollectParams.getFineNbre());
			// Arrays are compared after narrowing the originals with longArrayToIntArray and
			// intArrayToShortArray, so the mapper's narrowing must give the same values.
			assertTrue("bad AmtPark", Arrays.equals(commonPayWay.amtPark, TypeConversion.longArrayToIntArray(cashCollectParams.getAmountPark())));
			assertTrue("bad NbrPark", Arrays.equals(commonPayWay.nbrPark, TypeConversion.intArrayToShortArray(cashCollectParams.getTicketNbre())));
			assertTrue("bad AmtRech", Arrays.equals(commonPayWay.amtRech, TypeConversion.longArrayToIntArray(cashCollectParams.getAmountReload())));
			assertTrue("bad NbrRech", Arrays.equals(commonPayWay.nbrRech, TypeConversion.intArrayToShortArray(cashCollectParams.getReloadNbre())));
			assertTrue("bad AmtRemb", TypeConversion.uintToLong(commonPayWay.amtRemb) == cashCollectParams.getAmountRefund());
			assertTrue("bad NbrRemb", TypeConversion.ushortToInt(commonPayWay.nbrRemb) == cashCollectParams.getNumberRefund());

			// The scalars now get the out-of-signed-range values, so widening the IDL fields back
			// must recover 3333333333 and 44444 exactly.
			cashCollectParams.setAmountFine(3333333333L);
			cashCollectParams.setFineNbre(44444);
			cashCollectParams.setAmountRefund(3333333333L);
			cashCollectParams.setNumberRefund(44444);

			commonPayWayMapper = new CommonPayWayMapper().toIdlEntities(cashCollectParams, null);

			commonPayWay = (CommonPayWay_t) commonPayWayMapper;
			assertTrue("bad AmtFine", TypeConversion.uintToLong(commonPayWay.amtFine) == cashCollectParams.getAmountFine());
			assertTrue("bad NbrFine", TypeConversion.ushortToInt(commonPayWay.nbrFine) == cashCollectParams.getFineNbre());
			assertTrue("bad AmtRemb", TypeConversion.uintToLong(commonPayWay.amtRemb) == cashCollectParams.getAmountRefund());
			assertTrue("bad NbrRemb", TypeConversion.ushortToInt(commonPayWay.nbrRemb) == cashCollectParams.getNumberRefund());
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToObjectsToIdlEntities() {
		try {
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];

			for (int i = 1; i < commonPayWay.amtPark.length; i++) {
				commonPayWay.amtPark[i] = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				commonPayWay.nbrPark[i] = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
				commonPayWay.amtRech[i] = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				commonPayWay.nbrRech[i] = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			}
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;

			commonPayWay.amtFine = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
			commonPayWay.nbrFine = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			commonPayWay.amtRemb = (int) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
			commonPayWay.nbrRemb = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);

			// Going from IDL to objects and back must give a struct equal to the original under
			// CommonPayWay_t.equals, negative entries included.
			Collection<CashCollectParams> commonPayWayMapper1 = new CommonPayWayMapper().toObjects(commonPayWay, null);
			CashCollectParams commonPayWay1 = commonPayWayMapper1.iterator().next();

			Object commonPayWayMapper2 = new CommonPayWayMapper().toIdlEntities(commonPayWay1, null);
			CommonPayWay_t commonPayWay2 = (CommonPayWay_t) commonPayWayMapper2;
			assertEquals(commonPayWay, commonPayWay2);

			// Repeats the round trip with negative scalars.
			commonPayWay.amtFine = -1111;
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;

			commonPayWayMapper1 = new CommonPayWayMapper().toObjects(commonPayWay, null);
			commonPayWay1 = commonPayWayMapper1.iterator().next();

			commonPayWayMapper2 = new CommonPayWayMapper().toIdlEntities(commonPayWay1, null);
			commonPayWay2 = (CommonPayWay_t) commonPayWayMapper2;
			assertEquals(commonPayWay, commonPayWay2);
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntitiesToObjects() {
		try {
			CashCollectParams cashCollectParams = new CashCollectParams(null);
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 1; i < nbrRech.length; i++) {
				amtPark[i] = (long) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				nbrPark[i] = (int) ((Math.random() * Short.MAX_VALUE + 1) - 1);
				amtRech[i] = (long) ((Math.random() * Integer.MAX_VALUE + 1) - 1);
				nbrRech[i] = (int) ((Math.random() * Short.MAX_VALUE + 1) - 1);
			}
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			cashCollectParams.setAmountPark(amtPark);
			cashCollectParams.setTicketNbre(nbrPark);
			cashCollectParams.setAmountReload(amtRech);
			cashCollectParams.setReloadNbre(nbrRech);
			cashCollectParams.setAmountFine((long) ((Math.random() * (Integer.MAX_VALUE) + 1) - 1));
			cashCollectParams.setFineNbre((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));
			cashCollectParams.setAmountRefund((long) ((Math.random() * (Integer.MAX_VALUE) + 1) - 1));
			cashCollectParams.setNumberRefund((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));

			// Going from objects to IDL and back must give a CashCollectParams equal to the
			// original, so the values above the signed int and short ranges at index 0 must
			// survive the narrower IDL fields.
			Object commonPayWayMapper1 = new CommonPayWayMapper().toIdlEntities(cashCollectParams, null);

			CommonPayWay_t commonPayWay1 = (CommonPayWay_t) commonPayWayMapper1;
			Collection<CashCollectParams> commonPayWayMapper2 = new CommonPayWayMapper().toObjects(commonPayWay1, null);

			CashCollectParams commonPayWay2 = commonPayWayMapper2.iterator().next();
			assertEquals(cashCollectParams, commonPayWay2);

			// Repeats the round trip with scalars beyond the signed ranges.
			cashCollectParams.setAmountFine(3333333333L);
			cashCollectParams.setFineNbre(44444);
			cashCollectParams.setAmountRefund(3333333333L);
			cashCollectParams.setNumberRefund(44444);

			commonPayWayMapper1 = new CommonPayWayMapper().toIdlEntities(cashCollectParams, null);

			commonPayWay1 = (CommonPayWay_t) commonPayWayMapper1;
			commonPayWayMapper2 = new CommonPayWayMapper().toObjects(commonPayWay1, null);

			commonPayWay2 = commonPayWayMapper2.iterator().next();
			assertEquals(cashCollectParams, commonPayWay2);

		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

}
