package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import java.text.DecimalFormat;

/**
 * Tariff element editor for a strong currency: amounts are kept in hundredths and shown with two
 * decimals.
 */
public class StrongCurrencyTarifElementConfigEditor extends TarifElementConfigEditor {
    @Override
    protected DecimalFormat getDecimalFormat() {
        // Pattern "0.00" prints exactly two decimals and a leading digit: 5 gives "5.00" and 0.5
        // gives "0.50". A new instance is made on each call, so callers never share one
        // DecimalFormat.
        return new DecimalFormat("0.00");
    }
}
