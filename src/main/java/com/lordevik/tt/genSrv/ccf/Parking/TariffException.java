/*
 * Checked PkgCcfException subtype; the given string becomes its getMessage result.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class TariffException extends PkgCcfException {
    private static final long serialVersionUID = 1055431049351068666L;

    public TariffException(String str) {
        super(str);
    }
}
