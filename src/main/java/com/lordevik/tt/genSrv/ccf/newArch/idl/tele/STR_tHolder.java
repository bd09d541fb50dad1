/*
 * Wraps an STR_t for out and inout parameters and passes reading, writing and the TypeCode to
 * STR_tHelper; _read replaces value with a newly decoded union.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class STR_tHolder implements org.omg.CORBA.portable.Streamable
{
  public STR_t value = null;

  public STR_tHolder ()
  {
  }

  public STR_tHolder (STR_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = STR_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    STR_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return STR_tHelper.type ();
  }

}
