/*
 * Streamable holder for a CoinElem_t used as an out or inout parameter; _read, _write and _type
 * each hand the work to CoinElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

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
