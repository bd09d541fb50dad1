/*
 * Round-trip tests for ColCheqSeqMapper, which converts between a ColCheqSeq_t (a currency byte, a
 * reset date in seconds and an array of ColCheq_t entries) and a single CollectObjectList holding
 * one ChequeCollectParams child per entry. Each test fills two entries with random values and
 * converts in one direction. The result is then checked either by mapping each entry back on its
 * own with ColCheqMapper, or by converting back with ColCheqSeqMapper and comparing with the
 * input. The two entries draw their values from separate ranges, so a result that swaps or mixes
 * entries fails the comparison, and every test turns any exception into a failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheqSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCheqMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCheqSeqMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Each public test method builds its own data and shares no fields with the others.
 */
public class ColCheqSeqMapperTest extends PkfTestCase {

    /**
     * Constructor for ColCheqSeqMapperTest.
     * 
     * @param arg0
     */
    public ColCheqSeqMapperTest(final String arg0) {
        super(arg0);
    }

    /**
     * IDL to objects: builds a two-entry ColCheqSeq_t and converts it with
     * ColCheqSeqMapper.toObjects. Each child is then converted back with
     * ColCheqMapper.toIdlEntities and compared with the input, and the currency and reset date on
     * the list itself are checked too.
     */
    public void testToObjects() {
        try {
            final ColCheqSeq_t colChequeSeq = new ColCheqSeq_t();

            final ColCheq_t[] colCheqTab = new ColCheq_t[2];
            final ChequeCollectParams[] chequeCollectParamsTab = new ChequeCollectParams[2];
            // One offset per entry: every random count and amount of entry i is shifted by
            // nbDelta[i].
            final int[] nbDelta = new int[2];

            // Random currency code from 1 to 10; the final assertion expects CurrencyMapper to
            // turn the list's ISO code back into this same number.
            colChequeSeq.currency = (byte) ((Math.random() * 10.0) + 1);
            // Seconds since the epoch, truncated to int; toObjects must turn it into a reset date
            // whose millisecond time equals this value times 1000.
            colChequeSeq.fullResetRamDate =
                    (int) ((new Date().getTime()) / 1000);

            // An ordered random collection of integer
            // In order to vary the values added to the various nbrif
            // And so ensure that we detect the correct field if the mapping is not correct
            nbDelta[0] = (int) (((Math.random() * 2000.0) + 1) - 1) + 1000;
            // The random part is 0 to 1999, so nbDelta[0] lies in 1000..2999 and nbDelta[1] in
            // 10000..11999. Adding a further 0..2999 gives entry 0 values in 1000..5998 and entry
            // 1 values in 10000..14998, so the two ranges never overlap and both fit in a short
            // without wrapping.
            nbDelta[1] = (int) (((Math.random() * 2000.0) + 1) - 1) + 10000;

            for (int i = 0; i < 2; i++) {
                final ColCheq_t colCheq = new ColCheq_t();
                final EnteteColl_t enteteColl = new EnteteColl_t();
                final CommonPayWay_t commonPayWay = new CommonPayWay_t();

                enteteColl.dateColl = (int) ((new Date().getTime()) / 1000);
                // numColl takes the loop index, 0 or 1, so the two entries also differ in their
                // header.
                enteteColl.numColl = (short) i;
                colCheq.enteteColl = enteteColl;

                // Five slots in each parking and reload array; the inner loop fills the same index
                // of all four arrays on each pass.
                commonPayWay.amtPark = new int[5];
                commonPayWay.nbrPark = new short[5];
                commonPayWay.amtRech = new int[5];
                commonPayWay.nbrRech = new short[5];

                commonPayWay.amtFine =
                        (int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i];
                // The random part and the offset are converted to short separately and then added;
                // the sum is at most 14998, so the outer short cast keeps it unchanged, e.g. 2500
                // + 11000 = 13500.
                commonPayWay.nbrFine =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));
                for (int j = 0; j < commonPayWay.amtPark.length; j++) {
                    commonPayWay.amtPark[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    commonPayWay.nbrPark[j] =
                            (short) (TypeConversion.intToShort((int) (((Math
                                    .random() * 3000.0) + 1) - 1)) + TypeConversion
                                    .intToShort(nbDelta[i]));
                    commonPayWay.amtRech[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    commonPayWay.nbrRech[j] =
                            (short) (TypeConversion.intToShort((int) (((Math
                                    .random() * 3000.0) + 1) - 1)) + TypeConversion
                                    .intToShort(nbDelta[i]));
                }

                commonPayWay.amtRemb =
                        (int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i];
                commonPayWay.nbrRemb =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));

                colCheq.commonPayWay = commonPayWay;
                colCheq.nbrCheques =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));

                colCheqTab[i] = colCheq;
            }

            colChequeSeq.colCheqSeq = colCheqTab;

            final Collection<CollectObjectList> colCheqSeqMapper =
                    new ColCheqSeqMapper().toObjects(colChequeSeq, null);

            assertNotNull(colCheqSeqMapper);
            // All entries must land in one CollectObjectList, not one list per entry.
            assertTrue("to object should return only one element",
                    colCheqSeqMapper.size() == 1);

            final CollectObjectList collectObjectList =
                    colCheqSeqMapper.iterator().next();

            int j = 0;

            // Copies the children in iteration order into chequeCollectParamsTab, with j ending as
            // the child count. A third child would overflow the two-slot array, and a child of
            // another type would fail the cast; either way the catch ends the test with fail().
            for (Iterator<SaoChildObject> iter =
                    collectObjectList.getObjectList().iterator(); iter
                    .hasNext(); j++) {
                final ChequeCollectParams chequeCollectParams =
                        (ChequeCollectParams) iter.next();

                chequeCollectParamsTab[j] = chequeCollectParams;
            }

            // Each entry is mapped back singly with ColCheqMapper into its own array, so that
            // colChequeSeq.colCheqSeq keeps the original entries for the comparison.
            final ColCheq_t[] rebuiltColCheqTab = new ColCheq_t[colChequeSeq.colCheqSeq.length];
            // Only the first j slots are filled; if fewer than two children came back, the null
            // slots make the array comparison below fail.
            for (int i = 0; i < j; i++) {
                final ColCheq_t colCheqMapper =
                        (ColCheq_t) new ColCheqMapper().toIdlEntities(
                                chequeCollectParamsTab[i], null);

                // For each ChequeCollectParams we rebuild the
                // corresponding ColCheque
                rebuiltColCheqTab[i] = colCheqMapper;
            }

            // Arrays.equals compares slot by slot with equals, so the children must come back in
            // the same order as the IDL entries.
            assertTrue("bad ColCheque", Arrays.equals(rebuiltColCheqTab,
                    colChequeSeq.colCheqSeq));
            assertTrue("bad currency", CurrencyMapper
                    .getDecimalCode(collectObjectList.getCurrency()
                            .getIsoCode()) == colChequeSeq.currency);
            // The Timestamp's milliseconds must equal the seconds times 1000, e.g. 1,700,000,000 s
            // gives 1,700,000,000,000 ms; the long cast keeps that product from overflowing int.
            assertTrue("bad ResetDate", collectObjectList.getResetDate()
                    .getTime() == (((long) colChequeSeq.fullResetRamDate) * 1000));
        } catch (Exception e) {
            // Any exception, including a bad cast or index, is printed and reported as a test
            // failure.
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Objects to IDL: builds a CollectObjectList with two ChequeCollectParams and converts it with
     * ColCheqSeqMapper.toIdlEntities. Each IDL entry is then converted back with
     * ColCheqMapper.toObjects and compared with the originals.
     */
    public void testToIdlEntities() {
        try {
            final ChequeCollectParams[] chequeCollectParamsTab =
                    new ChequeCollectParams[2];
            final CollectObjectList collectObjectList = new CollectObjectList();
            final int[] nbDelta = new int[2];

            nbDelta[0] = (int) (((Math.random() * 2000.0) + 1) - 1) + 1000;
            nbDelta[1] = (int) (((Math.random() * 2000.0) + 1) - 1) + 10000;

            // Milliseconds divided by 1,000,000 and then multiplied by 1000 give a multiple of
            // 1000, e.g. 1,700,000,123,456 becomes 1,700,000,000. Such a value passes through the
            // IDL's int seconds field without loss, which the final assertion needs, and the
            // seconds value stays well inside int range.
            collectObjectList.setResetDate(new Timestamp(((new Date().getTime()) / 1000000) * 1000));
            collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

            for (int i = 0; i < 2; i++) {
                // Built with a null argument; the header is attached just below.
                final ChequeCollectParams chequeCollectParams =
                        new ChequeCollectParams(null);
                final CollectHeader collectHeader = new CollectHeader();

                // The collect date uses the same whole-second rounding as the reset date.
                final Timestamp tmpTimestamp =
                        new Timestamp(((new Date().getTime()) / 1000000) * 1000);

                collectHeader.setCollectDate(tmpTimestamp);
                // incNumber takes the loop index, matching numColl on the IDL side.
                collectHeader.setIncNumber(i);

                chequeCollectParams.setHeader(collectHeader);

                final long[] amtPark = new long[5];
                final int[] nbrPark = new int[5];
                final long[] amtRech = new long[5];
                final int[] nbrRech = new int[5];

                // The loop bound nbrRech.length equals the length of the other three arrays, 5.
                for (int j = 0; j < nbrRech.length; j++) {
                    // The long cast covers the whole sum, offset included, so the values fall in
                    // the same per-entry ranges as the int fields.
                    amtPark[j] =
                            (long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]);
                    nbrPark[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    amtRech[j] =
                            (long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]);
                    nbrRech[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                }

                chequeCollectParams.setAmountPark(amtPark);
                // These counts are ints here but map to short fields in the IDL; their maximum of
                // 14998 fits.
                chequeCollectParams.setTicketNbre(nbrPark);
                chequeCollectParams.setAmountReload(amtRech);
                chequeCollectParams.setReloadNbre(nbrRech);

                chequeCollectParams.setAmountFine((long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]));
                chequeCollectParams.setFineNbre((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);
                chequeCollectParams.setAmountRefund((long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]));
                chequeCollectParams.setNumberRefund((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);

                chequeCollectParams.setNbrechequePaid((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);

                collectObjectList.add(chequeCollectParams);
            }

            final Object colCheqSeqMapper =
                    new ColCheqSeqMapper().toIdlEntities(collectObjectList,
                            null);

            assertNotNull(colCheqSeqMapper);

            // The mapper returns Object; if it is not a ColCheqSeq_t, the cast throws and the test
            // fails.
            final ColCheqSeq_t colCheqSeq = (ColCheqSeq_t) colCheqSeqMapper;
            final ChequeCollectParams[] colChequeParamTab1 =
                    new ChequeCollectParams[2];

            // Each IDL entry is mapped on its own and only the first element of each returned
            // collection is kept; more than two entries would overflow colChequeParamTab1.
            for (int i = 0; i < colCheqSeq.colCheqSeq.length; i++) {
                final Collection<ChequeCollectParams> colCheqMapper1 =
                        new ColCheqMapper()
                                .toObjects(colCheqSeq.colCheqSeq[i], null);

                final ChequeCollectParams colCheq =
                        colCheqMapper1.iterator().next();

                colChequeParamTab1[i] = colCheq;
            }

            int j = 0;

            // Reads the source children out in iteration order so they line up with the rebuilt
            // ones slot by slot.
            for (Iterator<SaoChildObject> iter =
                    collectObjectList.getObjectList().iterator(); iter
                    .hasNext(); j++) {
                final ChequeCollectParams chequeCollectParams =
                        (ChequeCollectParams) iter.next();

                chequeCollectParamsTab[j] = chequeCollectParams;
            }

            assertTrue("bad ColCheque", Arrays.equals(colChequeParamTab1,
                    chequeCollectParamsTab));
            // The list's ISO code, passed through CurrencyMapper, must give the same decimal code
            // as the IDL byte.
            assertTrue("bad currency", CurrencyMapper
                    .getDecimalCode(collectObjectList.getCurrency()
                            .getIsoCode()) == colCheqSeq.currency);
            // Holds only because the reset date was set to a multiple of 1000 ms.
            assertTrue("bad fullResetRamDate", collectObjectList
                    .getResetDate().getTime() == (((long) colCheqSeq.fullResetRamDate) * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * IDL to objects and back: the ColCheqSeq_t built here goes through toObjects and then
     * toIdlEntities. It must come back with equal entries, the same currency byte and the same
     * reset seconds.
     */
    public void testToObjectsToIdlEntities() {
        try {
            final ColCheqSeq_t colChequeSeq = new ColCheqSeq_t();

            final ColCheq_t[] colCheqTab = new ColCheq_t[2];
            final int[] nbDelta = new int[2];

            // This code from 1 to 10 must survive the trip through an ISO currency and back
            // unchanged.
            colChequeSeq.currency = (byte) ((Math.random() * 10.0) + 1);
            colChequeSeq.fullResetRamDate =
                    (int) ((new Date().getTime()) / 1000);

            // An ordered random collection of integer
            // In order to vary the values added to the various nbrif
            // And so ensure that we detect the correct field if the mapping is not correct
            nbDelta[0] = (int) (((Math.random() * 2000.0) + 1) - 1) + 1000;
            nbDelta[1] = (int) (((Math.random() * 2000.0) + 1) - 1) + 10000;

            for (int i = 0; i < 2; i++) {
                final ColCheq_t colCheq = new ColCheq_t();
                final EnteteColl_t enteteColl = new EnteteColl_t();
                final CommonPayWay_t commonPayWay = new CommonPayWay_t();

                enteteColl.dateColl = (int) ((new Date().getTime()) / 1000);
                enteteColl.numColl = (short) i;
                colCheq.enteteColl = enteteColl;

                commonPayWay.amtPark = new int[5];
                commonPayWay.nbrPark = new short[5];
                commonPayWay.amtRech = new int[5];
                commonPayWay.nbrRech = new short[5];

                commonPayWay.amtFine =
                        (int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i];
                commonPayWay.nbrFine =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));
                for (int j = 0; j < commonPayWay.amtPark.length; j++) {
                    commonPayWay.amtPark[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    commonPayWay.nbrPark[j] =
                            (short) (TypeConversion.intToShort((int) (((Math
                                    .random() * 3000.0) + 1) - 1)) + TypeConversion
                                    .intToShort(nbDelta[i]));
                    commonPayWay.amtRech[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    commonPayWay.nbrRech[j] =
                            (short) (TypeConversion.intToShort((int) (((Math
                                    .random() * 3000.0) + 1) - 1)) + TypeConversion
                                    .intToShort(nbDelta[i]));
                }

                commonPayWay.amtRemb =
                        (int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i];
                commonPayWay.nbrRemb =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));

                colCheq.commonPayWay = commonPayWay;
                colCheq.nbrCheques =
                        (short) (TypeConversion.intToShort((int) (((Math
                                .random() * 3000.0) + 1) - 1)) + TypeConversion
                                .intToShort(nbDelta[i]));

                colCheqTab[i] = colCheq;
            }

            colChequeSeq.colCheqSeq = colCheqTab;

            final Collection<CollectObjectList> colCheqSeqMapper1 =
                    new ColCheqSeqMapper().toObjects(colChequeSeq, null);
            final CollectObjectList colCheqSeq1 =
                    colCheqSeqMapper1.iterator()
                            .next();

            // The list from toObjects is fed straight back, so any field that toObjects drops
            // shows up in the comparison below.
            final ColCheqSeq_t colCheqSeqMapper2 =
                    (ColCheqSeq_t) new ColCheqSeqMapper().toIdlEntities(
                            colCheqSeq1, null);

            // Entry-wise equals on the arrays, so the entry order must also be preserved.
            assertTrue("bad colCheqSeq", Arrays.equals(colChequeSeq.colCheqSeq,
                    colCheqSeqMapper2.colCheqSeq));
            assertTrue("bad currency",
                    colChequeSeq.currency == colCheqSeqMapper2.currency);
            assertTrue("bad fullResetRamDate",
                    colChequeSeq.fullResetRamDate == colCheqSeqMapper2.fullResetRamDate);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Objects to IDL and back, with the whole list compared by assertEquals at the end, so the
     * outcome rests on CollectObjectList's equals.
     */
    public void testToIdlEntitiesToObjects() {
        try {
            final CollectObjectList collectObjectList = new CollectObjectList();
            final int[] nbDelta = new int[2];

            nbDelta[0] = (int) (((Math.random() * 2000.0) + 1) - 1) + 1000;
            nbDelta[1] = (int) (((Math.random() * 2000.0) + 1) - 1) + 10000;

            // Same whole-second rounding as in testToIdlEntities, so the reset date passes through
            // the int seconds field exactly.
            collectObjectList.setResetDate(new Timestamp(((new Date().getTime()) / 1000000) * 1000));
            collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

            for (int i = 0; i < 2; i++) {
                final ChequeCollectParams chequeCollectParams =
                        new ChequeCollectParams(null);
                final CollectHeader collectHeader = new CollectHeader();

                final Timestamp tmpTimestamp =
                        new Timestamp(((new Date().getTime()) / 1000000) * 1000);

                collectHeader.setCollectDate(tmpTimestamp);
                collectHeader.setIncNumber(i);

                chequeCollectParams.setHeader(collectHeader);

                final long[] amtPark = new long[5];
                final int[] nbrPark = new int[5];
                final long[] amtRech = new long[5];
                final int[] nbrRech = new int[5];

                for (int j = 0; j < nbrRech.length; j++) {
                    amtPark[j] =
                            (long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]);
                    nbrPark[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                    amtRech[j] =
                            (long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]);
                    nbrRech[j] =
                            (int) (((Math.random() * 3000.0) + 1) - 1)
                                    + nbDelta[i];
                }

                chequeCollectParams.setAmountPark(amtPark);
                chequeCollectParams.setTicketNbre(nbrPark);
                chequeCollectParams.setAmountReload(amtRech);
                chequeCollectParams.setReloadNbre(nbrRech);

                chequeCollectParams.setAmountFine((long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]));
                chequeCollectParams.setFineNbre((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);
                chequeCollectParams.setAmountRefund((long) (((Math.random() * 3000.0) + 1) - 1 + nbDelta[i]));
                chequeCollectParams.setNumberRefund((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);

                chequeCollectParams.setNbrechequePaid((int) (((Math.random() * 3000.0) + 1) - 1) + nbDelta[i]);

                collectObjectList.add(chequeCollectParams);
            }

            final Object colCheqSeqMapper1 =
                    new ColCheqSeqMapper().toIdlEntities(collectObjectList,
                            null);

            ColCheqSeq_t colCheqSeq1 = (ColCheqSeq_t) colCheqSeqMapper1;
            final Collection<CollectObjectList> colCheqSeqMapper2 =
                    new ColCheqSeqMapper().toObjects(colCheqSeq1,
                            null);

            final CollectObjectList colCheqSeq2 =
                    colCheqSeqMapper2.iterator()
                            .next();

            // Compares the original list with the one rebuilt via IDL, as whole objects, using
            // equals.
            assertEquals("bad CollectObjectList", collectObjectList,
                    colCheqSeq2);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

}
