package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

//##begin : implementation class

/**
 * eGenericValueTyp_te
 */
public class eGenericValueTyp_te
                                implements IDLEntity
{
    /** type serialNumber */
    private static final long serialVersionUID = -3312459543046907641L;
    
    private int __value;

    public static final int _GenericString = 0;
    /** the static object */
    public static final eGenericValueTyp_te GenericString = new eGenericValueTyp_te(_GenericString);
    public static final int _GenericLong = 1;
    /** the static object */
    public static final eGenericValueTyp_te GenericLong = new eGenericValueTyp_te(_GenericLong);
    public static final int _GenericDate = 2;
    /** the static object */
    public static final eGenericValueTyp_te GenericDate = new eGenericValueTyp_te(_GenericDate);
    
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
     * @return eGenericValueTyp_te
     */
    public static eGenericValueTyp_te from_int (int value)
    {
        switch (value) {
            case _GenericString: return GenericString;
            case _GenericLong: return GenericLong;
            case _GenericDate: return GenericDate;
            default:
                // Only 0, 1 and 2 are accepted; adding a kind means changing this switch, the one
                // in toString and the constants together.
                throw new BAD_PARAM ();
        }
    }

    /**
     * eGenericValueTyp_te
     * @param value -- the value to instantiate
     */
    protected eGenericValueTyp_te (int value)
    {
        // Protected so the three constants stay the usual instances; a subclass could still add
        // more.
        __value = value;
    }

    /**
     * readResolve
     * @return the shared constant for this value
     * @throws ObjectStreamException
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Swaps the deserialized copy for the matching shared constant so == comparisons with
        // GenericString, GenericLong or GenericDate still hold. Any code other than 0, 1 or 2
        // raises BAD_PARAM.
        return from_int (value ());
    }

    /**
     * toString
     * @return string format
     */
    public String toString ()
    {
        switch (__value) {
            case _GenericString: return "GenericString";
            case _GenericLong: return "GenericLong";
            case _GenericDate: return "GenericDate";
            default:
                // Only reachable for a code outside 0..2, which only a subclass could produce.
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
        if (o instanceof eGenericValueTyp_te) {
            // Equality goes by code, so any instance with the same code matches the shared
            // constant.
            return this.__value == ((eGenericValueTyp_te)o).__value;
        }
        return false;
    }
       
    /**
     * hashCode
     * @return the hashCode
     */
    public int hashCode(){
        // A constant hash is consistent with equals by code but gives no spread in hashed
        // collections.
        return 0;
    };
}
//##end : implementation class
