/*
 * PkgCcfException subtype that only passes its message string up to the base.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class UnexpectedObjectException extends PkgCcfException {

    private static final long serialVersionUID = 4087858726934891700L;

    public UnexpectedObjectException(String str) {
        super(str);
    }
}
