/*
 * Streamable holder for a BillElem_t, letting it travel as an out or inout parameter; reading,
 * writing and the TypeCode all go through BillElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class BillElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public BillElem_t value = null;

  public BillElem_tHolder ()
  {
  }

  public BillElem_tHolder (BillElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = BillElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    BillElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return BillElem_tHelper.type ();
  }

}
