/*
 * Holder that lets a CollectCheque_t travel as a CORBA out or inout argument; _read replaces
 * value, while _write and _type both go through CollectCheque_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCheque_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CollectCheque_t value = null;

  public CollectCheque_tHolder ()
  {
  }

  public CollectCheque_tHolder (CollectCheque_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CollectCheque_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CollectCheque_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollectCheque_tHelper.type ();
  }

}
