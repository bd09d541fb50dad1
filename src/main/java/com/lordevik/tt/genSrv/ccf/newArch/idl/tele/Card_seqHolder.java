/*
 * Streamable wrapper holding a public Card_t array. _read, _write and _type all delegate to
 * Card_seqHelper, and _read replaces the held array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Card_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public Card_t value[] = null;

  public Card_seqHolder ()
  {
  }

  public Card_seqHolder (Card_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Card_seqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Card_seqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Card_seqHelper.type ();
  }

}
