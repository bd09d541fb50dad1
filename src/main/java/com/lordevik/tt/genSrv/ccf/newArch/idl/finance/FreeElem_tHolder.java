/*
 * Wraps a FreeElem_t for CORBA out and inout parameters and delegates stream reads, writes and the
 * TypeCode to FreeElem_tHelper; value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class FreeElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public FreeElem_t value = null;

  public FreeElem_tHolder ()
  {
  }

  public FreeElem_tHolder (FreeElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FreeElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FreeElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FreeElem_tHelper.type ();
  }

}
