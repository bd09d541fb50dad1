/*
 * Type-safe enumeration of the three generic field types: String, Date and Integer. Each constant
 * instance registers its string value in a static table as it is built, and fromValue or
 * fromString return the registered instance for a value. Equality is by identity, which holds
 * because each value has one instance, and the hash comes from the value string.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import java.io.Serializable;
import java.util.HashMap;

/**
 * GenericTypeSOAPEnumeration <b>MISSION :</b>
 * <ul>
 * 	<li>Enumeration des types de champs generiques SOAP.
 * </ul>
 */
public class GenericTypeSOAPEnumeration implements Serializable {

	/**
	 * serialVersionUID
	 */

	private static final long serialVersionUID = 1L;

	private final String value;

    /**
     * Declared before the constants so that it exists when their constructors call put, since
     * static initialisation follows source order.
     */
    private static HashMap table = new HashMap();
    
	public static final String _GenericString = "String";
	public static final String _GenericDate = "Date";
	public static final String _GenericInteger = "Integer";
    
    protected GenericTypeSOAPEnumeration(String s) {
        
    	value = s;
    	table.put(value, this);
    }

        
	public static final GenericTypeSOAPEnumeration GenericString = new GenericTypeSOAPEnumeration("String");
	public static final GenericTypeSOAPEnumeration GenericDate = new GenericTypeSOAPEnumeration("Date");
	public static final GenericTypeSOAPEnumeration GenericInteger = new GenericTypeSOAPEnumeration("Integer");
	
		
	public String getValue() 
	{
		return value;
	}
    
    
    
    public static GenericTypeSOAPEnumeration fromValue(String value)
        throws IllegalArgumentException
    {
        // Exact, case-sensitive match: "Date" returns GenericDate, while "date" or null throws
        // IllegalArgumentException.
        GenericTypeSOAPEnumeration enumeration = (GenericTypeSOAPEnumeration)table.get(value);
        if(enumeration == null)
        {
            throw new IllegalArgumentException();
        } else
        {
            return enumeration;
        }
    }

    public static GenericTypeSOAPEnumeration fromString(String s)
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
