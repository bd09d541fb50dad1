/*
 * Builds TBased batch fixtures in two forms, the IDL Batch_t and the TBasedBatch object, from one
 * set of constants, and checks mapped batches against those constants. testToObject builds an IDL
 * batch with three transaction records and two collection records. It maps the batch through
 * TBasedBatchMapper.toObjects with the device id for the park code and checks the first batch
 * returned. Record-level builders and checkers come from TBasedRecordMapperTest and
 * TBasedTransactionMapperTest, and the device comes from TBasedFileMapperTest. The public static
 * builders and checkers here serve other test classes, and a check passes only when builder and
 * checker read the same constants.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Batch_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Closing_Reason_Type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Record_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedBatchMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedManagementFieldsMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Static builders and checkers are shared with other tests; the constructor only builds the device
 * used by testToObject.
 */
public class TBasedBatchMapperTest extends PkfTestCase {
	
	
	  /**
	   * The IDL error context is put into every sale record. The object-side builder converts it
	   * with TBasedManagementFieldsMapper.convertErrorContext, while the record checker receives
	   * it in IDL form.
	   */
	  private static final Management_Error_Context_te SALE_ERROR_IDL = Management_Error_Context_te.Management_Error_Context_Branch_Init_Trans;
	  
	  /**
	   * BATCH_ID is the id testToObject passes in; builders and checkers take the id as a
	   * parameter, so callers can vary it.
	   */
	  private static final int BATCH_ID = 65;
	  /**
	   * The park code is a string because it is also the key for getPkgDeviceId; each batch
	   * builder and checker parses it to the int 65 for the city number.
	   */
	  private static final String PARK_CODE = "65";
	  private static final int BATCH_PND_CODE = 65;
	  private static final Closing_Reason_Type_te BATCH_CLOSING_REASON_IS_DURATION = Closing_Reason_Type_te.Closing_Reason_Duration;
	  /**
	   * Open and close dates are seconds, as stored in Batch_t. The object form multiplies them by
	   * 1000 as a long, since 987651561 * 1000 = 987651561000 would overflow an int.
	   */
	  private static final int BATCH_OPEN_DATE_S = 987651561;
	  private static final int BATCH_CLOSE_DATE_S = 987717002;
	  /**
	   * Each record gets its own chrono: three transactions numbered 86753 to 86755 and two
	   * collections numbered 139 and 140.
	   */
	  private static final int RECORD_TRANSACTION_CHRONO_1 = 86753;
	  private static final int RECORD_TRANSACTION_CHRONO_2 = 86754;
	  private static final int RECORD_TRANSACTION_CHRONO_3 = 86755;
	  private static final int RECORD_COLLECTION_CHRONO_1 = 139;
	  private static final int RECORD_COLLECTION_CHRONO_2 = 140;
	  
	  /**
	   * Sale values are the same for every transaction record; only the chrono and the sale id
	   * differ between the three.
	   */
	  private static final int SALE_DATE = 98465498;
	  private static final int SALE_DURATION = 98654;
	  private static final int SALE_ERROR_STATUS = 95;
	  private static final boolean SALE_VALID = true;
	  private static final int SALE_ID_1 = 989;
	  private static final int SALE_ID_2 = 990;
	  private static final int SALE_ID_3 = 991;

	  /**
	   * Built once per test instance by TBasedFileMapperTest.buildDevice and used to derive the
	   * device id for the park code.
	   */
	  private Device m_device;

	  /**
	   * The named JUnit constructor runs before the device is built, so m_device is set before any
	   * test method runs.
	   */
	  public TBasedBatchMapperTest(String name) {
	    super(name);
	    m_device = TBasedFileMapperTest.buildDevice();
	  }

	  /**
	   * Tests the conversion from IDL object to Object.
	   */
	  public void testToObject() throws Exception {
	    // Builds five IDL records and maps them, then checks only the batch-level fields and the
	    // record count of the first batch returned.
	    TBasedBatchMapper mapper = new TBasedBatchMapper();
	  Batch_t idlBatch = buildIdlBatch3Transactions2Collections(BATCH_ID);
	    Collection<TBasedBatch> batches = mapper.toObjects(idlBatch, m_device.getPkgDeviceId(PARK_CODE));
	    // Only the first batch is checked. If toObjects returned an empty collection, next() would
	    // throw NoSuchElementException and the test would error.
	    TBasedBatch batch = batches.iterator().next();
	    checkObjBatch3Transactions2Collections(batch, BATCH_ID);
	  }

	  /**
	   * Builds a TD mapper TBased Batch corresponding to the TD mapper TBased Batch IDL object
	   * built by buildIdlBatch1Transaction().
	   */
	  public static List<TBasedBatch> buildObjBatch1Transaction(int batchId) {
	    // Returns a one-element list, the same collection form that TBasedBatchMapper.toObjects
	    // gives in testToObject.
	    List<TBasedBatch> batches = new ArrayList<TBasedBatch>();

	    // Uses the same dates, park code and PND code as buildIdlBatch1Transaction. The IDL
	    // Closing_Reason_Duration is matched by hand to TBasedClosingReason.Duration, and the
	    // single sale is built by the transaction test from the same chrono and sale values.
	    TBasedBatch batch =
	      new TBasedBatch(new Date(((long) BATCH_OPEN_DATE_S)*1000),
	                      new Date(((long) BATCH_CLOSE_DATE_S)*1000),
	                      TBasedBatch.TBasedClosingReason.Duration,
	                      batchId,
	                      Integer.parseInt(PARK_CODE),
	                      BATCH_PND_CODE,
	                      TBasedTransactionMapperTest.buildObjSale2ProductsCoinsNotes2Cards(RECORD_TRANSACTION_CHRONO_1,
	                                                                                    SALE_ID_1,
	                                                                                    SALE_DATE,
	                                                                                    SALE_DURATION,
	                                                                                    (new TBasedManagementFieldsMapper()).convertErrorContext(SALE_ERROR_IDL),
	                                                                                    SALE_ERROR_STATUS,
	                                                                                    SALE_VALID));
	    batches.add(batch);

	    return batches;
	  }

	  /**
	   * Builds a IDL mapper TBased Batch object with 1 transaction.
	   */
	  public static Batch_t buildIdlBatch1Transaction(int batchId) {
	    // Records
	    List<Record_t> recordsList = new ArrayList<Record_t>();
	    // Record values match those in buildObjBatch1Transaction, so the IDL builder and the
	    // object builder describe the same batch.
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordTransaction2ProductsCoinsNotes2Cards(RECORD_TRANSACTION_CHRONO_1,
	                                                                                              SALE_ID_1,
	                                                                                              SALE_DATE,
	                                                                                              SALE_DURATION,
	                                                                                              SALE_ERROR_IDL,
	                                                                                              SALE_ERROR_STATUS,
	                                                                                              SALE_VALID));
	    // The records are copied into a presized array because the Batch_t constructor takes an
	    // array; record order follows list order.
	    Record_t[] records = recordsList.toArray(new Record_t[recordsList.size()]);

	    // Batch
	    Batch_t idlBatch = new Batch_t(BATCH_OPEN_DATE_S,
	                                   BATCH_CLOSE_DATE_S,
	                                   BATCH_CLOSING_REASON_IS_DURATION,
	                                   batchId,
	                                   Integer.parseInt(PARK_CODE),
	                                   BATCH_PND_CODE,
	                                   records);
	    return idlBatch;
	  }

	  /**
	   * Builds a IDL mapper TBased Batch object with 3 transactions and 2 collections.
	   */
	  public static Batch_t buildIdlBatch3Transactions2Collections(int batchId) {
	    // Records
	    List<Record_t> recordsList = new ArrayList<Record_t>();
	    // The three transaction records share every sale value except the chrono and the sale id,
	    // which pair as 86753/989, 86754/990 and 86755/991.
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordTransaction2ProductsCoinsNotes2Cards(RECORD_TRANSACTION_CHRONO_1,
	                                                                                              SALE_ID_1,
	                                                                                              SALE_DATE,
	                                                                                              SALE_DURATION,
	                                                                                              SALE_ERROR_IDL,
	                                                                                              SALE_ERROR_STATUS,
	                                                                                              SALE_VALID));
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordTransaction2ProductsCoinsNotes2Cards(RECORD_TRANSACTION_CHRONO_2,
	                                                                                              SALE_ID_2,
	                                                                                              SALE_DATE,
	                                                                                              SALE_DURATION,
	                                                                                              SALE_ERROR_IDL,
	                                                                                              SALE_ERROR_STATUS,
	                                                                                              SALE_VALID));
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordTransaction2ProductsCoinsNotes2Cards(RECORD_TRANSACTION_CHRONO_3,
	                                                                                              SALE_ID_3,
	                                                                                              SALE_DATE,
	                                                                                              SALE_DURATION,
	                                                                                              SALE_ERROR_IDL,
	                                                                                              SALE_ERROR_STATUS,
	                                                                                              SALE_VALID));
	    // Two collection records follow the transactions, giving five records in all, the count
	    // checked by checkObjBatch3Transactions2Collections.
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordCollection(RECORD_COLLECTION_CHRONO_1));
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordCollection(RECORD_COLLECTION_CHRONO_2));
	    Record_t[] records = recordsList.toArray(new Record_t[recordsList.size()]);

	    // Batch
	    Batch_t idlBatch = new Batch_t(BATCH_OPEN_DATE_S,
	                                   BATCH_CLOSE_DATE_S,
	                                   BATCH_CLOSING_REASON_IS_DURATION,
	                                   batchId,
	                                   Integer.parseInt(PARK_CODE),
	                                   BATCH_PND_CODE,
	                                   records);
	    return idlBatch;
	  }

	  /**
	   * Builds a IDL mapper TBased Batch object with 1 transaction whose service is in warning.
	   */
	  public static Batch_t buildIdlBatchWarningTransaction(int batchId) {
	    // Records
	    List<Record_t> recordsList = new ArrayList<Record_t>();
	    // Identical to buildIdlBatch1Transaction except that the single record comes from
	    // buildIdlRecordWarningTransaction.
	    recordsList.add(TBasedRecordMapperTest.buildIdlRecordWarningTransaction(RECORD_TRANSACTION_CHRONO_1,
	                                                                                              SALE_ID_1,
	                                                                                              SALE_DATE,
	                                                                                              SALE_DURATION,
	                                                                                              SALE_ERROR_IDL,
	                                                                                              SALE_ERROR_STATUS,
	                                                                                              SALE_VALID));
	    Record_t[] records = recordsList.toArray(new Record_t[recordsList.size()]);

	    // Batch
	    Batch_t idlBatch = new Batch_t(BATCH_OPEN_DATE_S,
	                                   BATCH_CLOSE_DATE_S,
	                                   BATCH_CLOSING_REASON_IS_DURATION,
	                                   batchId,
	                                   Integer.parseInt(PARK_CODE),
	                                   BATCH_PND_CODE,
	                                   records);
	    return idlBatch;
	  }

	  /**
	   * Checks that the given Batch object corresponds to the Batch IDL object built
	   * by buildIdlBatch3Transactions2Collections().
	   */
	  static void checkObjBatch3Transactions2Collections(TBasedBatch batch, int batchId) {
	    // Only batch-level fields and the record count are asserted; the content of the five
	    // records is not inspected here.
	    assertEquals(batchId, batch.getBatchId());
	    assertEquals(Integer.parseInt(PARK_CODE), batch.getCityNumber());
	    assertEquals(BATCH_PND_CODE, batch.getPndCode());
	    // Object dates are milliseconds, so they are divided by 1000 back to seconds: 987717002000
	    // / 1000 = 987717002, compared as a long with the int constant.
	    assertEquals(BATCH_CLOSE_DATE_S, batch.getCloseDate().getTime()/1000);
	    // The closing reason is compared in object form, so the IDL Closing_Reason_Duration must
	    // come back as TBasedClosingReason.Duration.
	    assertEquals(TBasedBatch.TBasedClosingReason.Duration, batch.getClosingReason());
	    assertEquals(BATCH_OPEN_DATE_S, batch.getOpenDate().getTime()/1000);

	    // Test nb records
	    assertEquals(5, batch.getRecords().size());
	  }

	  /**
	   * Checks that the given Batch object corresponds to the Batch IDL object built
	   * by buildIdlBatch1Transaction() or buildIdlBatchWarningTransaction().
	   */
	  public static void checkObjBatch1Transaction(TBasedBatch batch, int batchId, Device device) throws Exception {
	    // Asserts the same batch fields as checkObjBatch3Transactions2Collections, then requires
	    // exactly one record. That record goes to TBasedRecordMapperTest with the sale constants,
	    // the IDL error context, the device and the batch id.
	    assertEquals(batchId, batch.getBatchId());
	    assertEquals(Integer.parseInt(PARK_CODE), batch.getCityNumber());
	    assertEquals(BATCH_PND_CODE, batch.getPndCode());
	    assertEquals(BATCH_CLOSE_DATE_S, batch.getCloseDate().getTime()/1000);
	    assertEquals(TBasedBatch.TBasedClosingReason.Duration, batch.getClosingReason());
	    assertEquals(BATCH_OPEN_DATE_S, batch.getOpenDate().getTime()/1000);

	    // Test nb transactions
	    assertEquals(1, batch.getRecords().size());

	    // Test transaction
	    TBasedRecordMapperTest.checkObjRecordTransaction2ProductsCoinsNotes2Cards(batch.getRecords().get(0),
	                                                                                RECORD_TRANSACTION_CHRONO_1,
	                                                                                SALE_ID_1,
	                                                                                SALE_DATE,
	                                                                                SALE_DURATION,
	                                                                                SALE_ERROR_IDL,
	                                                                                SALE_ERROR_STATUS,
	                                                                                SALE_VALID,
	                                                                                device,
	                                                                                batchId);
	    }


	  /**
	   * Checks that the given Batch object corresponds to the Batch IDL object built
	   * by buildIdlBatchWarningTransaction().
	   */
	  public static void checkObjBatchWarningTransactions(TBasedBatch batch, int batchId, Device device) throws Exception {
	    // Applies exactly the checks of checkObjBatch1Transaction, including its record check.
	    checkObjBatch1Transaction(batch,  batchId, device);
	  }


	}
