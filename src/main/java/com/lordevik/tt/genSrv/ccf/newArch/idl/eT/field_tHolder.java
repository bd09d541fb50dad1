/*
 * Wraps a replaceable field_t reference so it can be passed as a CORBA out or inout parameter,
 * delegating stream reading, writing and the type code to field_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class field_tHolder implements org.omg.CORBA.portable.Streamable
{
  public field_t value = null;

  public field_tHolder ()
  {
  }

  public field_tHolder (field_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = field_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    field_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return field_tHelper.type ();
  }

}
