/*
 * Holds exactly one of five alternatives, chosen by a short discriminator: four short counts
 * (discriminators 0 to 3) and a CollCard_t (discriminator 4). It can also be put in a default
 * state that carries no value. Each setter records the discriminator, stores the value in one
 * shared Object field and marks the instance as initialized. Each getter checks both flags and
 * throws BAD_OPERATION when the instance was never set or holds another branch. toString and
 * CollectId_tHelper.write go through discriminator(), so a fresh instance needs a setter or
 * _default call before it is printed or written.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage.CollCard_t;

/**
 * IDL:finance/CollectId_t:1.0
 */
public final class CollectId_t
    implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 5318521994536526177L;
    public CollectId_t() { }

    /**
     * Single storage slot shared by every branch. A count branch keeps a boxed Short here and
     * branch 4 keeps the CollCard_t reference. _default leaves whatever was stored before
     * untouched.
     */
    private Object __object = null;
    private short __discriminator;
    /**
     * True until any setter or _default runs; while true, discriminator() and every getter throw
     * BAD_OPERATION.
     */
    private boolean __uninitialized = true;

    public short discriminator()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return __discriminator;
    }

    public short numColPeriod()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Reading a branch other than the active one throws instead of converting. For example,
        // numColPeriod() after numColCoin(5) finds discriminator 1 and fails.
        if (__discriminator != 0)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ( (Short)__object).shortValue();
    }

    public void numColPeriod(short value)
    {
        __discriminator = 0;
        // Boxed so the same Object slot can also carry a CollCard_t; the getters unbox it again
        // with a cast to Short.
        __object = new Short(value);
        __uninitialized = false;
    }

    public short numColCoin()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 1)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ( (Short)__object).shortValue();
    }

    public void numColCoin(short value)
    {
        __discriminator = 1;
        __object = new Short(value);
        __uninitialized = false;
    }

    public short numColNote()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 2)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ( (Short)__object).shortValue();
    }

    public void numColNote(short value)
    {
        __discriminator = 2;
        __object = new Short(value);
        __uninitialized = false;
    }

    public short numColCheque()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 3)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ( (Short)__object).shortValue();
    }

    public void numColCheque(short value)
    {
        __discriminator = 3;
        __object = new Short(value);
        __uninitialized = false;
    }

    /**
     * Returns the stored reference itself, which is null if collCard(null) was called, since the
     * setter stores its argument unchecked.
     */
    public CollCard_t collCard()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 4)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (CollCard_t)__object;
    }

    public void collCard(CollCard_t value)
    {
        __discriminator = 4;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Picks discriminator 5, the first value not bound to a named branch, and stores no value.
     */
    public void _default()
    {
        __discriminator = 5;
        __uninitialized = false;
    }

    /**
     * Accepts any discriminator outside 0 to 4. For example, _default((short)7) sets discriminator
     * 7, while _default((short)2) throws BAD_OPERATION because 2 belongs to numColNote.
     */
    public void _default(short discriminator)
    {
        switch (discriminator)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        default:
        {
            __discriminator = discriminator;
            __uninitialized = false;
        }
        }
    }
    public String toString()
    {
        StringBuffer _ret = new StringBuffer("union CollectId_t {");
        // discriminator() throws on an uninitialized instance. A default branch falls through and
        // prints only the surrounding braces.
        switch (discriminator())
        {
        case 0:
        {
            _ret.append("\nshort numColPeriod=");
            _ret.append((int)numColPeriod()); // short cast
            break;
        }
        case 1:
        {
            _ret.append("\nshort numColCoin=");
            _ret.append((int)numColCoin()); // short cast
            break;
        }
        case 2:
        {
            _ret.append("\nshort numColNote=");
            _ret.append((int)numColNote()); // short cast
            break;
        }
        case 3:
        {
            _ret.append("\nshort numColCheque=");
            _ret.append((int)numColCheque()); // short cast
            break;
        }
        case 4:
        {
            _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage.CollCard_t collCard=");
            _ret.append(collCard());
            break;
        }
            default:
            break;
        }
        _ret.append("\n}");
        return _ret.toString();
    }
    
    /**
     * Instances match when their discriminators are equal and their stored objects are both null,
     * the same reference, or equal by Object.equals. A boxed Short compares by value, so two
     * separate numColCoin(3) instances are equal.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof CollectId_t) {
            CollectId_t obj =
                (CollectId_t) o;
            boolean res;
            res = (__discriminator == obj.__discriminator);
            if (!res) { return false; }
            res =
                (__object == obj.__object ||
                 ((__object != null) &&
                  (obj.__object != null) &&
                  (__object.equals(obj.__object))));
            if (!res) { return false; }
            
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * The same constant for every instance, so equal instances always share a hash code.
     */
    public int hashCode()
    {
        return 0;
    }
	
}
