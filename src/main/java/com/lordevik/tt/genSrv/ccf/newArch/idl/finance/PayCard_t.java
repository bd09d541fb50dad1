package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct PayCard_t; the fields go on the wire in declaration order.
 */
public final class PayCard_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Fields are public and unchecked, so any int or short value can be stored.
   */
  public int amtCardRecharged = 0;
  public short nbrCardRecharged = (short) 0;
  public short nbrDebCard = (short) 0;
  /**
   * Both arrays are held by reference. Arrays.equals treats two nulls as equal and null as unequal
   * to any array.
   */
  public int[] amtStrRec = null;
  public short[] nbrStrRec = null;

  public PayCard_t ()
  {
  } // ctor

  /**
   * Stores the arrays by reference: they are not copied, so later changes by the caller show
   * through this struct.
   */
  public PayCard_t (int _amtCardRecharged, short _nbrCardRecharged, short _nbrDebCard, int[] _amtStrRec, short[] _nbrStrRec)
  {
    amtCardRecharged = _amtCardRecharged;
    nbrCardRecharged = _nbrCardRecharged;
    nbrDebCard = _nbrDebCard;
    amtStrRec = _amtStrRec;
    nbrStrRec = _nbrStrRec;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct PayCard_t {");
    _ret.append ("\nint amtCardRecharged=");
    _ret.append (amtCardRecharged);
    _ret.append (",");
    _ret.append ("\nshort nbrCardRecharged=");
    _ret.append (nbrCardRecharged);
    _ret.append (",");
    _ret.append ("\nshort nbrDebCard=");
    _ret.append (nbrDebCard);
    _ret.append (",");
    _ret.append ("\nint[] amtStrRec=");
    _ret.append (java.util.Arrays.toString (amtStrRec));
    _ret.append (",");
    _ret.append ("\nshort[] nbrStrRec=");
    _ret.append (java.util.Arrays.toString (nbrStrRec));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof PayCard_t))
      return false;
    PayCard_t obj = (PayCard_t) o;
    return amtCardRecharged == obj.amtCardRecharged
        && nbrCardRecharged == obj.nbrCardRecharged
        && nbrDebCard == obj.nbrDebCard
        && java.util.Arrays.equals (amtStrRec, obj.amtStrRec)
        && java.util.Arrays.equals (nbrStrRec, obj.nbrStrRec);
  }

  /**
   * Hashes the toString text, built from element values by Arrays.toString, so objects equal under
   * equals get equal hashes.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
