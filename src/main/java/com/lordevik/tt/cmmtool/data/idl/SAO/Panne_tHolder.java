/*
 * Streamable box for one Panne_t, for out or inout arguments; _read, _write and _type delegate to
 * Panne_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/** Holder class for : Panne_t
 *
 */
public final class Panne_tHolder implements Streamable
{
  public Panne_t value = null;

  public Panne_tHolder ()
  {
  }

  public Panne_tHolder (Panne_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each _read installs a newly decoded object in value.
    value = Panne_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Panne_tHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return Panne_tHelper.type ();
  }

}
