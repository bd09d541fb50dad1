package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java Struct Wrapper class for C-Type DOMAINName
 */
public final class DOMAINName implements IDLEntity {

    private static final long serialVersionUID = 4949792537597486188L;

    /**
     * Holds the raw characters of the name, with no length limit enforced in this class; null
     * until assigned.
     */
    public char[] domainNameStr;

    /**
     * Default constructor, initialising all values with defaults.
     */
    public DOMAINName() {
        domainNameStr = null;
    }

    /**
     * Constructor, initialising all values in {@link com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName}.
     * @param domainNameStr value initialising attribute domainNameStr
     */
    public DOMAINName(final char[] domainNameStr) {
        this.domainNameStr = domainNameStr;
    }

    /**
     * Implementation for standard Java toString-method.
     * @return Representation in C-Like struct notation.
     */
    @Override public String toString() {
        StringBuffer _ret = new StringBuffer("struct DOMAINName {");
        _ret.append("\nchar[] domainNameStr=");
        _ret.append("{");
        // A null array prints as "{null" followed by the closing line, with no inner closing
        // brace.
        if (domainNameStr == null) {
            _ret.append((Object) domainNameStr);
        } else {
            // Elements are joined by commas with no trailing comma, e.g. {'a','b'} prints as
            // "{a,b}".
            for (int _i0=0; _i0 < domainNameStr.length; _i0++) {
                _ret.append(domainNameStr[_i0]);
                if (_i0<domainNameStr.length-1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Implementation for standard Java equals-method.
     * @return true, iff all attributes all equal.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) { // True if Self
            return true; // True if Self
        }
        else if (o == null) {
            return false;
        }
        else if (o instanceof DOMAINName) {
            final DOMAINName obj = (DOMAINName) o;
            boolean res;
            // Arrays are compared element by element, so two distinct arrays with the same
            // characters make the objects equal.
            if (this.domainNameStr == null || obj.domainNameStr == null) {
                return this.domainNameStr == obj.domainNameStr;
            }
            res= (this.domainNameStr.length==obj.domainNameStr.length);
            for (int _i0=0; res && _i0<this.domainNameStr.length; _i0++) {
                res= (this.domainNameStr[_i0]== obj.domainNameStr[_i0]);
            }
            return res;
        }
        return false;
    }

    /**
     * Implementation for standard Java hashCode-method.
     * @return 0, that is: equality "with any other" implies hashCode equality.
     */
    @Override public int hashCode() {
        // A constant is returned, so any two equal objects always share a hash code even though
        // equality depends on array contents.
        return 0;
    }
}
