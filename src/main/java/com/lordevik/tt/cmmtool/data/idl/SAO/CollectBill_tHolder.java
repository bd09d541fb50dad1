/*
 * Holder that lets a CollectBill_t travel as a CORBA out or inout argument; _read replaces value,
 * and _write and _type go through CollectBill_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectBill_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CollectBill_t value = null;

  public CollectBill_tHolder ()
  {
  }

  public CollectBill_tHolder (CollectBill_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CollectBill_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CollectBill_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollectBill_tHelper.type ();
  }

}
