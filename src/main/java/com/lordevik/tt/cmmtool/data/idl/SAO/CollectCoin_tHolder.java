/*
 * Holder that lets a CollectCoin_t travel as a CORBA out or inout argument; _read replaces value,
 * and _write and _type go through CollectCoin_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCoin_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CollectCoin_t value = null;

  public CollectCoin_tHolder ()
  {
  }

  public CollectCoin_tHolder (CollectCoin_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CollectCoin_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CollectCoin_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollectCoin_tHelper.type ();
  }

}
