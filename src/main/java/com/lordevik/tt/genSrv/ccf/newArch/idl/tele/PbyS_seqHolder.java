/*
 * Streamable wrapper around an array of PbyS_t unions for CORBA out and inout parameters. Reading,
 * writing and the TypeCode are delegated to PbyS_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * tele/PbyS_seq.
 */
public final class PbyS_seqHolder
  implements Streamable
{
  public PbyS_t[] value;

  public PbyS_seqHolder()
  {
    // Starts as null. _read replaces the whole array rather than filling the existing one.
    this.value = null;
  }

  public PbyS_seqHolder(PbyS_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream $is)
  {
    value = PbyS_seqHelper.read($is);
  }

  public void _write(OutputStream $os)
  {
    PbyS_seqHelper.write($os, value);
  }

  public TypeCode _type()
  {
    return PbyS_seqHelper.type();
  }

}
