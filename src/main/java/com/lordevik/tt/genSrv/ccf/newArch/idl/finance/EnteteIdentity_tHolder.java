/*
 * Wraps an EnteteIdentity_t for CORBA out and inout parameters and delegates stream reads, writes
 * and the TypeCode to EnteteIdentity_tHelper; value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class EnteteIdentity_tHolder implements org.omg.CORBA.portable.Streamable
{
  public EnteteIdentity_t value = null;

  public EnteteIdentity_tHolder ()
  {
  }

  public EnteteIdentity_tHolder (EnteteIdentity_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = EnteteIdentity_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    EnteteIdentity_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return EnteteIdentity_tHelper.type ();
  }

}
