/*
 * Carries a byte array, abEqual, as a CORBA struct value with byte-by-byte equality and a text
 * form listing its elements.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

public final class uniqueIdEqualFilter_t implements IDLEntity {
    private static final long serialVersionUID = -587898380383676797L;
    public byte[]	abEqual;

    public uniqueIdEqualFilter_t() {
	abEqual = null;
    }

    /**
     * Keeps the caller's array reference as is, so later changes to that array show up in this
     * object.
     */
    public uniqueIdEqualFilter_t(byte[] _abEqual) {
	abEqual = _abEqual;
    }

    public String toString() {
	StringBuffer _ret = new StringBuffer("struct uniqueIdEqualFilter_t {");
	_ret.append("\nbyte[] abEqual=");
        _ret.append("{");
        if (abEqual == null) {
            _ret.append(abEqual);
        } else {
	    // Each byte widens to int and prints as a signed decimal, joined by commas, so the bytes 1
	    // and -2 print as {1,-2}.
	    for (int _i0 = 0;_i0 < abEqual.length; ++_i0) {
		_ret.append(abEqual[_i0]);
		if (_i0 < abEqual.length - 1)
		    _ret.append(",");
	    }
	    _ret.append("}");
	}
	_ret.append("\n}");
	return _ret.toString();
    }
	
    public boolean equals(Object o) {
	if (this == o)
	    return true;
	if (o == null)
	    return false;
	if (o instanceof uniqueIdEqualFilter_t) {
	    uniqueIdEqualFilter_t obj = (uniqueIdEqualFilter_t)o;
	    // the default constructor leaves abEqual null
	    if (abEqual == null || obj.abEqual == null)
		return abEqual == obj.abEqual;
	    boolean res;
	    // Arrays of different lengths are unequal at once. Otherwise the loop stops at the first
	    // differing byte, so {1,2} against {1,3} gives false at index 1.
	    if (res = (abEqual.length == obj.abEqual.length)) 
		for (int _i0 = 0;res && _i0 < abEqual.length; ++_i0) 
		    res = (abEqual[_i0] == obj.abEqual[_i0]);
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
