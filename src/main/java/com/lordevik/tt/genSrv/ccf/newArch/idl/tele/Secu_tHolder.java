/*
 * Wraps a Secu_t for out and inout parameters: _read stores a union newly decoded by Secu_tHelper,
 * and _write and _type pass straight through to the same helper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Secu_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Secu_t value = null;

  public Secu_tHolder ()
  {
  }

  public Secu_tHolder (Secu_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Secu_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Secu_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Secu_tHelper.type ();
  }

}
