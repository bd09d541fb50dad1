/*
 * Wraps a single SAO_t in a mutable value field for use as a Streamable, delegating reads, writes
 * and the TypeCode to SAO_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


public final class SAO_tHolder implements org.omg.CORBA.portable.Streamable
{
  public SAO_t value = null;

  public SAO_tHolder ()
  {
  }

  public SAO_tHolder (SAO_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = SAO_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    SAO_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return SAO_tHelper.type ();
  }

}
