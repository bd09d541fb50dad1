package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL union Transac_t, discriminated by a short.
 */

public final class Transac_t
    implements org.omg.CORBA.portable.IDLEntity
{        //  instance variables : 
    private static final long serialVersionUID = 2172173513715843510L;
    private Object __object = null;
    private short __discriminator;
    /**
     * True until a setter or _default runs; guards every getter.
     */
    private boolean __uninitialized = true;
    //  constructors
    /** Constructor. */
    public Transac_t() { }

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
 * Returns the value stored under the discriminator <tt>881</tt>.
 * @return <br> int
 */
public int maxFineAmount()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    // Each amount getter accepts only its own discriminator, 881, 882 or 883; the other int
    // branches are not interchangeable.
    if (__discriminator != 881)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Integer)__object).intValue();
}

/**
  * Method used to store a value according to the discriminator <tt>881</tt>.
  * @param value int
  */
public void maxFineAmount(int value)
{
    __discriminator = 881;
    // Boxed as Integer; all three getters cast __object back to Integer.
    this.__object = new Integer(value);
    this.__uninitialized = false;
} // maxFineAmount

/**
 * Returns the value stored under the discriminator <tt>882</tt>.
 * @return <br> int
 */
public int minFineAmount()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    if (__discriminator != 882)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Integer)__object).intValue();
}

/**
  * Method used to store a value according to the discriminator <tt>882</tt>.
  * @param value int
  */
public void minFineAmount(int value)
{
    __discriminator = 882;
    this.__object = new Integer(value);
    this.__uninitialized = false;
} // minFineAmount

/**
 * Returns the value stored under the discriminator <tt>883</tt>.
 * @return <br> int
 */
public int debitFineAmount()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    if (__discriminator != 883)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Integer)__object).intValue();
}

/**
  * Method used to store a value according to the discriminator <tt>883</tt>.
  * @param value int
  */
public void debitFineAmount(int value)
{
    __discriminator = 883;
    this.__object = new Integer(value);
    this.__uninitialized = false;
} // debitFineAmount

    //  other methods
/**
 * Method used to set default value.
 */
public void _default()
{
    // Discriminator 0 matches no branch, so the helper's write rejects this union.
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
       case 881   : 
       case 882   : 
       // The three amount discriminators are refused because _default stores no amount for them.
       case 883   : throw new org.omg.CORBA.BAD_OPERATION();
       
         default   : __discriminator = discriminator;
                     __uninitialized = false;
                     break;   
    }
}
public String toString()
{
    StringBuffer ret = new StringBuffer("union Transac_t {");

    // Throws BAD_OPERATION when uninitialized; a default discriminator prints only the braces.
    switch (discriminator())
    {
   case      881    :     ret.append("\nint maxFineAmount=");
                         ret.append(maxFineAmount());
                         break;
   case      882    :     ret.append("\nint minFineAmount=");
                         ret.append(minFineAmount());
                         break;
   case      883    :     ret.append("\nint debitFineAmount=");
                         ret.append(debitFineAmount());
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

    if (o instanceof Transac_t)
    {
        Transac_t oo = (Transac_t) o;

        // Values are compared only when discriminators agree, so equal amounts under different
        // branches are not equal.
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
    // Constant hash stays consistent with equals but puts every instance in one hash bucket.
    return 0;
}

} // class Transac_t
