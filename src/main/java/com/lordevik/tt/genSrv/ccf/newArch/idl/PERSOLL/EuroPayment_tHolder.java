/*
 * Wraps a EuroPayment_t in a mutable holder so CORBA out and inout parameters can pass it back.
 * _read replaces value with a fresh struct, and _write and _type delegate to EuroPayment_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class EuroPayment_tHolder implements org.omg.CORBA.portable.Streamable
{
  public EuroPayment_t value = null;

  public EuroPayment_tHolder ()
  {
  }

  public EuroPayment_tHolder (EuroPayment_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = EuroPayment_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    EuroPayment_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return EuroPayment_tHelper.type ();
  }

}
