/*
 * Holds a TarifIr_t array in a public field for out and inout parameters, delegating reading,
 * writing and the TypeCode to TarifIr_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class TarifIr_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public TarifIr_t value[] = null;

  public TarifIr_seqHolder ()
  {
  }

  public TarifIr_seqHolder (TarifIr_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TarifIr_seqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TarifIr_seqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TarifIr_seqHelper.type ();
  }

}
