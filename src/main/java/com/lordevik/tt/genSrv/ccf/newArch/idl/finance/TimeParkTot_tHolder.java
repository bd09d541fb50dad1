/*
 * Lets a TimeParkTot_t travel where CORBA needs a Streamable, such as out or inout parameters.
 * _read swaps in a newly decoded instance, and _write and _type go through TimeParkTot_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class TimeParkTot_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned or read; it must be set before _write.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t value = null;

  public TimeParkTot_tHolder ()
  {
  }

  public TimeParkTot_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_tHelper.type ();
  }

}
