/*
 * Wraps a CoinChannel_t in a mutable Streamable box so it can be passed as a CORBA out or inout
 * parameter; reading, writing and the type code all delegate to CoinChannel_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

public final class CoinChannel_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CoinChannel_t value = null;

  public CoinChannel_tHolder ()
  {
  }

  public CoinChannel_tHolder (CoinChannel_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CoinChannel_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CoinChannel_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CoinChannel_tHelper.type ();
  }

}
