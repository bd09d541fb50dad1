/*
 * Wraps a mutable Command_t slot as a Streamable, handing reading, writing and TypeCode lookup to
 * Command_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public final class Command_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Command_t value = null;

  public Command_tHolder ()
  {
  }

  public Command_tHolder (Command_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Command_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Command_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Command_tHelper.type ();
  }

}
