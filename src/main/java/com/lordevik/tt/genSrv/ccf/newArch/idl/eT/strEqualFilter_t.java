/*
 * Carries one string, szEqual, as a CORBA struct value with null-aware equality and a text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class strEqualFilter_t implements IDLEntity {
    private static final long serialVersionUID = -8161179652093045686L;
    public String	szEqual;

    /**
     * Starts as an empty string, while the other constructor stores its argument as given, null
     * included.
     */
    public strEqualFilter_t() {
	szEqual = "";
    }

    public strEqualFilter_t(String _szEqual) {
	szEqual = _szEqual;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct strEqualFilter_t {");
	_ret.append("\njava.lang.String szEqual=");
	// A non-null value prints in double quotes and null prints bare.
	_ret.append(szEqual != null ? ('"' + szEqual + '"') : null);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof strEqualFilter_t) {
	    strEqualFilter_t obj = (strEqualFilter_t)o;
	    boolean res;
	    // Two nulls count as equal, and null against a non-null string does not.
	    res = (
		(szEqual == null && obj.szEqual == null) || 
		(szEqual != null && szEqual.equals(obj.szEqual)) );
	    return res;
	} else
	    return false;
    }

    /**
     * Constant for every instance, consistent with equals.
     */
    public int hashCode() {
	return 0;
    }
}
