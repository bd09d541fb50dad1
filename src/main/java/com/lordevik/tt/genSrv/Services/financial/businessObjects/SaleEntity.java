/*
 * Flat holder for one sale's stored values, with package-private fields, no methods and every
 * field starting null; the device and currency appear as an integer id and a string rather than as
 * objects.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import java.sql.Timestamp;

public class SaleEntity {
	Integer deviceId = null;
	Integer batchId = null;
	Integer chronoId = null;
	Integer pndSaleId = null;
	Integer duration = null;
	Integer status = null;
	Integer valid = null;
	Integer totalPaidAmount = null;
	String errorContext =null;
	String customer =null;
	String phone =null;
    String media  = null;	
    String idRec  = null;
    Timestamp date = null;
    Timestamp serverDate = null;
    Integer currentProductIndex = null;
    String currentPaymentTypeChannelDesc = null;
    Integer transactionId;
    String currency;
}
