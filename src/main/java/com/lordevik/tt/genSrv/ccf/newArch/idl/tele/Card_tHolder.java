/*
 * Streamable wrapper holding one public Card_t. _read, _write and _type each delegate to
 * Card_tHelper, and _read replaces value with a newly read union.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Card_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Card_t value = null;

  public Card_tHolder ()
  {
  }

  public Card_tHolder (Card_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Card_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Card_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Card_tHelper.type ();
  }

}
