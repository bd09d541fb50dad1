/*
 * Carries one TimePark_t where CORBA expects a Streamable, for out and inout parameters. _read
 * replaces value with a newly decoded instance, while _write and _type forward to
 * TimePark_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class TimePark_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned or read; _write needs it set.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t value = null;

  public TimePark_tHolder ()
  {
  }

  public TimePark_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_tHelper.type ();
  }

}
