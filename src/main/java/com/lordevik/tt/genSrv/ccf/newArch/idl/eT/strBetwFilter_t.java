/*
 * Carries two strings, szMin and szMax, as a CORBA struct value with null-aware equality and a
 * text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class strBetwFilter_t implements IDLEntity {
    private static final long serialVersionUID = 8290829862419087852L;
    public String	szMin;
    public String	szMax;

    /**
     * Starts both fields as empty strings, while the two-argument constructor stores whatever it
     * is given, null included.
     */
    public strBetwFilter_t() {
	szMin = "";
	szMax = "";
    }

    public strBetwFilter_t(String _szMin, String _szMax) {
	szMin = _szMin;
	szMax = _szMax;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct strBetwFilter_t {");
	_ret.append("\njava.lang.String szMin=");
	// A non-null value prints in double quotes and null prints bare, so szMin "a" with szMax null
	// gives szMin="a" and szMax=null.
	_ret.append(szMin != null ? ('"' + szMin + '"') : null);
	_ret.append(",");
	_ret.append("\njava.lang.String szMax=");
	_ret.append(szMax != null ? ('"' + szMax + '"') : null);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof strBetwFilter_t) {
	    strBetwFilter_t obj = (strBetwFilter_t)o;
	    boolean res;
	    // Two nulls count as equal, but null against a non-null string does not. szMax is checked
	    // only if szMin matched.
	    res = (
		(szMin == null && obj.szMin == null) || 
		(szMin != null && szMin.equals(obj.szMin)) );
	    if (!res)
		return false;
	    res = (
		(szMax == null && obj.szMax == null) || 
		(szMax != null && szMax.equals(obj.szMax)) );
	    return res;
	} else
	    return false;
    }

    /**
     * Constant for every instance, which keeps it consistent with equals.
     */
    public int hashCode() {
	return 0;
    }
}
