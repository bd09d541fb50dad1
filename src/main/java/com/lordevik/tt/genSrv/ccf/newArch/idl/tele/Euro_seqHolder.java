/*
 * Carries an array of Euro_t in a public field for out and inout use, delegating _read, _write and
 * _type to Euro_seqHelper, which decides how the sequence is encoded. The array is held by
 * reference, and _read swaps in whatever array the helper returns.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class Euro_seqHolder
  implements Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t value[];


  public Euro_seqHolder ()
  {
    value = null;
  } // ctor (no-arg)


  public Euro_seqHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_t[] initialValue)
  {
    value = initialValue;
  } // ctor


  public void _read (final org.omg.CORBA.portable.InputStream $is)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_seqHelper.read($is);
  } // _read


  public void _write (final org.omg.CORBA.portable.OutputStream $os)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_seqHelper.write($os, value);
  } // _write


  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Euro_seqHelper.type();
  } // _type

} // class Euro_seqHolder
