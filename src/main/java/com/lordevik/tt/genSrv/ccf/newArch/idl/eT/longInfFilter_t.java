/*
 * Carries one int, lInf, as a CORBA struct value with value equality and a text form that shows
 * the field on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class longInfFilter_t implements IDLEntity {
    private static final long serialVersionUID = -691641051577008877L;
    public int	lInf;

    public longInfFilter_t() {
	lInf = 0;
    }

    public longInfFilter_t(int _lInf) {
	lInf = _lInf;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct longInfFilter_t {");
	_ret.append("\nint lInf=");
	_ret.append(lInf);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    /**
     * True only for another longInfFilter_t with the same lInf. Null and objects of other types
     * give false.
     */
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof longInfFilter_t) {
	    longInfFilter_t obj = (longInfFilter_t)o;
	    boolean res;
	    res = (
		lInf == obj.lInf);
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
