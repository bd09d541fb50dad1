package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;

/**
 * Apdu identifier wrapping a string value.
 */
public class F7APDUId implements IAPDUId {
    private static final long serialVersionUID = -2321836563568859541L;
    private String m_sVal;

    public F7APDUId(String val) {
        m_sVal = val;
    }

    public String getValue() {
        return m_sVal;
    }

    @Override
    public String toString() {
        return m_sVal;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof F7APDUId)) {
            return false;
        } else {
            return m_sVal.equals(((F7APDUId) obj).getValue());
        }
    }

    @Override
    public int hashCode() {
        // hash based on the length of the value, consistent with equals
        return m_sVal.length();
    }
}
