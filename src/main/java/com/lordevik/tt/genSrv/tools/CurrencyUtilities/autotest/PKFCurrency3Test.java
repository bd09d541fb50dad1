/*
 * Registers one extra currency from in-memory properties, then checks that CurrencyMapper finds
 * its decimal code from either trigram. It also checks that the currency reports the ISO trigram
 * as both code and symbol, keeps the separate Frib6 trigram, and carries the ISO number.
 */
package com.lordevik.tt.genSrv.tools.CurrencyUtilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Properties;

public class PKFCurrency3Test extends PkfTestCase {

    public PKFCurrency3Test(String arg0) {
        super(arg0);
    }

    public void testWhenFribHasItsOwnSymbol() {
        Properties p = new Properties();
        p.put("Currency.1", "74");
        p.put("Currency.1.frib6Trigram", "AFX");
        p.put("Currency.1.iso4217Trigram", "AFN");
        p.put("Currency.1.iso4217Code", "834");
        // The mapper lookups below expect this registration to have run first.
        PKFCurrency.setAdditionalCurrencies(new PropertyReader(p));

        // The ISO trigram and the Frib6 trigram must both resolve to the same decimal code, 74.
        assertEquals(74, CurrencyMapper.getDecimalCode("AFN"));
        assertEquals(74, CurrencyMapper.getDecimalCode("AFX"));
        assertEquals("AFN", CurrencyMapper.getCurrency(74).getIsoCode());
        assertEquals("AFN", CurrencyMapper.getCurrency(74).getSymbol());
        assertEquals("AFX", CurrencyMapper.getCurrency(74).getFrib6Trigram());
        assertEquals(834, CurrencyMapper.getCurrency(74).getIsoNumber().intValue());
        // Two fraction digits are expected even though no fraction-digit property is given above.
        assertEquals(2, CurrencyMapper.getCurrency(74).getDefaultFractionDigits());
    }
}
