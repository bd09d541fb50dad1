/*
 * Wraps a cr_lst_t in a mutable Streamable for out and inout CORBA parameters. _read, _write and
 * _type delegate to cr_lst_tHelper, and value starts null unless one is given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_lst_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public cr_lst_t value;

  public cr_lst_tHolder()
  {
    this.value = null;
  }
  public cr_lst_tHolder(cr_lst_t initialValue)
  {
    this.value = initialValue;
  }
  public void _read(org.omg.CORBA.portable.InputStream is)
  {
    value = cr_lst_tHelper.read(is);
  }
  public void _write(org.omg.CORBA.portable.OutputStream os)
  {
    cr_lst_tHelper.write(os, value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return cr_lst_tHelper.type();
  }
}
