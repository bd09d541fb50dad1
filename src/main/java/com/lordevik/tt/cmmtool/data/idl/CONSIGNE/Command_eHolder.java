/*
 * Wraps a mutable Command_e slot as a Streamable, handing reading, writing and TypeCode lookup to
 * Command_eHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public final class Command_eHolder implements org.omg.CORBA.portable.Streamable
{
  public Command_e value = null;

  public Command_eHolder ()
  {
  }

  public Command_eHolder (Command_e initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Command_eHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Command_eHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Command_eHelper.type ();
  }

}
