/*
 * Carries an array of DpackSpace_t in a public field for out and inout use, delegating _read,
 * _write and _type to DpackSpace_t_seqHelper, whose code decides how the length and elements are
 * encoded. The array is held by reference, and _read replaces the field with whatever array the
 * helper returns.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class DpackSpace_t_seqHolder
  implements Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t value[];


  public DpackSpace_t_seqHolder ()
  {
    value = null;
  } // ctor (no-arg)


  public DpackSpace_t_seqHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t[] initialValue)
  {
    value = initialValue;
  } // ctor


  public void _read (final org.omg.CORBA.portable.InputStream $is)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t_seqHelper.read($is);
  } // _read


  public void _write (final org.omg.CORBA.portable.OutputStream $os)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t_seqHelper.write($os, value);
  } // _write


  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t_seqHelper.type();
  } // _type

} // class DpackSpace_t_seqHolder
