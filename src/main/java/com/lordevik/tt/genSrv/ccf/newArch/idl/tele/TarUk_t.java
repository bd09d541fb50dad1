/*
 * Holds one value of a two-branch union keyed by a short discriminator: -4092 carries a
 * StructTarifUk, -4091 carries a boolean, and any other discriminator chosen through _default
 * carries no payload. Each setter writes the discriminator and the payload together into the
 * shared __object slot and clears __uninitialized. Each getter first checks that a setter or
 * _default has run and that the discriminator matches its branch, and throws BAD_OPERATION
 * otherwise. toString and equals read the same discriminator and slot.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarUk_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -5692446611378396607L;
  /**
   * Shared payload slot for whichever branch was set last: a Boolean after the -4091 setter, a
   * StructTarifUk after the -4092 setter.
   */
  private Object __object = null;
  private short __discriminator;
  /**
   * Stays true until a setter or _default runs, and while it is true every accessor,
   * discriminator() included, throws BAD_OPERATION.
   */
  private boolean __uninitialized = true;
  public TarUk_t ()
  {
  }
  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }
  public boolean tariffUKAuthorization ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != -4091)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Boolean)__object).booleanValue ();
  }
  public void tariffUKAuthorization (boolean value)
  {
    __discriminator = -4091;
    // The boolean is boxed so it fits the Object slot, and the getter unboxes it again.
    __object = new Boolean (value);
    __uninitialized = false;
  }
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk tarUk ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != -4092)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk)__object;
  }
  public void tarUk (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk value)
  {
    __discriminator = -4092;
    __object = value;
    __uninitialized = false;
  }
  /**
   * Selects the no-payload case with discriminator 0 and leaves __object as it was, so neither
   * payload getter will return it.
   */
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }
  /**
   * Rejects -4092 and -4091 because those branches need a payload; for example _default((short)5)
   * succeeds and discriminator() then returns 5.
   */
  public void _default (short discriminator)
  {
    switch (discriminator)
    {
      case -4092:
      case -4091:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
    }
  }
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("union TarUk_t {");
    // discriminator() throws BAD_OPERATION on an unset union, so toString fails before anything is
    // appended to the result.
    switch (discriminator ())
    {
      case -4092:
        _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk tarUk=");
        _ret.append (tarUk ());
        break;
      case -4091:
        _ret.append ("\nboolean tariffUKAuthorization=");
        _ret.append (tariffUKAuthorization ());
        break;
      default:
        break;
    }
    _ret.append ("\n}");
    return _ret.toString ();
  }

public boolean equals (Object o) {
  if (this == o)
    return true;
  if (o == null)
    return false;
  if (o instanceof TarUk_t) {
    TarUk_t obj = (TarUk_t)o;
    boolean res = __discriminator == obj.__discriminator;
    if (!res)
      return false;
    // Payloads match when they are the same reference, both null included, or when equals says so.
    res = __object == obj.__object || (__object != null && obj.__object != null && __object.equals(obj.__object));
    return res;

  }
  return false;
}

public int hashCode () {
  return 0;
}
}
