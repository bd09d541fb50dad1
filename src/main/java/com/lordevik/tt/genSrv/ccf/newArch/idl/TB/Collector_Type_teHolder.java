/*
 * Streamable container holding a Collector_Type_te in its public value field, delegating _read,
 * _write and _type to Collector_Type_teHelper. value starts null unless passed to the constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class Collector_Type_teHolder implements org.omg.CORBA.portable.Streamable
{
  public Collector_Type_te value = null;

  public Collector_Type_teHolder ()
  {
  }

  public Collector_Type_teHolder (Collector_Type_te initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Collector_Type_teHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Collector_Type_teHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Collector_Type_teHelper.type ();
  }

}
