/*
 * Streamable container holding a Collect_Fields_te in its public value field, delegating _read,
 * _write and _type to Collect_Fields_teHelper. value starts null unless passed to the constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class Collect_Fields_teHolder implements org.omg.CORBA.portable.Streamable
{
  public Collect_Fields_te value = null;

  public Collect_Fields_teHolder ()
  {
  }

  public Collect_Fields_teHolder (Collect_Fields_te initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Collect_Fields_teHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Collect_Fields_teHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Collect_Fields_teHelper.type ();
  }

}
