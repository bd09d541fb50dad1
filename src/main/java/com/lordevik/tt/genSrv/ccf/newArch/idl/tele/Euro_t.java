/*
 * Holds one value of a discriminated union with six int branches keyed by the short discriminators
 * 4866, 4867, 4881, 4897, 4898 and 4913, plus valueless default branches for any other
 * discriminator. Each setter records its discriminator, boxes the int into the shared __object
 * slot and marks the union initialized, so the most recent setter decides the live branch. A
 * branch getter throws BAD_OPERATION when nothing has been set yet or when another branch is live;
 * discriminator() throws only in the first case. Euro_tHelper encodes and decodes instances
 * through these accessors, and toString and equals switch on the same discriminators.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;


public final class Euro_t
  implements IDLEntity
{
  // Unique serial version UID.
  private static final long serialVersionUID = -8575096363581577491L;
  /**
   * One slot shared by all six branches; switching branches overwrites it, and _default leaves the
   * previous value here.
   */
  private Object __object = null;
  private short __discriminator;
  /**
   * True until any setter or _default runs.
   */
  private boolean __uninitialized = true;

  public Euro_t() {
  }


  public short discriminator()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return __discriminator;
  } // discriminator


  /**
   * Like every getter below, it checks initialization first and then its own discriminator, so
   * after multiCurrencyEndDate(3) this call throws instead of returning 3.
   */
  public int doubleDisplEndDate()
  {
    if (__uninitialized) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (__discriminator != 4866) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // The cast holds because _default(short) refuses 4866, so only the setter below can set this
    // discriminator, and it always stores an Integer.
    return ((Integer) __object).intValue();
  } // doubleDisplEndDate


  /**
   * Switching to this branch replaces whatever another setter stored; nothing from the earlier
   * branch is kept.
   */
  public void doubleDisplEndDate (final int value)
  {
    __discriminator = 4866;
    __object = new Integer(value);
    __uninitialized = false;
  } // doubleDisplEndDate


  public int multiCurrencyEndDate()
  {
    if (__uninitialized) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (__discriminator != 4867)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // multiCurrencyEndDate


  public void multiCurrencyEndDate (final int value)
  {
    __discriminator = 4867;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // multiCurrencyEndDate


  public int databaseConvDate()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != 4881)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // databaseConvDate


  public void databaseConvDate (final int value)
  {
    __discriminator = 4881;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // databaseConvDate


  public int localCurrRefusualDate()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != 4897)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // localCurrRefusualDate


  public void localCurrRefusualDate (final int value)
  {
    __discriminator = 4897;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // localCurrRefusualDate


  public int euroAcceptanceDate()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != 4898)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // euroAcceptanceDate


  public void euroAcceptanceDate (final int value)
  {
    __discriminator = 4898;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // euroAcceptanceDate


  public int tariffChangeDate()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != 4913)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // tariffChangeDate


  public void tariffChangeDate (final int value)
  {
    __discriminator = 4913;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // tariffChangeDate


  /**
   * Marks the union initialized with discriminator 0, which is not one of the six branch values,
   * so every branch getter will throw afterwards.
   */
  public void _default()
  {
    __discriminator = 0;
    __uninitialized = false;
  } // _default


  /**
   * Refuses the six branch discriminators, because selecting one without an int would let its
   * getter cast a stale or null __object; any other short, such as 1, is accepted.
   */
  public void _default (final short discriminator)
  {
    switch (discriminator) {
    case 4866:
    case 4867:
    case 4881:
    case 4897:
    case 4898:
    case 4913:
      throw new org.omg.CORBA.BAD_OPERATION();
    default:
      __discriminator = discriminator;
      __uninitialized = false;
      break;
    }
  } // _default


  public java.lang.String toString()
  {
    java.lang.StringBuffer _ret = new java.lang.StringBuffer("union Euro_t {");
    // Throws BAD_OPERATION when uninitialized; for a default discriminator only the header and
    // closing brace appear.
    switch(this.discriminator()) {
    case 4866:
      _ret.append("\nint doubleDisplEndDate=");
      _ret.append(this.doubleDisplEndDate());
      break;
    case 4867:
      _ret.append("\nint multiCurrencyEndDate=");
      _ret.append(this.multiCurrencyEndDate());
      break;
    case 4881:
      _ret.append("\nint databaseConvDate=");
      _ret.append(this.databaseConvDate());
      break;
    case 4897:
      _ret.append("\nint localCurrRefusualDate=");
      _ret.append(this.localCurrRefusualDate());
      break;
    case 4898:
      _ret.append("\nint euroAcceptanceDate=");
      _ret.append(this.euroAcceptanceDate());
      break;
    case 4913:
      _ret.append("\nint tariffChangeDate=");
      _ret.append(this.tariffChangeDate());
      break;
    default:
      break;
    }
    _ret.append("\n}");
    return _ret.toString();
  }

  public boolean equals(final java.lang.Object o)
  {
    if (this == o) return true;
    if (o == null) return false;
    if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t) {
      final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t)o;
      // Equality needs the same discriminator and equal boxed values. Two default-branch unions
      // with the same discriminator still compare their leftover __object, so one that held a
      // value before _default differs from a fresh one.
      boolean res = __discriminator == obj.__discriminator; 
      if(!res) return false;
      
      res = __object == obj.__object || (__object != null && obj.__object != null && __object.equals(obj.__object)); 
      return res;
    } else{
      return false;
    }
  }


  // Hash code.
  public int hashCode() {
    // Every instance hashes to 0, which agrees with equals whatever the branch.
    return 0;
  } // hashCode

} // class Euro_t
