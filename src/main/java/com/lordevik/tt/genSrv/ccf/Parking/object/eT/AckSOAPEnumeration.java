/*
 * Models the fixed set of SOAP acknowledgement codes as a type-safe enumeration class. Each
 * constant instance registers its string value in a shared static table when it is constructed.
 * fromValue or fromString then map an incoming string back to that same instance. Because there is
 * one instance per value, equality is by identity and the hash comes from the value string.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import java.io.Serializable;
import java.util.HashMap;

/**
 * AckSOAPEnumeration <b>MISSION :</b>
 * <ul>
 * 	<li>Enumeration des acquittements SOAP.
 * </ul>
 */

public class AckSOAPEnumeration implements Serializable {


	/**
	 * serialVersionUID
	 */
	
	private static final long serialVersionUID = 1L;

	private final String value;
	
    /**
     * Must stay declared above the constant instances. Static initialisers run in source order, so
     * otherwise the constructor's put would hit a null table. The table is keyed by value string,
     * and a second instance with the same value replaces the first entry.
     */
    private static HashMap table = new HashMap();
    
    // public constant values declaration
    
	public static final String _Ok = "Ok";
	public static final String _MissingParameter = "MissingParameter";
	public static final String _IncorrectParameter = "IncorrectParameter";
	public static final String _UnauthorizedAction = "UnauthorizedAction";
	public static final String _BackOfficeNotPresent = "BackOfficeNotPresent";
	public static final String _OtherError = "OtherError";
    
    protected AckSOAPEnumeration(String s) {
    	value = s;
    	table.put(value, this);
    }
    
	public static final AckSOAPEnumeration Ok = new AckSOAPEnumeration("Ok");
	public static final AckSOAPEnumeration MissingParameter = new AckSOAPEnumeration("MissingParameter");
	public static final AckSOAPEnumeration IncorrectParameter = new AckSOAPEnumeration("IncorrectParameter");
	public static final AckSOAPEnumeration UnauthorizedAction = new AckSOAPEnumeration("UnauthorizedAction");
	public static final AckSOAPEnumeration BackOfficeNotPresent = new AckSOAPEnumeration("BackOfficeNotPresent");
	public static final AckSOAPEnumeration OtherError = new AckSOAPEnumeration("OtherError");
	
		
	public String getValue() 
	{
		return value;
	}
    
    
    public static AckSOAPEnumeration fromValue(String value)
        throws IllegalArgumentException
    {
    	// The lookup is exact and case-sensitive: "Ok" yields Ok, while "ok", null or any
    	// unregistered string gives null and so an IllegalArgumentException.
    	AckSOAPEnumeration enumeration = (AckSOAPEnumeration)table.get(value);
        if(enumeration == null)
        {
            throw new IllegalArgumentException();
        } else
        {
            return enumeration;
        }
    }

    public static AckSOAPEnumeration fromString(String s)
        throws IllegalArgumentException
    {
        return fromValue(s);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj == this;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public String toString()
    {
    	return value;
    }

    
    
}
