/*
 * Tariff element editor whose amounts are formatted as whole numbers, with no decimal separator
 * shown.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import java.text.DecimalFormat;

public class WeakCurrencyTarifElementConfigEditor extends TarifElementConfigEditor {
    @Override
    protected DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        // With both fraction-digit limits at zero, a value such as 12.7 is shown as 13.
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat.setMinimumFractionDigits(0);
        return decimalFormat;
    }
}
