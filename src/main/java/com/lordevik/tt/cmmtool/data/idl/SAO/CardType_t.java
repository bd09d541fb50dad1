/*
 * IDL struct holding a byte CAPCode, zero by default, and a char array Wording, null until set.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CardType_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte CAPCode = (byte)0;
  public char Wording[] = null;

  public CardType_t ()
  {
  } // ctor

  public CardType_t (byte _CAPCode, char[] _Wording)
  {
    CAPCode = _CAPCode;
    Wording = _Wording;
  } // ctor

} // class CardType_t
