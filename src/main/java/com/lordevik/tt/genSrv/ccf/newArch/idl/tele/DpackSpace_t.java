/*
 * Holds one value of a discriminated union whose short discriminator selects one of two int
 * branches: -4073 for dpackSpaceNeeded, -4072 for freeSpaceOnDpack, or any other discriminator
 * with no value. Each setter stores its discriminator, boxes the int into the shared __object slot
 * and clears __uninitialized, so the last setter called decides which branch is live.
 * discriminator() and every getter throw BAD_OPERATION until a setter or _default has run. A
 * branch getter also throws when the discriminator names the other branch. DpackSpace_tHelper
 * reads and writes instances through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

public final class DpackSpace_t
  implements IDLEntity
{
  // Unique serial version UID.
  private static final long serialVersionUID = 2023727067895723359L;
  /**
   * Shared slot for whichever branch is live; _default sets no value here and leaves any earlier
   * one in place.
   */
  private Object __object = null;
  private short __discriminator;
  /**
   * Stays true until a setter or _default runs; while it is true, discriminator(), the getters and
   * toString() all throw.
   */
  private boolean __uninitialized = true;

  public DpackSpace_t() {
  }


  public short discriminator()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return __discriminator;
  } // discriminator


  public int dpackSpaceNeeded()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != -4073)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    // The cast cannot fail: _default(short) refuses -4073, so only the setter below can set this
    // discriminator, and it always stores an Integer.
    return ((java.lang.Integer)__object).intValue();
  } // dpackSpaceNeeded


  public void dpackSpaceNeeded (final int value)
  {
    __discriminator = -4073;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // dpackSpaceNeeded


  public int freeSpaceOnDpack()
  {
    if (__uninitialized)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    if (__discriminator != -4072)
      {
        throw new org.omg.CORBA.BAD_OPERATION();
      }
    return ((java.lang.Integer)__object).intValue();
  } // freeSpaceOnDpack


  public void freeSpaceOnDpack (final int value)
  {
    __discriminator = -4072;
    __object = new java.lang.Integer(value);
    __uninitialized = false;
  } // freeSpaceOnDpack


  public void _default()
  {
    __discriminator = 0;
    __uninitialized = false;
  } // _default


  /**
   * Selects a valueless branch. The two branch discriminators are refused because they would leave
   * a getter with no int to return, so _default((short)5) succeeds while _default((short)-4072)
   * throws.
   */
  public void _default (final short discriminator)
  {
    switch (discriminator) {
    case -4073:
    case -4072:
      throw new org.omg.CORBA.BAD_OPERATION();
    default:
      __discriminator = discriminator;
      __uninitialized = false;
      break;
    }
  } // _default


  public java.lang.String toString()
  {
    java.lang.StringBuffer _ret = new java.lang.StringBuffer("union DpackSpace_t {");
    // Throws BAD_OPERATION on an uninitialized instance; a default branch prints only the header
    // and the closing brace.
    switch(this.discriminator()) {
    case -4073:
      _ret.append("\nint dpackSpaceNeeded=");
      _ret.append(this.dpackSpaceNeeded());
      break;
    case -4072:
      _ret.append("\nint freeSpaceOnDpack=");
      _ret.append(this.freeSpaceOnDpack());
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
    if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t) {
      final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t)o;
      // Equality needs the same discriminator and equal boxed values, so dpackSpaceNeeded(7) never
      // equals freeSpaceOnDpack(7).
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
    // Every instance hashes to 0, which stays consistent with equals whatever the branch or value.
    return 0;
  } // hashCode

} // class DpackSpace_t
