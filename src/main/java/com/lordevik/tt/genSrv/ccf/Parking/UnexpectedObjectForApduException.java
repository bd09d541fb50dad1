/*
 * Checked exception type; getMessage returns exactly the string passed at construction.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class UnexpectedObjectForApduException extends PkgCcfException {
    private static final long serialVersionUID = 8146453894215247967L;

    public UnexpectedObjectForApduException(String str) {
        super(str);
    }
}
