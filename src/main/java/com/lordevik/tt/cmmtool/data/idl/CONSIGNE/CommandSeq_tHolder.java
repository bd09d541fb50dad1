/*
 * Wraps a mutable Command_t array as a Streamable: _read replaces the array with one decoded by
 * CommandSeq_tHelper, _write encodes the current array, and _type reports that helper's TypeCode.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public final class CommandSeq_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Command_t value[] = null;

  public CommandSeq_tHolder ()
  {
  }

  public CommandSeq_tHolder (Command_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CommandSeq_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CommandSeq_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CommandSeq_tHelper.type ();
  }

}
