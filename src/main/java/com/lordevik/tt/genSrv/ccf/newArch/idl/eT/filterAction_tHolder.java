/*
 * Carries a filterAction_t reference for CORBA out and inout parameters. _read and _write replace
 * or emit the held value through filterAction_tHelper, and _type reports its struct type code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class filterAction_tHolder implements org.omg.CORBA.portable.Streamable
{
  public filterAction_t value = null;

  public filterAction_tHolder ()
  {
  }

  public filterAction_tHolder (filterAction_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = filterAction_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    filterAction_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return filterAction_tHelper.type ();
  }

}
