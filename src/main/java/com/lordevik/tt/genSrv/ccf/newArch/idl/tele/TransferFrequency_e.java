/*
 * Models a three-valued enumeration as a class with one shared instance per value, identified by
 * the int 0, 1 or 2. from_int maps ints back to those instances and rejects any other int with
 * BAD_PARAM.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL enumeration TransferFrequency_e:
 *	    - <tt>NO_TRANSFER</tt>
 *	    - <tt>IMMEDIATE</tt>
 *	    - <tt>LIFE_ALARM</tt>
 */

public class TransferFrequency_e
    implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 3931343539315888290L;
    private int __value;
    public static final int _NO_TRANSFER = 0;
    public static final TransferFrequency_e NO_TRANSFER = new TransferFrequency_e(_NO_TRANSFER);
    public static final int _IMMEDIATE = 1;
    public static final TransferFrequency_e IMMEDIATE = new TransferFrequency_e(_IMMEDIATE);
    public static final int _LIFE_ALARM = 2;
    public static final TransferFrequency_e LIFE_ALARM = new TransferFrequency_e(_LIFE_ALARM);

    /**
     * Protected, so instances come only from the shared constants and from subclasses.
     */
    protected TransferFrequency_e(int value)
    {
        __value = value;
    }

    public int value()
    {
        return __value;
    }

    /**
     * Example: from_int(1) returns IMMEDIATE, and from_int(3) throws BAD_PARAM.
     */
    public static TransferFrequency_e from_int(int value)
    {
        switch (value)
        {
        case _NO_TRANSFER:
            return NO_TRANSFER;
        case _IMMEDIATE:
            return IMMEDIATE;
        case _LIFE_ALARM:
            return LIFE_ALARM;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public Object readResolve()
        throws java.io.ObjectStreamException
    {
        // Swaps a deserialized copy for the shared constant with the same value, so identity
        // comparison keeps working. An unknown value raises BAD_PARAM.
        return from_int(value());
    }

    public String toString()
    {
        switch (__value)
        {
        case _NO_TRANSFER:
            return "NO_TRANSFER";
        case _IMMEDIATE:
            return "IMMEDIATE";
        case _LIFE_ALARM:
            return "LIFE_ALARM";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equality is by int value alone, and hashCode returns a constant, so equal objects always
     * share a hash.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (o instanceof TransferFrequency_e)
            return __value == ((TransferFrequency_e) o).__value;
        else
            return false;
    }
    
    //
    // default implementation
    //
    public int hashCode()
    {
        return 0;
    }
}
