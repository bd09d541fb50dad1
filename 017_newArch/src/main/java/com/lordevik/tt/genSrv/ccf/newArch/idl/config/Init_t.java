package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Init data.
 * Generated from IDL definition of struct "Init_t"
 */

public final class Init_t
       implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Instantiate an empty structure with default values.
     */
    public Init_t() {
        // A fresh struct has timezone 0 and no list at all, so idlIdList must be set before the
        // struct is written.
        timezone = ( int )0;
        // Null here is not the same as an empty array: toString prints "null", and write needs an
        // array whose length it can send.
        idlIdList = null;
    }

    /**
     * Instantiate a structure with filled attribute members.
     * @param _timezone
     * @param _idlIdList
     */
    public Init_t(int _timezone, java.lang.String[] _idlIdList) {
        timezone = _timezone;
        idlIdList = _idlIdList;
    }

    /**
     * String representation.
     * @return String representation of the structure.
     */
    public java.lang.String toString() {
        // Output is multi-line, one member per line, and a list prints one element per line inside
        // braces.
        StringBuffer _ret = new StringBuffer("struct Init_t {");
        _ret.append("\nint timezone=");
        _ret.append(timezone);
        _ret.append(",");
        _ret.append("\njava.lang.String[] idlIdList=");
        _ret.append("{");
        // A present list prints as braces even when empty, so an empty array and a null list look
        // different in the output.
        if (idlIdList != null) {
            for (int _i0 = 0; _i0 < idlIdList.length; _i0++) {
                _ret.append("\n");
                _ret.append(idlIdList[_i0]);
                if (_i0 < idlIdList.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        else {
            // Appending a null array reference prints the text "null".
            _ret.append(idlIdList);
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Portable structure comparison.
     * @param o The object to compare with
     * @return true if structures are equal
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof Init_t) {
            Init_t obj = (Init_t)o;
            // Members are compared in declaration order, and the first mismatch ends the
            // comparison.
            boolean res = timezone == obj.timezone;
            if (!res) return res;
            // Lengths are compared first; the element loop runs only while every pair so far has
            // matched.
            res = idlIdList.length == obj.idlIdList.length;
            for (
                int _i0 = 0;
                res && _i0 < idlIdList.length;
                res = idlIdList[_i0] == obj.idlIdList[_i0]
                    || (idlIdList[_i0] != null && idlIdList[_i0].equals(obj.idlIdList[_i0])),
                _i0++
            );
            return res;
        }
        else {
            return false;
        }
    }

    /**
     * Mapping of struct member "timezone"
     * Generated from IDL definition of struct member "timezone"
     */
    public int timezone;
    /**
     * Mapping of struct member "idlIdList"
     * Generated from IDL definition of struct member "idlIdList"
     */
    public java.lang.String[] idlIdList;
    /**
     * This value identifies the serialized version of the class.
     **/
    private static final long serialVersionUID = -2933638793017353425L;
}
