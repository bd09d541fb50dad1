/*
 * Streamable wrapper around one PbsList_t, used to carry the value through CORBA out and inout
 * parameters. Reading, writing and the TypeCode are all delegated to PbsList_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * tele/PbsList_t.
 */
public final class PbsList_tHolder
  implements Streamable
{
  public PbsList_t value;

  public PbsList_tHolder()
  {
    // Starts as null, and _write passes this field to the helper unchanged.
    this.value = null;
  }

  public PbsList_tHolder(PbsList_t initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream $is)
  {
    value = PbsList_tHelper.read($is);
  }

  public void _write(OutputStream $os)
  {
    PbsList_tHelper.write($os, value);
  }

  public TypeCode _type()
  {
    return PbsList_tHelper.type();
  }

}
