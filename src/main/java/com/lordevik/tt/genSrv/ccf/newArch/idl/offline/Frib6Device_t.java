/*
 * Holds one device record of three public fields, an int pndCode and two byte version fields, as a
 * CORBA IDL struct value. toString lists the three fields in declaration order. equals compares
 * them in that same order and returns on the first mismatch, and hashCode returns 0 for every
 * instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of Frib6Device_t.
 */
public final class Frib6Device_t implements IDLEntity {

	private static final long serialVersionUID = -4965463345993449702L;

	public int pndCode;
    /**
     * The version fields are Java bytes, so they range from -128 to 127, and a value such as 200
     * cast to byte is stored as -56.
     */
    public byte prodVersion;
    public byte applVersion;

    /**
     * Constructor.
     */
    public Frib6Device_t() {
        pndCode = 0;
        prodVersion = 0;
        applVersion = 0;
    }

    /**
     * Constructor.
     * @param _pndCode Constructor for pndCode.
     * @param _prodVersion  Constructor for prodVersion.
     * @param _applVersion  Constructor for applVersion.
     */
    public Frib6Device_t(final int _pndCode, final byte _prodVersion, final byte _applVersion) {
        pndCode = _pndCode;
        prodVersion = _prodVersion;
        applVersion = _applVersion;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct Frib6Device_t {");
        _ret.append("\nint pndCode=");
        _ret.append(pndCode);
        _ret.append(",");
        _ret.append("\nbyte prodVersion=");
        // StringBuffer.append has no byte overload, so the byte widens to int and prints as a
        // signed decimal number such as -56, not as a character.
        _ret.append(prodVersion);
        _ret.append(",");
        _ret.append("\nbyte applVersion=");
        _ret.append(applVersion);
        _ret.append("\n}");
        return _ret.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Frib6Device_t) {
            final Frib6Device_t obj = (Frib6Device_t)o;
            boolean res = (this.pndCode == obj.pndCode);
            if (!res) {
                return false;
            }

            res = (this.prodVersion == obj.prodVersion);
            if (!res) {
                return false;
            }

            res = (this.applVersion == obj.applVersion);
            return res;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return 0;
    }
}
