/*
 * Holds a two-case tagged union in one shared Object slot: tag 8241 for a single byte and tag 8242
 * for a two-dimensional byte array. Setters record the tag and value and mark the union
 * initialized. Getters throw BAD_OPERATION if the union is unset or the tag belongs to the other
 * case. toString walks the nested array with null checks at each level, and equals compares the
 * tag and then the slot.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Bank_t
    implements org.omg.CORBA.portable.IDLEntity
{

 	/**
	 * the CORBA SERIALUID
	 */	
	private static final long serialVersionUID = 6750645688336985713l;


    private Object __object = null;
    private short __discriminator;
    private boolean __uninitialized = true;

    public Bank_t ()
    {
    }

    public short discriminator ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return this.__discriminator;
     }

    public byte ramOrRom ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)8241)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Byte)this.__object).byteValue ();
    }

    public void ramOrRom (byte value)
    {
        this.__discriminator = (short)8241;
        this.__object = new java.lang.Byte (value);
        this.__uninitialized = false;
    }

    public byte[][] numbers ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)8242)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (byte[][])this.__object;
    }

    /**
     * The array is stored as passed, not copied, so later changes made by the caller show through
     * numbers().
     */
    public void numbers (byte[][] value)
    {
        this.__discriminator = (short)8242;
        this.__object = value;
        this.__uninitialized = false;
    }

    public void _default ()
    {
        this.__discriminator = (short)0;
        this.__uninitialized = false;
    }

    /**
     * Rejects 8241 and 8242 because those getters would find no matching value in the slot; any
     * other tag is taken as the default case.
     */
    public void _default (short discriminator)
    {
        switch (discriminator)
        {
        case (short)8241:
        case (short)8242:
            throw new org.omg.CORBA.BAD_OPERATION();
        default:
            this.__discriminator = discriminator;
            this.__uninitialized = false;
        }
    }

     public String toString() 
     { 
         java.lang.StringBuffer _ret = new java.lang.StringBuffer ("union Bank_t {"); 
        // Throws on an unset union; the default tag adds no member line.
        switch (discriminator())
        { 
            case (short)8241:
                _ret.append( "\nbyte ramOrRom="); 
                _ret.append( ramOrRom()); 
                break; 
            case (short)8242:
                _ret.append( "\nbyte[][] numbers="); 
                _ret.append( "{"); 
                // A null outer array prints as null inside the opening brace.
                if (numbers() == null)
                {
                    _ret.append( numbers()); 
                }
                else 
                {
                    
                    // Rows are joined with commas, and so are each row's bytes; for example, rows
                    // {1,2} and {3} print as {{1,2},{3}}.
                    for (int _i0=0; _i0<numbers().length; ++_i0)
                    {
                        _ret.append( "{"); 
                        if (numbers()[_i0] == null)
                        {
                            _ret.append( numbers()[_i0]); 
                        }
                        else 
                        {
                            
                            for (int _i1=0; _i1<numbers()[_i0].length; ++_i1)
                            {
                                _ret.append( numbers()[_i0][_i1]); 
                                if (_i1 < numbers()[_i0].length -1) _ret.append( ","); 
                            }
                            _ret.append( "}");
                        }
                        if (_i0 < numbers().length -1) _ret.append( ","); 
                    }
                    _ret.append( "}");
                } 
                break;  
        } 
         _ret.append ( "\n}" ); 
         return _ret.toString(); 
     } 

     public boolean equals(Object o)
     {
         if (this == o) { return true; }
         if (o == null) { return false; }
         boolean res;
         if (o instanceof Bank_t)
         {
             Bank_t obj = (Bank_t) o;
             // Equal needs matching tags, then either the same slot object, both slots null, or
             // slot values that are equal.
             res = this.__discriminator == obj.__discriminator;
             if (!res) { return false; }
             res = (this.__object == obj.__object) || (this.__object != null && obj.__object != null && this.__object.equals(obj.__object));
             if (!res) { return false; }
             return res;
         }
         else
         {
             return false;
         }
     }

     /**
      * The constant hash matches for any two equal unions.
      */
     public int hashCode()
     {
         return 0;
     }

}
