/*
 * Holder that lets a CollectCard_t travel as a CORBA out or inout argument; _read replaces value,
 * and _write and _type go through CollectCard_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CollectCard_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CollectCard_t value = null;

  public CollectCard_tHolder ()
  {
  }

  public CollectCard_tHolder (CollectCard_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CollectCard_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CollectCard_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollectCard_tHelper.type ();
  }

}
