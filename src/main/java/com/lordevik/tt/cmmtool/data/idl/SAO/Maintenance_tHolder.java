/*
 * Streamable box for one Maintenance_t, used as an out or inout argument; _read, _write and _type
 * all delegate to Maintenance_tHelper, which applies the 15-entry limit.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/** Holder class for : Maintenance_t
 *
 */
public final class Maintenance_tHolder implements Streamable
{
  public Maintenance_t value = null;

  public Maintenance_tHolder ()
  {
  }

  public Maintenance_tHolder (Maintenance_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly decoded object.
    value = Maintenance_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Maintenance_tHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return Maintenance_tHelper.type ();
  }

}
