/*
 * Carries a fixed-shape record of amounts and counts as public fields: two int arrays, two short
 * arrays, two int scalars and two short scalars. Instances are filled field by field or through
 * the all-arguments constructor, which keeps the given array references as they are. toString
 * prints each field with its type and name, and equals compares arrays element by element and
 * scalars by value. CommonPayWay_tHelper writes exactly five elements per array and throws MARSHAL
 * for any other length.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL:finance/CommonPayWay_t:1.0
 */
public final class CommonPayWay_t
    implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 622449448141614316L;
    public CommonPayWay_t() { }

    /**
     * Null until assigned. equals and CommonPayWay_tHelper.write read the length of all four
     * arrays, so each must be set before either is used.
     */
    public int[] amtPark = null;
    public int[] amtRech = null;
    public int amtFine;
    public int amtRemb;
    public short[] nbrPark = null;
    public short[] nbrRech = null;
    public short nbrFine;
    public short nbrRemb;

    /**
     * Stores the arrays by reference, so later changes to the caller's arrays show up in this
     * instance.
     */
    public CommonPayWay_t(int[] _amtPark, int[] _amtRech, int _amtFine, int _amtRemb, short[] _nbrPark, short[] _nbrRech, short _nbrFine, short _nbrRemb)
    {
        amtPark = _amtPark;
        amtRech = _amtRech;
        amtFine = _amtFine;
        amtRemb = _amtRemb;
        nbrPark = _nbrPark;
        nbrRech = _nbrRech;
        nbrFine = _nbrFine;
        nbrRemb = _nbrRemb;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct CommonPayWay_t {");
        _ret.append("\nint[] amtPark=");
        _ret.append("{");
        if (amtPark == null) {
            _ret.append(amtPark);
        } else {
            // Elements are joined by commas with none after the last; a three-element array prints
            // as {1,2,3}.
            for (int _i0 = 0; _i0 < amtPark.length; _i0++) {
                _ret.append(amtPark[_i0]);
                if (_i0 < (amtPark.length - 1)) { _ret.append(","); }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nint[] amtRech=");
        _ret.append("{");
        if (amtRech == null) {
            _ret.append(amtRech);
        } else {
            for (int _i1 = 0; _i1 < amtRech.length; _i1++) {
                _ret.append(amtRech[_i1]);
                if (_i1 < (amtRech.length - 1)) { _ret.append(","); }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nint amtFine=");
        _ret.append(amtFine);
        _ret.append(",");
        _ret.append("\nint amtRemb=");
        _ret.append(amtRemb);
        _ret.append(",");
        _ret.append("\nshort[] nbrPark=");
        _ret.append("{");
        if (nbrPark == null) {
            _ret.append(nbrPark);
        } else {
            for (int _i2 = 0; _i2 < nbrPark.length; _i2++) {
                _ret.append((int)nbrPark[_i2]); // short cast
                if (_i2 < (nbrPark.length - 1)) { _ret.append(","); }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nshort[] nbrRech=");
        _ret.append("{");
        if (nbrRech == null) {
            _ret.append(nbrRech);
        } else {
            for (int _i3 = 0; _i3 < nbrRech.length; _i3++) {
                _ret.append((int)nbrRech[_i3]); // short cast
                if (_i3 < (nbrRech.length - 1)) { _ret.append(","); }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nshort nbrFine=");
        _ret.append((int)nbrFine); // short cast
        _ret.append(",");
        _ret.append("\nshort nbrRemb=");
        _ret.append((int)nbrRemb); // short cast
        _ret.append("\n}");
        return _ret.toString();
    }
    
    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Arrays match
     * when their lengths are equal and every element is equal, so {1,2} and {1,2,0} differ on
     * length alone.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof CommonPayWay_t) {
            CommonPayWay_t obj = (CommonPayWay_t) o;
            boolean res;
            // Both objects' arrays are dereferenced here, so a null array on either side throws
            // NullPointerException.
            res = (amtPark.length == obj.amtPark.length);
            if (res)
            {
                // The loop condition also tests res, so it stops at the first unequal element.
                for(int _i0 = 0; res && (_i0 < amtPark.length); _i0++)
                {
                    res = amtPark[_i0] == obj.amtPark[_i0];
                }
            }
            if (!res) { return false; }
            res = (amtRech.length == obj.amtRech.length);
            if (res)
            {
                for(int _i1 = 0; res && (_i1 < amtRech.length); _i1++)
                {
                    res = amtRech[_i1] == obj.amtRech[_i1];
                }
            }
            if (!res) { return false; }
            res = amtFine == obj.amtFine;
            if (!res) { return false; }
            res = amtRemb == obj.amtRemb;
            if (!res) { return false; }
            res = (nbrPark.length == obj.nbrPark.length);
            if (res)
            {
                for(int _i2 = 0; res && (_i2 < nbrPark.length); _i2++)
                {
                    res = nbrPark[_i2] == obj.nbrPark[_i2];
                }
            }
            if (!res) { return false; }
            res = (nbrRech.length == obj.nbrRech.length);
            if (res)
            {
                for(int _i3 = 0; res && (_i3 < nbrRech.length); _i3++)
                {
                    res = nbrRech[_i3] == obj.nbrRech[_i3];
                }
            }
            if (!res) { return false; }
            res = nbrFine == obj.nbrFine;
            if (!res) { return false; }
            res = nbrRemb == obj.nbrRemb;
            if (!res) { return false; }
            
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * Constant for every instance, so equal records always share a hash code.
     */
    public int hashCode()
    {
        return 0;
    }
	
}
