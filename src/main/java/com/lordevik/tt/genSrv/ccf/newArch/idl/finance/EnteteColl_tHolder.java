/*
 * Wraps an EnteteColl_t for CORBA out and inout parameters and delegates stream reads, writes and
 * the TypeCode to EnteteColl_tHelper; value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class EnteteColl_tHolder implements org.omg.CORBA.portable.Streamable
{
  public EnteteColl_t value = null;

  public EnteteColl_tHolder ()
  {
  }

  public EnteteColl_tHolder (EnteteColl_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = EnteteColl_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    EnteteColl_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return EnteteColl_tHelper.type ();
  }

}
