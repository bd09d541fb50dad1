/*
 * Carries one int, lSup, as a CORBA struct value with value equality and a text form that shows
 * the field on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class longSupFilter_t implements IDLEntity {
    private static final long serialVersionUID = -8850797896453408813L;
    public int	lSup;

    public longSupFilter_t() {
	lSup = 0;
    }

    public longSupFilter_t(int _lSup) {
	lSup = _lSup;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct longSupFilter_t {");
	_ret.append("\nint lSup=");
	_ret.append(lSup);
	_ret.append("\n}");
	return _ret.toString();
    }
	
    /**
     * True only for another longSupFilter_t with the same lSup. Null and objects of other types
     * give false.
     */
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof longSupFilter_t) {
	    longSupFilter_t obj = (longSupFilter_t)o;
	    boolean res;
	    res = (
		lSup == obj.lSup);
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
