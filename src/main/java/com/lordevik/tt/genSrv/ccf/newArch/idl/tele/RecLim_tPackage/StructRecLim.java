package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java Struct Wrapper class for C-Type StructRecLim
 */
public final class StructRecLim implements IDLEntity {

    private static final long serialVersionUID = 3464454169087513553L;

    /**
     * Bounded to at most 5 entries when marshalled; each element goes on the wire as an unsigned
     * 32-bit value.
     */
    public int[] RecAmountLimit;

    /**
     * Bounded to at most 5 octets when marshalled.
     */
    public byte[] RecPeriod;

    public byte flagParamTelech;

    /**
     * Sent as an unsigned 16-bit value, so wire values above 32767 show up negative here.
     */
    public short RecLimId;

    /**
     * Default constructor, initialising all values with defaults.
     */
    public StructRecLim() {
        RecAmountLimit = null;
        RecPeriod = null;
        flagParamTelech = 0;
        RecLimId = 0;
    }

    /**
     * Constructor, initialising all values in {@link com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim}.
     * @param RecAmountLimit value initialising attribute RecAmountLimit
     * @param RecPeriod value initialising attribute RecPeriod
     * @param flagParamTelech value initialising attribute flagParamTelech
     * @param RecLimId value initialising attribute RecLimId
     */
    public StructRecLim(final int[] RecAmountLimit, final byte[] RecPeriod, final byte flagParamTelech, final short RecLimId) {
        this.RecAmountLimit = RecAmountLimit;
        this.RecPeriod = RecPeriod;
        this.flagParamTelech = flagParamTelech;
        this.RecLimId = RecLimId;
    }

    /**
     * Implementation for standard Java toString-method.
     * @return Representation in C-Like struct notation.
     */
    @Override public String toString() {
        StringBuffer _ret = new StringBuffer("struct StructRecLim {");
        _ret.append("\nint[] RecAmountLimit=");
        _ret.append("{");
        // A null array prints as "{null" without an inner closing brace.
        if (RecAmountLimit == null) {
            _ret.append(RecAmountLimit);
        } else {
            for (int _i0=0; _i0 < RecAmountLimit.length; _i0++) {
                _ret.append(RecAmountLimit[_i0]);
                if (_i0<RecAmountLimit.length-1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nbyte[] RecPeriod=");
        _ret.append("{");
        if (RecPeriod == null) {
            _ret.append(RecPeriod);
        } else {
            // Bytes print as signed decimals, e.g. 0xFF prints as -1.
            for (int _i1=0; _i1 < RecPeriod.length; _i1++) {
                _ret.append(RecPeriod[_i1]);
                if (_i1<RecPeriod.length-1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\nbyte flagParamTelech=");
        _ret.append(flagParamTelech);
        _ret.append(",");
        _ret.append("\nshort RecLimId=");
        _ret.append(RecLimId);
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Implementation for standard Java equals-method.
     * @return true, iff all attributes all equal.
     */
    @Override public boolean equals(final Object o) {
        if (this == o) { // True if Self
            return true; // True if Self
        }
        else if (o == null) {
            return false;
        }
        else if (o instanceof StructRecLim) {
            final StructRecLim obj = (StructRecLim) o;
            boolean res;
            // Both sequences are compared element by element; the scalar fields are checked only
            // after both sequences match.
            res= (this.RecAmountLimit.length==obj.RecAmountLimit.length);
            for (int _i0=0; res && _i0<this.RecAmountLimit.length; _i0++) {
                res= (this.RecAmountLimit[_i0]== obj.RecAmountLimit[_i0]);
            }
            if (!res) return false;
            res= (this.RecPeriod.length==obj.RecPeriod.length);
            for (int _i1=0; res && _i1<this.RecPeriod.length; _i1++) {
                res= (this.RecPeriod[_i1]== obj.RecPeriod[_i1]);
            }
            if (!res) return false;
            res= (this.flagParamTelech==obj.flagParamTelech);
            if (!res) return false;
            res= (this.RecLimId==obj.RecLimId);
            if (!res) return false;
            return res;
        }
        return false;
    }

    /**
     * Implementation for standard Java hashCode-method.
     * @return 0, that is: equality "with any other" implies hashCode equality.
     */
    @Override public int hashCode() {
        // A constant hash code keeps equal objects hashing alike, since equality depends on array
        // contents.
        return 0;
    }
}
