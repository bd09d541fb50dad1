/*
 * Wraps a cr_t in a mutable Streamable for out and inout CORBA parameters. _read, _write and _type
 * delegate to cr_tHelper, and value starts null unless one is given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public cr_t value;

  public cr_tHolder()
  {
    this.value = null;
  }
  public cr_tHolder(cr_t initialValue)
  {
    this.value = initialValue;
  }
  public void _read(org.omg.CORBA.portable.InputStream is)
  {
    value = cr_tHelper.read(is);
  }
  public void _write(org.omg.CORBA.portable.OutputStream os)
  {
    cr_tHelper.write(os, value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return cr_tHelper.type();
  }
}
