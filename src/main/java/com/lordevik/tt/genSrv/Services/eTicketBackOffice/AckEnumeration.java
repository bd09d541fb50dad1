/*
 * Wraps one string value that is normally one of the six constants, but nothing checks it against
 * them. Equality, hash code and string form are all derived from that single value, so the class
 * behaves like a value object while staying a mutable bean.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.io.Serializable;

/**
 * Acknowledgment status of an e-ticket operation (Ok, MissingParameter, IncorrectParameter,
 * UnauthorizedAction, BackOfficeNotPresent, OtherError); two statuses are equal when their values are.
 */
public class AckEnumeration implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String _Ok = "Ok";
    public static final String _MissingParameter = "MissingParameter";
    public static final String _IncorrectParameter = "IncorrectParameter";
    public static final String _UnauthorizedAction = "UnauthorizedAction";
    public static final String _BackOfficeNotPresent = "BackOfficeNotPresent";
    public static final String _OtherError = "OtherError";

    /**
     * Null until set. Both the constructor and setValue accept any string, including ones outside
     * the constants.
     */
    private String _value_;

    public AckEnumeration()
    {
    }

    public AckEnumeration(String value)
    {
        _value_ = value;
    }

    public String getValue()
    {
        return _value_;
    }

    public void setValue(String value)
    {
        _value_ = value;
    }

    public boolean equals(Object obj)
    {
        // String.valueOf turns a null value into "null", so two instances with null values are
        // equal. It also means a null value equals an instance holding the string "null".
        return obj instanceof AckEnumeration && String.valueOf(_value_).equals(String.valueOf(((AckEnumeration) obj)._value_));
    }

    public int hashCode()
    {
        // Uses the same String.valueOf conversion as equals, so equal instances always share a
        // hash code, null values included.
        return String.valueOf(_value_).hashCode();
    }

    public String toString()
    {
        // Unlike equals and hashCode, this returns null, not "null", when no value is set.
        return _value_;
    }
}
