/*
 * Lets an update_t travel through CORBA out and inout parameters as a Streamable. _read decodes a
 * new update_t into value through update_tHelper.read, _write encodes value, which must have all
 * three arrays set, and _type returns the struct's type code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class update_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t value = null;

  public update_tHolder ()
  {
  }

  public update_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t initialValue)
  {
    value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_tHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_tHelper.type ();
  }

}
