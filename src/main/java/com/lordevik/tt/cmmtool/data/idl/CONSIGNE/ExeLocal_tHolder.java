/*
 * Wraps a mutable ExeLocal_t slot as a Streamable, so that _read, _write and _type all go through
 * ExeLocal_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Executer une commande terminal
 *
 */
public final class ExeLocal_tHolder implements org.omg.CORBA.portable.Streamable
{
  public ExeLocal_t value = null;

  public ExeLocal_tHolder ()
  {
  }

  public ExeLocal_tHolder (ExeLocal_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ExeLocal_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ExeLocal_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ExeLocal_tHelper.type ();
  }

}
