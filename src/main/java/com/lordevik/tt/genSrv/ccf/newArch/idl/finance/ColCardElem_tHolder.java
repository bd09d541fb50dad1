/*
 * Carries a ColCardElem_t in its public value field for out and inout arguments. _read, _write and
 * _type all delegate to ColCardElem_tHelper, and _read replaces value with a newly read instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCardElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public ColCardElem_t value = null;

  public ColCardElem_tHolder ()
  {
  }

  public ColCardElem_tHolder (ColCardElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ColCardElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ColCardElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ColCardElem_tHelper.type ();
  }

}
