/*
 * Wraps one BankNote_t as a Streamable, passing _read, _write and _type to BankNote_tHelper. _read
 * replaces value with a newly read object, and _write needs value non-null with every array at its
 * fixed length.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class BankNote_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t value = null;

  public BankNote_tHolder ()
  {
  }

  public BankNote_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.BankNote_tHelper.type ();
  }

}
