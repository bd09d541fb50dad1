/*
 * Carries one int, lEqual, as a CORBA struct value with value equality and a text form that shows
 * the field on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class longEqualFilter_t implements IDLEntity {
    private static final long serialVersionUID = 7630871867558534861L;
    public int	lEqual;

    public longEqualFilter_t() {
	lEqual = 0;
    }

    public longEqualFilter_t(int _lEqual) {
	lEqual = _lEqual;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct longEqualFilter_t {");
	_ret.append("\nint lEqual=");
	_ret.append(lEqual);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    /**
     * True only for another longEqualFilter_t with the same lEqual. Null and objects of other
     * types give false.
     */
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof longEqualFilter_t) {
	    longEqualFilter_t obj = (longEqualFilter_t)o;
	    boolean res;
	    res = (
		lEqual == obj.lEqual);
	    return res;
	} else
	    return false;
    }

    /**
     * Constant for every instance, so objects that are equal always share it.
     */
    public int hashCode() {
	return 0;
    }
}
