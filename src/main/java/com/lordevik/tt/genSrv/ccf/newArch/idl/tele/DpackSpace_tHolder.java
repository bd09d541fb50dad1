/*
 * Wraps one DpackSpace_t in a mutable public field so it can serve as an out or inout argument,
 * passing _read, _write and _type straight to DpackSpace_tHelper. The no-arg constructor leaves
 * the value null, and _read replaces it with a newly decoded instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class DpackSpace_tHolder
  implements Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t value;


  public DpackSpace_tHolder ()
  {
    value = null;
  } // ctor (no-arg)


  public DpackSpace_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t initialValue)
  {
    value = initialValue;
  } // ctor


  public void _read (final org.omg.CORBA.portable.InputStream $is)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_tHelper.read($is);
  } // _read


  public void _write (final org.omg.CORBA.portable.OutputStream $os)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_tHelper.write($os, value);
  } // _write


  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_tHelper.type();
  } // _type

} // class DpackSpace_tHolder
