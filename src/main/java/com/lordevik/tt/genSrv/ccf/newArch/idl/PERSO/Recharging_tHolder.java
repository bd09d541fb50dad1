/*
 * Wraps a single Recharging_t in a mutable value field for use as a Streamable, delegating stream
 * reads, writes and the TypeCode to Recharging_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


public final class Recharging_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Recharging_t value = null;

  public Recharging_tHolder ()
  {
  }

  public Recharging_tHolder (Recharging_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Recharging_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Recharging_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Recharging_tHelper.type ();
  }

}
