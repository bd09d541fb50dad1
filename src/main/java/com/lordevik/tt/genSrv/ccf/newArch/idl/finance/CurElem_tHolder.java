/*
 * Wraps a CurElem_t so it can be passed as a CORBA out or inout parameter; stream reads, writes
 * and the TypeCode are all delegated to CurElem_tHelper, and _read replaces value with a newly
 * decoded object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CurElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CurElem_t value = null;

  public CurElem_tHolder ()
  {
  }

  public CurElem_tHolder (CurElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CurElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CurElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CurElem_tHelper.type ();
  }

}
