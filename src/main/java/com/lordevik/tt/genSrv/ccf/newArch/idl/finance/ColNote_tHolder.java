/*
 * Mutable Streamable box for one ColNote_t that lets it serve as an out or inout argument;
 * reading, writing and the TypeCode all come from ColNote_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColNote_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public ColNote_t value;

  public ColNote_tHolder ()
  {
    value = null;
  }

  public ColNote_tHolder (ColNote_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ColNote_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ColNote_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ColNote_tHelper.type ();
  }

}
