/*
 * Wraps one Tariff_t in a mutable value field so that CORBA out and inout parameters can return
 * it. _read replaces value with a freshly decoded struct, while _write and _type defer to
 * Tariff_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

public final class Tariff_tHolder implements org.omg.CORBA.portable.Streamable
{

  /**
   * Starts null and must be set before _write passes it to Tariff_tHelper.write.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t value = null;
  public Tariff_tHolder ()
  {
  }
  public Tariff_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_tHelper.type ();
  }

}
