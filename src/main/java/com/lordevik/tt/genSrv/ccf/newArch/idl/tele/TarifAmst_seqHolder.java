/*
 * Carries a TarifAmst_u array in a public field for out and inout parameters, reading and writing
 * it through TarifAmst_seqHelper, which limits it to one element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifAmst_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public TarifAmst_u value[] = null;

  public TarifAmst_seqHolder ()
  {
  }

  public TarifAmst_seqHolder (TarifAmst_u[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TarifAmst_seqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TarifAmst_seqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TarifAmst_seqHelper.type ();
  }

}
