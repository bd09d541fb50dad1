/*
 * A closed set of label kinds, each a shared constant wrapping its name string. retrieve maps a
 * name, or its ISO-8859-1 bytes, back to the matching constant, and rejects null or unknown names
 * with IllegalArgumentException. equals and hashCode compare only the name, so a deserialized or
 * separately built instance with the same name counts as equal to the constant.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CgsLabelType
    implements Serializable {
    private static final long serialVersionUID = 3589893460908695987L;

    public static final CgsLabelType OCS = new CgsLabelType("OCS");
    public static final CgsLabelType NETWARE = new CgsLabelType("NETWARE");
    public static final CgsLabelType PND32 = new CgsLabelType("PND32");
    public static final CgsLabelType PND8 = new CgsLabelType("PND8");
    /**
     * retrieve never returns UNKNOWN: the name 'UNKNOWN' is rejected like any other unlisted
     * string.
     */
    public static final CgsLabelType UNKNOWN = new CgsLabelType("UNKNOWN");

    public static final CgsLabelType RING = new CgsLabelType("RING");

    private final String m_strLabelType;

    protected CgsLabelType(String strLabelType) {
        m_strLabelType = strLabelType;
    }

    public String toString() {
        return m_strLabelType;
    }

    /**
     * Encodes the name in the given charset; an unsupported charset name throws
     * UnsupportedEncodingException.
     */
    public byte[] getAsBytes(String strEncoding)
        throws UnsupportedEncodingException {
        return m_strLabelType.getBytes(strEncoding);
    }

    public static CgsLabelType retrieve(byte[] data) {
        try {
            // ISO-8859-1 maps each byte to one char, so the bytes are matched as the name's
            // characters; an unknown name still throws IllegalArgumentException from the string
            // overload.
            return retrieve(new String(data, "ISO-8859-1"));
        } catch (UnsupportedEncodingException except) {
            return null;
        }
    }

    public static CgsLabelType retrieve(String strLabelType)
        throws IllegalArgumentException {
        if (null == strLabelType) {
            throw new IllegalArgumentException("Null value for label type");
        }

        CgsLabelType cgsLabeTypeReturned;

        // Matching is exact and case-sensitive, so 'ocs' is rejected.
        if (strLabelType.equals(OCS.m_strLabelType)) {
            cgsLabeTypeReturned = OCS;
        } else if (strLabelType.equals(NETWARE.m_strLabelType)) {
            cgsLabeTypeReturned = NETWARE;
        } else if (strLabelType.equals(PND32.m_strLabelType)) {
            cgsLabeTypeReturned = PND32;
        } else if (strLabelType.equals(PND8.m_strLabelType)) {
            cgsLabeTypeReturned = PND8;
        } else if (strLabelType.equals(RING.m_strLabelType)) {
            cgsLabeTypeReturned = RING;
        } else {
            throw new IllegalArgumentException("Invalid value for label type");
        }

        return cgsLabeTypeReturned;
    }

    public boolean equals(Object obj) {
        boolean isReturned = true;

        if ((null == obj) || !(obj instanceof CgsLabelType)) {
            isReturned = false;
        } else {
            final CgsLabelType otherLabelType = (CgsLabelType) obj;

            if (!m_strLabelType.equals(otherLabelType.m_strLabelType)) {
                isReturned = false;
            }
        }

        return isReturned;
    }

    public int hashCode() {
        return m_strLabelType.hashCode();
    }
}
