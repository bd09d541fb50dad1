/*
 * Wraps a TarUk_t in a mutable public field so it can be passed as an out or inout argument, with
 * _read, _write and _type all delegating to TarUk_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarUk_tHolder implements org.omg.CORBA.portable.Streamable
{
  public TarUk_t value = null;

  public TarUk_tHolder ()
  {
  }

  public TarUk_tHolder (TarUk_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TarUk_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TarUk_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TarUk_tHelper.type ();
  }

}
