/*
 * Tests CheqElemMapper, which converts between a CheqElem_t IDL struct (a CommonPayWay_t block
 * plus a cheque count) and a ChequeCollectParams object. Each test fills one side with random
 * non-negative values and maps it across. It then either checks the result field by field, using
 * CommonPayWayMapper for the pay-way block, or maps it back and compares the result with the
 * starting value. The tests share no state, since each one builds its own fixtures. An Exception
 * thrown while mapping is printed and turned into a plain failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;

import java.util.Collection;

public class CheqElemMapperTest extends PkfTestCase {

    /**
     * Passes the test name on to PkfTestCase unchanged.
     */
    public CheqElemMapperTest(String arg0) {
        super(arg0);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toObjects()'
     */
    public void testToObjects() {
        try {
            // The IDL side is filled first. Only toObjects is under test here, and the result is
            // checked by converting the pay-way block back to IDL.
            CheqElem_t cheqElem = new CheqElem_t();

            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech = new short[5];
            // The "+ 1 - 1" cancels out, so this is Math.random() * Integer.MAX_VALUE truncated
            // toward zero, which lies in [0, Integer.MAX_VALUE). For example, a random 0.5 gives
            // 1073741823.5, which becomes 1073741823.
            commonPayWay.amtFine = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
            // Math.random() * Short.MAX_VALUE is below 32767, so after truncation to int the short
            // cast keeps the value unchanged and never goes negative.
            commonPayWay.nbrFine = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            // The bound is amtPark's length, but all four arrays were created with 5 slots, so the
            // same index is valid in each one.
            for (int i = 0; i < commonPayWay.amtPark.length; i++) {
                commonPayWay.amtPark[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrPark[i] = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
                commonPayWay.amtRech[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrRech[i] = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            }
            commonPayWay.amtRemb = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrRemb = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            cheqElem.commonPayWay = commonPayWay;

            cheqElem.nbrCheques = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            // The second argument is passed as null. The result must be a collection with exactly
            // one element, which the next assertion enforces before the cast below.
            Collection cheqElemMapper = new CheqElemMapper().toObjects(cheqElem, null);
            assertNotNull(cheqElemMapper);
            assertTrue("to object should return only one element", cheqElemMapper.size() == 1);

            // The cast fails with ClassCastException, and therefore fails the test, if the mapper
            // returns anything other than a ChequeCollectParams.
            ChequeCollectParams chequeCollectParams = (ChequeCollectParams) (cheqElemMapper.iterator().next());
            // Converting the object's pay-way part back to IDL lets the shared block be compared
            // as a whole through CommonPayWay_t.equals, instead of one field at a time.
            CommonPayWay_t commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(chequeCollectParams, null);
            assertEquals("bad collect_pay_way", commonPayWayMapper, cheqElem.commonPayWay);
            // Checks that the cheque count travels separately from the pay-way block. It is read
            // back through getNbrechequePaid.
            assertEquals("bad NbrCheques", chequeCollectParams.getNbrechequePaid(), cheqElem.nbrCheques);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toIdlEntities()'
     */
    public void testToIdlEntities() {
        try {
            // The object side is filled first, and toIdlEntities is the method under test.
            ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
            // The object model holds amounts as long and counts as int, which are wider than the
            // IDL int and short. The random values stay within the int and short ranges so they
            // fit the narrower IDL fields.
            long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long[] amtRech = new long[5];
            int[] nbrRech = new int[5];

            for (int i = 0; i < nbrRech.length; i++) {
                amtPark[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrPark[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
                amtRech[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrRech[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            chequeCollectParams.setAmountPark(amtPark);
            chequeCollectParams.setTicketNbre(nbrPark);
            chequeCollectParams.setAmountReload(amtRech);
            chequeCollectParams.setReloadNbre(nbrRech);
            chequeCollectParams.setAmountFine((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            chequeCollectParams.setFineNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            chequeCollectParams.setAmountRefund((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            chequeCollectParams.setNumberRefund((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            chequeCollectParams.setNbrechequePaid((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            // The result comes back typed as Object and must be a CheqElem_t for the cast below to
            // succeed.
            Object cheqElemMapper = new CheqElemMapper().toIdlEntities(chequeCollectParams, null);
            assertNotNull(cheqElemMapper);
            CheqElem_t cheqElem = (CheqElem_t) cheqElemMapper;
            // Maps the IDL pay-way block back to an object. CommonPayWayMapper yields a
            // CashCollectParams, not a ChequeCollectParams.
            Collection commonPayWayMapper = new CommonPayWayMapper().toObjects(cheqElem.commonPayWay, null);
            CashCollectParams cashCollectParams = (CashCollectParams) commonPayWayMapper.iterator().next();

            // assertEquals calls cashCollectParams.equals(chequeCollectParams). The test passes
            // only if CashCollectParams.equals accepts a ChequeCollectParams that carries the same
            // pay-way values.
            assertEquals("bad collect_pay_way", cashCollectParams, chequeCollectParams);
            assertEquals("bad NbrCheques", cheqElem.nbrCheques, chequeCollectParams.getNbrechequePaid());
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toIdlEntities()' test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toObjects()'
     */
    public void testToObjectsToIdlEntities() {
        try {
            // Uses the same random fill as testToObjects, but here CheqElemMapper is checked
            // against itself and not against CommonPayWayMapper.
            CheqElem_t cheqElem = new CheqElem_t();

            CommonPayWay_t commonPayWay = new CommonPayWay_t();
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech = new short[5];
            commonPayWay.amtFine = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrFine = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            for (int i = 0; i < commonPayWay.amtPark.length; i++) {
                commonPayWay.amtPark[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrPark[i] = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
                commonPayWay.amtRech[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                commonPayWay.nbrRech[i] = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            }
            commonPayWay.amtRemb = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
            commonPayWay.nbrRemb = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            cheqElem.commonPayWay = commonPayWay;
            cheqElem.nbrCheques = (short) ((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            // Round trip IDL, then object, then IDL. The first pass must yield a
            // ChequeCollectParams, and the second must rebuild a CheqElem_t.
            Collection cheqElemMapper1 = new CheqElemMapper().toObjects(cheqElem, null);
            ChequeCollectParams cheqElem1 = (ChequeCollectParams) cheqElemMapper1.iterator().next();
            Object cheqElemMapper2 = new CheqElemMapper().toIdlEntities(cheqElem1, null);
            CheqElem_t cheqElem2 = (CheqElem_t) cheqElemMapper2;
            // Passes only if CheqElem_t.equals finds the rebuilt struct equal to the original,
            // including its CommonPayWay_t arrays and the cheque count.
            assertEquals(cheqElem, cheqElem2);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toIdlEntities()' test method for 'com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper.toObjects()'
     */
    public void testToIdlEntitiesToObjects() {
        try {
            // Builds the same random object as testToIdlEntities, as the start of the reverse
            // round trip.
            ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
            long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long[] amtRech = new long[5];
            int[] nbrRech = new int[5];

            for (int i = 0; i < nbrRech.length; i++) {
                amtPark[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrPark[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
                amtRech[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrRech[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            chequeCollectParams.setAmountPark(amtPark);
            chequeCollectParams.setTicketNbre(nbrPark);
            chequeCollectParams.setAmountReload(amtRech);
            chequeCollectParams.setReloadNbre(nbrRech);
            chequeCollectParams.setAmountFine((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            chequeCollectParams.setFineNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            chequeCollectParams.setAmountRefund((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            chequeCollectParams.setNumberRefund((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            chequeCollectParams.setNbrechequePaid((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

            // Round trip object, then IDL, then object. The long and int values must survive being
            // narrowed to IDL int and short and then widened again, which holds because they were
            // generated within those ranges.
            Object cheqElemMapper1 = new CheqElemMapper().toIdlEntities(chequeCollectParams, null);
            CheqElem_t cheqElem1 = (CheqElem_t) cheqElemMapper1;
            Collection cheqElemMapper2 = new CheqElemMapper().toObjects(cheqElem1, null);
            ChequeCollectParams cheqElem2 = (ChequeCollectParams) cheqElemMapper2.iterator().next();

            // Compares the original ChequeCollectParams with the rebuilt one through
            // ChequeCollectParams.equals. This covers both the pay-way values and the cheque
            // count.
            assertEquals(chequeCollectParams, cheqElem2);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

}
