/*
 * Table and column descriptors for the payment service's database tables. Each nested interface
 * holds the table name in NAME and one DbField per column, built from that table name, the column
 * name and a DbField type constant. The enclosing class is abstract and has no members of its own,
 * so it serves only as a namespace that code reaches through, for example,
 * MPPaymentRepository.MPPAY_TRANS_DATA.DATA_ID.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class MPPaymentRepository {

    /**
     * Descriptors for a table that pairs a device id with a session id; the same two column names
     * also appear in MPPAY_TRANS_INFILE.
     */
    public interface MPPAY_TRANS_SESSION {
        public static final String NAME = "PKF_MPPAY_TRANS_SESSION";
        public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.STRING);
        public static final DbField SESSION_ID = new DbField(NAME, "SESSION_ID", DbField.INTEGER);
    }

    /**
     * Descriptors for inbound file records: one row carries device, session, server and collect
     * dates, the currency, the index of the first transaction and the number of transactions.
     */
    public interface MPPAY_TRANS_INFILE {
        public static final String NAME = "PKF_MPPAY_TRANS_INFILE";
        public static final DbField INBOUND_ID = new DbField(NAME, "INBOUND_ID", DbField.INTEGER);
        public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.STRING);
        public static final DbField SESSION_ID = new DbField(NAME, "SESSION_ID", DbField.INTEGER);
        public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.DATE);
        public static final DbField VERSION_V2 = new DbField(NAME, "VERSION_V2", DbField.STRING);
        public static final DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
        public static final DbField DATE_COLLECT = new DbField(NAME, "DATE_COLLECT", DbField.DATE);
        /**
         * The Java constant is named CURRENCY but the column it describes is CURRENCY_ID, so SQL
         * built from this field uses CURRENCY_ID.
         */
        public static final DbField CURRENCY = new DbField(NAME, "CURRENCY_ID", DbField.INTEGER);
        public static final DbField INDEX_FIRST_TRANSACTION = new DbField(NAME, "INDEX_FIRST_TRANSACTION", DbField.INTEGER);
        public static final DbField TRANSACTIONS_NUMBER = new DbField(NAME, "TRANSACTIONS_NUMBER", DbField.INTEGER);
    }

    /**
     * Descriptors for outbound file records, holding the same device, date, currency and
     * transaction-range columns as the inbound table but with no session or collect fields.
     */
    public interface MPPAY_TRANS_OUTFILE {
        public static final String NAME = "PKF_MPPAY_TRANS_OUTFILE";
        public static final DbField OUTBOUND_ID = new DbField(NAME, "OUTBOUND_ID", DbField.INTEGER);
        public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.STRING);
        public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.DATE);
        /**
         * As in MPPAY_TRANS_INFILE, the constant CURRENCY maps to the column CURRENCY_ID.
         */
        public static final DbField CURRENCY = new DbField(NAME, "CURRENCY_ID", DbField.INTEGER);
        public static final DbField INDEX_FIRST_TRANSACTION = new DbField(NAME, "INDEX_FIRST_TRANSACTION", DbField.INTEGER);
        public static final DbField TRANSACTIONS_NUMBER = new DbField(NAME, "TRANSACTIONS_NUMBER", DbField.INTEGER);
    }

    /**
     * Descriptors for per-transaction rows; INBOUND_ID and OUTBOUND_ID share their column names
     * with the id columns of the inbound and outbound file tables.
     */
    public interface MPPAY_TRANS_DATA {
        public static final String NAME = "PKF_MPPAY_TRANS_DATA";
        public static final DbField DATA_ID = new DbField(NAME, "DATA_ID", DbField.INTEGER);
        public static final DbField INBOUND_ID = new DbField(NAME, "INBOUND_ID", DbField.INTEGER);
        public static final DbField OUTBOUND_ID = new DbField(NAME, "OUTBOUND_ID", DbField.INTEGER);
        public static final DbField VERSION_V1 = new DbField(NAME, "VERSION_V1", DbField.STRING);
        public static final DbField TRANSACTION_ID = new DbField(NAME, "TRANSACTION_ID", DbField.INTEGER);
        public static final DbField DATE_SMS_SENT = new DbField(NAME, "DATE_SMS_SENT", DbField.DATE);
        public static final DbField USER_PHONE_NUMBER = new DbField(NAME, "USER_PHONE_NUMBER", DbField.INTEGER);
        public static final DbField PAYMENT_MODE = new DbField(NAME, "PAYMENT_MODE", DbField.INTEGER);
        public static final DbField ALLOWED_AMOUNT = new DbField(NAME, "ALLOWED_AMOUNT", DbField.INTEGER);
        public static final DbField USER_TYPE = new DbField(NAME, "USER_TYPE", DbField.INTEGER);
        public static final DbField DATE_START_TRANSACTION = new DbField(NAME, "DATE_START_TRANSACTION", DbField.DATE);
        public static final DbField PARKING_DURATION = new DbField(NAME, "PARKING_DURATION", DbField.INTEGER);
        public static final DbField TRANSACTION_AMOUNT = new DbField(NAME, "TRANSACTION_AMOUNT", DbField.INTEGER);
        public static final DbField TRANSACTION_STATUS = new DbField(NAME, "TRANSACTION_STATUS", DbField.INTEGER);
    }

    /**
     * Descriptors for a second table with largely the same transaction columns as
     * MPPAY_TRANS_DATA, but several have different names (AUTHORIZED_AMOUNT instead of
     * ALLOWED_AMOUNT, DATE_SMS_SENDING instead of DATE_SMS_SENT, DATE_BEGINNING_TRANSACTION
     * instead of DATE_START_TRANSACTION), so fields cannot be reused across the two tables by
     * name.
     */
    public interface MPPAY_LIST_DATA {
        public static final String NAME = "PKF_MPPAY_LIST_DATA";
        public static final DbField ID_IN = new DbField(NAME, "ID_IN", DbField.INTEGER);
        public static final DbField B_OUT = new DbField(NAME, "B_OUT", DbField.INTEGER);
        public static final DbField TRANSACTION_ID = new DbField(NAME, "TRANSACTION_ID", DbField.INTEGER);
        public static final DbField DATE_SMS_SENDING = new DbField(NAME, "DATE_SMS_SENDING", DbField.DATE);
        public static final DbField USER_PHONE_NUMBER = new DbField(NAME, "USER_PHONE_NUMBER", DbField.INTEGER);
        public static final DbField PAYMENT_MODE = new DbField(NAME, "PAYMENT_MODE", DbField.INTEGER);
        public static final DbField AUTHORIZED_AMOUNT = new DbField(NAME, "AUTHORIZED_AMOUNT", DbField.INTEGER);
        public static final DbField USER_TYPE = new DbField(NAME, "USER_TYPE", DbField.INTEGER);
        public static final DbField DATE_BEGINNING_TRANSACTION = new DbField(NAME, "DATE_BEGINNING_TRANSACTION", DbField.DATE);
        public static final DbField PARKING_DURATION = new DbField(NAME, "PARKING_DURATION", DbField.INTEGER);
        public static final DbField TRANSACTION_AMOUNT = new DbField(NAME, "TRANSACTION_AMOUNT", DbField.INTEGER);
        public static final DbField TRANSACTION_STATUS = new DbField(NAME, "TRANSACTION_STATUS", DbField.INTEGER);
    }

}
