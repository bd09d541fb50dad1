/*
 * Checks that CoinElemMapper converts in both directions between the struct CoinElem_t, which has
 * signed short and int fields, and CoinNoteCollectParams, which has int and long fields. Two tests
 * map in one direction only. They check the payment-way part by mapping it back through
 * CommonPayWayMapper, and they check the channel array against
 * TypeConversion.ushortArrayToIntArray. The other two tests map there and back and compare the
 * result with the input. Each test fills most fields with random non-negative values, then pins a
 * few entries to values whose sign differs between the two forms.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CoinElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;

import java.util.Arrays;
import java.util.Collection;

public class CoinElemMapperTest extends PkfTestCase {
    
    public CoinElemMapperTest(String arg0)
    {
        super(arg0);
    }
    
    /**
     * Maps a struct to objects. It requires exactly one CoinNoteCollectParams back, whose
     * payment-way fields map back to a struct equal to the input and whose channel values match
     * the converted nbrCan.
     */
    public void testToObjects()
    {        
        try
        {
            CoinElem_t coinElem = new CoinElem_t();
            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            // Each per-tariff array has five entries; index 0 is set by hand below and indices 1
            // to 4 are random.
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech = new short[5];
            // Math.random() is below 1, so the draw is from 0 up to just under Integer.MAX_VALUE.
            // Adding and then subtracting 1 is exact in double arithmetic at this size, so every
            // random field is non-negative and fits its signed type.
            commonPayWay.amtFine = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrFine = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            commonPayWay.amtRemb = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrRemb = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            coinElem.commonPayWay = commonPayWay;
            // The loop starts at 1, leaving index 0 for the fixed negative values assigned after
            // it.
            for (int i = 1; i < commonPayWay.amtPark.length; i++)
            {
                commonPayWay.amtPark[i] = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrPark[i] = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
                commonPayWay.amtRech[i] = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrRech[i] = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            }
            //first entry set to negative values
            commonPayWay.amtPark[0] = -1111;
            // Read as an unsigned 16-bit number, -2222 is 65536 - 2222 = 63314; the test only
            // requires that mapping back restores -2222 exactly.
            commonPayWay.nbrPark[0] = -2222;
            commonPayWay.amtRech[0] = -3333;
            commonPayWay.nbrRech[0] = -4444;
            // Fourteen channel values: thirteen random draws and a final -1111, which as an
            // unsigned 16-bit number would be 65536 - 1111 = 64425.
            coinElem.nbrCan = new short[]{
          (short) (Math.random()*Short.MAX_VALUE + 1 - 1), (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1),  (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1),  (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1),   (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1), (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
           (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
            (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                (short)-1111
            };
            
            // Every mapper call in this file passes null as its second argument.
            Collection<CoinNoteCollectParams> coinElemMapper = new CoinElemMapper().toObjects(coinElem, null);
            
            assertNotNull(coinElemMapper);
            // The size must be 1 so that iterator().next() below takes the only element and not an
            // arbitrary one.
            assertTrue("to object should return only one element", coinElemMapper.size() == 1);
            
            CoinNoteCollectParams coinNoteCollectParams = coinElemMapper.iterator().next();
            // Instead of reading getters one by one, the payment-way part is mapped back by
            // CommonPayWayMapper. This checks that CoinElemMapper's output is something the
            // separate mapper turns back into the input.
            CommonPayWay_t commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
            // Passes only if CommonPayWay_t's equals treats the rebuilt struct as equal to the
            // input, negative index-0 entries included.
            assertEquals("bad collect_pay_way", commonPayWayMapper, coinElem.commonPayWay);
            
            // The channel array is compared with TypeConversion.ushortArrayToIntArray applied to
            // nbrCan, so the mapper must widen each short exactly as that utility does, the final
            // -1111 included.
            assertTrue("bad NbrCan", 
                    Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), 
                            TypeConversion.ushortArrayToIntArray(coinElem.nbrCan)));
            
            //fine and refund set to negative values
            commonPayWay.amtFine = -1111;
            // The same CommonPayWay_t is changed in place. Its per-tariff arrays, with their
            // negative index 0, are kept, and only the four fine and refund fields change for this
            // second pass.
            commonPayWay.nbrFine = -2222;
            commonPayWay.amtRemb = -3333;
            commonPayWay.nbrRemb = -4444;
            coinElem.commonPayWay = commonPayWay;
            // There is no size check in this pass: an empty result would make next() throw
            // NoSuchElementException, which the catch turns into a failure.
            coinElemMapper = new CoinElemMapper().toObjects(coinElem, null);
            coinNoteCollectParams = coinElemMapper.iterator().next();
            commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
            assertEquals("bad collect_pay_way", commonPayWayMapper, coinElem.commonPayWay);
                    
        }
        catch (Exception e)
        {
            // Any exception from the block, a failed cast included, is printed and then reported
            // through fail().
            e.printStackTrace();
            fail();
        }
    }
    
    /**
     * The reverse of testToObjects. It builds a CoinNoteCollectParams, maps it to a CoinElem_t and
     * checks the struct through CommonPayWayMapper and TypeConversion.
     */
    public void testToIdlEntities()
    {
        try
        {
            CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
            // Amounts are long and counts are int on this side, so they can hold values above
            // Integer.MAX_VALUE and Short.MAX_VALUE.
            long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long [] amtRech = new long[5];
            int [] nbrRech = new int[5];
            
            // The bound comes from nbrRech.length, but all four arrays have length 5, so each one
            // gets indices 1 to 4.
            for (int i = 1; i < nbrRech.length; i++)
            {
                amtPark[i] = (long) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                nbrPark[i] = (int) (Math.random()*Short.MAX_VALUE + 1 - 1);
                amtRech[i] = (long) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                nbrRech[i] = (int) (Math.random()*Short.MAX_VALUE + 1 - 1);
            }
            
            //first entry set beyond the signed range to test the unsigned values
            amtPark[0] = 3333333333L;
            // 44444 exceeds Short.MAX_VALUE (32767) and 3333333333 exceeds Integer.MAX_VALUE
            // (2147483647). Narrowing them keeps the bits but flips the sign: (short) 44444 is
            // -21092 and (int) 3333333333L is -961633963. The checks pass only if these values
            // survive the conversion.
            nbrPark[0] = 44444;
            amtRech[0] = 3333333333L;
            nbrRech[0] = 44444;
            
            coinNoteCollectParams.setAmountPark(amtPark);
            coinNoteCollectParams.setTicketNbre(nbrPark);
            coinNoteCollectParams.setAmountReload(amtRech);
            coinNoteCollectParams.setReloadNbre(nbrRech);
            // Fine and refund start as random non-negative values; the second pass below moves
            // them above the signed range.
            coinNoteCollectParams.setAmountFine((long) (Math.random()*Integer.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setFineNbre((int) (Math.random()*Short.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setAmountRefund((long) (Math.random()*Integer.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setNumberRefund((int) (Math.random()*Short.MAX_VALUE + 1 - 1));
            // Fourteen channel values; the last, 44444, is above the signed 16-bit range.
            coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(
                    new int[]{
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),                            
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            44444                  
                    });
            
            //build the object
            Object coinElemMapper = new CoinElemMapper().toIdlEntities(coinNoteCollectParams, null);
            //test the param
            assertNotNull(coinElemMapper);
            //build the obtained result
            CoinElem_t coinElem = (CoinElem_t)  coinElemMapper;
            
            // CommonPayWayMapper turns the struct's payment-way part back into CashCollectParams,
            // and the first element is taken as the result.
            Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(coinElem.commonPayWay, null);
            CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
            //test the collect pay way
            assertEquals("bad collect_pay_way", commonPayWay, coinNoteCollectParams);
            
            //test nbr can
            assertTrue("bad NbrCan", 
                    Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), 
                            TypeConversion.ushortArrayToIntArray(coinElem.nbrCan)));
            
            // Second pass on the same object: only fine and refund move above the signed range,
            // while the per-tariff arrays and channel values stay as set above.
            coinNoteCollectParams.setAmountFine(3333333333L);
            coinNoteCollectParams.setFineNbre(44444);
            coinNoteCollectParams.setAmountRefund(3333333333L);
            coinNoteCollectParams.setNumberRefund(44444);
            // Only the payment-way part is checked again in this pass; nbrCan is not compared a
            // second time.
            coinElemMapper = new CoinElemMapper().toIdlEntities(coinNoteCollectParams, null);
            assertNotNull(coinElemMapper);
            coinElem = (CoinElem_t) coinElemMapper;
            commonPayWayMapper = new CommonPayWayMapper().toObjects(coinElem.commonPayWay, null);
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
     * Round trip starting from the struct: maps to objects and back, then requires the rebuilt
     * CoinElem_t to equal the input as a whole by its equals method.
     */
    public void testToObjectsToIdlEntities()
    {        
        try
        {
            CoinElem_t coinElem = new CoinElem_t();
            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech = new short[5];
            commonPayWay.amtFine = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrFine = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            commonPayWay.amtRemb = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrRemb = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            coinElem.commonPayWay = commonPayWay;
            for (int i = 1; i < commonPayWay.amtPark.length; i++)
            {
                commonPayWay.amtPark[i] = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrPark[i] = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
                commonPayWay.amtRech[i] = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrRech[i] = (short) (Math.random()*Short.MAX_VALUE + 1 - 1);
            }
            //first entry set to negative values
            commonPayWay.amtPark[0] = -1111;
            commonPayWay.nbrPark[0] = -2222;
            commonPayWay.amtRech[0] = -3333;
            commonPayWay.nbrRech[0] = -4444;
            coinElem.nbrCan = new short[]{
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1), (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),  (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),  (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),   (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1), (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short) (Math.random()*Short.MAX_VALUE + 1 - 1),
                    (short)-1111
            };
            
            // Only the first returned object is passed on to the reverse mapping.
            Collection<CoinNoteCollectParams> coinElemMapper1 = new CoinElemMapper().toObjects(coinElem, null);
            CoinNoteCollectParams coinElem1 = coinElemMapper1.iterator().next();
            Object coinElemMapper2 = new CoinElemMapper().toIdlEntities(coinElem1, null);
            CoinElem_t coinElem2  = (CoinElem_t) coinElemMapper2;
            
            // The input struct is the expected value, so its equals decides the outcome, which
            // covers nbrCan as far as that method compares it.
            assertEquals(coinElem, coinElem2);
            
            //fine and refund set to negative values
            commonPayWay.amtFine = -1111;
            commonPayWay.nbrFine = -2222;
            commonPayWay.amtRemb = -3333;
            commonPayWay.nbrRemb = -4444;
            coinElem.commonPayWay = commonPayWay;
            // Repeats the round trip with negative fine and refund values added to the negative
            // index-0 entries already in place.
            coinElemMapper1 = new CoinElemMapper().toObjects(coinElem, null);
            coinElem1 = coinElemMapper1.iterator().next();
            coinElemMapper2 = new CoinElemMapper().toIdlEntities(coinElem1, null);
            coinElem2  = (CoinElem_t) coinElemMapper2;
            
            assertEquals(coinElem, coinElem2);            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail();
        }
    }
    
    /**
     * Round trip starting from the object: maps to a struct and back, and requires the result to
     * equal the original CoinNoteCollectParams, whose index 0 and last channel value lie above the
     * signed range.
     */
    public void testToIdlEntitiesToObjects()
    {
        try
        {
            CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
            long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long [] amtRech = new long[5];
            int [] nbrRech = new int[5];
            
            for (int i = 1; i < nbrRech.length; i++)
            {
                amtPark[i] = (long) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                nbrPark[i] = (int) (Math.random()*Short.MAX_VALUE + 1 - 1);
                amtRech[i] = (long) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                nbrRech[i] = (int) (Math.random()*Short.MAX_VALUE + 1 - 1);
            }
            
            //first entry set beyond the signed range to test the unsigned values
            amtPark[0] = 3333333333L;
            nbrPark[0] = 44444;
            amtRech[0] = 3333333333L;
            nbrRech[0] = 44444;
            
            coinNoteCollectParams.setAmountPark(amtPark);
            coinNoteCollectParams.setTicketNbre(nbrPark);
            coinNoteCollectParams.setAmountReload(amtRech);
            coinNoteCollectParams.setReloadNbre(nbrRech);
            coinNoteCollectParams.setAmountFine((long) (Math.random()*Integer.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setFineNbre((int) (Math.random()*Short.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setAmountRefund((long) (Math.random()*Integer.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setNumberRefund((int) (Math.random()*Short.MAX_VALUE + 1 - 1));
            coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(
                    new int[]{
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),                            
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            (int) (Math.random()*Short.MAX_VALUE + 1 - 1),
                            44444                  
                    });
            
            Object coinElemMapper1 = new CoinElemMapper().toIdlEntities(coinNoteCollectParams, null);
            CoinElem_t coinElem1 = (CoinElem_t)coinElemMapper1;
                                
            // The struct produced above is the only input to this reverse call, so any value lost
            // in the first mapping shows up as a mismatch.
            Collection<CoinNoteCollectParams> coinElemMapper2        = new CoinElemMapper().toObjects(coinElem1, null);
            CoinNoteCollectParams             coinElem2        = coinElemMapper2.iterator().next();
            
            // Compares whole objects, so every field that CoinNoteCollectParams's equals covers,
            // not just the payment way, must survive both conversions.
            assertEquals(coinNoteCollectParams, coinElem2);
            
            // The edge values used at index 0 now go into the scalar fine and refund fields, and
            // the round trip runs again on this modified object.
            coinNoteCollectParams.setAmountFine(3333333333L);
            coinNoteCollectParams.setFineNbre(44444);
            coinNoteCollectParams.setAmountRefund(3333333333L);
            coinNoteCollectParams.setNumberRefund(44444);
            
            coinElemMapper1 = new CoinElemMapper().toIdlEntities(coinNoteCollectParams, null);
            coinElem1 = (CoinElem_t)coinElemMapper1;
                                
            coinElemMapper2        = new CoinElemMapper().toObjects(coinElem1, null);
            coinElem2        = coinElemMapper2.iterator().next();
            
            // coinNoteCollectParams was changed in place, so the expected value already holds the
            // new fine and refund values.
            assertEquals(coinNoteCollectParams, coinElem2);             
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail();
        }
    }
}
