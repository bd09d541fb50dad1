/*
 * Keeps one Euro_t in a public field so it can carry out and inout arguments, forwarding _read,
 * _write and _type to Euro_tHelper. The no-arg constructor leaves the field null, and each _read
 * replaces it with a freshly decoded instance rather than filling the old one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class Euro_tHolder
  implements Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t value;


  public Euro_tHolder ()
  {
    value = null;
  } // ctor (no-arg)


  public Euro_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t initialValue)
  {
    value = initialValue;
  } // ctor


  public void _read (final org.omg.CORBA.portable.InputStream $is)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_tHelper.read($is);
  } // _read


  public void _write (final org.omg.CORBA.portable.OutputStream $os)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_tHelper.write($os, value);
  } // _write


  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_tHelper.type();
  } // _type

} // class Euro_tHolder
