/*
 * Wraps a cr_ack_t in a mutable Streamable so it can travel as an out or inout CORBA parameter.
 * _read, _write and _type delegate to cr_ack_tHelper, and value starts null unless one is given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_ack_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public cr_ack_t value;

  public cr_ack_tHolder()
  {
    this.value = null;
  }
  public cr_ack_tHolder(cr_ack_t initialValue)
  {
    this.value = initialValue;
  }
  public void _read(org.omg.CORBA.portable.InputStream is)
  {
    value = cr_ack_tHelper.read(is);
  }
  public void _write(org.omg.CORBA.portable.OutputStream os)
  {
    cr_ack_tHelper.write(os, value);
  }
  public org.omg.CORBA.TypeCode _type()
  {
    return cr_ack_tHelper.type();
  }
}
