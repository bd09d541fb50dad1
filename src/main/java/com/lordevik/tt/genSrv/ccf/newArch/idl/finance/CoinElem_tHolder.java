/*
 * Carries a CoinElem_t in its public value field so it can be passed as an out or inout argument.
 * Each Streamable method delegates to CoinElem_tHelper, and _read replaces value with a newly read
 * instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CoinElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CoinElem_t value = null;

  public CoinElem_tHolder ()
  {
  }

  public CoinElem_tHolder (CoinElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CoinElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CoinElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CoinElem_tHelper.type ();
  }

}
