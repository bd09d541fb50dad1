/*
 * Holds a tagged union with five cases, keyed by a short discriminator, and keeps just one boxed
 * value at a time in a shared Object slot. Each setter records the tag, boxes the value and marks
 * the union initialized. Each getter rejects an unset union, and then a tag that names another
 * case, with BAD_OPERATION before it unboxes. The union must be set through a setter or _default
 * before discriminator or any getter is called.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Alarm_t
    implements org.omg.CORBA.portable.IDLEntity
{

 	/**
	 * the CORBA SERIALUID
	 */	
	private static final long serialVersionUID = -2782634767501060974l;


    /**
     * Boxed value of the active case, whose runtime type matches the tag: for example, a Byte
     * under -4084 or an Integer under 1362. The getters' casts rely on this match.
     */
    private Object __object = null;
    private short __discriminator;
    /**
     * Starts true, so discriminator and every getter throw until a setter or _default runs; no
     * method sets it back to true.
     */
    private boolean __uninitialized = true;

    public Alarm_t ()
    {
    }

    public short discriminator ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return this.__discriminator;
     }

    public byte lifeAlarmDataMode ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The tag check stops a read from unboxing a value stored for another case; for example,
        // after alarmActivation(true) the tag is 1057 and this call throws.
        if (this.__discriminator != (short)-4084)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Byte)this.__object).byteValue ();
    }

    public void lifeAlarmDataMode (byte value)
    {
        this.__discriminator = (short)-4084;
        this.__object = new java.lang.Byte (value);
        this.__uninitialized = false;
    }

    public boolean alarmActivation ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)1057)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Boolean)this.__object).booleanValue ();
    }

    public void alarmActivation (boolean value)
    {
        this.__discriminator = (short)1057;
        this.__object = new java.lang.Boolean (value);
        this.__uninitialized = false;
    }

    public byte lifeAlarmCycle ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)1361)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Byte)this.__object).byteValue ();
    }

    public void lifeAlarmCycle (byte value)
    {
        this.__discriminator = (short)1361;
        this.__object = new java.lang.Byte (value);
        this.__uninitialized = false;
    }

    public int lifeAlarmDate ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)1362)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Integer)this.__object).intValue ();
    }

    public void lifeAlarmDate (int value)
    {
        this.__discriminator = (short)1362;
        this.__object = new java.lang.Integer (value);
        this.__uninitialized = false;
    }

    public boolean ctrlTokenAlarm ()
    {
        if (this.__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (this.__discriminator != (short)1377)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((java.lang.Boolean)this.__object).booleanValue ();
    }

    public void ctrlTokenAlarm (boolean value)
    {
        this.__discriminator = (short)1377;
        this.__object = new java.lang.Boolean (value);
        this.__uninitialized = false;
    }

    /**
     * Picks tag 0, which matches none of the five case labels, so every case getter then throws
     * while discriminator returns 0.
     */
    public void _default ()
    {
        this.__discriminator = (short)0;
        this.__uninitialized = false;
    }

    /**
     * Any tag outside the five case labels is accepted; a case label is refused because the slot
     * would lack the value that label's getter unboxes.
     */
    public void _default (short discriminator)
    {
        switch (discriminator)
        {
        case (short)-4084:
        case (short)1057:
        case (short)1361:
        case (short)1362:
        case (short)1377:
            throw new org.omg.CORBA.BAD_OPERATION();
        default:
            this.__discriminator = discriminator;
            this.__uninitialized = false;
        }
    }

     public String toString() 
     { 
         java.lang.StringBuffer _ret = new java.lang.StringBuffer ("union Alarm_t {"); 
        // Calling discriminator here makes toString throw on a union never set; a default tag
        // appends no member line, giving only the header and the closing brace.
        switch (discriminator())
        { 
            case (short)-4084:
                _ret.append( "\nbyte lifeAlarmDataMode="); 
                _ret.append( lifeAlarmDataMode()); 
                break; 
            case (short)1057:
                _ret.append( "\nboolean alarmActivation="); 
                _ret.append( alarmActivation()); 
                break; 
            case (short)1361:
                _ret.append( "\nbyte lifeAlarmCycle="); 
                _ret.append( lifeAlarmCycle()); 
                break; 
            case (short)1362:
                _ret.append( "\nint lifeAlarmDate="); 
                _ret.append( lifeAlarmDate()); 
                break; 
            case (short)1377:
                _ret.append( "\nboolean ctrlTokenAlarm="); 
                _ret.append( ctrlTokenAlarm()); 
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
         if (o instanceof Alarm_t)
         {
             Alarm_t obj = (Alarm_t) o;
             // Two unions are equal when their tags match and their slots are both null, the same
             // object, or equal boxed values; for example, two unions set by lifeAlarmDate(7)
             // compare equal.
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
      * A constant hash gives any two equal unions the same hash code.
      */
     public int hashCode()
     {
         return 0;
     }

}
