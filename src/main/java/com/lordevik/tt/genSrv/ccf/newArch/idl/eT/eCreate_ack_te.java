package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

//##begin : implementation class

/**
 * eCreate_ack_te -- acknowledgement status of a create request
 */
public class eCreate_ack_te
                           implements IDLEntity
{
    /** type serialNumber */
    private static final long serialVersionUID = 1660532299708260390L;
    
    private int __value;

    /**
     * The codes run 0 to 5 with no gaps; from_int and toString both depend on this exact set.
     */
    public static final int _Ok = 0;
    /** the static object */
    public static final eCreate_ack_te Ok = new eCreate_ack_te(_Ok);
    public static final int _MissingParameter = 1;
    /** the static object */
    public static final eCreate_ack_te MissingParameter = new eCreate_ack_te(_MissingParameter);
    public static final int _IncorrectParameter = 2;
    /** the static object */
    public static final eCreate_ack_te IncorrectParameter = new eCreate_ack_te(_IncorrectParameter);
    public static final int _UnauthorizedAction = 3;
    /** the static object */
    public static final eCreate_ack_te UnauthorizedAction = new eCreate_ack_te(_UnauthorizedAction);
    public static final int _BackOfficeNotPresent = 4;
    /** the static object */
    public static final eCreate_ack_te BackOfficeNotPresent = new eCreate_ack_te(_BackOfficeNotPresent);
    public static final int _OtherError = 5;
    /** the static object */
    public static final eCreate_ack_te OtherError = new eCreate_ack_te(_OtherError);
    
    /**
     * value
     * @return the value
     */
    public int value ()
    {
        return __value;
    }

    /**
     * from_int
     * @param value -- the value to convert
     * @return eCreate_ack_te
     */
    public static eCreate_ack_te from_int (int value)
    {
        switch (value) {
            case _Ok: return Ok;
            case _MissingParameter: return MissingParameter;
            case _IncorrectParameter: return IncorrectParameter;
            case _UnauthorizedAction: return UnauthorizedAction;
            case _BackOfficeNotPresent: return BackOfficeNotPresent;
            case _OtherError: return OtherError;
            default:
                // Any int outside 0..5 is rejected, so new codes have to be added both here and in
                // toString.
                throw new BAD_PARAM ();
        }
    }

    /**
     * eCreate_ack_te
     * @param value -- the value to instantiate
     */
    protected eCreate_ack_te (int value)
    {
        // Protected so the six static constants stay the normal instances; a subclass could still
        // create more, and those compare equal by code through equals.
        __value = value;
    }

    /**
     * readResolve
     * @return the shared constant for this value
     * @throws ObjectStreamException -- on deserialization problems
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Java deserialization creates a new object; mapping it back through from_int returns the
        // shared constant so identity comparisons such as == Ok keep working. A stream holding a
        // code outside 0..5 fails with BAD_PARAM.
        return from_int (value ());
    }

    /**
     * toString
     * @return string format
     */
    public String toString ()
    {
        switch (__value) {
            case _Ok: return "Ok";
            case _MissingParameter: return "MissingParameter";
            case _IncorrectParameter: return "IncorrectParameter";
            case _UnauthorizedAction: return "UnauthorizedAction";
            case _BackOfficeNotPresent: return "BackOfficeNotPresent";
            case _OtherError: return "OtherError";
            default:
                // Only reachable for a code outside 0..5, which only a subclass could create.
                throw new BAD_PARAM ();
        }
    }
    
    /**
     * equals
     * @param o -- object to compare
     * @return status true if equals, false otherwise
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof eCreate_ack_te) {
            // Compares by code and not by identity, so instances from a subclass or built without
            // readResolve still match the constants.
            return this.__value == ((eCreate_ack_te)o).__value;
        }
        return false;
    }
       
    /**
     * hashCode
     * @return the hashCode
     */
    public int hashCode(){
        // A constant hash is consistent with equals by code, though every instance lands in the
        // same bucket.
        return 0;
    };
}
//##end : implementation class
