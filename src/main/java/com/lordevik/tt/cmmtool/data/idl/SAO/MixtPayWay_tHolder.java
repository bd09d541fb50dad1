/*
 * Streamable box for one MixtPayWay_t, for out or inout arguments; _read, _write and _type all
 * delegate to MixtPayWay_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/** Holder class for : MixtPayWay_t
 *
 */
public final class MixtPayWay_tHolder implements Streamable
{
  public MixtPayWay_t value = null;

  public MixtPayWay_tHolder ()
  {
  }

  public MixtPayWay_tHolder (MixtPayWay_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each _read installs a freshly decoded object in value.
    value = MixtPayWay_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    MixtPayWay_tHelper.write (o,value);
  }

  public TypeCode _type ()
  {
    return MixtPayWay_tHelper.type ();
  }

}
