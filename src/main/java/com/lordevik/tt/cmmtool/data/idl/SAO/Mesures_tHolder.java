/*
 * Streamable box for one Mesures_t, for out or inout arguments; _read, _write and _type all
 * delegate to Mesures_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/** Holder class for : Mesures_t
 *
 */
public final class Mesures_tHolder implements Streamable
{
  public Mesures_t value = null;

  public Mesures_tHolder ()
  {
  }

  public Mesures_tHolder (Mesures_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each _read replaces value with a new object rather than filling the old one.
    value = Mesures_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Mesures_tHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return Mesures_tHelper.type ();
  }

}
