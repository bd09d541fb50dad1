/*
 * Tests BillElemMapper, which converts between the IDL structure BillElem_t (int and short arrays
 * and scalars in a CommonPayWay_t, plus a short channel array nbrCan) and CoinNoteCollectParams,
 * which holds the same data as long amounts and int counts. Two tests check one direction each:
 * the pay-way part is mapped back through CommonPayWayMapper and compared with the input, and
 * nbrCan is compared after unsigned widening. The other two tests chain both directions and
 * compare the result with the input through equals. Every test fills fields with random
 * non-negative values below the signed maximum and puts an edge value in slot 0 of each array.
 * Each test then runs a second pass with the fine and refund scalars also set to edge values.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.BillElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;

import java.util.Arrays;
import java.util.Collection;

/**
 * Each test builds its own local data and the class has no fields, so no state is shared between
 * tests and their order does not matter.
 */
public class BillElemMapperTest extends PkfTestCase
{
	public BillElemMapperTest(String arg0)
    {
        super(arg0);
    }
	
	/**
	 * Test the method toObjects
	 */
	public void testToObjects()
    {
		try
		{
			// Builds the IDL-side input: five-slot arrays for parking and reload amounts and
			// counts, plus scalar fine and refund fields.
			BillElem_t billElem = new BillElem_t();
            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark 	= new int[5];
            commonPayWay.nbrPark 	= new short[5];
            commonPayWay.amtRech 	= new int[5];
            commonPayWay.nbrRech 	= new short[5];
            // Math.random() is in [0,1), so the product runs from 0 to just below
            // Integer.MAX_VALUE. The added and subtracted 1 cancel, and the cast truncates, so
            // every random amount is non-negative and within signed int range. The short variants
            // work the same way with Short.MAX_VALUE (32767).
            commonPayWay.amtFine 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
            commonPayWay.nbrFine 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            commonPayWay.amtRemb 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
            commonPayWay.nbrRemb 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            
    		// This is assigned before the arrays are filled, but only the reference is stored, so
    		// the loop's writes are still seen through billElem.
    		billElem.commonPayWay = commonPayWay;
            
            // The loop starts at 1 because slot 0 of each array gets a fixed edge value just after
            // it.
            for (int i = 1; i < commonPayWay.amtPark.length; i++)
            {
                commonPayWay.amtPark[i] 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                commonPayWay.nbrPark[i] 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
                commonPayWay.amtRech[i] 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                commonPayWay.nbrRech[i] 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            }
            // Slot 0 holds negative values that are large when read as unsigned: -1111 as a 32-bit
            // int is 4294966185, and -2222 as a 16-bit short is 63314. These slots cover values
            // past the signed maximum.
            commonPayWay.amtPark[0]	 = -1111;
            commonPayWay.nbrPark[0]  = -2222;
            commonPayWay.amtRech[0]  = -3333;
            commonPayWay.nbrRech[0]  = -4444;
    		
            // Fourteen channel entries: thirteen random non-negative shorts and a final -1111,
            // which ushortArrayToIntArray reads as 65536 - 1111 = 64425.
            billElem.nbrCan = new short[]{
            		(short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short) -1111 };
                		
    		// toObjects gets the filled structure and a null second argument. The result must be
    		// non-null and hold exactly one CoinNoteCollectParams.
    		Collection<CoinNoteCollectParams> billElemMapper = new BillElemMapper().toObjects(billElem, null);
    		assertNotNull(billElemMapper);
    		assertTrue("to object should return only one element", billElemMapper.size() == 1);
    		CoinNoteCollectParams coinNoteCollectParams = billElemMapper.iterator().next();
    		
    		// The pay-way fields are checked indirectly. The mapped object is turned back into a
    		// CommonPayWay_t by CommonPayWayMapper and compared with the input, so this assertion
    		// depends on both mappers agreeing.
    		CommonPayWay_t commonPayWayMapper = ((CommonPayWay_t)new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null));
			assertEquals("bad collect_pay_way", commonPayWayMapper, billElem.commonPayWay);
            
            // The expected channel array is nbrCan with each short widened as unsigned, so the
            // mapper must yield 64425 for the last slot, not -1111.
            assertTrue("bad NbrCan", Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(billElem.nbrCan)));
            
            // Second pass: the fine and refund scalars of the object billElem already references
            // become negative edge values (-4444 as an unsigned short is 61092). The arrays keep
            // their earlier contents.
            commonPayWay.amtFine = -1111;
            commonPayWay.nbrFine = -2222;
            commonPayWay.amtRemb = -3333;
            commonPayWay.nbrRemb = -4444;
            
    		billElem.commonPayWay = commonPayWay;
            
    		billElemMapper = new BillElemMapper().toObjects(billElem, null);
    		
    		// There is no size check this time. An empty collection would make next() throw
    		// NoSuchElementException, which the catch block turns into a failure.
    		coinNoteCollectParams = billElemMapper.iterator().next();
    		
    		commonPayWayMapper = (CommonPayWay_t)new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
			assertEquals("bad collect_pay_way", commonPayWayMapper, billElem.commonPayWay);
	    }
        catch (Exception e)
        {
        	// Any exception from the mappers, a cast or an empty iterator is printed and then
        	// becomes a test failure through fail().
        	e.printStackTrace();
	        fail();
	    }
    }

	/**
	 * Test the method toIdlEntities
	 */
    public void testToIdlEntities()
	{
		try
		{
    		// The object-side input uses wider types: long amounts and int counts, built with a
    		// null constructor argument.
    		CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
    		
    		long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long[] amtRech = new long[5];
            int[] nbrRech = new int[5];
            
            // Slots 1 to 4 get random values within the signed int or short range; slot 0 is set
            // after the loop.
            for (int i = 1; i < nbrRech.length; i++)
            {
                amtPark[i] = (long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                nbrPark[i] = (int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
                amtRech[i] = (long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                nbrRech[i] = (int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            }
    		
            // 3333333333 exceeds Integer.MAX_VALUE (2147483647) but fits in 32 unsigned bits,
            // where as a signed int it would be -961633963. 44444 exceeds Short.MAX_VALUE but fits
            // in 16 unsigned bits, where as a signed short it would be -21092. These slots test
            // the top of the unsigned ranges when narrowed to the IDL types.
            amtPark[0] = 3333333333L;
            nbrPark[0] = 44444;
            amtRech[0] = 3333333333L;
            nbrRech[0] = 44444;
            
            coinNoteCollectParams.setAmountPark(amtPark);
            coinNoteCollectParams.setTicketNbre(nbrPark);
            coinNoteCollectParams.setAmountReload(amtRech);
            coinNoteCollectParams.setReloadNbre(nbrRech);
            coinNoteCollectParams.setAmountFine((long) (Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setFineNbre		((int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setAmountRefund	((long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setNumberRefund	((int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1));
            
            // Fourteen channel values; the last, 44444, lies past the signed short range.
            coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		44444});
    		
    		// The result comes back as Object and is cast to BillElem_t. A ClassCastException from
    		// a different type is caught below.
    		Object billElemMapper = new BillElemMapper().toIdlEntities(coinNoteCollectParams, null);
    		assertNotNull(billElemMapper);
    		BillElem_t billElem = (BillElem_t)billElemMapper;
            
    		// The pay-way part is mapped back with CommonPayWayMapper, and only the first
    		// CashCollectParams in the collection is used.
    		Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(billElem.commonPayWay, null);
    		CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
			// The mapped-back pay-way data is compared with the original CoinNoteCollectParams
			// through equals, covering amounts, counts, fine and refund.
			assertEquals("bad collect_pay_way", commonPayWay, coinNoteCollectParams);
			
			// Widening nbrCan as unsigned must restore the original ints, so 44444 must come back
			// as 44444 even though it is held in a short.
			assertTrue("bad NbrCan", Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(billElem.nbrCan)));
			
			// Second pass: fine and refund take the same edge values as slot 0, so the scalars too
			// exceed the signed ranges.
			coinNoteCollectParams.setAmountFine(3333333333L);
			coinNoteCollectParams.setFineNbre		(44444);
			coinNoteCollectParams.setAmountRefund	(3333333333L);
			coinNoteCollectParams.setNumberRefund	(44444);
            
			billElemMapper = new BillElemMapper().toIdlEntities(coinNoteCollectParams, null);
    		
    		billElem = (BillElem_t) billElemMapper;
    		
    		commonPayWayMapper = new CommonPayWayMapper().toObjects(billElem.commonPayWay, null);
			commonPayWay = commonPayWayMapper.iterator().next();
			
			assertEquals("bad collect_pay_way", commonPayWay, coinNoteCollectParams);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	        fail();
	    }
	}

    /**
     * Test the chain method toObjects then toIdlEntities
     */
    public void testToObjectsToIdlEntities()
    {
		try
		{
			// The same input as testToObjects: random non-negative values, negative edge values in
			// slot 0, and -1111 as the last nbrCan entry.
			BillElem_t billElem = new BillElem_t();
            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark 	= new int[5];
            commonPayWay.nbrPark 	= new short[5];
            commonPayWay.amtRech 	= new int[5];
            commonPayWay.nbrRech 	= new short[5];
            commonPayWay.amtFine 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
            commonPayWay.nbrFine 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            commonPayWay.amtRemb 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
            commonPayWay.nbrRemb 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            
    		billElem.commonPayWay = commonPayWay;
            
            for (int i = 1; i < commonPayWay.amtPark.length; i++)
            {
                commonPayWay.amtPark[i] 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                commonPayWay.nbrPark[i] 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
                commonPayWay.amtRech[i] 	= (int)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                commonPayWay.nbrRech[i] 	= (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            }
            commonPayWay.amtPark[0]	 = -1111;
            commonPayWay.nbrPark[0]  = -2222;
            commonPayWay.amtRech[0]  = -3333;
            commonPayWay.nbrRech[0]  = -4444;
    		
            billElem.nbrCan = new short[]{
            		(short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short)(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
                    (short) -1111 };
                		
    		// Round trip from IDL to object and back; only the first element of the returned
    		// collection is used.
    		Collection<CoinNoteCollectParams> billElemPkf = new BillElemMapper().toObjects(billElem, null);
    		CoinNoteCollectParams billElemPkfOne = billElemPkf.iterator().next();
    		
    		Object billElemIdl = new BillElemMapper().toIdlEntities(billElemPkfOne, null);

    		BillElem_t billElemOne = (BillElem_t) billElemIdl;
            
    		// The rebuilt BillElem_t must equal the input under BillElem_t's equals, so every
    		// field, including nbrCan and the slot-0 edge values, must survive both conversions.
    		assertEquals(billElem, billElemOne);
            
            // Second round trip with negative fine and refund scalars, written into the object
            // billElem already holds.
            commonPayWay.amtFine = -1111;
            commonPayWay.nbrFine = -2222;
            commonPayWay.amtRemb = -3333;
            commonPayWay.nbrRemb = -4444;
            
    		billElem.commonPayWay = commonPayWay;
            
    		billElemPkf = new BillElemMapper().toObjects(billElem, null);
    		billElemPkfOne = billElemPkf.iterator().next();
    		
    		billElemIdl = new BillElemMapper().toIdlEntities(billElemPkfOne, null);
    		billElemOne = (BillElem_t) billElemIdl;
    		assertEquals(billElem, billElemOne);
	    }
        catch (Exception e)
        {
        	e.printStackTrace();
	        fail();
	    }
    }

    /**
     * Test the chain method toIdlEntities then toObjects
     */
    public void testToIdlEntitiesToObjects()
    {
		try
		{
    		// The same object-side input as testToIdlEntities, with 3333333333 and 44444 as the
    		// edge values.
    		CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
    		
    		long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long[] amtRech = new long[5];
            int[] nbrRech = new int[5];
            
            for (int i = 1; i < nbrRech.length; i++)
            {
                amtPark[i] = (long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                nbrPark[i] = (int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
                amtRech[i] = (long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1);
                nbrRech[i] = (int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1);
            }
    		
            amtPark[0] = 3333333333L;
            nbrPark[0] = 44444;
            amtRech[0] = 3333333333L;
            nbrRech[0] = 44444;
            
            coinNoteCollectParams.setAmountPark(amtPark);
            coinNoteCollectParams.setTicketNbre(nbrPark);
            coinNoteCollectParams.setAmountReload(amtRech);
            coinNoteCollectParams.setReloadNbre(nbrRech);
            coinNoteCollectParams.setAmountFine((long) (Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setFineNbre		((int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setAmountRefund	((long)(Math.random() * ((double) Integer.MAX_VALUE) + 1 - 1));
            coinNoteCollectParams.setNumberRefund	((int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1));
            
            coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		(int)(Math.random() * ((double) Short.MAX_VALUE) + 1 - 1),
            		44444});
    		
    		// Round trip from object to IDL and back. The cast throws ClassCastException, caught
    		// below, if another type comes back.
    		Object billElemIdl = new BillElemMapper().toIdlEntities(coinNoteCollectParams, null);
    		
    		BillElem_t billElemOne = (BillElem_t) billElemIdl;
            
    		Collection<CoinNoteCollectParams> billElemPkf = new BillElemMapper().toObjects(billElemOne, null);
    		CoinNoteCollectParams billElemPkfOne = billElemPkf.iterator().next();
    		
			// The rebuilt CoinNoteCollectParams must equal the input under its equals, covering
			// the amount, count and channel arrays and the scalars.
			assertEquals(coinNoteCollectParams, billElemPkfOne);
			
			// Second pass with fine and refund scalars past the signed ranges, while the arrays
			// stay unchanged.
			coinNoteCollectParams.setAmountFine(3333333333L);
			coinNoteCollectParams.setFineNbre		(44444);
			coinNoteCollectParams.setAmountRefund	(3333333333L);
			coinNoteCollectParams.setNumberRefund	(44444);
            
			billElemIdl = new BillElemMapper().toIdlEntities(coinNoteCollectParams, null);

    		billElemOne = (BillElem_t) billElemIdl;
    		
    		billElemPkf = new BillElemMapper().toObjects(billElemOne, null);
    		billElemPkfOne = billElemPkf.iterator().next();
			
			assertEquals(coinNoteCollectParams, billElemPkfOne);
	    }
	    catch (Exception e)
	    {
	    	// As in the other tests, the stack trace is printed and fail() turns any exception
	    	// into a test failure.
	    	e.printStackTrace();
	        fail();
	    }
    }
}
