/*
 * Checked exception whose message is the string given to its constructor, nothing more.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class MissingObjectException extends PkgCcfException {
    private static final long serialVersionUID = -7923113859463945778L;

    public MissingObjectException(String str) {
        super(str);
    }
}
