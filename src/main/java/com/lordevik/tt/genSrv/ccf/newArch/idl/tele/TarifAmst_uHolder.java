/*
 * Wraps a TarifAmst_u in a public field for out and inout parameters, with reading, writing and
 * the TypeCode all delegated to TarifAmst_uHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifAmst_uHolder implements org.omg.CORBA.portable.Streamable
{
  public TarifAmst_u value = null;

  public TarifAmst_uHolder ()
  {
  }

  public TarifAmst_uHolder (TarifAmst_u initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TarifAmst_uHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TarifAmst_uHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TarifAmst_uHelper.type ();
  }

}
