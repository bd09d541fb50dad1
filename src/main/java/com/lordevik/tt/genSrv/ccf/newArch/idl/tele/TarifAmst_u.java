/*
 * Holds a single-branch union keyed by a short discriminator: -4078 carries a TarifAmst_t, and any
 * other discriminator set through _default carries no payload. The setter records the
 * discriminator and payload together in __object and marks the union initialised. Until then, both
 * the getter and discriminator() throw BAD_OPERATION. The getter also throws when any other
 * discriminator is active.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifAmst_u implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -4330459446220188031L;
  private Object __object = null;
  private short __discriminator;
  /**
   * Cleared by the setter or either _default; toString goes through discriminator(), so it throws
   * on a fresh instance.
   */
  private boolean __uninitialized = true;
  public TarifAmst_u ()
  {
  }
  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t tarifamst ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != -4078)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t)__object;
  }
  public void tarifamst (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t value)
  {
    __discriminator = -4078;
    __object = value;
    __uninitialized = false;
  }
  /**
   * Picks the empty case with discriminator 0 without clearing __object.
   */
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }
  /**
   * Only -4078 is refused, because that branch needs a TarifAmst_t; any other short, such as 0 or
   * 7, is accepted.
   */
  public void _default (short discriminator)
  {
    switch (discriminator)
    {
      case -4078:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
    }
  }
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("union TarifAmst_u {");
    switch (discriminator ())
    {
      case -4078:
        _ret.append ("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t tarifamst=");
        _ret.append (tarifamst ());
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
  if (o instanceof TarifAmst_u) {
    TarifAmst_u obj = (TarifAmst_u)o;
    boolean res = __discriminator == obj.__discriminator;
    if (!res)
      return false;
    // Payloads match when they are the same reference, both null included, before equals is tried.
    res = __object == obj.__object || (__object != null && obj.__object != null && __object.equals(obj.__object));
    return res;

  }
  return false;
}

public int hashCode () {
  return 0;
}
}
