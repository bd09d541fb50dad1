/*
 * Checks that ColNoteSeqMapper converts in both directions between a ColNoteSeq_t and a
 * CollectObjectList of CoinNoteCollectParams children. A ColNoteSeq_t holds a reset time in
 * seconds, a currency byte, 14 channel descriptors and an array of collects. Two static builders
 * fill each side with random counts and amounts. Two tests repeat the same building inline and
 * then chain the mapper both ways. The one-way tests also call ColNoteMapper and CanalBilletMapper
 * on single collects and channels so their results can be checked against the source. Each test
 * wraps its body in one try block whose catch prints the stack trace and calls fail(), so an
 * exception from a mapper or a cast becomes a test failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalBilletMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeqMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Test <code>ColNoteSeqMapper</code>
 */
public class ColNoteSeqMapperTest extends PkfTestCase {

    /**
     * Constructor
     * @param arg0 name of the test
     */
    public ColNoteSeqMapperTest(final String arg0) {
        super(arg0);
    }

    /**
     * to create a data for <code>ColNoteSeq_t</code> for test<br />
     * @return a <code>ColNoteSeq_t</code> object
     */
    public static ColNoteSeq_t createColNoteseq_t4test(){
        final ColNoteSeq_t              colNoteSeq      = new ColNoteSeq_t();
        final ColNote_t[]               colNoteTab      = new ColNote_t[2];
        // One random base per collect; every amount and count of collect i is that base plus a
        // random offset, so the two collects draw from clearly separated ranges.
        int[]                           nbDelta         = new int[2];

        // Current time in whole seconds: the millisecond clock divided by 1000 and cast to int
        // truncates, for example 1700000123456 ms gives 1700000123.
        colNoteSeq.fullResetRamDate = (int) (new Date().getTime() / 1000);
        // Math.random() * 10 + 1 lies in [1, 11), so the narrowing cast gives a currency byte from
        // 1 to 10; testToObjects compares it with CurrencyMapper.getDecimalCode of the mapped
        // currency.
        colNoteSeq.currency = (byte) (Math.random() * 10 + 1);

        // A single CanalBillet_t is created before the loop and stored in each of the 14 slots, so
        // every slot refers to the same object and ends up holding the code written in the last
        // pass.
        final CanalBillet_t             canalBillet     = new CanalBillet_t();
        final CanalBillet_t[]           canalBilletTab  = new CanalBillet_t[14];
        for (int i = 0; i < canalBilletTab.length; i++) {
            byte[] number = new byte[3];
            number[0] = (byte) 0x00;
            number[1] = (byte) 0x27;
            number[2] = (byte) 0x10;
            byte currency=(byte) (Math.random() * 10 + 1);
            // Each pass gives the shared object a fresh 4-byte code: the three fixed bytes from
            // number, then a random fourth byte from 1 to 10 drawn the same way as the sequence
            // currency.
            canalBillet.code = new byte[4];
            canalBillet.code[0] = number[0];
            canalBillet.code[1] = number[1];
            canalBillet.code[2] = number[2];
            canalBillet.code[3] = currency;
            canalBilletTab[i] = canalBillet;

        }
        // Fourteen channels; testToObjects loops over this length when it reads channel
        // descriptors back from the first mapped collect.
        colNoteSeq.noteChannel = canalBilletTab;

        // (int)(Math.random() * 2000) is 0..1999 because the + 1 - 1 cancels, so base 0 lies in
        // 1000..2999 and base 1 in 10000..11999.
        nbDelta[0] = (int) (Math.random() * 2000 + 1 - 1 ) + 1000;
        nbDelta[1] = (int) (Math.random() * 2000 + 1 - 1 ) + 10000;

        for (int i = 0; i < 2; i++ ) {
            final ColNote_t             colNote         = new ColNote_t();
            final EnteteColl_t          enteteColl      = new EnteteColl_t();
            final CommonPayWay_t        commonPayWay    = new CommonPayWay_t();

            // Collect time in seconds, read again in each pass, so the two collects can differ by
            // one second if the clock ticks between passes.
            enteteColl.dateColl = (int) (new Date().getTime() / 1000);
            // The collect number is the loop index, 0 or 1.
            enteteColl.numColl  = (short) i;
            colNote.enteteColl = enteteColl;

            // Five slots each for park and reload; amounts are int and counts are short in this
            // structure.
            commonPayWay.amtPark = new int[5];
            commonPayWay.nbrPark = new short[5];
            commonPayWay.amtRech = new int[5];
            commonPayWay.nbrRech = new short[5];
            // Each amount is a random 0..2999 plus the collect's base, for example at most 2999 +
            // 11999 = 14998 for collect 1.
            commonPayWay.amtFine   = (int) ( Math.random() * 3000 + 1 - 1 ) + nbDelta[i];
            // Counts add the short-converted offset and the short-converted base, then cast the
            // int sum back to short; the raw sum is at most 2999 + 11999 = 14998, below
            // Short.MAX_VALUE of 32767.
            commonPayWay.nbrFine   = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));

            for (int j = 0; j < commonPayWay.amtPark.length; j++) {
                commonPayWay.amtPark[j] = (int) (Math.random() * 3000 + 1 - 1 ) + nbDelta[i];
                commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
                commonPayWay.amtRech[j] = (int) (Math.random() * 3000 + 1 - 1 ) + nbDelta[i];
                commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
            }

            commonPayWay.amtRemb   = (int) (Math.random() * 3000 + 1 - 1 ) + nbDelta[i];
            commonPayWay.nbrRemb   = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
            colNote.commonPayWay = commonPayWay;

            // Fourteen channel counts, one per entry of noteChannel, built with the same
            // offset-plus-base rule as the other counts.
            colNote.nbrCan = new short[] {
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                    (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]))
            };

            colNoteTab[i] = colNote;
        }

        // The collects are stored in index order, the order in which testToObjects expects the
        // mapper to return its children.
        colNoteSeq.colNoteSeq = colNoteTab;
        return colNoteSeq;
    }

    /*
     * Class:     ColNoteSeqMapper
     * Method:    toObjects
     */
    /**
     * ColNoteSeq_t to CoinNoteCollectParams<br  />
     * Test the constructeurs of CoinNoteCollectParams and CollectObjectList<br />
     * Check the methods of CoinNoteCollectParams exactness<br />
     */
    public void testToObjects(){
        // Any exception from building, mapping or casting lands in the catch at the end of this
        // block and becomes fail().
        try {
            // generate ColNoteSeq_t
            ColNoteSeq_t colNoteSeq = createColNoteseq_t4test();
            // Sized from the source so the mapped-back collects and channels can be compared with
            // the originals by position.
            ColNote_t[] colNoteTab = new ColNote_t[colNoteSeq.colNoteSeq.length];
            CanalBillet_t[] canalBilletTab = new CanalBillet_t[colNoteSeq.noteChannel.length];
            // The fixed size of 2 matches the two built collects; a third child would throw
            // ArrayIndexOutOfBoundsException, which the catch turns into a failure.
            CoinNoteCollectParams[] coinNoteCollectParamsTab = new CoinNoteCollectParams[2];

            // convert ColNoteSeq_t into CollectObjectList
            Collection<CollectObjectList> colNoteSeqMapper =
                new ColNoteSeqMapper().toObjects( colNoteSeq, null );
            // check if the conversion is successful
            assertNotNull(colNoteSeqMapper);
            // convert colNoteSeq into CollectObjectList
            assertTrue("to object should return only one element", colNoteSeqMapper.size() == 1);
            // This single CollectObjectList carries the currency, reset date and children checked
            // below.
            CollectObjectList collectObjectList = colNoteSeqMapper.iterator().next();

            int j = 0;
            // Children are cast to CoinNoteCollectParams in iteration order, and j counts them so
            // the next loop maps exactly as many as were found.
            Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator();
            while ( iter.hasNext() ) {
                CoinNoteCollectParams coinNoteCollectParams = ( CoinNoteCollectParams ) iter.next();
                coinNoteCollectParamsTab[j] = coinNoteCollectParams;
                j++;
            }

            for (int i = 0; i < j; i++ ) {
                // Each child is mapped back to a ColNote_t and written into a separate array, so
                // the Arrays.equals check that follows compares the round-tripped collects with
                // the originals in the same order.
                ColNote_t colNoteMapper = (ColNote_t) new ColNoteMapper().toIdlEntities(coinNoteCollectParamsTab[i], null);
                colNoteTab[i] = colNoteMapper;
            }

            // All channels come from the first mapped collect; the loop runs over the 14 source
            // channels, so that collect must expose at least 14 descriptors or an exception ends
            // the test.
            for (int i = 0; i < colNoteSeq.noteChannel.length; i++ ) {
                CanalBillet_t canalBilletMapper = (CanalBillet_t) new CanalBilletMapper().toIdlEntities(coinNoteCollectParamsTab[0].getBillsCoinsChanelsDesc()[i], null);
                canalBilletTab[i] = canalBilletMapper;
            }

            // check if object and idl are the same
            assertTrue("bad colNoteSeq", Arrays.equals(colNoteTab, colNoteSeq.colNoteSeq));
            // The currency object is reduced to a decimal code through its ISO code so it can be
            // compared with the source byte; a source byte of 7 must come back as 7.
            assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colNoteSeq.currency);
            assertTrue("bad noteChannel",Arrays.equals(canalBilletTab, colNoteSeq.noteChannel ));
            // The reset date is in milliseconds while fullResetRamDate is in seconds; 1000L makes
            // the product long, since an int product such as 1700000000 * 1000 would overflow.
            assertTrue("bad fullResetRamDate", collectObjectList.getResetDate().getTime() == colNoteSeq.fullResetRamDate *1000L);
        } catch (Exception e) { // catch exception
            // Printing the trace before fail() keeps the cause visible, because fail() is called
            // without a message.
            e.printStackTrace();
            fail();
        }


    }

    /**
     * Create a data for test
     */
    public static CollectObjectList createCollectObjectList4test(){

        int[] nbDelta = new int[2];
        nbDelta[0] = (int) (Math.random() * 2000 + 1 - 1 ) + 1000;
        nbDelta[1] = (int) (Math.random() * 2000 + 1 - 1 ) + 10000;
        // As in the other builder, one CanalCoinNoteParams instance fills all 14 slots, each pass
        // setting the same currency code and the number 10000 on it.
        final CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
        final CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];
        CollectObjectList collectObjectList = new CollectObjectList();

        for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {
            canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
            canalCoinNoteParams.setNumber(10000);
            canalCoinNoteParamsTab[i] = canalCoinNoteParams;
        }

        // Dividing the millisecond clock by 1000000 and multiplying by 1000 gives a multiple of
        // 1000 ms, for example 1700000123456 becomes 1700000000; a whole number of seconds is
        // needed because the IDL side stores seconds and the tests compare getTime() with seconds
        // * 1000.
        collectObjectList.setResetDate(new Timestamp(new Date().getTime() / 1000000L * 1000L));
        collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

        for (int i = 0 ; i < 2; i++) {
            final CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);

            final CollectHeader collectHeader = new CollectHeader();
            // Built the same way, so the collect date is also a whole number of seconds and can
            // pass through the seconds-based IDL header unchanged.
            collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000L * 1000L));
            // (int)(Math.random() * 32767) gives 0..32766, within the short range of the IDL
            // collect number.
            collectHeader.setIncNumber((int) (Math.random() * 32767 + 1 - 1 ));
            coinNoteCollectParams.setHeader(collectHeader);

            // This side uses long amounts and int counts; the random ranges below keep them inside
            // the int and short fields of CommonPayWay_t.
            long[] amtPark = new long[5];
            int[] nbrPark = new int[5];
            long[] amtRech = new long[5];
            int[] nbrRech = new int[5];

            for (int j = 0; j < nbrRech.length; j++) {
                // (long)(Math.random() * 2147483647) is 0..2147483646, at most Integer.MAX_VALUE -
                // 1, and each count is 0..32766, at most Short.MAX_VALUE - 1.
                amtPark[j] = (long) (Math.random() * 2147483647 + 1 - 1 );
                nbrPark[j] = (int) (Math.random() * 32767 + 1 - 1 );
                amtRech[j] = (long) (Math.random() * 2147483647 + 1 - 1 );
                nbrRech[j] = (int) (Math.random() * 32767 + 1 - 1 );
            }

            coinNoteCollectParams.setAmountPark(amtPark);
            coinNoteCollectParams.setTicketNbre(nbrPark);
            coinNoteCollectParams.setAmountReload(amtRech);
            coinNoteCollectParams.setReloadNbre(nbrRech);
            coinNoteCollectParams.setAmountFine((long) (Math.random() * 2147483647 + 1 - 1 ));
            coinNoteCollectParams.setFineNbre((int) (Math.random() * 32767 + 1 - 1 ));
            coinNoteCollectParams.setAmountRefund((long) (Math.random() * 2147483647 + 1 - 1 ));
            coinNoteCollectParams.setNumberRefund((int) (Math.random() * 32767 + 1 - 1 ));
            // Fourteen unit values, one per channel descriptor set below, each 0..32766.
            coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[] {
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 ),
                    (int) (Math.random() * 32767 + 1 - 1 )
            });

            // Both collects receive the same channel array, so the first collect's descriptors,
            // which the tests read, match those of every collect.
            coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);
            coinNoteCollectParams.setModtype(34);

            // Children are added in loop order, the order the tests expect to find again after
            // mapping.
            collectObjectList.add(coinNoteCollectParams);
        }
        return collectObjectList;
    }

    /*
     * Class:     ColNoteSeqMapper
     * Method:    toIdlEntities
     */
    /**
     * CoinNoteCollectParams to ColNoteSeq_t <br />
     * Check the methods of CoinNoteCollectParams exactness<br />
     */
    public void testToIdlEntities(){
        // Exceptions, including a ClassCastException from the cast of the mapper's Object result,
        // are caught at the end and become fail().
        try {
            // generate CollectObjectList
            CollectObjectList collectObjectList = createCollectObjectList4test();
            // Filled by the iterator loop below in child order; two slots match the two children
            // built.
            CoinNoteCollectParams[] coinNoteCollectParamsTab = new CoinNoteCollectParams[2];
            // convert CollectObjectList into ColNoteSeq_t
            Object colNoteSeqMapper =
                new ColNoteSeqMapper().toIdlEntities(collectObjectList , null);
            // to check if the conversion is successful
            assertNotNull(colNoteSeqMapper);
            // convert colNoteSeqMapper into ColNoteSeq_t
            ColNoteSeq_t colNoteSeq = (ColNoteSeq_t)colNoteSeqMapper;

            // Each IDL collect is mapped back with ColNoteMapper and the first element of the
            // returned collection is kept, so each call must return at least one element, and more
            // than two IDL collects would overflow this two-slot array.
            CoinNoteCollectParams[] colCoinNoteParamTab1 = new CoinNoteCollectParams[2];
            for (int i = 0; i < colNoteSeq.colNoteSeq.length; i++ ) {
                Collection<CoinNoteCollectParams> colNoteMapper = new ColNoteMapper().toObjects(colNoteSeq.colNoteSeq[i], null);
                CoinNoteCollectParams coinNoteCollectParams = colNoteMapper.iterator().next();
                colCoinNoteParamTab1[i] = coinNoteCollectParams;
            }

            // The original children are gathered in list order so their channel descriptors can be
            // mapped below.
            int j = 0;
            Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator();

            while ( iter.hasNext() ) {
                CoinNoteCollectParams coinNoteCollectParams = ( CoinNoteCollectParams ) iter.next();
                coinNoteCollectParamsTab[j] = coinNoteCollectParams;
                j++;

            }

            // Fixed at 14 to match the builder; if the mapper produced fewer channels, the array
            // lengths would differ and the Arrays.equals check below would fail.
            CanalBillet_t[] canalBilletTab = new CanalBillet_t[14];
            // Channels come from the first original collect's descriptors, converted one by one
            // with CanalBilletMapper and then compared with the sequence's noteChannel.
            for (int i = 0; i < colNoteSeq.noteChannel.length; i++ ) {
                CanalBillet_t canalBilletMapper = (CanalBillet_t) new CanalBilletMapper().toIdlEntities(coinNoteCollectParamsTab[0].getBillsCoinsChanelsDesc()[i], null);
                canalBilletTab[i] = canalBilletMapper;
            }


            // check if object and idl are the same: the whole sequence is mapped back, since a
            // single ColNote_t carries neither the channels nor the currency
            CollectObjectList roundTrip = new ColNoteSeqMapper().toObjects(colNoteSeq, null).iterator().next();
            // toArray keeps list order, so Arrays.equals pairs the original and round-tripped
            // children by position and compares each pair with the children's own equals.
            assertTrue("bad colCoinSeq", Arrays.equals(collectObjectList.getObjectList().toArray(), roundTrip.getObjectList().toArray()));
            // The currency must survive the one-way mapping as the decimal code of the ISO code
            // set on the list.
            assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colNoteSeq.currency);
            assertTrue("bad coinChannel", Arrays.equals(canalBilletTab, colNoteSeq.noteChannel ));
            // This holds only because the builder made the reset date a whole number of seconds;
            // 1000L keeps the product in long range.
            assertTrue("bad fullResetRamDate", collectObjectList.getResetDate().getTime() == colNoteSeq.fullResetRamDate *1000L);
        } catch (Exception e) {
            // Printing the trace before fail() keeps the cause visible, because fail() is called
            // without a message.
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Test only the compatibility of the 2 methode : toObjects, toIdlEntities<br />
     * Checked<br />
     * <dl>
     * <dt> 1) toObjects is used to convert a ColNoteSeq_t
     * <dd><code>ColNoteSeq_t -> CollectObjectList</code>
     * <dt> 2) toIdlEntity is used to convert this CollectObjectList
     * <dd><code>CollectObjectList -> ColNoteSeq_t</code>
     * <dt> 3) the two ColNoteSeq_t E3 and E3' are compared
     * <dd><code>asserTrue("bad idl", E3.equals(E3') );</code>
     * </dl>
     */
    public void testToObjectsToIdlEntities( ) {
        // Builds the same data as createColNoteseq_t4test inline, maps it to objects and back, and
        // compares the two sequences part by part.
        try {
            // generate ColNoteSeq_t
            ColNoteSeq_t colNoteSeq = new ColNoteSeq_t();
            ColNote_t[] colNoteTab = new ColNote_t[2];
            int[] nbDelta = new int[2];

            colNoteSeq.fullResetRamDate = (int) (new Date().getTime() / 1000);
            colNoteSeq.currency = (byte) (Math.random() * 10 + 1);

            // Same sharing as in the builder: one CanalBillet_t fills all 14 slots, so every slot
            // ends with the code written in the last pass.
            final CanalBillet_t             canalBillet     = new CanalBillet_t();
            final CanalBillet_t[]           canalBilletTab  = new CanalBillet_t[14];
            for (int i = 0; i < canalBilletTab.length; i++) {
                byte[] number = new byte[3];
                number[0] = (byte) 0x00;
                number[1] = (byte) 0x27;
                number[2] = (byte) 0x10;
                byte currency=(byte) (Math.random() * 10 + 1);
                canalBillet.code = new byte[4];
                canalBillet.code[0] = number[0];
                canalBillet.code[1] = number[1];
                canalBillet.code[2] = number[2];
                canalBillet.code[3] = currency;
                canalBilletTab[i] = canalBillet;

            }
            colNoteSeq.noteChannel = canalBilletTab;

            // Bases 1000..2999 and 10000..11999, as in the static builder.
            nbDelta[0] = (int) (Math.random() * 2000 + 1 - 1 ) + 1000;
            nbDelta[1] = (int) (Math.random() * 2000 + 1 - 1 ) + 10000;

            for (int i = 0; i < 2; i++ ) {
                final ColNote_t colNote = new ColNote_t();
                final EnteteColl_t enteteColl       = new EnteteColl_t();
                final CommonPayWay_t commonPayWay   = new CommonPayWay_t();
                enteteColl.dateColl = (int) (new Date().getTime() / 1000);
                enteteColl.numColl  = (short) i;
                colNote.enteteColl = enteteColl;

                commonPayWay.amtPark = new int[5];
                commonPayWay.nbrPark = new short[5];
                commonPayWay.amtRech = new int[5];
                commonPayWay.nbrRech = new short[5];
                commonPayWay.amtFine = (int) (Math.random() * 3000 + 1 - 1) + nbDelta[i];
                commonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));

                for (int j = 0; j < commonPayWay.amtPark.length; j++) {
                    commonPayWay.amtPark[j] = (int) (Math.random() * 3000 + 1 - 1) + nbDelta[i];
                    commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
                    commonPayWay.amtRech[j] = (int) (Math.random() * 3000 + 1 - 1) + nbDelta[i];
                    commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
                }

                commonPayWay.amtRemb   = (int) (Math.random() * 3000 + 1 - 1 ) + nbDelta[i];
                commonPayWay.nbrRemb   = (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]));
                colNote.commonPayWay = commonPayWay;

                // Fourteen counts, one per channel, each a random offset plus the collect's base.
                colNote.nbrCan = new short[] {
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i])),
                        (short) (TypeConversion.intToShort((int) ( Math.random() * 3000 + 1 - 1 )) + TypeConversion.intToShort(nbDelta[i]))
                };

                colNoteTab[i] = colNote;
            }

            colNoteSeq.colNoteSeq = colNoteTab;

            // First leg: the sequence becomes a collection of which only the first
            // CollectObjectList is used.
            Collection<CollectObjectList> colNoteSeqMapper1 = new ColNoteSeqMapper().toObjects(colNoteSeq, null);
            CollectObjectList colNoteSeq1 = colNoteSeqMapper1.iterator().next();

            // Second leg: that list is mapped back to a new ColNoteSeq_t, which must match the
            // source in every checked part.
            Object colNoteSeqMapper2 = new ColNoteSeqMapper().toIdlEntities(colNoteSeq1 , null);
            ColNoteSeq_t colNoteSeq2 = (ColNoteSeq_t) colNoteSeqMapper2;

            for (int i = 0; i < colNoteSeq.colNoteSeq.length; i++ ) {
                // Collects are compared in index order; commonPayWay and enteteColl use their own
                // equals, while nbrCan is a plain array and needs Arrays.equals because array
                // equals compares identity.
                assertTrue("bad colCoinSeq", colNoteSeq.colNoteSeq[i].commonPayWay.equals(colNoteSeq2.colNoteSeq[i].commonPayWay));
                assertTrue("bad colCoinSeq", colNoteSeq.colNoteSeq[i].enteteColl.equals(colNoteSeq2.colNoteSeq[i].enteteColl));
                assertTrue("bad colCoinSeq", Arrays.equals(colNoteSeq.colNoteSeq[i].nbrCan, colNoteSeq2.colNoteSeq[i].nbrCan));

            }

            // check if object and idl are the same
            assertTrue("bad currency", colNoteSeq.currency == colNoteSeq2.currency);
            // Channel arrays are compared element by element through each CanalBillet_t's equals;
            // the source side holds 14 references to one object.
            assertTrue("bad coinChannel", Arrays.equals(colNoteSeq.noteChannel, colNoteSeq2.noteChannel ));
            // fullResetRamDate is an int of seconds on both sides, so it is compared directly
            // without scaling.
            assertTrue("bad fullResetRamDate", colNoteSeq.fullResetRamDate == colNoteSeq2.fullResetRamDate);
        } catch (Exception e) { // catch exception
            // Printing the trace before fail() keeps the cause visible, because fail() is called
            // without a message.
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Test only the compatibility of the 2 methode : toIdlEntities, toObjects<br />
     * Checked<br />
     * <dl>
     * <dt> 1) toIdlEntity is used to convert a CollectObjectList
     * <dd><code>CollectObjectList -> ColNoteSeq_t</code>
     * <dt> 2) toObjects is used to convert this ColNoteSeq_t
     * <dd><code>ColNoteSeq_t -> CollectObjectList</code>
     * <dt> 3) the two CollectObjectList E3 and E3' are compared
     * <dd><code>asserTrue("bad idl", E3.equals(E3') );</code>
     * </dl>
     */
    public void testToIdlEntitiesToObjects( ) {
        // Mirrors testToObjectsToIdlEntities: builds a CollectObjectList like
        // createCollectObjectList4test, maps it to IDL and back, and compares the whole list at
        // once.
        try {
            // generate CollectObjectList
            CollectObjectList collectObjectList = new CollectObjectList();
            int[] nbDelta = new int[2];
            nbDelta[0] = (int) (Math.random() * 2000 + 1 - 1 ) + 1000;
            nbDelta[1] = (int) (Math.random() * 2000 + 1 - 1 ) + 10000;
            // One instance is shared by all 14 channel slots, as in the static builder.
            CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
            final CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];

            for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {
                canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
                canalCoinNoteParams.setNumber(10000);
                canalCoinNoteParamsTab[i] = canalCoinNoteParams;
            }

            // Reset and collect dates are multiples of 1000 ms, so they survive the trip through
            // seconds on the IDL side.
            collectObjectList.setResetDate(new Timestamp(new Date().getTime() / 1000000L * 1000L));
            collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

            for (int i = 0 ; i < 2; i++) {
                final CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
                final CollectHeader collectHeader = new CollectHeader();

                collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000L * 1000L));
                collectHeader.setIncNumber((int) (Math.random() * 32767 + 1 - 1));
                coinNoteCollectParams.setHeader(collectHeader);

                long[] amtPark = new long[5];
                int[] nbrPark = new int[5];
                long[] amtRech = new long[5];
                int[] nbrRech = new int[5];

                // Amounts 0..2147483646 and counts 0..32766 fit the int and short fields they pass
                // through on the IDL side.
                for (int j = 0; j < nbrRech.length; j++) {
                    amtPark[j] = (long) (Math.random() * 2147483647 + 1 - 1);
                    nbrPark[j] = (int) (Math.random() * 32767 + 1 - 1);
                    amtRech[j] = (long) (Math.random() * 2147483647 + 1 - 1);
                    nbrRech[j] = (int) (Math.random() * 32767 + 1 - 1);
                }

                coinNoteCollectParams.setAmountPark(amtPark);
                coinNoteCollectParams.setTicketNbre(nbrPark);
                coinNoteCollectParams.setAmountReload(amtRech);
                coinNoteCollectParams.setReloadNbre(nbrRech);
                coinNoteCollectParams.setAmountFine((long) (Math.random() * 2147483647 + 1 - 1 ));
                coinNoteCollectParams.setFineNbre((int) (Math.random() * 32767 + 1 - 1 ));
                coinNoteCollectParams.setAmountRefund((long) (Math.random() * 2147483647 + 1 - 1 ));
                coinNoteCollectParams.setNumberRefund((int) (Math.random() * 32767 + 1 - 1 ));

                // Fourteen unit values, matching the 14 channel descriptors.
                coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[] {
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 ),
                        (int) (Math.random() * 32767 + 1 - 1 )
                });

                // Both children share the same channel array.
                coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);
                coinNoteCollectParams.setModtype(34);
                collectObjectList.add(coinNoteCollectParams);
            }

            // First leg: objects to IDL; if the mapper returned another type, the cast would throw
            // ClassCastException, which the catch turns into a failure.
            Object colNoteSeqMapper1 = new ColNoteSeqMapper().toIdlEntities(collectObjectList , null);
            ColNoteSeq_t colNoteSeq1 = (ColNoteSeq_t) colNoteSeqMapper1;

            // Second leg: IDL back to objects; only the first CollectObjectList of the result is
            // compared.
            Collection<CollectObjectList> colNoteSeqMapper2 = new ColNoteSeqMapper().toObjects(colNoteSeq1 , null);
            // The final assertEquals relies on CollectObjectList.equals, so every field it
            // compares must come through both legs unchanged.
            CollectObjectList colNoteSeq2 = colNoteSeqMapper2.iterator().next();


            // check if object and idl are the same
            assertEquals("bad CollectObjectList", collectObjectList, colNoteSeq2);

        } catch (Exception e) { // catch exception
            // Printing the trace before fail() keeps the cause visible, because fail() is called
            // without a message.
            e.printStackTrace();
            fail();
        }
    }

}
