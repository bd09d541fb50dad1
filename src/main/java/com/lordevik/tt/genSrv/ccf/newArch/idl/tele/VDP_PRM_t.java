package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL union VDP_PRM_t, discriminated by a short.
 */

public final class VDP_PRM_t
    implements org.omg.CORBA.portable.IDLEntity
{        //  instance variables : 
    private static final long serialVersionUID = 328240816187466321L;
    private Object __object = null;
    private short __discriminator;
    /**
     * Cleared by any setter or _default; getters throw BAD_OPERATION while it is true.
     */
    private boolean __uninitialized = true;
    //  constructors
    /** Constructor. */
    public VDP_PRM_t() { }

    //  accessor methods

/**
 *  getter method for discriminator 
 *
 * @return short
 * @exception org.omg.CORBA.BAD_OPERATION
 * <br>when value is not yet initialized
 */
public short discriminator(){
    if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    return __discriminator;
} // discriminator

/**
 * Returns the value stored under the discriminator <tt>-4071</tt>.
 * @return <br> byte
 */
public byte eTicketPrint()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    // Only discriminator -4071 gives eTicketPrint; -4069 also holds a byte but is a separate
    // branch.
    if (__discriminator != -4071)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Byte)__object).byteValue();
}

/**
  * Method used to store a value according to the discriminator <tt>-4071</tt>.
  * @param value byte
  */
public void eTicketPrint(byte value)
{
    __discriminator = -4071;
    // Boxed as Byte; the getter casts __object back to Byte.
    this.__object = new Byte(value);
    this.__uninitialized = false;
} // eTicketPrint

/**
 * Returns the value stored under the discriminator <tt>-4070</tt>.
 * @return <br> short
 */
public short MaxOffLineTransac()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    // Only -4070 holds a Short; the byte branches would fail this cast, hence the check.
    if (__discriminator != -4070)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Short)__object).shortValue();
}

/**
  * Method used to store a value according to the discriminator <tt>-4070</tt>.
  * @param value short
  */
public void MaxOffLineTransac(short value)
{
    __discriminator = -4070;
    this.__object = new Short(value);
    this.__uninitialized = false;
} // MaxOffLineTransac

/**
 * Returns the value stored under the discriminator <tt>-4069</tt>.
 * @return <br> byte
 */
public byte eTicketPrintOff()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    if (__discriminator != -4069)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Byte)__object).byteValue();
}

/**
  * Method used to store a value according to the discriminator <tt>-4069</tt>.
  * @param value byte
  */
public void eTicketPrintOff(byte value)
{
    __discriminator = -4069;
    this.__object = new Byte(value);
    this.__uninitialized = false;
} // eTicketPrintOff

    //  other methods
/**
 * Method used to set default value.
 */
public void _default()
{
    // Discriminator 0 names no branch; __object keeps any earlier value.
    __discriminator = 0;
    __uninitialized = false;
}

/**
 * Method used to set a default value.
 * @param discriminator short
 */
public void _default(short discriminator)
{
// Check the discriminator is valid
    switch (discriminator)
    {
       case -4071   : 
       case -4070   : 
       // The three branch discriminators are refused because _default gives them no value.
       case -4069   : throw new org.omg.CORBA.BAD_OPERATION();
       
         default   : __discriminator = discriminator;
                     __uninitialized = false;
                     break;   
    }
}
public String toString()
{
    StringBuffer ret = new StringBuffer("union VDP_PRM_t {");

    // Throws BAD_OPERATION when uninitialized; a default discriminator prints only the braces.
    switch (discriminator())
    {
   case      -4071    :     ret.append("\nbyte eTicketPrint=");
                         ret.append(eTicketPrint());
                         break;
   case      -4070    :     ret.append("\nshort MaxOffLineTransac=");
                         ret.append(MaxOffLineTransac());
                         break;
   case      -4069    :     ret.append("\nbyte eTicketPrintOff=");
                         ret.append(eTicketPrintOff());
                         break;
    }

    ret.append("\n}");
    return ret.toString();
}
public boolean equals(Object o)
{
    if (this == o)
        return true;

    if (o == null)
        return false;

    if (o instanceof VDP_PRM_t)
    {
        VDP_PRM_t oo = (VDP_PRM_t) o;

        // Discriminators must match, so the same byte under -4071 and -4069 is not equal.
        boolean res = __discriminator == oo.__discriminator;
        if (!res)
            return false;
        res = __object == oo.__object ||
                  (
                  (__object != null) && (oo.__object != null) && (__object.equals(oo.__object))
                  );
        return res;
    }
    else return false;
}

//
// default implementation
//
public int hashCode()
{
    // Constant hash stays consistent with equals but puts all instances in one bucket.
    return 0;
}

} // class VDP_PRM_t
