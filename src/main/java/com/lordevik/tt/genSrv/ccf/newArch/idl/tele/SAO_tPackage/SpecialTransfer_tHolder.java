/*
 * Wraps one SpecialTransfer_t in a mutable value field so it can be passed as a Streamable, with
 * reading, writing and the type code all delegated to SpecialTransfer_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * Holder for the special transfer configuration struct.
 */
public final class SpecialTransfer_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until the second constructor or _read sets it.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t value = null;

  public SpecialTransfer_tHolder ()
  {
  }

  public SpecialTransfer_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.type ();
  }

}
