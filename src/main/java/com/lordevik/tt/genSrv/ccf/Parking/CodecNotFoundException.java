/*
 * PkgCcfException subtype carrying only a message string; adds no state or behaviour.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class CodecNotFoundException extends PkgCcfException {
    private static final long serialVersionUID = 8410921195099252072L;

    public CodecNotFoundException(String str) {
        super(str);
    }
}
