package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL union Tarif_t, discriminated by a short.
 */

public final class Tarif_t
    implements org.omg.CORBA.portable.IDLEntity
{        //  instance variables : 
    private static final long serialVersionUID = -3009569526827464978L;
    private Object __object = null;
    /**
     * Only meaningful once __uninitialized is false; until then every getter throws BAD_OPERATION.
     */
    private short __discriminator;
    private boolean __uninitialized = true;
    //  constructors
    /** Constructor. */
    public Tarif_t() { }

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
 * Returns the value stored under the discriminator <tt>-4090</tt>.
 * @return <br> StructTarif
 */
public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif tarif()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    // A value set through tariffAuthorization or _default is never returned as StructTarif; the
    // discriminator must be -4090.
    if (__discriminator != -4090)
        throw new org.omg.CORBA.BAD_OPERATION();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif)__object;
}

/**
  * Method used to store a value according to the discriminator <tt>-4090</tt>.
  * @param value com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif
  */
public void tarif(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif value)
{
    // Setting a branch replaces the previous branch's value and discriminator at once.
    __discriminator = -4090;
    this.__object = value;
    this.__uninitialized = false;
} // tarif

/**
 * Returns the value stored under the discriminator <tt>24641</tt>.
 * @return <br> boolean
 */
public boolean tariffAuthorization()
{
     if (__uninitialized)
        throw new org.omg.CORBA.BAD_OPERATION();
    if (__discriminator != 24641)
        throw new org.omg.CORBA.BAD_OPERATION();
    return ((Boolean)__object).booleanValue();
}

/**
  * Method used to store a value according to the discriminator <tt>24641</tt>.
  * @param value boolean
  */
public void tariffAuthorization(boolean value)
{
    __discriminator = 24641;
    // Stored boxed in __object, so tariffAuthorization() unboxes it with a cast to Boolean.
    this.__object = new Boolean(value);
    this.__uninitialized = false;
} // tariffAuthorization

    //  other methods
/**
 * Method used to set default value.
 */
public void _default()
{
    // Discriminator 0 names no branch, so __object keeps whatever an earlier setter left there.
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
       case -4090   : 
       // Branch discriminators are rejected because _default leaves no value for their getters.
       case 24641   : throw new org.omg.CORBA.BAD_OPERATION();
       
         default   : __discriminator = discriminator;
                     __uninitialized = false;
                     break;   
    }
}
public String toString()
{
    StringBuffer ret = new StringBuffer("union Tarif_t {");

    // Throws BAD_OPERATION on a union never set; a default discriminator prints only the braces.
    switch (discriminator())
    {
   case      -4090    :     ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif tarif=");
                         ret.append(tarif());
                         break;
   case      24641    :     ret.append("\nboolean tariffAuthorization=");
                         ret.append(tariffAuthorization());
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

    if (o instanceof Tarif_t)
    {
        Tarif_t oo = (Tarif_t) o;

        // Discriminators must match before the values are compared; two defaults with the same
        // discriminator are equal when their leftover values match.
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
    // Constant hash keeps hashCode consistent with equals, at the cost of every instance sharing
    // one hash bucket.
    return 0;
}

} // class Tarif_t
