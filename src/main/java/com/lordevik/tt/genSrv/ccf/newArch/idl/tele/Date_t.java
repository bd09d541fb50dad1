/*
 * Holds one value of the IDL union Date_t, whose short discriminator picks one of three branches:
 * an int for 257 or 258, or an ARRETE_PERIOD for 1329. Each setter stores the discriminator and
 * value together and marks the union set. Reading the discriminator or any branch before that
 * throws BAD_OPERATION, as does reading a branch other than the selected one. _default selects a
 * discriminator with no branch value, and Date_tHelper marshals the union by its discriminator.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Date_t
    implements org.omg.CORBA.portable.IDLEntity
{
    //  Instance Variables
    private static final long serialVersionUID = 4764480351231430138L;

    /**
     * Current branch value: a boxed Integer for the two int branches or an ARRETE_PERIOD for 1329;
     * _default leaves it untouched.
     */
    private Object __object = null;
    private short __discriminator;
    /**
     * Stays true until a setter or _default runs; discriminator() and every branch getter throw
     * BAD_OPERATION while it is true.
     */
    private boolean __uninitialized = true;

    //  Constructors

    public Date_t(){}

    //  Methods

    public short discriminator() {
      if (__uninitialized)
          throw new org.omg.CORBA.BAD_OPERATION();
      return __discriminator;
    }

    /**
     * Checks both that the union is set and that the discriminator is 257 before unboxing, so a
     * value set through outOfWorkingDate (258) cannot be read here even though it also holds an
     * int.
     */
    public int inWorkingDate() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if( __discriminator != 257 ) throw new org.omg.CORBA.BAD_OPERATION();
        return ((Integer) __object );
    }

    public void inWorkingDate(int value) {
        __discriminator = 257;
        // Boxing lets both int branches and the object branch share one field; equals then
        // compares the Integer values.
        __object = new Integer(value);
        __uninitialized = false;
    }

    public int outOfWorkingDate() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if( __discriminator != 258 ) throw new org.omg.CORBA.BAD_OPERATION();
        return ((Integer) __object );
    }

    public void outOfWorkingDate(int value) {
        __discriminator = 258;
        __object = new Integer(value);
        __uninitialized = false;
    }

    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD statementPeriod() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if( __discriminator != 1329 ) throw new org.omg.CORBA.BAD_OPERATION();
        return ((com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD) __object );
    }

    public void statementPeriod(com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD value) {
        __discriminator = 1329;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Selects discriminator 0, which is none of the three labels, so every branch getter will
     * throw; the stored object is not cleared.
     */
    public void _default() {
        __discriminator = 0;
        __uninitialized = false;
    }

    /**
     * Rejects the three branch labels with BAD_OPERATION, because those must be set through their
     * setters with a value; any other short, for example 5, becomes the discriminator with no
     * branch value.
     */
    public void _default(short discriminator) {
        switch (discriminator) {
            case 1329:
            case 258:
            case 257:
                throw new org.omg.CORBA.BAD_OPERATION();
            default:
                __discriminator = discriminator;
                __uninitialized = false;
        }
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer( "union Date_t {" );
            // discriminator() throws BAD_OPERATION on an unset union, so toString does too; a
            // default discriminator prints only "union Date_t {\n}".
            switch(this.discriminator()) {
                case 257:
                _ret.append("\nint inWorkingDate=" ); _ret.append(this.inWorkingDate());
                break;
                case 258:
                _ret.append("\nint outOfWorkingDate=" ); _ret.append(this.outOfWorkingDate());
                break;
                case 1329:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD statementPeriod=" ); _ret.append(this.statementPeriod());
                break;
        }
        _ret.append( "\n}" );
        return _ret.toString();
    }

    public boolean equals(Object o) {
        if( this == o ) return true;
        if( o == null ) return false;
        if( o instanceof Date_t ) {
            Date_t obj = (Date_t) o;
            // Equal only with the same discriminator and equal stored objects; the same reference,
            // including two nulls, also counts as equal.
            boolean res = __discriminator == obj.__discriminator;
            if( !res ) return false;
            res = ( __object == obj.__object ) ||
                ( __object != null && obj.__object != null && __object.equals( obj.__object ) );
            return res;
        }
        return false;
    }

    public int hashCode()
    {
        // A constant hash stays consistent with equals for every instance.
        return 0;
    }

}
