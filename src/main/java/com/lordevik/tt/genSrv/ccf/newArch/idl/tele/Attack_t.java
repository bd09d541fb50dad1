/*
 * Holds a two-case tagged union of byte values, tag 8529 for sensibility and 8530 for action, in
 * one shared Object slot. Setters set the tag, box the byte and mark the union initialized.
 * Getters throw BAD_OPERATION when the union is unset or when the tag names the other case.
 * Attack_tHelper reads and writes the union through these same accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Attack_t
    implements org.omg.CORBA.portable.IDLEntity
{

 	/**
	 * the CORBA SERIALUID
	 */	
	private static final long serialVersionUID = 8105376733595847652l;


    private Object __object = null;
    private short __discriminator;
    /**
     * True until a setter or _default runs, so discriminator throws on a freshly built union.
     */
    private boolean __uninitialized = true;

    public Attack_t ()
    {
    }

    public short discriminator ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return this.__discriminator;
     }

    public byte sensibility ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)8529)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Byte)this.__object).byteValue ();
    }

    public void sensibility (byte value)
    {
        this.__discriminator = (short)8529;
        this.__object = new java.lang.Byte (value);
        this.__uninitialized = false;
    }

    public byte action ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The tag check stops a sensibility value from being read as action; for example, after
        // sensibility((byte)2) this call throws.
        if (this.__discriminator != (short)8530)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Byte)this.__object).byteValue ();
    }

    public void action (byte value)
    {
        this.__discriminator = (short)8530;
        this.__object = new java.lang.Byte (value);
        this.__uninitialized = false;
    }

    public void _default ()
    {
        this.__discriminator = (short)0;
        this.__uninitialized = false;
    }

    /**
     * Accepts any tag other than 8529 and 8530, so the slot is never left without the byte that
     * those getters unbox.
     */
    public void _default (short discriminator)
    {
        switch (discriminator)
        {
        case (short)8529:
        case (short)8530:
            throw new org.omg.CORBA.BAD_OPERATION();
        default:
            this.__discriminator = discriminator;
            this.__uninitialized = false;
        }
    }

     public String toString() 
     { 
         java.lang.StringBuffer _ret = new java.lang.StringBuffer ("union Attack_t {"); 
        // Throws on an unset union; for a default tag, only the header and the closing brace are
        // printed.
        switch (discriminator())
        { 
            case (short)8529:
                _ret.append( "\nbyte sensibility="); 
                _ret.append( sensibility()); 
                break; 
            case (short)8530:
                _ret.append( "\nbyte action="); 
                _ret.append( action()); 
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
         if (o instanceof Attack_t)
         {
             Attack_t obj = (Attack_t) o;
             // Equal means the same tag and either equal boxed bytes or both slots null.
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

     public int hashCode()
     {
         return 0;
     }

}
