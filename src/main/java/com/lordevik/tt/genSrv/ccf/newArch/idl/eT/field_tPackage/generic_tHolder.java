/*
 * Wraps a generic_t in a mutable value field so CORBA streams can read or write it as a
 * Streamable; _read, _write and _type all delegate to generic_tHelper, and _read replaces value
 * with a newly read object rather than filling the existing one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage;

public final class generic_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t value = null;

  public generic_tHolder ()
  {
  }

  public generic_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t initialValue)
  {
    value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.type ();
  }

}
