/*
 * Tests how collection records in a batch are merged and how batch ids are recalculated, using the
 * mock financial server that setUp registers for device "1". testMergeCollects builds one record
 * of three linked coin-transfer channels per case with createCollectsLinked. It then calls the
 * private mergeSameCollect by reflection on the shared DBTBasedBatch instance, and verifyCollectId
 * checks that the two 0x42 channels became one. testRecalcBatchId feeds fixed pairs to
 * recalcBatchId on a new DBTBasedBatch. The m_batchId counter is the only state the helpers share
 * across calls.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DBTBasedBatchTest extends TaskTestAbstract {


    /**
     * Batch id for the next record built by createCollectsLinked; it starts at 1 and is bumped
     * after each record, so records built in one test get distinct ids.
     */
    private int m_batchId = 1;

    public DBTBasedBatchTest(String name) throws Exception {
        super(name);
    }

    @Override
    public void setUp() throws Exception {
        String[] deviceList = { "1"};
        MockFinancialServerObject.useMockFinancialServerObject(deviceList, true);
    }

    public void testMergeCollects() throws Exception {
        TBasedCollectionRecord record;
        // Each array holds the from/to pairs of the three channels in order: 0x42 (1..3), device 1
        // (1..0), then a second 0x42 channel whose pair changes per case. Example: {1,3,1,0,4,5}
        // expects the merged 0x42 channel to keep pnd 4..5 from the last channel, and srv 1..5,
        // which runs from the first channel's start to the last channel's end.
        record = mergeCollect(new int[]{1, 3, 1, 0, 4, 5});
        verifyCollectId(record, 4, 5, 1, 5);
        record = mergeCollect(new int[]{1, 3, 1, 0, 2, 5});
        verifyCollectId(record, 2, 5, 1, 5);
        record = mergeCollect(new int[]{1, 3, 1, 0, 1, 5});
        verifyCollectId(record, 1, 5, 1, 5);
        // A last pair lower than the first channel's end (4..3) still gives srv 1..3, so the
        // merged end comes from the last channel, not from the larger value.
        record = mergeCollect(new int[]{1, 3, 1, 0, 4, 3});
        verifyCollectId(record, 4, 3, 1, 3);
        // A gap between the first 0x42 channel (ending at 3) and the last one (starting at 8) is
        // still merged, giving srv 1..9.
        record = mergeCollect(new int[]{1, 3, 1, 0, 8, 9});
        verifyCollectId(record, 8, 9, 1, 9);
    }

    /**
     * Asserts that the merged record holds exactly two channels. Device 1 must be unchanged, with
     * collection 1 and ranges 1..0. The 0x42 channel must have collection 3 and the given pnd and
     * srv ranges. Any other device code fails, so an unexpected code is caught even when the count
     * is right.
     */
    private void verifyCollectId(TBasedCollectionRecord record, int fromPndId, int toPndId, int fromSrvId, int toSrvId) {
        assertEquals(2, record.getCollectChannels().size());
        for(TBasedCollectionChannel collectionChannel: record.getCollectChannels()){
            switch(collectionChannel.getDeviceCode()){
                case 1 :
                    assertEquals(1, collectionChannel.getCollectionId().intValue());
                    assertEquals(1, collectionChannel.getFromPndId().intValue());
                    assertEquals(0, collectionChannel.getToPndId().intValue());
                    assertEquals(1, collectionChannel.getFromSrvId().intValue());
                    assertEquals(0, collectionChannel.getToSrvId().intValue());
                    break;
                case 0x42 :
                    assertEquals(3, collectionChannel.getCollectionId().intValue());
                    assertEquals(fromPndId, collectionChannel.getFromPndId().intValue());
                    assertEquals(toPndId, collectionChannel.getToPndId().intValue());
                    assertEquals(fromSrvId, collectionChannel.getFromSrvId().intValue());
                    assertEquals(toSrvId, collectionChannel.getToSrvId().intValue());
                    break;
                default : fail();
                    break;
            }
        }
    }

    /**
     * Builds the three-channel record and checks the preconditions of one record with three
     * channels. It then invokes the private mergeSameCollect by reflection on the DBTBasedBatch
     * singleton. The merge works in place on the passed list, so the result is read back from
     * index 0 of that same list, which must still hold exactly one record.
     */
    private TBasedCollectionRecord mergeCollect(int[] fromToTab) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        int deviceCode2 = 0x42;
        List<TBasedRecord> records = createCollectsLinked(new int[]{deviceCode2, 1, deviceCode2}, new int[]{3, 1, 3}, fromToTab);
        assertEquals(1, records.size());
        assertEquals(3, ((TBasedCollectionRecord) records.get(0)).getCollectChannels().size());
        // getDeclaredMethod with List.class must match the declared parameter type exactly; a
        // rename or signature change throws NoSuchMethodException here.
        Method methodMerge = DBTBasedBatch.class.getDeclaredMethod("mergeSameCollect", List.class);
        // Needed because the method is private; without it, invoke throws IllegalAccessException.
        methodMerge.setAccessible(true);
        methodMerge.invoke(DBTBasedBatch.getInstance(), records);
        assertEquals(1, records.size());
        return (TBasedCollectionRecord) records.get(0);
    }


    /**
     * Wraps one test sale, built from "1" and the date, into a TBasedBatch whose start and end are
     * both that date and whose closing reason is Unknown. The deviceID argument goes only to the
     * batch, not to the sale.
     */
    private TBasedBatch getBatch(int deviceID, Date date) throws Exception {
        Sale sale = SaleTest.createTestSale("1", date, true, true, false, 0);
        List<TBasedRecord> li = Collections.singletonList((TBasedRecord) sale);
        return new TBasedBatch(date, date, TBasedBatch.TBasedClosingReason.Unknown, 1, 4, deviceID, li);
    }


    /**
     * Inserts one row into PKF_FS_PER_COLLECT over the HSQL test connection. Column names come
     * from FinancialRepository constants, and the column list and value list both hold thirteen
     * entries in the same order.
     */
    private void insertPeriodicCollect(int deviceID, Date start, Date end) throws Exception {
        String insert = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) ",
                "PKF_FS_PER_COLLECT",
                FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_ID,
                FinancialRepository.PKFF_FS_PER_COLLECT.DEVICE_ID,
                FinancialRepository.PKFF_FS_PER_COLLECT.START_DATE,
                FinancialRepository.PKFF_FS_PER_COLLECT.END_DATE,
                FinancialRepository.PKFF_FS_PER_COLLECT.UPDATE_DATE,
                FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_NUMBER,
                FinancialRepository.PKFF_FS_PER_COLLECT.MIXT_FINE_NUMBER,
                FinancialRepository.PKFF_FS_PER_COLLECT.MIXT_REMB_NUMBER,
                FinancialRepository.PKFF_FS_PER_COLLECT.CURRENCY,
                FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_START_NUMBER,
                FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_GROUPED,
                FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_STATUS,
                FinancialRepository.PKFF_FS_PER_COLLECT.HISTORY_ID);
        // Dates are written as quoted Timestamp.toString text (yyyy-mm-dd hh:mm:ss.fffffffff), and
        // the update date is the current time. HISTORY_ID is left null, and the collect id is
        // fixed at 1 on every call.
        String values = String.format("values (%d, %d, '%s', '%s', '%s', %d, %d, %d, '%s', %d, %d, %d, null)",
                1,
                deviceID,
                new Timestamp(start.getTime()).toString(),
                new Timestamp(end.getTime()).toString(),
                new Timestamp(new Date().getTime()).toString(),
                1,
                0,
                0,
                "EUR",
                1,
                0,
                13);
        m_hSqlProvider.getHSqlDbConnection().doUpdate(insert + values);
    }

    /**
     * Builds one TBasedCollectionRecord holding one channel per entry of collectIds. Channel i
     * reads deviceCode[i] and the pair fromToTab[2i], fromToTab[2i+1], so deviceCode needs at
     * least as many entries and fromToTab twice as many, or the loop throws
     * ArrayIndexOutOfBoundsException. The record's collection id is the last entry of collectIds;
     * an empty collectIds throws at that lookup.
     */
    private List<TBasedRecord> createCollectsLinked(int[] deviceCode, int[] collectIds, int[] fromToTab) {
        List<TBasedRecord> records = new ArrayList<TBasedRecord>();
        List<TBasedCollectionChannel> collectChannels = new ArrayList<TBasedCollectionChannel>();
        for (int i = 0; i < collectIds.length; i++) {
            // The boolean argument is true for every channel but the last, so three channels get
            // true, true, false; collectIds[i] is passed in two positions.
            collectChannels.add(new TBasedCollectionChannel(
                    13,
                    deviceCode[i],
                    TBasedCollection.CollectType.TRANSFERT_COIN,
                    collectIds[i],
                    12,
                    fromToTab[i * 2],
                    fromToTab[i * 2 + 1],
                    collectIds[i],
                    new Date(),
                    null,
                    null,
                    TBasedCollectionChannel.CollectStatus.OK,
                    i != collectIds.length - 1,
                    null,
                    null));
        }
        records.add(new TBasedCollectionRecord(m_batchId, collectIds[collectIds.length - 1], collectChannels));
        m_batchId++;
        return records;
    }

    /**
     * Every expected value matches first + 65536 × floor((second + 1) / 65536). For example, (5,
     * 65535) gives 5 + 65536 = 65541 and (65530, 65540) gives 65530 + 65536 = 131066. (7856,
     * 48562156) gives 7856 + 740 × 65536 = 48504496, while a second value of 0 or 1 leaves the
     * first unchanged.
     */
    public void testRecalcBatchId() throws Exception {
        HostTest hc=new HostTest();
        DBTBasedBatch dbObj=new DBTBasedBatch();
        assertEquals("wrong recalculated batch id", 0, dbObj.recalcBatchId(0,0,hc));
        assertEquals("wrong recalculated batch id", 0, dbObj.recalcBatchId(0,1,hc));
        assertEquals("wrong recalculated batch id", 65536, dbObj.recalcBatchId(0,65535,hc));
        assertEquals("wrong recalculated batch id", 65536, dbObj.recalcBatchId(0,100111,hc));
        assertEquals("wrong recalculated batch id", 5, dbObj.recalcBatchId(5,0,hc));
        assertEquals("wrong recalculated batch id", 5, dbObj.recalcBatchId(5,1,hc));
        assertEquals("wrong recalculated batch id", 65541, dbObj.recalcBatchId(5,65535,hc));
        assertEquals("wrong recalculated batch id", 65542, dbObj.recalcBatchId(6,100111,hc));
        assertEquals("wrong recalculated batch id", 65535, dbObj.recalcBatchId(65535,0,hc));
        assertEquals("wrong recalculated batch id", 65535, dbObj.recalcBatchId(65535,1,hc));
        assertEquals("wrong recalculated batch id", 131071, dbObj.recalcBatchId(65535,65535,hc));
        assertEquals("wrong recalculated batch id", 131071, dbObj.recalcBatchId(65535,100111,hc));
        assertEquals("wrong recalculated batch id", 131066, dbObj.recalcBatchId(65530,65540,hc));
        assertEquals("wrong recalculated batch id", 48504496, dbObj.recalcBatchId(7856,48562156,hc));
    }
}
