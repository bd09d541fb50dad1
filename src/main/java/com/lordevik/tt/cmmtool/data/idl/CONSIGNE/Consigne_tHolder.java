/*
 * Wraps a mutable Consigne_t slot as a Streamable, so that _read, _write and _type all go through
 * Consigne_tHelper's struct encoding.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Structure Maîtresse d'une consigne.
 *
 */
public final class Consigne_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Consigne_t value = null;

  public Consigne_tHolder ()
  {
  }

  public Consigne_tHolder (Consigne_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Consigne_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Consigne_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Consigne_tHelper.type ();
  }

}
