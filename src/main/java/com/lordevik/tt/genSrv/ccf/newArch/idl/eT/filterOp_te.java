/*
 * Represents the two-value filterOp_t enumeration as shared singleton constants and maps each one
 * to and from its integer code. from_int and readResolve both route back to those constants, so
 * instances stay canonical.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public class filterOp_te implements org.omg.CORBA.portable.IDLEntity {
    private static final long serialVersionUID = 7409678953541059099L;
    private int __value;

    public static final int _andFilter = 0;
    public static final filterOp_te andFilter = new filterOp_te(_andFilter);
    public static final int _orFilter = 1;
    public static final filterOp_te orFilter = new filterOp_te(_orFilter);

    public int value() {
        return __value;
    }

    /**
     * Code 0 gives andFilter and code 1 gives orFilter; any other code throws BAD_PARAM.
     */
    public static filterOp_te from_int(final int value) {
        switch (value) {
            case _andFilter:
                return andFilter;
            case _orFilter:
                return orFilter;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected filterOp_te(final int value) {
        __value = value;
    }

    /**
     * Replaces a deserialized copy with the matching shared constant, so identity comparisons
     * against andFilter and orFilter still hold after Java serialization.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException {
        return filterOp_te.from_int(value());
    }

    /**
     * Gives the constant's name; a code other than 0 or 1 throws BAD_PARAM instead of returning
     * text.
     */
    public java.lang.String toString() {

        switch (__value) {
            case _andFilter:
                return "andFilter";
            case _orFilter:
                return "orFilter";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Two instances are equal when their integer codes match, even if they are different objects.
     */
    @Override
	public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof filterOp_te) {
            return __value == ((filterOp_te) o).__value;
        }
        return false;
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals.
     */
    @Override
	public int hashCode() {
        return 0;
    }

}
