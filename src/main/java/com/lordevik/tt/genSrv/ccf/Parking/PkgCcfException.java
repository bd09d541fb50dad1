/*
 * Base for the package's checked exceptions; getMessage returns the stored description, which is
 * null after the no-argument constructor.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public abstract class PkgCcfException extends Exception {

    String m_desc;

    public PkgCcfException() {
    }

    public PkgCcfException(String desc) {
        m_desc = desc;
    }

    @Override
    public String getMessage() {
        return m_desc;
    }
}
