/*
 * Streamable container holding a Collect_type_te in its public value field, delegating _read,
 * _write and _type to Collect_type_teHelper; value starts null unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class Collect_type_teHolder implements org.omg.CORBA.portable.Streamable
{
  public Collect_type_te value = null;

  public Collect_type_teHolder ()
  {
  }

  public Collect_type_teHolder (Collect_type_te initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Collect_type_teHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Collect_type_teHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Collect_type_teHelper.type ();
  }

}
