/*
 * Streamable wrapper around one PbsRange_t for CORBA out and inout parameters. _read, _write and
 * _type each forward to PbsRange_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * tele/PbsRange_t.
 */
public final class PbsRange_tHolder
  implements Streamable
{
  public PbsRange_t value;

  public PbsRange_tHolder()
  {
    // Starts as null until a constructor argument or _read supplies a value.
    this.value = null;
  }

  public PbsRange_tHolder(PbsRange_t initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream $is)
  {
    value = PbsRange_tHelper.read($is);
  }

  public void _write(OutputStream $os)
  {
    PbsRange_tHelper.write($os, value);
  }

  public TypeCode _type()
  {
    return PbsRange_tHelper.type();
  }

}
