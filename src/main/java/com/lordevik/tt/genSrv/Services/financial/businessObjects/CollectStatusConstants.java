/*
 * Defines the collect status codes, each in three forms: a primitive int, a StatusObject built
 * from that int and a set of string keys, and a boxed Integer. STATUS_ARRAY lists all twenty
 * StatusObjects. Each new instance of this class is a HashMap that its constructor fills by
 * indexing those objects on getStatusValue(). getStatus looks up an Integer code and falls back to
 * STATUS_UNKNOWN. convertTBasedStatus turns a TBasedCollectionChannel status into one of two of
 * these int codes. The constants are static and shared by all instances, while each instance has
 * its own map.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;

import java.util.HashMap;

/**
 * Because the class extends HashMap, every instance is a lookup table in its own right, and the
 * class is not a singleton. The map can still be changed, so a put or remove on one instance
 * changes what getStatus returns for that instance only. Two boxed constants have names that
 * differ from their int: BANKED wraps CASHED_int (10) and NSQUARE_BAD_INDEX wraps
 * TB_COLLECT_BAD_INDEX_int (15). Four StatusObjects get a sixth string key (manual creation,
 * validated, cashed, deleted), and the others get five.
 */
public final class CollectStatusConstants extends HashMap<Integer, StatusObject> {

    /**
     * <p>
     * Field <code>serialVersionUID</code> (value is 4050767078606516785)
     * </p>
     */
    private static final long serialVersionUID = 4050767078606516785L;

    /**
	 * Convert TBased Collection Status in CollectsStatusConstant statuses
	 * 
	 * @param wStatus the TBased collection status
	 * 
	 * @return OK_int when the status is OK, TB_KO_COLLECT_int otherwise
	 */
	public static int convertTBasedStatus(TBasedCollectionChannel.CollectStatus wStatus) {
		// Holds the single result. Both switch branches assign it and then break, so it always has
		// a value when the method returns.
		int wResult;
	
		// A switch on an enum throws NullPointerException when wStatus is null, so callers must
		// pass a non-null channel status.
		switch (wStatus) {
		// OK is the only enum constant the switch names.
		case OK:
			// OK maps to OK_int, so convertTBasedStatus(OK) returns 0.
			wResult = OK_int;
			// Without this break, the OK case would fall through into default and its result would
			// be overwritten with 14.
			break;
		// Every constant the switch does not name lands here, so any value of CollectStatus other
		// than OK follows this path.
		default:
			// Every non-OK channel status becomes TB_KO_COLLECT_int (14), so the caller cannot
			// tell from the result which failure the channel reported.
			wResult = TB_KO_COLLECT_int;
			break;
		}
		
		// The result is always one of two values: 0 for OK and 14 for everything else.
		return wResult;
	}

    /**
     * <p>
     * Field <code>OK_int</code> : status collect is Ok
     * </p>
     */
    public static final int             OK_int                                       = 0;
    /**
     * <p>
     * Field <code>STATUS_OK</code> : StatusObject
     * </p>
     */
    public static final StatusObject    STATUS_OK                                    = new StatusObject(
	                                                                                         OK_int,
	                                                                                         "collectStatus.ico.ok",
	                                                                                         "collectStatus.tooltip.ok",
	                                                                                         "statementStatus.tooltip.ok",
	                                                                                         "collectStatus.export.ok");
    /**
     * <p>
     * Field <code>OK</code> : Status
     * </p>
     */
    public static final Integer         OK                                           = Integer
	                                                                                         .valueOf(OK_int);
    /**
     * <p>
     * Field <code>RAZ_DATE_NOK_int</code> : Raz date is not OK
     * </p>
     */
    public static final int             RAZ_DATE_NOK_int                             = 1;
    /**
     * <p>
     * Field <code>STATUS_RAZ_DATE_NOK</code>
     * </p>
     */
    public static final StatusObject    STATUS_RAZ_DATE_NOK                          = new StatusObject(
                                                                                         RAZ_DATE_NOK_int,
                                                                                         "collectStatus.ico.warning",
                                                                                         "collectStatus.tooltip.warning.razInFuture",
                                                                                         "collectStatus.tooltip.warning.razInFuture",
                                                                                         "collectStatus.export.warning.razInFuture");
    /**
     * <p>
     * Field <code>RAZ_DATE_NOK</code>
     * </p>
     */
    public static final Integer         RAZ_DATE_NOK                                 = Integer
	                                                                                         .valueOf(RAZ_DATE_NOK_int);
    /**
     * <p>
     * Field <code>CHECK_FAILED_int</code>
     * </p>
     */
    public static final int             CHECK_FAILED_int                             = 2;
    /**
     * <p>
     * Field <code>STATUS_CHECK_FAILED</code>
     * </p>
     */
    public static final StatusObject    STATUS_CHECK_FAILED                          = new StatusObject(
                                                                                         CHECK_FAILED_int,
                                                                                         "collectStatus.ico.warning",
                                                                                         "collectStatus.tooltip.warning",
                                                                                         "statementStatus.tooltip.warning",
                                                                                         "collectStatus.export.warning");
    /**
     * <p>
     * Field <code>CHECK_FAILED</code>
     * </p>
     */
    public static final Integer         CHECK_FAILED                                 = Integer
	                                                                                         .valueOf(CHECK_FAILED_int);
    /**
     * <p>
     * Field <code>SYSTEM_ERROR_int</code>
     * </p>
     */
    public static final int             SYSTEM_ERROR_int                             = 3;
    /**
     * <p>
     * Field <code>STATUS_SYSTEM_ERROR</code>
     * </p>
     */
    public static final StatusObject    STATUS_SYSTEM_ERROR                          = new StatusObject(
	                                                                                         SYSTEM_ERROR_int,
	                                                                                         "collectStatus.ico.error",
	                                                                                         "collectStatus.tooltip.error",
	                                                                                         "statementStatus.tooltip.error",
	                                                                                         "collectStatus.export.error");
    /**
     * <p>
     * Field <code>SYSTEM_ERROR</code>
     * </p>
     */
    public static final Integer         SYSTEM_ERROR                                 = Integer
	                                                                                         .valueOf(SYSTEM_ERROR_int);
    /**
     * <p>
     * Field <code>CHECK_COLLECT_DATE_IN_FUTURE_int</code>
     * </p>
     */
    public static final int             CHECK_COLLECT_DATE_IN_FUTURE_int             = 4;
    /**
     * <p>
     * Field <code>STATUS_CHECK_COLLECT_DATE_IN_FUTURE</code>
     * </p>
     */
    public static final StatusObject    STATUS_CHECK_COLLECT_DATE_IN_FUTURE          = new StatusObject(
	                                                                                         CHECK_COLLECT_DATE_IN_FUTURE_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.warning.collectDate",
	                                                                                         "statementStatus.tooltip.warning.statementDate",
	                                                                                         "collectStatus.export.warning.collectDate");
    /**
     * <p>
     * Field <code>CHECK_COLLECT_DATE_IN_FUTURE</code>
     * </p>
     */
    public static final Integer         CHECK_COLLECT_DATE_IN_FUTURE                 = Integer
	                                                                                         .valueOf(CHECK_COLLECT_DATE_IN_FUTURE_int);
    /**
     * <p>
     * Field <code>CHECK_RAZ_OLDDER_THAN_COLLECT_DATE_int</code>
     * </p>
     */
    public static final int             CHECK_RAZ_OLDDER_THAN_COLLECT_DATE_int       = 5;
    /**
     * <p>
     * Field <code>STATUS_CHECK_RAZ_OLDDER_THAN_COLLECT_DATE</code>
     * </p>
     */
    public static final StatusObject    STATUS_CHECK_RAZ_OLDDER_THAN_COLLECT_DATE    = new StatusObject(
	                                                                                         CHECK_RAZ_OLDDER_THAN_COLLECT_DATE_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.warning.razAfterCollectDate",
	                                                                                         "statementStatus.tooltip.warning.razAfterStatementDate",
	                                                                                         "collectStatus.export.warning.razAfterCollectDate");
    /**
     * <p>
     * Field <code>CHECK_RAZ_OLDDER_THAN_COLLECT_DATE</code>
     * </p>
     */
    public static final Integer         CHECK_RAZ_OLDDER_THAN_COLLECT_DATE           = Integer
	                                                                                         .valueOf(CHECK_RAZ_OLDDER_THAN_COLLECT_DATE_int);

    /**
     * <p>
     * Field <code>STATUS_MANUAL_CREATION_INT</code>
     * </p>
     */
    public static final int             STATUS_MANUAL_CREATION_INT                   = 6;

    /**
     * <p>
     * Field <code>STATUS_MANUAL_CREATION_OBJ</code>
     * </p>
     */
    public static final StatusObject    STATUS_MANUAL_CREATION_OBJ                   = new StatusObject(
	                                                                                         STATUS_MANUAL_CREATION_INT,
	                                                                                         "collectStatus.manualCreation.ico",
	                                                                                         "collectStatus.tooltip.manualCreation",
	                                                                                         "collectStatus.tooltip.manualCreation",
	                                                                                         "collectStatus.export.manualCreation",
	                                                                                         "collectStatus.action.create");
    /**
     * <p>
     * Field <code>STATUS_MANUAL_CREATION_INTEGER</code>
     * </p>
     */
    public static final Integer         STATUS_MANUAL_CREATION_INTEGER               = Integer
	                                                                                         .valueOf(STATUS_MANUAL_CREATION_INT);
    /**
     * <p>
     * Field <code>WARNING_int</code> : Warning
     * </p>
     */
    public static final int             WARNING_int                                  = 7;
    /**
     * <p>
     * Field <code>STATUS_WARNING</code> : Warning
     * </p>
     */
    public static final StatusObject    STATUS_WARNING                               = new StatusObject(
	                                                                                         WARNING_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.warning",
	                                                                                         "statementStatus.tooltip.warning",
	                                                                                         "collectStatus.export.warning");
    /**
     * <p>
     * Field <code>WARNING</code> : Warning
     * </p>
     */
    public static final Integer         WARNING                                      = Integer
	                                                                                         .valueOf(WARNING_int);
    /**
     * <p>
     * Field <code>CHECK_COLLECT_DATE_IN_PAST_int</code> : Warning
     * </p>
     */
    public static final int             CHECK_COLLECT_DATE_IN_PAST_int               = 8;
    /**
     * <p>
     * Field <code>STATUS_CHECK_COLLECT_DATE_IN_PAST</code> : Warning
     * </p>
     */
    public static final StatusObject    STATUS_CHECK_COLLECT_DATE_IN_PAST            = new StatusObject(
	                                                                                         CHECK_COLLECT_DATE_IN_PAST_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.warning",
	                                                                                         "statementStatus.tooltip.warning",
	                                                                                         "collectStatus.export.warning");
    /**
     * <p>
     * Field <code>CHECK_COLLECT_DATE_IN_PAST</code> : Warning
     * </p>
     */
    public static final Integer         CHECK_COLLECT_DATE_IN_PAST                   = Integer
	                                                                                         .valueOf(CHECK_COLLECT_DATE_IN_PAST_int);
    /**
     * <p>
     * Field <code>VALIDATED_int</code> : VALIDATED
     * </p>
     */
    public static final int             VALIDATED_int                                = 9;
    /**
     * <p>
     * Field <code>STATUS_VALIDATED</code> : VALIDATED
     * </p>
     */
    public static final StatusObject    STATUS_VALIDATED                             = new StatusObject(
	                                                                                         VALIDATED_int,
	                                                                                         "collectStatus.manualCreation.ico", // replace
	                                                                                         // next
	                                                                                         // by
	                                                                                         // validate
	                                                                                         // icon
	                                                                                         // when
	                                                                                         // available
	                                                                                         "collectStatus.tooltip.validated",
	                                                                                         "collectStatus.tooltip.validated",
	                                                                                         "collectStatus.export.validated",
	                                                                                         "collectStatus.action.correct");
    /**
     * <p>
     * Field <code>VALIDATED</code> : VALIDATED
     * </p>
     */
    public static final Integer         VALIDATED                                    = Integer
	                                                                                         .valueOf(VALIDATED_int);
    /**
     * <p>
     * Field <code>CASHED_int</code> : CASHED
     * </p>
     */
    public static final int             CASHED_int                                   = 10;
    /**
     * <p>
     * Field <code>STATUS_CASHED</code> : CASHED
     * </p>
     */
    public static final StatusObject    STATUS_CASHED                                = new StatusObject(
	                                                                                         CASHED_int,
	                                                                                         "collectStatus.ico.cashed",
	                                                                                         "collectStatus.tooltip.cashed",
	                                                                                         "collectStatus.tooltip.cashed",
	                                                                                         "collectStatus.export.cashed",
	                                                                                         "collectStatus.action.cash");
    /**
     * <p>
     * Field <code>BANKED</code> : CASHED
     * </p>
     */
    public static final Integer         BANKED                                       = Integer
	                                                                                         .valueOf(CASHED_int);
    /**
     * <p>
     * Field <code>DELETED_int</code> : DELETED
     * </p>
     */
    public static final int             DELETED_int                                  = 11;
    /**
     * <p>
     * Field <code>STATUS_DELETED</code> : DELETED
     * </p>
     */
    public static final StatusObject    STATUS_DELETED                               = new StatusObject(
	                                                                                         DELETED_int,
	                                                                                         "collectStatus.ico.unknown", // replace
	                                                                                         // next by delete
	                                                                                         "collectStatus.tooltip.unknown",
	                                                                                         "statementStatus.tooltip.unknown",
	                                                                                         "collectStatus.export.unknown",
	                                                                                         "collectStatus.action.delete");
    /**
     * <p>
     * Field <code>DELETED</code> : DELETED
     * </p>
     */
    public static final Integer         DELETED                                      = Integer
	                                                                                         .valueOf(DELETED_int);
    /**
     * <p>
     * Field <code>AMOUNT_TOO_HIGH_int</code> : AT_HIGH
     * </p>
     */
    public static final int             AMOUNT_TOO_HIGH_int                          = 12;
    /**
     * <p>
     * Field <code>STATUS_AMOUNT_TOO_HIGH</code> : AT_HIGH
     * </p>
     */
    public static final StatusObject    STATUS_AMOUNT_TOO_HIGH                       = new StatusObject(
	                                                                                         AMOUNT_TOO_HIGH_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.amountTooHigh", // TODO
	                                                                                         // differentiate
	                                                                                         // from
	                                                                                         // warning
	                                                                                         // in
	                                                                                         // tooltip
	                                                                                         "collectStatus.tooltip.amountTooHigh",
	                                                                                         "collectStatus.export.amountTooHigh");
    /**
     * <p>
     * Field <code>AMOUNT_TOO_HIGH</code> : AT_HIGH
     * </p>
     */
    public static final Integer         AMOUNT_TOO_HIGH                              = Integer
	                                                                                         .valueOf(AMOUNT_TOO_HIGH_int);
    /**
     * <p>
     * Field <code>NOT_VALIDATED_int</code> : NV
     * </p>
     */
    public static final int             NOT_VALIDATED_int                            = 13;
    /**
     * <p>
     * Field <code>STATUS_NOT_VALIDATED</code> : NV
     * </p>
     */
    public static final StatusObject    STATUS_NOT_VALIDATED                         = new StatusObject(
	                                                                                         NOT_VALIDATED_int,
	                                                                                         "collectStatus.ico.notValidated",
	                                                                                         "collectStatus.tooltip.notValidated",
	                                                                                         "statementStatus.tooltip.notValidated",
	                                                                                         "collectStatus.export.notValidated");
    /**
     * <p>
     * Field <code>NOT_VALIDATED</code> : NV
     * </p>
     */
    public static final Integer         NOT_VALIDATED                                = Integer
	                                                                                         .valueOf(NOT_VALIDATED_int);
    /**
     * <p>
     * Field <code>TB_KO_COLLECT_int</code>
     * </p>
     */
    public static final int             TB_KO_COLLECT_int                            = 14;
    /**
     * <p>
     * Field <code>STATUS_TB_KO_COLLECT</code>
     * </p>
     */
    public static final StatusObject    STATUS_TB_KO_COLLECT                         = new StatusObject(
	                                                                                         TB_KO_COLLECT_int,
	                                                                                         "collectStatus.ico.ko",
	                                                                                         "collectStatus.tooltip.koPnd",
	                                                                                         "collectStatus.tooltip.koPnd",
	                                                                                         "collectStatus.export.koPnd");
    /**
     * <p>
     * Field <code>TB_KO_COLLECT</code>
     * </p>
     */
    public static final Integer         TB_KO_COLLECT                                = Integer
	                                                                                         .valueOf(TB_KO_COLLECT_int);
    /**
     * <p>
     * Field <code>TB_COLLECT_BAD_INDEX_int</code>
     * </p>
     */
    public static final int             TB_COLLECT_BAD_INDEX_int                     = 15;
    /**
     * <p>
     * Field <code>STATUS_TB_COLLECT_BAD_INDEX</code>
     * </p>
     */
    public static final StatusObject    STATUS_TB_COLLECT_BAD_INDEX                  = new StatusObject(
	                                                                                         TB_COLLECT_BAD_INDEX_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.collectBadIndex",
	                                                                                         "collectStatus.tooltip.collectBadIndex",
	                                                                                         "collectStatus.export.collectBadIndex");
    /**
     * <p>
     * Field <code>NSQUARE_BAD_INDEX</code>
     * </p>
     */
    public static final Integer         NSQUARE_BAD_INDEX                            = Integer
	                                                                                         .valueOf(TB_COLLECT_BAD_INDEX_int);
    /**
     * <p>
     * Field <code>MISSING_TRANSACTIONS_int</code> : Missing transactions
     * </p>
     */
    public static final int             MISSING_TRANSACTIONS_int                     = 16;
    /**
     * <p>
     * Field <code>STATUS_MISSING_TRANSACTIONS</code> : Missing transactions
     * </p>
     */
    public static final StatusObject    STATUS_MISSING_TRANSACTIONS                  = new StatusObject(
	                                                                                         MISSING_TRANSACTIONS_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.missingTransactions",
	                                                                                         "collectStatus.tooltip.missingTransactions",
	                                                                                         "collectStatus.export.missingTransactions");
    /**
     * <p>
     * Field <code>MISSING_TRANSACTIONS</code> : Missing transactions
     * </p>
     */
    public static final Integer         MISSING_TRANSACTIONS                         = Integer
	                                                                                         .valueOf(MISSING_TRANSACTIONS_int);
    /**
     * <p>
     * Field <code>CORRUPTED_DATA_int</code> : Data corrupted by the hardware
     * </p>
     */
    public static final int             CORRUPTED_DATA_int                           = 17;

    /**
     * <p>
     * Field <code>STATUS_CORRUPTED_DATA</code> : Data corrupted by the hardware
     * </p>
     */
    public static final StatusObject    STATUS_CORRUPTED_DATA                        = new StatusObject(
	                                                                                         CORRUPTED_DATA_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.corruptedData",
	                                                                                         "collectStatus.tooltip.corruptedData",
	                                                                                         "collectStatus.export.warning");
    /**
     * <p>
     * Field <code>CORRUPTED_DATA</code> : Data corrupted by the hardware
     * </p>
     */
    public static final Integer         CORRUPTED_DATA                               = Integer
	                                                                                         .valueOf(CORRUPTED_DATA_int);
    /**
     * <p>
     * Field <code>SAME_COLLECT_WITH_DIFFERENT_VALUES_int</code> : New values of collects are
     * different
     * </p>
     */
    public static final int             SAME_COLLECT_WITH_DIFFERENT_VALUES_int       = 18;

    /**
     * <p>
     * Field <code>STATUS_SAME_COLLECT_WITH_DIFFERENT_VALUES</code> : New values of collects are
     * different
     * </p>
     */
    public static final StatusObject    STATUS_SAME_COLLECT_WITH_DIFFERENT_VALUES    = new StatusObject(
	                                                                                         SAME_COLLECT_WITH_DIFFERENT_VALUES_int,
	                                                                                         "collectStatus.ico.warning",
	                                                                                         "collectStatus.tooltip.sameCollectWithDifferentValues",
	                                                                                         "collectStatus.tooltip.sameCollectWithDifferentValues",
	                                                                                         "collectStatus.export.warning");
    /**
     * <p>
     * Field <code>SAME_COLLECT_WITH_DIFFERENT_VALUES</code> : New values of collects are different
     * </p>
     */
    public static final Integer         SAME_COLLECT_WITH_DIFFERENT_VALUES           = Integer
	                                                                                         .valueOf(SAME_COLLECT_WITH_DIFFERENT_VALUES_int);
    /**
     * <p>
     * Field <code>UNKNOWN_int</code> : Unknown
     * </p>
     */
    public static final int             UNKNOWN_int                                  = -1;
    /**
     * <p>
     * Field <code>STATUS_UNKNOWN</code>
     * </p>
     */
    public static final StatusObject    STATUS_UNKNOWN                               = new StatusObject(
	                                                                                         UNKNOWN_int,
	                                                                                         "collectStatus.ico.unknown",
	                                                                                         "collectStatus.tooltip.unknown",
	                                                                                         "statementStatus.tooltip.unknown",
	                                                                                         "collectStatus.export.unknown");
    /**
     * <p>
     * Field <code>UNKNOWN</code>
     * </p>
     */
    public static final Integer         UNKNOWN                                      = Integer
	                                                                                         .valueOf(UNKNOWN_int);

    /**
     * <p>
     * Field <code>STATUS_ARRAY</code>
     * </p>
     */
    public static final StatusObject    STATUS_ARRAY[]                               = {
	                                                                                         CollectStatusConstants.STATUS_OK,
	                                                                                         CollectStatusConstants.STATUS_RAZ_DATE_NOK,
	                                                                                         CollectStatusConstants.STATUS_CHECK_FAILED,
	                                                                                         CollectStatusConstants.STATUS_SYSTEM_ERROR,
	                                                                                         CollectStatusConstants.STATUS_CHECK_COLLECT_DATE_IN_FUTURE,
	                                                                                         CollectStatusConstants.STATUS_CHECK_COLLECT_DATE_IN_PAST,
	                                                                                         CollectStatusConstants.STATUS_CHECK_RAZ_OLDDER_THAN_COLLECT_DATE,
	                                                                                         CollectStatusConstants.STATUS_MANUAL_CREATION_OBJ,
	                                                                                         CollectStatusConstants.STATUS_WARNING,
	                                                                                         CollectStatusConstants.STATUS_VALIDATED,
	                                                                                         CollectStatusConstants.STATUS_CASHED,
	                                                                                         CollectStatusConstants.STATUS_DELETED,
	                                                                                         CollectStatusConstants.STATUS_AMOUNT_TOO_HIGH,
	                                                                                         CollectStatusConstants.STATUS_NOT_VALIDATED,
	                                                                                         CollectStatusConstants.STATUS_TB_KO_COLLECT,
	                                                                                         CollectStatusConstants.STATUS_TB_COLLECT_BAD_INDEX,
	                                                                                         CollectStatusConstants.STATUS_MISSING_TRANSACTIONS,
	                                                                                         CollectStatusConstants.STATUS_CORRUPTED_DATA,
	                                                                                         CollectStatusConstants.STATUS_SAME_COLLECT_WITH_DIFFERENT_VALUES,
	                                                                                         CollectStatusConstants.STATUS_UNKNOWN };

    /**
     * Constructor to initialize the hash table
     */
    public CollectStatusConstants() {
	// Sets the initial map capacity to the array length, which is 20. HashMap rounds this up to
	// 32, and its 0.75 load threshold of 24 holds all 20 entries without a resize. The array is
	// complete before any constructor runs, because static initialization finishes first. However,
	// static fields initialize in textual order, so STATUS_ARRAY must stay declared after every
	// StatusObject it lists. An array moved above one of those fields would hold null in that
	// slot, and the loop below would fail when it calls getStatusValue on it.
	super(STATUS_ARRAY.length);
	// Walks STATUS_ARRAY in its declared order, which is not numeric order. For example, the
	// IN_PAST entry (8) comes before RAZ_OLDDER (5) and MANUAL_CREATION (6). The order only
	// affects the result when two entries report the same status value.
	for (int i = 0; i < STATUS_ARRAY.length; i++) {
	    // Keys each StatusObject by its own getStatusValue(). If two entries reported the same
	    // value, put would replace the earlier one. The entry later in STATUS_ARRAY would then
	    // win, and the map would end up with fewer than twenty keys.
	    put(STATUS_ARRAY[i].getStatusValue(), STATUS_ARRAY[i]);
	}
    }

    /**
     * <p>
     * getStatus.
     * </p>
     * 
     * @param key
     *            a {@link java.lang.Integer} object.
     * @return a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject} object.
     */
    public StatusObject getStatus(Integer key) {
	// This is a plain HashMap lookup that uses Integer.equals, so any Integer with the right value
	// finds its entry, not only the boxed constants declared above. A key with no entry gives null
	// here. So does a key whose entry was later set to null through the inherited put.
	StatusObject result = super.get(key);
	// A null from the lookup is replaced with the unknown status, so getStatus never returns null.
	// For example, if no entry was put under 99, getStatus(Integer.valueOf(99)) finds nothing and
	// returns STATUS_UNKNOWN.
	if (result == null) {
	    // The fallback is the shared static STATUS_UNKNOWN instance, the last element of
	    // STATUS_ARRAY. A missing key and a lookup of the unknown code itself therefore both yield
	    // that same object.
	    result = CollectStatusConstants.STATUS_UNKNOWN;
	}
	// Unlike this method, the inherited get is still public on the instance and returns null for
	// missing keys. Callers that need the fallback must use getStatus.
	return result;
    }
}
