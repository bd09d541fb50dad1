/*
 * Holds two arrays, tarifValues as bytes and tariffBounds as ints, as a CORBA IDL struct value
 * whose public fields are set directly or through the two-argument constructor. toString lists
 * both arrays, and equals compares them element by element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage;

public final class Tarif38_t
implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * IDLEntity extends Serializable, so this fixes the version of the serialized form.
     */
    private static final long serialVersionUID = -4994820785385666074L;

    public byte tarifValues[] = null;

    public int tariffBounds[] = null;

    public Tarif38_t()
    {
    }

    public Tarif38_t(byte [] _tarifValues, int [] _tariffBounds)
    {
        tarifValues = _tarifValues;
        tariffBounds = _tariffBounds;
    }

    /**
     * Prints each array's elements comma-separated inside braces; a null array prints as null
     * after the opening brace.
     */
    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct Tarif38_t {");

        _ret.append("\nbyte[] tarifValues=");
        _ret.append("{");
        if (tarifValues == null)
        {
            _ret.append(tarifValues);
        }
        else
        {
            for (int _i0=0;_i0<tarifValues.length;_i0++)
            {
                _ret.append(tarifValues[_i0]);
                if (_i0<tarifValues.length - 1)
                    _ret.append(",");
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nint[] tariffBounds=");
        _ret.append("{");
        if (tariffBounds == null)
        {
            _ret.append(tariffBounds);
        }
        else
        {
            for (int _i0=0;_i0<tariffBounds.length;_i0++)
            {
                _ret.append(tariffBounds[_i0]);
                if (_i0<tariffBounds.length - 1)
                    _ret.append(",");
            }
            _ret.append("}");
        }
        _ret.append("\n}");

        return _ret.toString();
    }

    /**
     * Compares lengths first and then elements, stopping at the first mismatch; for example, {1,2}
     * against {1,3} fails on the second byte. Both arrays must be non-null on both objects, since
     * their lengths are read directly.
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null)
        {
            return false;
        }
        else if (other instanceof Tarif38_t)
        {
            Tarif38_t _obj_ = (Tarif38_t)other;
            boolean _equal_ = false;

            if(_equal_=(tarifValues.length==_obj_.tarifValues.length))
            {
                for (int _i0=0;_equal_&&_i0<tarifValues.length;_i0++)
                {
                    _equal_=tarifValues[_i0]==_obj_.tarifValues[_i0];
                }
            }
            // A mismatch in tarifValues returns before tariffBounds is examined.
            if (_equal_==false) return false;
            if(_equal_=(tariffBounds.length==_obj_.tariffBounds.length))
            {
                for (int _i0=0;_equal_&&_i0<tariffBounds.length;_i0++)
                {
                    _equal_=tariffBounds[_i0]==_obj_.tariffBounds[_i0];
                }
            }
            if (_equal_==false) return false;
            return _equal_;
        }
        else
        {
            return false;
        }
    }

    /**
     * Every instance hashes to 0, so objects that equals treats as equal always share a hash.
     */
    public int hashCode()
    {
        return 0;
    }

}
