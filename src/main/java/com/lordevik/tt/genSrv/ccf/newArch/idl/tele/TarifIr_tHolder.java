/*
 * Wraps a TarifIr_t in a public field for out and inout parameters, with reading, writing and the
 * TypeCode all delegated to TarifIr_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifIr_tHolder implements org.omg.CORBA.portable.Streamable
{
  public TarifIr_t value = null;

  public TarifIr_tHolder ()
  {
  }

  public TarifIr_tHolder (TarifIr_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TarifIr_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TarifIr_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TarifIr_tHelper.type ();
  }

}
