/*
 * Represents a thirteen-value enumeration of filter kinds as shared singleton constants with
 * integer codes 0 through 12. from_int converts codes to constants and toString converts constants
 * to names. The codes fall into blocks of four for str, date and long, each block ordered Sup,
 * Inf, Equal, Between, with uniqueIdFilterEqual last at 12. readResolve sends deserialized
 * instances back through from_int, so only the shared constants circulate and identity comparison
 * with them holds.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public class filter_te implements org.omg.CORBA.portable.IDLEntity {
    private static final long serialVersionUID = -9055397901941865982L;
    /**
     * Integer code of this constant, set only by the constructor.
     */
    private int __value;

    /**
     * from_int and toString both switch on these codes, so adding a new kind needs a code and
     * constant here plus a case in each switch.
     */
    public static final int _strFilterSup = 0;
    public static final filter_te strFilterSup = new filter_te(_strFilterSup);
    public static final int _strFilterInf = 1;
    public static final filter_te strFilterInf = new filter_te(_strFilterInf);
    public static final int _strFilterEqual = 2;
    public static final filter_te strFilterEqual = new filter_te(_strFilterEqual);
    public static final int _strFilterBetween = 3;
    public static final filter_te strFilterBetween = new filter_te(_strFilterBetween);
    public static final int _dateFilterSup = 4;
    public static final filter_te dateFilterSup = new filter_te(_dateFilterSup);
    public static final int _dateFilterInf = 5;
    public static final filter_te dateFilterInf = new filter_te(_dateFilterInf);
    public static final int _dateFilterEqual = 6;
    public static final filter_te dateFilterEqual = new filter_te(_dateFilterEqual);
    public static final int _dateFilterBetween = 7;
    public static final filter_te dateFilterBetween = new filter_te(_dateFilterBetween);
    public static final int _longFilterSup = 8;
    public static final filter_te longFilterSup = new filter_te(_longFilterSup);
    public static final int _longFilterInf = 9;
    public static final filter_te longFilterInf = new filter_te(_longFilterInf);
    public static final int _longFilterEqual = 10;
    public static final filter_te longFilterEqual = new filter_te(_longFilterEqual);
    public static final int _longFilterBetween = 11;
    public static final filter_te longFilterBetween = new filter_te(_longFilterBetween);
    /**
     * The highest code; from_int rejects anything above 12 or below 0.
     */
    public static final int _uniqueIdFilterEqual = 12;
    public static final filter_te uniqueIdFilterEqual = new filter_te(_uniqueIdFilterEqual);

    public int value() {
        return __value;
    }

    /**
     * Maps a code to its shared constant. For example, 7 gives dateFilterBetween and 12 gives
     * uniqueIdFilterEqual; codes outside 0 to 12 throw BAD_PARAM.
     */
    public static filter_te from_int(final int value) {
        switch (value) {
            case _strFilterSup:
                return strFilterSup;
            case _strFilterInf:
                return strFilterInf;
            case _strFilterEqual:
                return strFilterEqual;
            case _strFilterBetween:
                return strFilterBetween;
            case _dateFilterSup:
                return dateFilterSup;
            case _dateFilterInf:
                return dateFilterInf;
            case _dateFilterEqual:
                return dateFilterEqual;
            case _dateFilterBetween:
                return dateFilterBetween;
            case _longFilterSup:
                return longFilterSup;
            case _longFilterInf:
                return longFilterInf;
            case _longFilterEqual:
                return longFilterEqual;
            case _longFilterBetween:
                return longFilterBetween;
            case _uniqueIdFilterEqual:
                return uniqueIdFilterEqual;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Protected, so code outside this package and its subclasses can only use the constants above.
     */
    protected filter_te(final int value) {
        __value = value;
    }

    /**
     * Returns the shared constant with the same code in place of a freshly deserialized object.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException {
        return filter_te.from_int(value());
    }

    /**
     * Returns the constant's name; a code outside 0 to 12 throws BAD_PARAM instead of returning
     * text.
     */
    public java.lang.String toString() {

        switch (__value) {
            case _strFilterSup:
                return "strFilterSup";
            case _strFilterInf:
                return "strFilterInf";
            case _strFilterEqual:
                return "strFilterEqual";
            case _strFilterBetween:
                return "strFilterBetween";
            case _dateFilterSup:
                return "dateFilterSup";
            case _dateFilterInf:
                return "dateFilterInf";
            case _dateFilterEqual:
                return "dateFilterEqual";
            case _dateFilterBetween:
                return "dateFilterBetween";
            case _longFilterSup:
                return "longFilterSup";
            case _longFilterInf:
                return "longFilterInf";
            case _longFilterEqual:
                return "longFilterEqual";
            case _longFilterBetween:
                return "longFilterBetween";
            case _uniqueIdFilterEqual:
                return "uniqueIdFilterEqual";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equality compares integer codes only, so two objects with the same code are equal.
     */
    @Override
	public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof filter_te) {
            return __value == ((filter_te) o).__value;
        }
        return false;
    }

    /**
     * Returns 0 for every instance, which stays consistent with code-based equals.
     */
    @Override
	public int hashCode() {
        return 0;
    }

}
