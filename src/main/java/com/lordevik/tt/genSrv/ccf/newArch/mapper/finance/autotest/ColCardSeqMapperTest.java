/*
 * Exercises ColCardSeqMapper in both directions between the IDL form and the object form. The IDL
 * form is a ColCardSeq_t holding one ColCard_t with a card type and two ColCardElem_t; the object
 * form is a CollectObjectList of CardCollectParams that share one CardTypeParams. Two tests
 * convert one way and then check each field by mapping elements back through ColCardElemMapper and
 * CardTypeMapper. The other two convert there and back and compare the result with the input.
 * Inputs are filled with random amounts and counts, offset per element by a random delta so the
 * two elements differ, and every test turns any exception into a failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CardTypeMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCardElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCardSeqMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Each test method builds its own input data, so no state is shared between tests and they can run
 * in any order.
 */
public class ColCardSeqMapperTest extends PkfTestCase {

    /**
     * Hands the test name straight to the PkfTestCase constructor.
     */
    public ColCardSeqMapperTest(String arg0) {
        super(arg0);
    }

    /**
     * Builds a ColCardSeq_t with one ColCard_t whose card type has capCode 0 and wording "Test",
     * holding two elements with random totals. Each call returns new random data, so callers
     * compare against the returned object rather than fixed numbers.
     */
    public static ColCardSeq_t createColCardSeq_t4test(){
        ColCardSeq_t colCardSeq = new ColCardSeq_t();
        ColCard_t colCard = new ColCard_t();
        ColCard_t[] colCardTab = new ColCard_t[1];
        CardType_t cardType1 = new CardType_t();

        ColCardElem_t[] colCardElemTab = new ColCardElem_t[2];
        int[] nbDelta = new int[2];

        // Current time in whole seconds since the epoch, cast to int. The resetDate check in
        // testToObjects multiplies this by 1000, so the mapper is expected to turn it into
        // milliseconds.
        colCardSeq.fullResetRamDate = (int) (new Date().getTime()/1000);
        // Random currency code from 1 to 10: Math.random() is below 1, so 10*r+1 lies in [1, 11)
        // and the byte cast truncates. For example, r=0.57 gives 6.7 and then 6.
        colCardSeq.currency = (byte) (10*Math.random()+1);
        
      //Set Incrementation value for each Collect
        nbDelta[0] = (int) (2000*Math.random()+1 - 1) + 1000;
        // (int)(2000*r) is 0 to 1999, so element 0 gets a delta of 1000 to 2999 and element 1 a
        // delta of 10000 to 11999. The ranges cannot overlap, so the two elements never carry the
        // same offset.
        nbDelta[1] = (int) (2000*Math.random()+1 - 1) + 10000;
        
        // Both elements sit under this one card type, so the object side sees a single card type
        // shared by all its elements.
        cardType1.capCode = 0;
        cardType1.wording = "Test";
        colCard.cardType = cardType1;
        // Each pass builds one complete element (header, common payment totals and card payment
        // totals) and stores it at index i.
        for(int i = 0 ; i < colCardElemTab.length ; i ++){
            ColCardElem_t colCardElem = new ColCardElem_t();
            EnteteColl_t enteteColl = new EnteteColl_t();
            CommonPayWay_t commonPayWay = new CommonPayWay_t(); 
            PayCard_t payCard = new PayCard_t();

            enteteColl.dateColl = (int)(new Date().getTime()/1000);
            // The collect number is the element index, 0 then 1.
            enteteColl.numColl = (short)i;
            colCardElem.enteteColl = enteteColl;

            // All four per-slot arrays have five entries, filled by the loop below.
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech  = new short[5];

            // Amounts are (int)(3000*r), from 0 to 2999, plus the element delta. For element 0
            // with delta 1500 this gives 1500 to 4499.
            commonPayWay.amtFine           = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
            // Both terms go through TypeConversion.intToShort before adding, and the sum is cast
            // to short. The largest possible value is 2999 + 11999 = 14998, which is within the
            // short range.
            commonPayWay.nbrFine           = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));

            // Fills parking and recharge amounts and counts for all five slots with the same
            // random-plus-delta rule.
            for(int j = 0 ; j < commonPayWay.amtPark.length ; j ++){
                commonPayWay.amtPark[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                commonPayWay.amtRech[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
            }
            commonPayWay.amtRemb           = (int)  (3000*Math.random()+1 - 1) + nbDelta[i];
            commonPayWay.nbrRemb           = (short) ((TypeConversion.intToShort((int)  (3000*Math.random()+1 - 1))) + TypeConversion.intToShort(nbDelta[i]));
            colCardElem.commonPayWay = commonPayWay;

            payCard.amtStrRec = new int[5];
            payCard.nbrStrRec = new short[5];
            // The bound reuses commonPayWay.amtPark.length, which is 5, the same size as the
            // payCard arrays allocated just above.
            for(int j = 0 ; j < commonPayWay.amtPark.length ; j ++){
                payCard.amtStrRec[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                payCard.nbrStrRec[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
            }
            payCard.amtCardRecharged       = (int)  (3000*Math.random()+1 - 1) + nbDelta[i];
            payCard.nbrCardRecharged       = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
            payCard.nbrDebCard             = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
            colCardElem.payCard = payCard;

            colCardElemTab[i] = colCardElem;
        }

        // The element array is attached to the single ColCard_t, which becomes the only entry of
        // the sequence.
        colCard.colCardElemSeq = colCardElemTab;

        colCardTab[0] = colCard;
        colCardSeq.colCardSeq = colCardTab;

        return colCardSeq;
    }

    /**
     * Maps IDL to objects, then checks the result by mapping each produced CardCollectParams back
     * to IDL and comparing it with the input.
     */
    public void testToObjects() {

        try {
            // Gets fresh random input from the static builder; the call goes through this although
            // the method is static.
            final ColCardSeq_t colCardSeq = this.createColCardSeq_t4test();

            // One ColCard_t in the input must yield exactly one CollectObjectList, which the next
            // two asserts check.
            final Collection<CollectObjectList> colCardSeqMapper = new ColCardSeqMapper().toObjects(colCardSeq, null);

            this.assertNotNull(colCardSeqMapper);
            this.assertTrue("to object should return only one element", colCardSeqMapper.size() == 1);

            final CollectObjectList collectObjectList = colCardSeqMapper.iterator().next();

            final Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();
            // The result array is sized to the object list. It matches the two input elements only
            // if the mapper emits one CardCollectParams per element, in the same order, which the
            // Arrays.equals check below requires.
            final ColCardElem_t[] colCardElemTabResult = new ColCardElem_t[collectObjectList.getObjectList().size()];
            int l = 0;
            CardType_t cardType2 = null;
            while (iterator.hasNext()) {
                // The cast assumes every child object in the list is a CardCollectParams. Any
                // other type throws ClassCastException, which the catch turns into a failure.
                final CardCollectParams cardCollectParams = (CardCollectParams)iterator.next();

                final Object colCardElemMapper = new ColCardElemMapper().toIdlEntities(cardCollectParams, null);
                final ColCardElem_t colCardElem = (ColCardElem_t)colCardElemMapper; 

                // cardType2 is overwritten on each pass, so only the last element's card type is
                // compared. The input gives both elements the same card type.
                final Object cardTypeMapper = new CardTypeMapper().toIdlEntities(cardCollectParams.getCardType(), null);
                cardType2 = (CardType_t)cardTypeMapper;
                colCardElemTabResult[l] = colCardElem;
                l++;
            }

            //on teste les cardType
            this.assertEquals("bad ColCard", colCardSeq.colCardSeq[0].cardType, cardType2);

            //on teste les colCardElemSeq
            this.assertTrue("bad ColCard", Arrays.equals(colCardSeq.colCardSeq[0].colCardElemSeq, colCardElemTabResult));

            // The reset date in milliseconds must equal the input seconds times 1000, so
            // 1700000000 s must give 1700000000000 ms. The long cast keeps that product from
            // overflowing int.
            this.assertTrue("bad fullResetRamDate", collectObjectList.getResetDate().getTime() == (long) colCardSeq.fullResetRamDate * 1000);

            // Currency is compared through its ISO code, turned back into a decimal code by
            // CurrencyMapper, so the random byte from 1 to 10 must round-trip.
            this.assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colCardSeq.currency);
        } catch (final Exception e) {
            // Any exception from the mappers or the casts is printed and then turned into a test
            // failure.
            e.printStackTrace();
            this.fail();
        }
    }


    /**
     * Maps objects to IDL. It builds a CollectObjectList of two CardCollectParams sharing one
     * CardTypeParams, converts it, then maps each IDL part back to objects and compares it field
     * by field with the originals.
     */
    public void testToIdlEntities(){
        try {
            final CollectObjectList collectObjectList = new CollectObjectList();

            final CardTypeParams cardTypeParams = new CardTypeParams();

            final CardCollectParams[] cardCollectParamsTab = new CardCollectParams[2];
            final int[] nbDelta = new int[2];
            
            //Set Incrementation value for each Collect ELement
            nbDelta[0] = (int) (2000*Math.random()+1 - 1) + 1000;
            // Same non-overlapping delta ranges as the IDL builder: 1000 to 2999 for element 0 and
            // 10000 to 11999 for element 1.
            nbDelta[1] = (int) (2000*Math.random()+1 - 1) + 10000;
            
            // capCode is a random short from 0 to 126.
            cardTypeParams.setCapCode((short)(127*Math.random()+1 - 1));
            cardTypeParams.setWording("Test");
            // Two elements, each with its own header whose incrementing number is the loop index.
            for (int i = 0; i < cardCollectParamsTab.length; i++) {
                final CardCollectParams cardCollectParams = new CardCollectParams(null);

                final CollectHeader collectHeader = new CollectHeader();
                // getTime()/1000000*1000 drops the low digits and yields a multiple of 1000 ms.
                // For example, 1700000123456 becomes 1700000 and then 1700000000, a whole number
                // of seconds that survives conversion to int seconds without loss.
                collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
                collectHeader.setIncNumber(i);
                cardCollectParams.setHeader(collectHeader);

                final long[] amtPark = new long[5];
                final int[] nbrPark = new int[5];
                final long[] amtRech = new long[5];
                final int[] nbrRech = new int[5];
                for (int j = 0; j < nbrRech.length; j++) {
                    // Casting after adding the whole-number delta gives the same 0 to 2999 spread
                    // plus delta as the IDL-side builders.
                    amtPark[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);
                    nbrPark[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);
                    amtRech[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);
                    nbrRech[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);
                }
                cardCollectParams.setAmountPark(amtPark);
                cardCollectParams.setTicketNbre(nbrPark);
                cardCollectParams.setAmountReload(amtRech);
                cardCollectParams.setReloadNbre(nbrRech);
                cardCollectParams.setAmountFine((long) (3000*Math.random()+1 - 1 + nbDelta[i]));
                cardCollectParams.setFineNbre((int) (3000*Math.random()+1 - 1 + nbDelta[i]));
                cardCollectParams.setAmountRefund((long) (3000*Math.random()+1 - 1 + nbDelta[i]));
                cardCollectParams.setNumberRefund((int) (3000*Math.random()+1 - 1 + nbDelta[i]));


                // Five-entry arrays for the AmountRT and NumberRT setters, filled by the loop
                // below.
                final long[] AmtStrRec = new long[5];
                final int[] NbrStrRec = new int[5];

                for(int j = 0 ; j < nbrRech.length ; j ++){
                    AmtStrRec[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);
                    NbrStrRec[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    AmtStrRec[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    NbrStrRec[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                }

                cardCollectParams.setAmountRT(AmtStrRec);
                cardCollectParams.setNumberRT(NbrStrRec);
                cardCollectParams.setAmountCardReload((long) (3000*Math.random()+1 - 1 + nbDelta[i]));
                cardCollectParams.setNbreCardReloaded((int) (3000*Math.random()+1 - 1 + nbDelta[i]));
                cardCollectParams.setDebitNbre((int) (3000*Math.random()+1 - 1 + nbDelta[i]));
                // The same CardTypeParams instance is set on both elements.
                cardCollectParams.setCardType(cardTypeParams);
                collectObjectList.add(cardCollectParams);

                // Kept by index so that the check below can match element j of the IDL output with
                // the params built on pass j.
                cardCollectParamsTab[i] = cardCollectParams;
            }
            // Uses the same seconds-aligned value as the header dates, so the later check against
            // fullResetRamDate * 1000 can match exactly.
            collectObjectList.setResetDate(new Timestamp((new Date().getTime()/1000000) * 1000));
            // Currency is given by ISO code. The final check compares its decimal code with the
            // byte in the IDL result.
            collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

            // The mapper returns Object, so the result is cast to ColCardSeq_t below.
            final Object colCardSeqMapper = new ColCardSeqMapper().toIdlEntities(collectObjectList, null);
            this.assertNotNull(colCardSeqMapper);

            final ColCardSeq_t colCardSeq = (ColCardSeq_t)colCardSeqMapper;
            
            // On Test que les valeurs initiale de chaque ColElement soit conservé après MAJ
            for(int i = 0 ; i < colCardSeq.colCardSeq.length ; i ++){
                final Collection<CardTypeParams> cardTypeMapper = new CardTypeMapper().toObjects(
                        colCardSeq.colCardSeq[i].cardType,
                        null);
                final CardTypeParams cardType = cardTypeMapper.iterator().next();
                this.assertTrue("bad cardTypeParams", cardTypeParams.equals(cardType));

                // Comparing by index assumes the mapper keeps element order within a ColCard_t.
                for (int j = 0; j < colCardSeq.colCardSeq[i].colCardElemSeq.length; j++) {
                    final Collection<CardCollectParams> colCardElemMapper = new ColCardElemMapper().toObjects(
                            colCardSeq.colCardSeq[i].colCardElemSeq[j], 
                            null);
                    final CardCollectParams colCardElem = colCardElemMapper.iterator().next();
                    // Arrays are compared by content with Arrays.equals; the scalar getters below
                    // are compared with ==.
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getAmountPark(), colCardElem.getAmountPark()));
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getAmountReload(), colCardElem.getAmountReload()));
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getAmountRT(), colCardElem.getAmountRT()));
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getNumberRT(), colCardElem.getNumberRT()));
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getReloadNbre(), colCardElem.getReloadNbre()));
                    this.assertTrue("bad colCardSeq", Arrays.equals(cardCollectParamsTab[j].getTicketNbre(), colCardElem.getTicketNbre()));
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getAmountCardReload() == colCardElem.getAmountCardReload());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getAmountFine() == colCardElem.getAmountFine());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getAmountRefund() == colCardElem.getAmountRefund());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getDebitNbre() == colCardElem.getDebitNbre());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getFineNbre() == colCardElem.getFineNbre());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getNbreCardReloaded() == colCardElem.getNbreCardReloaded());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getNbreRefund() == colCardElem.getNbreRefund());
                    this.assertTrue("bad colCardSeq", cardCollectParamsTab[j].getNumberRefund() == colCardElem.getNumberRefund());
                }

            }
            // The same currency decimal-code check as in testToObjects, run in the opposite
            // direction.
            this.assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colCardSeq.currency);
            this.assertTrue("bad ResetDate", collectObjectList.getResetDate().getTime() == (long) colCardSeq.fullResetRamDate * 1000);
        } catch (final Exception e) {
            e.printStackTrace();
            this.fail();
        }
    }

    /**
     * Round trip from IDL to objects and back to IDL. The input is built inline in the same way as
     * createColCardSeq_t4test. Each ColCard_t, the currency and the reset date of the final IDL
     * must equal the input.
     */
    public void testToObjectsToIdlEntities(){
        try {
            final ColCardSeq_t colCardSeq = new ColCardSeq_t();
            final ColCard_t colCard = new ColCard_t();
            final ColCard_t[] colCardTab = new ColCard_t[1];
            final CardType_t cardType1 = new CardType_t();

            final ColCardElem_t[] colCardElemTab = new ColCardElem_t[2];
            final int[] nbDelta = new int[2];

            // Whole seconds, so the value can survive conversion to a millisecond date and back
            // unchanged.
            colCardSeq.fullResetRamDate = (int) (new Date().getTime()/1000);
            colCardSeq.currency = (byte) (10*Math.random()+1);

          //Set Incrementation value for each Collect
            nbDelta[0] = (int) (2000*Math.random()+1 - 1) + 1000;
            nbDelta[1] = (int) (2000*Math.random()+1 - 1) + 10000;

            cardType1.capCode = 0;
            cardType1.wording = "Test";
            colCard.cardType = cardType1;
            for(int i = 0 ; i < colCardElemTab.length ; i ++){
                final ColCardElem_t colCardElem = new ColCardElem_t();
                final EnteteColl_t enteteColl = new EnteteColl_t();
                final CommonPayWay_t commonPayWay = new CommonPayWay_t(); 
                final PayCard_t payCard = new PayCard_t();

                enteteColl.dateColl = (int)(new Date().getTime()/1000);
                enteteColl.numColl = (short)i;
                colCardElem.enteteColl = enteteColl;

                commonPayWay.amtPark = new int[5];
                commonPayWay.nbrPark = new short[5];
                commonPayWay.amtRech = new int[5];
                commonPayWay.nbrRech  = new short[5];

                commonPayWay.amtFine           = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                commonPayWay.nbrFine           = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));

                for(int j = 0 ; j < commonPayWay.amtPark.length ; j ++){
                    commonPayWay.amtPark[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i]; 
                    commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                    commonPayWay.amtRech[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                    commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                }
                commonPayWay.amtRemb           = (int)  (3000*Math.random()+1 - 1) + nbDelta[i];
                commonPayWay.nbrRemb           = (short) ((TypeConversion.intToShort((int)  (3000*Math.random()+1 - 1))) + TypeConversion.intToShort(nbDelta[i]));
                colCardElem.commonPayWay = commonPayWay;

                payCard.amtStrRec = new int[5];
                payCard.nbrStrRec = new short[5];
                for(int j = 0 ; j < commonPayWay.amtPark.length ; j ++){
                    payCard.amtStrRec[j] = (int) (3000*Math.random()+1 - 1) + nbDelta[i];
                    payCard.nbrStrRec[j] = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                }
                payCard.amtCardRecharged       = (int)  (3000*Math.random()+1 - 1) + nbDelta[i];
                payCard.nbrCardRecharged       = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                payCard.nbrDebCard             = (short) (TypeConversion.intToShort((int) (3000*Math.random()+1 - 1)) + TypeConversion.intToShort(nbDelta[i]));
                colCardElem.payCard = payCard;

                colCardElemTab[i] = colCardElem;
            }

            colCard.colCardElemSeq = colCardElemTab;

            colCardTab[0] = colCard;
            colCardSeq.colCardSeq = colCardTab;

            // The first leg produces a single CollectObjectList, taken with iterator().next().
            final Collection<CollectObjectList> colCardSeqMapper1 = new ColCardSeqMapper().toObjects(colCardSeq, null);

            final CollectObjectList colCardSeq1 = colCardSeqMapper1.iterator().next();

            // The second leg feeds that list back through a new mapper instance and casts the
            // Object result.
            final ColCardSeq_t colCardSeqMapper2 = (ColCardSeq_t)new ColCardSeqMapper().toIdlEntities(colCardSeq1, null);
            
            // On Test que les valeurs initiale de chaque ColElement soit conservé après MAJ
            for(int i = 0 ; i < colCardSeqMapper2.colCardSeq.length ; i ++){
                // Arrays.equals compares element pairs with their equals method, so this check
                // depends on ColCardElem_t equality across the nested header and payment parts.
                this.assertTrue("bad colCardSeq", Arrays.equals(colCardSeqMapper2.colCardSeq[i].colCardElemSeq,colCardSeq.colCardSeq[i].colCardElemSeq));
                // The card type must come back equal to capCode 0 and wording "Test".
                this.assertTrue("bad cardType", colCardSeqMapper2.colCardSeq[i].cardType.equals(colCardSeq.colCardSeq[i].cardType));
            }
            
            // The byte currency must survive conversion to a currency object and back.
            this.assertTrue("bad currency", colCardSeqMapper2.currency == colCardSeq.currency);
            // The seconds value must come back unchanged after being turned into a millisecond
            // date.
            this.assertTrue("bad fullResetRamDate", colCardSeqMapper2.fullResetRamDate == colCardSeq.fullResetRamDate);
        } catch (final Exception e) {
            e.printStackTrace();
            this.fail();
        }
    }

    /**
     * Round trip from objects to IDL and back to objects, with the input built as in
     * testToIdlEntities. The final CollectObjectList is compared as a whole with assertEquals, so
     * the test rests on CollectObjectList's equals method.
     */
    public void testToIdlEntitiesToObjects(){
        try{
            final CollectObjectList collectObjectList = new CollectObjectList();

            final CardTypeParams cardTypeParams = new CardTypeParams();

            final CardCollectParams[] cardCollectParamsTab = new CardCollectParams[2];
            final int[] nbDelta = new int[2];
            
          //Set Incrementation value for each Collect
            nbDelta[0] = (int) (2000*Math.random()+1 - 1) + 1000;
            nbDelta[1] = (int) (2000*Math.random()+1 - 1) + 10000;
            
            cardTypeParams.setCapCode((short)(127*Math.random()+1 - 1));
            cardTypeParams.setWording("Test");

            for (int i = 0; i < cardCollectParamsTab.length; i++) {
                final CardCollectParams cardCollectParams = new CardCollectParams(null);

                final CollectHeader collectHeader = new CollectHeader();
                // Seconds-aligned timestamp, so the int seconds stored in the IDL form map back to
                // the same value.
                collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
                collectHeader.setIncNumber(i);
                cardCollectParams.setHeader(collectHeader);

                final long[] amtPark = new long[5];
                final int[] nbrPark = new int[5];
                final long[] amtRech = new long[5];
                final int[] nbrRech = new int[5];

                for(int j = 0 ; j < nbrRech.length ; j ++){
                    amtPark[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);
                    nbrPark[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    amtRech[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    nbrRech[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                }

                cardCollectParams.setAmountPark(amtPark);
                cardCollectParams.setTicketNbre(nbrPark);
                cardCollectParams.setAmountReload(amtRech); 
                cardCollectParams.setReloadNbre(nbrRech);
                cardCollectParams.setAmountFine((long) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                cardCollectParams.setFineNbre((int) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                cardCollectParams.setAmountRefund((long) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                cardCollectParams.setNumberRefund((int) (3000*Math.random()+1 - 1 + nbDelta[i]));;

                final long[] AmtStrRec = new long[5];
                final int[] NbrStrRec = new int[5];

                for(int j = 0 ; j < nbrRech.length ; j ++){
                    AmtStrRec[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    NbrStrRec[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    AmtStrRec[j] = (long) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                    NbrStrRec[j] = (int) (3000*Math.random()+1 - 1 + nbDelta[i]);;
                }

                cardCollectParams.setAmountRT(AmtStrRec);
                cardCollectParams.setNumberRT(NbrStrRec);
                cardCollectParams.setAmountCardReload((long) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                cardCollectParams.setNbreCardReloaded((int) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                cardCollectParams.setDebitNbre((int) (3000*Math.random()+1 - 1 + nbDelta[i]));;
                // Both elements share this one CardTypeParams, matching the single card type per
                // ColCard_t on the IDL side.
                cardCollectParams.setCardType(cardTypeParams);
                collectObjectList.add(cardCollectParams);

                cardCollectParamsTab[i] = cardCollectParams;
            }
            // Seconds-aligned reset date, for the same reason as the header dates.
            collectObjectList.setResetDate(new Timestamp((new Date().getTime()/1000000) * 1000));
            collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

            // The first leg produces the IDL sequence, which is cast to ColCardSeq_t next.
            final Object colCardSeqMapper1 = new ColCardSeqMapper().toIdlEntities(collectObjectList, null);

            final ColCardSeq_t colCardSeq1 = (ColCardSeq_t)colCardSeqMapper1;

            final Collection<CollectObjectList> colCardSeqMapper2 = new ColCardSeqMapper().toObjects(colCardSeq1, null);

            // Only the first list of the result is compared with the input.
            final CollectObjectList colCardSeq2 = colCardSeqMapper2.iterator().next();
            
            //On test l objet resultant soit égale.
            this.assertEquals("bad CollectObjectList", collectObjectList, colCardSeq2);
        } catch (final Exception e) {
            e.printStackTrace();
            this.fail();
        }
    }

}
