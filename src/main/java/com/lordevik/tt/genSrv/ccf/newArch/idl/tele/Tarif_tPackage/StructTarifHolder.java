/*
 * Wraps one StructTarif for CORBA out and inout parameters and passes stream reads, writes and the
 * TypeCode to StructTarifHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage;


public final class StructTarifHolder
      implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set; _write needs it non-null.
   */
  public StructTarif value = null;

  public StructTarifHolder ()
  {
  }

  public StructTarifHolder (StructTarif initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StructTarifHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StructTarifHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StructTarifHelper.type ();
  }

}
