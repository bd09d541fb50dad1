/*
 * Streamable holder for a CardType_t used as an out or inout parameter; _read, _write and _type
 * each hand the work to CardType_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CardType_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CardType_t value = null;

  public CardType_tHolder ()
  {
  }

  public CardType_tHolder (CardType_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CardType_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CardType_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CardType_tHelper.type ();
  }

}
