/*
 * Checks that PayCardMapper converts correctly between a PayCard_t, whose fields are int and short
 * values or arrays, and a CardCollectParams, which holds the same data as long and int. The
 * one-way tests fill one side, map it, and compare each field with a TypeConversion helper applied
 * to the source. The round-trip tests map one way and then back, and require the result to equal
 * the starting object. Every test uses five-entry arrays with random non-negative values in slots
 * 1 to 4 and a fixed out-of-range value in slot 0. Each test then runs a second time with the
 * scalar fields pushed to the same edge: negative on the PayCard_t side, above the signed maximum
 * on the CardCollectParams side.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.PayCardMapper;

import java.util.Arrays;
import java.util.Collection;

public class PayCardMapperTest extends PkfTestCase {

    public PayCardMapperTest(String arg0) {
        super(arg0);
    }

    /**
     * Maps one PayCard_t to CardCollectParams. Each int field must match TypeConversion.uintToLong
     * or uintArrayToLongArray of the source, and each short field must match the ushort helpers,
     * first with random scalars and then with negative ones.
     */
    public void testToObjects() {
        try {
            PayCard_t payCard = new PayCard_t();
            payCard.amtStrRec = new int[5];
            payCard.nbrStrRec = new short[5];

            // The loop starts at 1 because slot 0 is set afterwards to a fixed negative value.
            for (int i = 1; i < payCard.amtStrRec.length; i++) {
                // Math.random() lies in [0, 1), so the product stays in [0, Integer.MAX_VALUE) and
                // the cast never gives a negative int; the short draw likewise stays below 32767.
                payCard.amtStrRec[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                payCard.nbrStrRec[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            // A negative entry is where signed and unsigned readings differ: -1111 read as
            // unsigned 32-bit is 4294966185, and -2222 read as unsigned 16-bit is 63314.
            payCard.amtStrRec[0] = -1111;
            payCard.nbrStrRec[0] = -2222;

            payCard.amtCardRecharged = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
            payCard.nbrCardRecharged = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            payCard.nbrDebCard = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

            Collection<CardCollectParams> payCardMapper = new PayCardMapper()
                    .toObjects(payCard, null);

            assertNotNull(payCardMapper);
            // toObjects returns a Collection even for one PayCard_t, and any size other than 1
            // fails here before iterator().next() is reached.
            assertTrue("to object should return only one element", payCardMapper.size() == 1);
            CardCollectParams cardCollectParams = payCardMapper.iterator().next();

            // Arrays.equals requires equal lengths and equal values at each index, so this checks
            // both the array size and the slot-0 conversion.
            assertTrue("Bad amtStrRec", Arrays.equals(TypeConversion.uintArrayToLongArray(payCard.amtStrRec), cardCollectParams.getAmountRT()));
            assertTrue("Bad nbrStrRec", Arrays.equals(TypeConversion.ushortArrayToIntArray(payCard.nbrStrRec) , cardCollectParams.getNumberRT()));
            assertTrue("Bad amtCardRecharged", (TypeConversion.uintToLong(payCard.amtCardRecharged) == cardCollectParams.getAmountCardReload()));
            assertTrue("Bad nbrCardRecharged", (TypeConversion.ushortToInt(payCard.nbrCardRecharged) == cardCollectParams.getNbreCardReloaded()));
            assertTrue("Bad nbrDebCard", (TypeConversion.ushortToInt(payCard.nbrDebCard) == cardCollectParams.getDebitNbre()));

            // test with negative values for amtCardRecharged nbrCardRecharged nbrDebCard
            payCard.amtCardRecharged = -1111;
            payCard.nbrCardRecharged = -2222;
            payCard.nbrDebCard = -3333;

            // The same PayCard_t instance is mapped again, with its arrays unchanged and only the
            // three scalars replaced.
            payCardMapper = new PayCardMapper()
                    .toObjects(payCard, null);

            cardCollectParams = payCardMapper.iterator().next();

            // The expected value comes from the same negative field through the same helper, so
            // this passes only if the mapper agrees with TypeConversion on values the first run
            // never produced.
            assertTrue("Bad amtCardRecharged", (TypeConversion.uintToLong(payCard.amtCardRecharged) == cardCollectParams.getAmountCardReload()));
            assertTrue("Bad nbrCardRecharged", (TypeConversion.ushortToInt(payCard.nbrCardRecharged) == cardCollectParams.getNbreCardReloaded()));
            assertTrue("Bad nbrDebCard", (TypeConversion.ushortToInt(payCard.nbrDebCard) == cardCollectParams.getDebitNbre()));

        }
        catch (Exception e) {
            // Any exception from the mapper or a cast is printed and reported through fail() with
            // no message.
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Maps CardCollectParams to PayCard_t and checks the narrowed fields against the source. Slot
     * 0, and in the second run the scalars, hold values that only fit the unsigned range of the
     * narrower type.
     */
    public void testToIdlEntities() {
        try {
            CardCollectParams cardCollectParams = new CardCollectParams(null);
            long[] amtStrRec = new long[5];
            int[] nbrStrRec = new int[5];
            for (int i = 1; i < amtStrRec.length; i++) {
                amtStrRec[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrStrRec[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            // 3333333333 lies between Integer.MAX_VALUE (2147483647) and 2^32, and 44444 lies
            // between Short.MAX_VALUE (32767) and 65536.
            amtStrRec[0] = 3333333333l;
            nbrStrRec[0] = 44444;
            cardCollectParams.setAmountRT(amtStrRec);
            cardCollectParams.setNumberRT(nbrStrRec);
            cardCollectParams.setAmountCardReload((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            cardCollectParams.setNbreCardReloaded((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            cardCollectParams.setDebitNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            cardCollectParams.setCardType(new CardTypeParams());

            Object payCardMapper = new PayCardMapper()
                    .toIdlEntities(cardCollectParams, null);

            assertNotNull(payCardMapper);

            // The result is held as Object, so a wrong type would surface here as a
            // ClassCastException, which the catch turns into a failure.
            PayCard_t payCard = (PayCard_t) payCardMapper;

            // For the arrays the expected side is narrowed with longArrayToIntArray and
            // intArrayToShortArray, instead of the mapped side being widened.
            assertTrue("Bad AmtStrRec", Arrays.equals(payCard.amtStrRec, TypeConversion.longArrayToIntArray(cardCollectParams.getAmountRT())));
            assertTrue("Bad NbrStrRec", Arrays.equals(payCard.nbrStrRec, TypeConversion.intArrayToShortArray(cardCollectParams.getNumberRT())));
            assertTrue("Bad AmtCardRecharged", (TypeConversion.uintToLong(payCard.amtCardRecharged) == cardCollectParams.getAmountCardReload()));
            assertTrue("Bad NbrCardRecharged", (TypeConversion.uintToLong(payCard.nbrCardRecharged) == cardCollectParams.getNbreCardReloaded()));
            assertTrue("Bad NbrDebCard", (TypeConversion.uintToLong(payCard.nbrDebCard) == cardCollectParams.getDebitNbre()));

            // test with values beyond the signed range for amountCardReload nbreCardReloaded debitNbre
            cardCollectParams.setAmountCardReload(3333333333l);
            cardCollectParams.setNbreCardReloaded(44444);
            cardCollectParams.setDebitNbre(44444);

            // cardCollectParams is changed in place and mapped again, so only the three scalars
            // differ from the first run.
            payCardMapper = new PayCardMapper()
                    .toIdlEntities(cardCollectParams, null);

            payCard = (PayCard_t) payCardMapper;

            // For 3333333333 the int bits hold 3333333333 − 4294967296 = -961633963, and for 44444
            // the short holds 44444 − 65536 = -21092. These checks pass only if the helpers
            // rebuild the original values from those bits.
            assertTrue("Bad AmtCardRecharged", (TypeConversion.uintToLong(payCard.amtCardRecharged) == cardCollectParams.getAmountCardReload()));
            assertTrue("Bad NbrCardRecharged", (TypeConversion.ushortToInt(payCard.nbrCardRecharged) == cardCollectParams.getNbreCardReloaded()));
            assertTrue("Bad NbrDebCard", (TypeConversion.ushortToInt(payCard.nbrDebCard) == cardCollectParams.getDebitNbre()));
        }
        catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Maps PayCard_t to CardCollectParams and back, and requires equality with the input. This
     * fails on any loss in either direction for the negative slot-0 entries or, in the second run,
     * the negative scalars.
     */
    public void testToObjectsToIdlEntities() {
        try {
            PayCard_t payCard = new PayCard_t();
            payCard.amtStrRec = new int[5];
            payCard.nbrStrRec = new short[5];

            for (int i = 1; i < payCard.amtStrRec.length; i++) {
                payCard.amtStrRec[i] = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
                payCard.nbrStrRec[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            payCard.amtStrRec[0] = -1111;
            payCard.nbrStrRec[0] = -2222;

            payCard.amtCardRecharged = (int) (Math.random()*Integer.MAX_VALUE + 1 - 1);
            payCard.nbrCardRecharged = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            payCard.nbrDebCard = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

            Collection<CardCollectParams> payCardMapper1 = new PayCardMapper()
                    .toObjects(payCard, null);

            CardCollectParams payCard1 = payCardMapper1.iterator().next();

            Object payCardMapper2 = new PayCardMapper()
                    .toIdlEntities(payCard1, null);


            PayCard_t payCard2 = (PayCard_t) payCardMapper2;

            // assertEquals uses PayCard_t's equals, so how its arrays and scalars are compared is
            // decided by that type.
            assertEquals(payCard, payCard2);

            // test with negative values for amtCardRecharged nbrCardRecharged nbrDebCard
            payCard.amtCardRecharged = -1111;
            payCard.nbrCardRecharged = -2222;
            payCard.nbrDebCard = -3333;

            // payCard keeps its arrays and gets negative scalars, and the whole round trip is
            // repeated with new mapper instances.
            payCardMapper1 = new PayCardMapper()
                    .toObjects(payCard, null);

            payCard1 = payCardMapper1.iterator().next();

            payCardMapper2 = new PayCardMapper()
                    .toIdlEntities(payCard1, null);

            payCard2 = (PayCard_t) payCardMapper2;

            assertEquals(payCard, payCard2);
        }
        catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Maps CardCollectParams to PayCard_t and back, starting from values above the signed maxima,
     * which must survive passing through the narrower int and short fields.
     */
    public void testToIdlEntitiesToObjects() {
        try {
            CardCollectParams cardCollectParams = new CardCollectParams(null);
            long[] amtStrRec = new long[5];
            int[] nbrStrRec = new int[5];
            for (int i = 1; i < amtStrRec.length; i++) {
                amtStrRec[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrStrRec[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            amtStrRec[0] = 3333333333l;
            nbrStrRec[0] = 44444;
            cardCollectParams.setAmountRT(amtStrRec);
            cardCollectParams.setNumberRT(nbrStrRec);
            cardCollectParams.setAmountCardReload((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
            cardCollectParams.setNbreCardReloaded((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            cardCollectParams.setDebitNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
            cardCollectParams.setCardType(new CardTypeParams());

            Object payCardMapper1 = new PayCardMapper()
                    .toIdlEntities(cardCollectParams, null);

            PayCard_t payCard1 = (PayCard_t) payCardMapper1;

            Collection<CardCollectParams> payCardMapper2 = new PayCardMapper()
                    .toObjects(payCard1, null);

            CardCollectParams payCard2 = payCardMapper2.iterator().next();

            // Equality is decided by CardCollectParams' equals, comparing the original with the
            // object rebuilt from PayCard_t.
            assertEquals(cardCollectParams, payCard2);

            // test with values beyond the signed range for amountCardReload nbreCardReloaded debitNbre
            cardCollectParams.setAmountCardReload(3333333333l);
            cardCollectParams.setNbreCardReloaded(44444);
            cardCollectParams.setDebitNbre(44444);

            payCardMapper1 = new PayCardMapper()
                    .toIdlEntities(cardCollectParams, null);

            payCard1 = (PayCard_t) payCardMapper1;

            payCardMapper2 = new PayCardMapper()
                    .toObjects(payCard1, null);

            payCard2 = payCardMapper2.iterator().next();

            // cardCollectParams was updated in place, so the comparison is against the raised
            // scalars 3333333333 and 44444.
            assertEquals(cardCollectParams, payCard2);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and turned into a plain failure.
            fail();
        }
    }
}
