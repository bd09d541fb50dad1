/*
 * Holds an int pair, lMin and lMax, as a CORBA struct value with field-by-field equality and a
 * text form that puts each field on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class longBetwFilter_t implements IDLEntity {
    private static final long serialVersionUID = -405126817739571843L;
    public int	lMin;
    public int	lMax;

    public longBetwFilter_t() {
	lMin = 0;
	lMax = 0;
    }

    /**
     * Stores both values as given, and no ordering between them is checked.
     */
    public longBetwFilter_t(int _lMin, int _lMax) {
	lMin = _lMin;
	lMax = _lMax;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct longBetwFilter_t {");
	_ret.append("\nint lMin=");
	_ret.append(lMin);
	_ret.append(",");
	_ret.append("\nint lMax=");
	_ret.append(lMax);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    /**
     * True only for another longBetwFilter_t with equal lMin and lMax. lMax is compared only if
     * lMin matched.
     */
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof longBetwFilter_t) {
	    longBetwFilter_t obj = (longBetwFilter_t)o;
	    boolean res;
	    res = (
		lMin == obj.lMin);
	    if (!res)
		return false;
	    res = (
		lMax == obj.lMax);
	    return res;
	} else
	    return false;
    }

    /**
     * The same value for every instance, so equal objects always share a hash code.
     */
    public int hashCode() {
	return 0;
    }
}
