/*
 * Wraps a FileTB_t so it can be passed as a CORBA out or inout argument; _read, _write and _type
 * all delegate to FileTB_tHelper, and value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class FileTB_tHolder implements org.omg.CORBA.portable.Streamable
{
  public FileTB_t value = null;

  public FileTB_tHolder ()
  {
  }

  public FileTB_tHolder (FileTB_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream $is)
  {
    value = FileTB_tHelper.read ($is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream $os)
  {
    FileTB_tHelper.write ($os, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FileTB_tHelper.type ();
  }

} // class FileTB_tHolder
