/*
 * Streamable wrapper around one PbsPark_t for CORBA out and inout parameters. Reading, writing and
 * the TypeCode are delegated to PbsPark_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * tele/PbsPark_t.
 */
public final class PbsPark_tHolder
  implements Streamable
{
  public PbsPark_t value;

  public PbsPark_tHolder()
  {
    // Starts as null. _read replaces it with a freshly decoded struct.
    this.value = null;
  }

  public PbsPark_tHolder(PbsPark_t initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream $is)
  {
    value = PbsPark_tHelper.read($is);
  }

  public void _write(OutputStream $os)
  {
    PbsPark_tHelper.write($os, value);
  }

  public TypeCode _type()
  {
    return PbsPark_tHelper.type();
  }

}
