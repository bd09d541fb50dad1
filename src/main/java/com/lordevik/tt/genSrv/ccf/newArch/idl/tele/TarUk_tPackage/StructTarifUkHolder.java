/*
 * Wraps a StructTarifUk in a mutable CORBA Streamable so it can be passed as an out or inout
 * parameter; reading, writing and the TypeCode are all delegated to StructTarifUkHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage;

public final class StructTarifUkHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until it is set by the constructor or filled by _read.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk value = null;

  public StructTarifUkHolder ()
  {
  }

  public StructTarifUkHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with whatever the helper reads from the stream.
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUkHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Writes whatever value currently holds, passing it to the helper unchanged.
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUkHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUkHelper.type ();
  }

}
