/*
 * Streamable box for one FreeElem_t, letting it travel as an out or inout argument; _read, _write
 * and _type all delegate to FreeElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/** Holder class for : FreeElem_t
 *
 */
public final class FreeElem_tHolder implements Streamable
{
  public FreeElem_t value = null;

  public FreeElem_tHolder ()
  {
  }

  public FreeElem_tHolder (FreeElem_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // _read discards the old value and stores a freshly decoded object.
    value = FreeElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FreeElem_tHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return FreeElem_tHelper.type ();
  }

}
