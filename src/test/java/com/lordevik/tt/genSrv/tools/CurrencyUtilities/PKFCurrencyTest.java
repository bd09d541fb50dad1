/*
 * Looks up a currency by its numeric ISO 4217 code through PKFCurrency and checks the alphabetic
 * code it returns.
 */
package com.lordevik.tt.genSrv.tools.CurrencyUtilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * ISO 4217 number 380 is the Italian lira.
 */
public class PKFCurrencyTest {

    @Test
    public void isoNumber380IsTheLira() {
        assertEquals("ITL", PKFCurrency.getPKFCurrency(Integer.valueOf(380)).getIsoCode());
    }
}
