/*
 * Holds a Secu_t array as a Streamable and passes reading, writing and the TypeCode to
 * Secu_seqHelper; _read replaces the array reference rather than filling the old array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Secu_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public Secu_t value[] = null;

  public Secu_seqHolder ()
  {
  }

  public Secu_seqHolder (Secu_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Secu_seqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Secu_seqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Secu_seqHelper.type ();
  }

}
