/*
 * PkgCcfException subtype with no fields of its own besides its serial version.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class NoCreatedAPDUException extends PkgCcfException {
    private static final long serialVersionUID = -5235837670958454457L;

    public NoCreatedAPDUException(String str) {
        super(str);
    }
}
