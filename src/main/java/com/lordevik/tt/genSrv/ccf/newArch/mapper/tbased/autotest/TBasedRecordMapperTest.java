/*
 * Checks end to end that TBasedRecordMapper turns an IDL Record_t into the matching record object,
 * for both a transaction record and a collection record. Each test builds the IDL record from
 * field arrays supplied by the transaction and collection mapper tests. It then maps the record
 * with the device's package id for the park code and casts the first result to the expected type.
 * Field checks are left to helpers in those same test classes. The static builders and the check
 * helper let other tests reuse the same record shapes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedRecordMapper;

import java.util.Collection;

/**
 * end to end mapper from idl to object for Transaction and Collection Record
 */
public class TBasedRecordMapperTest extends PkfTestCase {

    /**
     * Expected values are fed both into the IDL builders and into the checks, so a field the
     * mapper drops or changes shows up as a mismatch.
     */
    private static final Management_Error_Context_te SALE_ERROR = Management_Error_Context_te.Management_Error_Context_Branch_System;
    private static final int BATCH_ID = 9564;
    private static final String PARK_CODE = "8";
    private static final int SALE_CHRONO_ID = 9862;
    private static final int SALE_ID = 981005;
    private static final int SALE_DATE_ANSI_S = 97997895;
    private static final int SALE_DURATION_S = 4562;
    private static final int SALE_STATUS = 32;
    private static final boolean SALE_VALID = true;
    private static final int COLLECTION_CHRONO_ID = 94561;

    public TBasedRecordMapperTest(String name_p) {
        super(name_p);
    }

    public void testToObjectTransaction() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        // The mapper is built with the batch id that the checks later expect on the mapped
        // objects.
        TBasedRecordMapper mapper = new TBasedRecordMapper(BATCH_ID, Integer.valueOf("65"), Integer.valueOf("123"));
        Record_t idlRecord = buildIdlRecordTransaction2ProductsCoinsNotes2Cards(SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S, SALE_DURATION_S, SALE_ERROR, SALE_STATUS, SALE_VALID);
        Collection<TBasedRecord> records = mapper.toObjects(idlRecord, device.getPkgDeviceId(PARK_CODE));

        // Only the first mapped record is examined: an empty result throws NoSuchElementException
        // and a result of another type throws ClassCastException, either of which fails the test.
        Sale sale = (Sale) records.iterator().next();

        // Reuses the transaction mapper test's check with the same constants that built the
        // record, so both sides must agree.
        TBasedTransactionMapperTest.checkSale2ProductsCoinsNotes2Cards(sale, device, BATCH_ID, SALE_CHRONO_ID, SALE_ID, SALE_DATE_ANSI_S, SALE_DURATION_S, SALE_ERROR, SALE_STATUS, SALE_VALID);
    }

    public void testToObjectCollection() throws Exception {
        Device device = TBasedFileMapperTest.buildDevice();
        TBasedRecordMapper mapper = new TBasedRecordMapper(BATCH_ID, Integer.valueOf("65"), Integer.valueOf("123"));
        Record_t idlRecord = buildIdlRecordCollection(COLLECTION_CHRONO_ID);
        Collection<TBasedRecord> records = mapper.toObjects(idlRecord, device.getPkgDeviceId(PARK_CODE));

        // As in the transaction test, the first result must be a TBasedCollectionRecord or the
        // cast fails.
        TBasedCollectionRecord collection = (TBasedCollectionRecord) records.iterator().next();

        TBasedCollectionMapperTestCase.checkCollection(collection, BATCH_ID, COLLECTION_CHRONO_ID);

    }

    /**
     * The record carries the same chrono id as its fields, and the Transaction_Record type tag
     * decides that the mapper yields a Sale.
     */
    static Record_t buildIdlRecordTransaction2ProductsCoinsNotes2Cards(int chronoId_p, int saleId_p, int saleDateAnsi_p, int saleDurationInSec_p, Management_Error_Context_te errorContext_p, int status_p, boolean valid_p) {
        Recording_Fields_Seq_t[] fields = TBasedTransactionMapperTest.buildIdlTransactionFieldsCoinsNotes2Card(chronoId_p, saleId_p, saleDateAnsi_p, saleDurationInSec_p, errorContext_p, status_p, valid_p);
        return new Record_t(chronoId_p, Record_type_te.Transaction_Record, fields);
    }

    /**
     * The Collect_Record type tag sends this record down the collection mapping path.
     */
    public static Record_t buildIdlRecordCollection(int chronoId_p) {
        Recording_Fields_Seq_t[] fields = TBasedCollectionMapperTestCase.buildCollectionFields(COLLECTION_CHRONO_ID);
        return new Record_t(chronoId_p, Record_type_te.Collect_Record, fields);
    }

    /**
     * Shares the Transaction_Record type with the transaction builder, so it differs only in the
     * warning field set built by the transaction mapper test.
     */
    public static Record_t buildIdlRecordWarningTransaction(int chronoId_p, int saleId_p, int saleDate_p, int saleDuration_p,
                                                            Management_Error_Context_te saleError_p, int saleStatus_p, boolean valid_p) {
        Recording_Fields_Seq_t[] fields = TBasedTransactionMapperTest.buildIdlWarningTransactionFields(chronoId_p, saleId_p,
                                                                                                       saleDate_p, saleDuration_p, saleError_p,
                                                                                                       saleStatus_p, valid_p);
        return new Record_t(chronoId_p, Record_type_te.Transaction_Record, fields);
    }

    public static void checkObjRecordTransaction2ProductsCoinsNotes2Cards(TBasedRecord record_p, int chronoId_p, int saleId_p, int saleDateAnsi_p, int saleDurationS_p, Management_Error_Context_te errorContext_p, int saleErrorStatus_p, boolean valid_p, Device device_p, int batchId_p) throws Exception {
        // Argument order differs from this method's own, so device and batch id are moved ahead of
        // the sale values when delegating.
        TBasedTransactionMapperTest.checkSale2ProductsCoinsNotes2Cards((Sale) record_p, device_p, batchId_p, chronoId_p, saleId_p, saleDateAnsi_p, saleDurationS_p, errorContext_p, saleErrorStatus_p, valid_p);
    }

}
