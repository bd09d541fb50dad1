/*
 * Streamable holder for a CardElem_t used as an out or inout parameter; _read, _write and _type
 * each hand the work to CardElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CardElem_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CardElem_t value = null;

  public CardElem_tHolder ()
  {
  }

  public CardElem_tHolder (CardElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CardElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CardElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CardElem_tHelper.type ();
  }

}
