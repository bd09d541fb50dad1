/*
 * Streamable holder for a CheqElem_t used as an out or inout parameter; _read, _write and _type
 * each hand the work to CheqElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CheqElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CheqElem_t value = null;

  public CheqElem_tHolder ()
  {
  }

  public CheqElem_tHolder (CheqElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CheqElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CheqElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CheqElem_tHelper.type ();
  }

}
