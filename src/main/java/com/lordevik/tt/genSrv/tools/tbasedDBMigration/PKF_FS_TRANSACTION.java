/*
 * Column descriptors for the PKF_FS_TRANSACTION table. Each DbField pairs the table name with a
 * column name and a value type. Counts, ids, amounts, durations and codes are integers, the
 * transaction date is a timestamp, and the currency, card wording and alphanumeric identifier are
 * strings.
 */
package com.lordevik.tt.genSrv.tools.tbasedDBMigration;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public interface PKF_FS_TRANSACTION {
	/**
	 * Every field below takes this constant as its table, so the table name is set in one place.
	 */
	public final static String NAME = "PKF_FS_TRANSACTION";
	/**
	 * Interface fields are implicitly public, static and final, so these descriptors are shared
	 * constants for any class that uses the table.
	 */
	public final static DbField TRANSACTION_ID = new DbField(NAME, "TRANSACTION_ID", DbField.INTEGER);
	public final static DbField FIRST_TRANSACTION_ID = new DbField(NAME, "FIRST_TRANSACTION_ID", DbField.INTEGER);
	public final static DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
	public final static DbField TRANSACTION_DATE = new DbField(NAME, "TRANSACTION_DATE", DbField.TIMESTAMP);
	public final static DbField AMOUNT = new DbField(NAME, "AMOUNT", DbField.INTEGER);
	public final static DbField TYPE = new DbField(NAME, "TYPE", DbField.INTEGER);
	public final static DbField USER_TYPE = new DbField(NAME, "USER_TYPE", DbField.INTEGER);
	public final static DbField PAYMENT_MEAN = new DbField(NAME, "PAYMENT_MEAN", DbField.INTEGER);
	public final static DbField TOTAL_DURATION = new DbField(NAME, "TOTAL_DURATION", DbField.INTEGER);
	public final static DbField PAID_DURATION = new DbField(NAME, "PAID_DURATION", DbField.INTEGER);
	public final static DbField TRANSACTION_IDENTIFIER = new DbField(NAME, "TRANSACTION_IDENTIFIER", DbField.INTEGER);
	/**
	 * The three STRING columns are currency, card wording and alphanumeric identifier; every other
	 * column except the timestamp is an INTEGER.
	 */
	public final static DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	public final static DbField CAPCODE = new DbField(NAME, "CAPCODE", DbField.INTEGER);
	public final static DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	public final static DbField ALPHANUM_IDENTIFIER = new DbField(NAME, "ALPHANUM_IDENTIFIER", DbField.STRING);
}
