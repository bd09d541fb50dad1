/*
 * Another PkgCcfException subtype; its single constructor stores the message via the parent.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class MissingObjectForApduException extends PkgCcfException {
    private static final long serialVersionUID = 9127984816655356906L;

    public MissingObjectForApduException(String str) {
        super(str);
    }
}
