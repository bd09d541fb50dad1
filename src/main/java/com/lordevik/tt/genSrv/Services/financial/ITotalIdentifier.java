/*
 * Integer keys for totals: amount keys run from 0 to 6, count keys from 10 to 16, and ROW_COUNT is
 * 20. Each key is derived from its group's base, so the groups never overlap. AMOUNT_KEYS and
 * NUMBER_KEYS list each group in the same category order, so the same index pairs an amount with
 * its count. For example, FINE_AMOUNT is 0 + 3 = 3 and FINE_NUMBER is 10 + 3 = 13, both at index
 * 3.
 */
package com.lordevik.tt.genSrv.Services.financial;

public interface ITotalIdentifier
{
    /* total amount */
    public static final Integer TOTAL_AMOUNT = 0;
    public static final Integer PARKING_AMOUNT = TOTAL_AMOUNT + 1;
    public static final Integer RECOVERCAUTION_AMOUNT = TOTAL_AMOUNT + 2;
    public static final Integer FINE_AMOUNT = TOTAL_AMOUNT + 3;
    public static final Integer REMB_AMOUNT = TOTAL_AMOUNT + 4;
    public static final Integer REGULATION_AMOUNT = TOTAL_AMOUNT + 5;
    public static final Integer DEBIT2RELOAD_AMOUNT = TOTAL_AMOUNT + 6;

    public static final Integer[] AMOUNT_KEYS =
        new Integer[]
        {
            TOTAL_AMOUNT, PARKING_AMOUNT, RECOVERCAUTION_AMOUNT, FINE_AMOUNT, REMB_AMOUNT, REGULATION_AMOUNT, DEBIT2RELOAD_AMOUNT
        };

    /* total number */
    public static final Integer TOTAL_NUMBER = 10;
    public static final Integer PARKING_NUMBER = TOTAL_NUMBER + 1;
    public static final Integer RECOVERCAUTION_NUMBER = TOTAL_NUMBER + 2;
    public static final Integer FINE_NUMBER = TOTAL_NUMBER + 3;
    public static final Integer REMB_NUMBER = TOTAL_NUMBER + 4;
    public static final Integer REGULATION_NUMBER = TOTAL_NUMBER + 5;
    public static final Integer DEBIT2RELOAD_NUMBER = TOTAL_NUMBER + 6;

    public static final Integer[] NUMBER_KEYS =
        new Integer[]
        {
            TOTAL_NUMBER, PARKING_NUMBER, RECOVERCAUTION_NUMBER, FINE_NUMBER, REMB_NUMBER, REGULATION_NUMBER, DEBIT2RELOAD_NUMBER
        };

    /* total number of line */
    public static final Integer ROW_COUNT = 20;

}
