/*
 * Carries one string, szInf, as a CORBA struct value with null-aware equality and a text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class strInfFilter_t implements IDLEntity {
    private static final long serialVersionUID = 461965828236318595L;
    public String	szInf;

    /**
     * Starts as an empty string, while the other constructor stores its argument as given, null
     * included.
     */
    public strInfFilter_t() {
	szInf = "";
    }

    public strInfFilter_t(String _szInf) {
	szInf = _szInf;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct strInfFilter_t {");
	_ret.append("\njava.lang.String szInf=");
	// A non-null value prints in double quotes and null prints bare.
	_ret.append(szInf != null ? ('"' + szInf + '"') : null);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof strInfFilter_t) {
	    strInfFilter_t obj = (strInfFilter_t)o;
	    boolean res;
	    // Two nulls count as equal, and null against a non-null string does not.
	    res = (
		(szInf == null && obj.szInf == null) || 
		(szInf != null && szInf.equals(obj.szInf)) );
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
