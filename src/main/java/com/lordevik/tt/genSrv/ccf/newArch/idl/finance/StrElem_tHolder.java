/*
 * Wraps one StrElem_t so it can be passed where CORBA needs a Streamable, such as out and inout
 * parameters. _read replaces value with a newly decoded instance, while _write and _type delegate
 * to StrElem_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class StrElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set or read, and must be set before _write.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t value = null;

  public StrElem_tHolder ()
  {
  }

  public StrElem_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_tHelper.type ();
  }

}
