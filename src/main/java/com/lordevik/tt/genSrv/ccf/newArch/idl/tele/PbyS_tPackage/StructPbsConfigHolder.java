/*
 * Mutable Streamable box for a StructPbsConfig used as a CORBA out or inout parameter; _read and
 * _write go through StructPbsConfigHelper and so share its one-element limit on PbsPark.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage;

public final class StructPbsConfigHolder implements org.omg.CORBA.portable.Streamable
{
  public StructPbsConfig value = null;

  public StructPbsConfigHolder ()
  {
  }

  public StructPbsConfigHolder (StructPbsConfig initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StructPbsConfigHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StructPbsConfigHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StructPbsConfigHelper.type ();
  }

}
