/*
 * Wraps a single TarifAmst_t so it can be passed where a Streamable is needed, such as an out or
 * inout argument. _read replaces value with a freshly decoded one, while _write and _type delegate
 * to TarifAmst_tHelper. _write needs value to be set, since the helper reads its array lengths.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage;

public final class TarifAmst_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t value = null;

  public TarifAmst_tHolder ()
  {
  }

  public TarifAmst_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.type ();
  }

}
