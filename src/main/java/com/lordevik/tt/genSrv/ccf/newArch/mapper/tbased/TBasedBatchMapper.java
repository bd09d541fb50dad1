/*
 * Converts a TBasedBatch of records to and from the Batch_t IDL structure. Open and close dates
 * travel as whole seconds in an int, and the closing reason goes through two hand-written switch
 * tables. Each record is handed to a TBasedRecordMapper built with the batch id, city number and
 * PND code, so record conversion sees its parent batch. toObjects converts all records first, then
 * builds the batch and returns it as a single-element set.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Batch_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Batch_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Closing_Reason_Type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TBasedBatchMapper extends AbstractFinanceMapper {

    @Override
    public String getHelperName() {
        return Batch_tHelper.class.getName();
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return TBasedBatch.class;
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        TBasedBatch batchObj = (TBasedBatch) obj;

        // Dates go from milliseconds to seconds by integer division, which drops the fraction; a
        // getTime of 12345 becomes 12. The result is then cast to int.
        return new Batch_t(
                (int)(batchObj.getOpenDate().getTime()/1000),
                (int)(batchObj.getCloseDate().getTime()/1000),
                convertClosingReason(batchObj.getClosingReason()),
                batchObj.getBatchId(),
                batchObj.getCityNumber(),
                batchObj.getPndCode(),
                toIdlRecordsEntities(batchObj.getRecords(),batchObj.getBatchId(),deviceId,batchObj.getCityNumber(),batchObj.getPndCode()));
    }

    /**
     * One TBasedRecordMapper serves all records, since every record of a batch shares the same
     * batch id, city number and PND code. Records keep their list order in the returned array.
     */
    private Record_t[] toIdlRecordsEntities(List<TBasedRecord> records,int batchId,IDeviceId deviceId,int citynum,int pndcode) throws Exception {
        List<Record_t> recordsList = new ArrayList<Record_t>();
        TBasedRecordMapper mapper = new TBasedRecordMapper(batchId,citynum,pndcode);
        for (TBasedRecord record : records)
            recordsList.add((Record_t) mapper.toIdlEntities(record, deviceId));

        return recordsList.toArray(new Record_t[recordsList.size()]);
    }

    @Override
    public Collection<TBasedBatch> toObjects(Object idlEntities, IDeviceId deviceIdBatchSender) {

        TBasedBatch batchObj = null;

        Batch_t batch = (Batch_t)idlEntities;
        // Each IDL int goes through TypeConversion.uintToLong and is then multiplied by 1000 in
        // long arithmetic to give milliseconds, reversing the outbound division. Milliseconds
        // dropped on the way out stay lost, so 12 comes back as 12000.
        Date openDate = new Timestamp((TypeConversion.uintToLong(batch.Batch_Open_Date))*1000);
        Date closeDate = new Timestamp((TypeConversion.uintToLong(batch.Batch_Close_Date))*1000);
        TBasedBatch.TBasedClosingReason closingReason = convertClosingReason(batch.Closing_Reason);

        int batchId = batch.Batch_ID;
        int cityNumb = batch.City_Number;
        int pndNumb = batch.Pnd_Number;

        List<TBasedRecord> records = new ArrayList<TBasedRecord>();
        // A fresh record mapper is made for each record here, unlike the single mapper used
        // outbound. Each one carries the same batch id, city number and PND number.
        for (Record_t record : batch.Recordings_Seq) {
            TBasedRecordMapper recordMapper = new TBasedRecordMapper(batchId, cityNumb, pndNumb);
            // Only the first element of the record mapper's result is used. An empty result makes
            // next() throw NoSuchElementException, while a null element is skipped below.
            TBasedRecord recordObj = recordMapper.toObjects(record, deviceIdBatchSender).iterator().next();
            if (recordObj != null)
                records.add(recordObj);
        }

        batchObj = new TBasedBatch(
                openDate,
                closeDate,
                closingReason,
                batchId,
                cityNumb,
                pndNumb,
                records);

        return Collections.singleton(batchObj);

    }

    /**
     * Maps the IDL closing reason by its numeric value, 0 to 10. Any other value falls back to
     * Unknown instead of failing, so a value of 11 gives Unknown.
     */
    private TBasedBatch.TBasedClosingReason convertClosingReason(Closing_Reason_Type_te closingReason) {
        TBasedBatch.TBasedClosingReason reason = TBasedBatch.TBasedClosingReason.Unknown;
        switch(closingReason.value()) {
            case 0:
                reason = TBasedBatch.TBasedClosingReason.Duration;
                break;
            case 1:
                reason = TBasedBatch.TBasedClosingReason.TransfertNumb;
                break;
            case 2:
                reason = TBasedBatch.TBasedClosingReason.Amount;
                break;
            case 3:
                reason = TBasedBatch.TBasedClosingReason.LifeAlarm;
                break;
            case 4:
                reason = TBasedBatch.TBasedClosingReason.Maintenance;
                break;
            case 5:
                reason = TBasedBatch.TBasedClosingReason.ExceptionnalTransfert;
                break;
            case 6:
                reason = TBasedBatch.TBasedClosingReason.SwitchOn;
                break;
            case 7:
                reason = TBasedBatch.TBasedClosingReason.Dpack_Battery;
                break;
            case 8:
                reason = TBasedBatch.TBasedClosingReason.Collect;
                break;
            case 9:
                reason =TBasedBatch.TBasedClosingReason.RedLed;
                break;
            case 10:
                reason = TBasedBatch.TBasedClosingReason.ModemStarted;
                break;
        }
        return  reason;
    }

    /**
     * The reverse table has a case for every named reason except Unknown. Unknown, or any constant
     * without a case, lands in the default branch and throws. A null reason throws
     * NullPointerException when the switch reads it.
     */
    private Closing_Reason_Type_te convertClosingReason(TBasedBatch.TBasedClosingReason closingReason) throws Exception {
        Closing_Reason_Type_te reason;
        switch (closingReason) {
            case Amount :
                reason = Closing_Reason_Type_te.Closing_Reason_Amount;
                break;
            case Dpack_Battery :
                reason = Closing_Reason_Type_te.Closing_Reason_Dpack_Battery;
                break;
            case Duration :
                reason = Closing_Reason_Type_te.Closing_Reason_Duration;
                break;
            case ExceptionnalTransfert :
                reason = Closing_Reason_Type_te.Closing_Reason_Exceptionnal_Transfert;
                break;
            case LifeAlarm :
                reason = Closing_Reason_Type_te.Closing_Reason_Life_Alarm;
                break;
            case Maintenance :
                reason = Closing_Reason_Type_te.Closing_Reason_Maintenance;
                break;
            case SwitchOn :
                reason = Closing_Reason_Type_te.Closing_Reason_Switch_On;
                break;
            case TransfertNumb :
                reason = Closing_Reason_Type_te.Closing_Reason_Trans_Number;
                break;
            case Collect :
                reason = Closing_Reason_Type_te.Closing_Reason_Collect;
                break;
            case ModemStarted :
                reason = Closing_Reason_Type_te.Closing_Reason_Modem_Started;
                break;
            case RedLed :
                reason = Closing_Reason_Type_te.Closing_Reason_Red_Led;
                break;
            default :
                throw new Exception("unable to convert closing reason");
        }
        return reason;
    }

}
