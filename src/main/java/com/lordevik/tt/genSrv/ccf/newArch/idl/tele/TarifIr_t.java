/*
 * Holds one value of a three-branch union keyed by a short discriminator: 342 and 343 each carry
 * an int array, and 897 carries a Tarif38_t. _default can select any other discriminator, which
 * carries no payload. Setters store the discriminator and payload together in the shared __object
 * slot and mark the union initialised. Getters throw BAD_OPERATION when the union is unset or
 * another branch is active. Because 342 and 343 share a payload type, only the discriminator tells
 * them apart.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifIr_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -4566316972464355471L;
  private Object __object = null;
  private short __discriminator;
  private boolean __uninitialized = true;
  public TarifIr_t ()
  {
  }
  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }
  public int[] tariff6 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 342)
      throw new org.omg.CORBA.BAD_OPERATION ();
    // Returns the stored array itself, so changes made through it are visible in this union.
    return (int[])__object;
  }
  public void tariff6 (int[] value)
  {
    __discriminator = 342;
    __object = value;
    __uninitialized = false;
  }
  public int[] tariff7 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 343)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[])__object;
  }
  public void tariff7 (int[] value)
  {
    __discriminator = 343;
    __object = value;
    __uninitialized = false;
  }
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t tarif38 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 897)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t)__object;
  }
  public void tarif38 (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t value)
  {
    __discriminator = 897;
    __object = value;
    __uninitialized = false;
  }
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }
  /**
   * Refuses all three payload discriminators; for example _default((short)342) throws, while
   * _default((short)1) selects an empty case.
   */
  public void _default (short discriminator)
  {
    switch (discriminator)
    {
      case 342:
      case 343:
      case 897:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
    }
  }
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("union TarifIr_t {");
    switch (discriminator ())
    {
      case 342:
        _ret.append ("\nint[] tariff6=");
        _ret.append ("{");
        if (tariff6() == null)
        {
          _ret.append (tariff6 ());
          break;
        }
        // Elements are joined by commas with no trailing separator, so a payload of 4 and 5 prints
        // as {4,5}.
        for (int _i0=0;_i0<tariff6().length; ++_i0)
          {
            _ret.append (tariff6 ()[_i0]);
            if (_i0 < tariff6().length - 1) 
              _ret.append (",");
          }
        _ret.append ("}");
        break;
      case 343:
        _ret.append ("\nint[] tariff7=");
        _ret.append ("{");
        if (tariff7() == null)
        {
          _ret.append (tariff7 ());
          break;
        }
        for (int _i1=0;_i1<tariff7().length; ++_i1)
          {
            _ret.append (tariff7 ()[_i1]);
            if (_i1 < tariff7().length - 1) 
              _ret.append (",");
          }
        _ret.append ("}");
        break;
      case 897:
        _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t tarif38=");
        // The Tarif38_t is appended through its own toString.
        _ret.append (tarif38 ());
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
  if (o instanceof TarifIr_t) {
    TarifIr_t obj = (TarifIr_t)o;
    // Different discriminators make the unions unequal even when both hold the same array, for
    // example 342 and 343 sharing one payload.
    boolean res = __discriminator == obj.__discriminator;
    if (!res)
      return false;
    // The int[] payloads are compared by contents here, so two separate arrays with the same
    // contents are equal.
    if (__object instanceof int[] && obj.__object instanceof int[])
      res = java.util.Arrays.equals((int[])__object, (int[])obj.__object);
    else
      res = __object == obj.__object || (__object != null && obj.__object != null && __object.equals(obj.__object));
    return res;

  }
  return false;
}

public int hashCode () {
  return 0;
}
}
