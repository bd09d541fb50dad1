/*
 * Wraps one StandardTransfer_t in a mutable value field so it can travel as a Streamable,
 * delegating read, write and the type code to StandardTransfer_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * Holder for the Standard transfer configuration struct.
 */

public final class StandardTransfer_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t value = null;

  public StandardTransfer_tHolder ()
  {
  }

  public StandardTransfer_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.read (i);
  }

  /**
   * value must be set first, since the helper's write reads value.modules and a null value throws
   * NullPointerException.
   */
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.type ();
  }

}
