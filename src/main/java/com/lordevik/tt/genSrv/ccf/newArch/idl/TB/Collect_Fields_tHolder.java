/*
 * Streamable container holding a Collect_Fields_t in its public value field, delegating _read,
 * _write and _type to Collect_Fields_tHelper. value starts null unless given, and _write needs it
 * set.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class Collect_Fields_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Collect_Fields_t value = null;

  public Collect_Fields_tHolder ()
  {
  }

  public Collect_Fields_tHolder (Collect_Fields_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Collect_Fields_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Collect_Fields_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Collect_Fields_tHelper.type ();
  }

}
