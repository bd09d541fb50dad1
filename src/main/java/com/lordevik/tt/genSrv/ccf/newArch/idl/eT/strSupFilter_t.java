/*
 * Carries one string, szSup, as a CORBA struct value with null-aware equality and a text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class strSupFilter_t implements IDLEntity {
    private static final long serialVersionUID = -4514201520773325833L;
    public String	szSup;

    /**
     * Starts as an empty string, while the other constructor stores its argument as given, null
     * included.
     */
    public strSupFilter_t() {
	szSup = "";
    }

    public strSupFilter_t(String _szSup) {
	szSup = _szSup;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct strSupFilter_t {");
	_ret.append("\njava.lang.String szSup=");
	// A non-null value prints in double quotes and null prints bare.
	_ret.append(szSup != null ? ('"' + szSup + '"') : null);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof strSupFilter_t) {
	    strSupFilter_t obj = (strSupFilter_t)o;
	    boolean res;
	    // Two nulls count as equal, and null against a non-null string does not.
	    res = (
		(szSup == null && obj.szSup == null) || 
		(szSup != null && szSup.equals(obj.szSup)) );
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
