/*
 * Holds the IDL struct MobileCashBox_t, one key-type octet and three octet arrays, and compares
 * instances by content rather than by identity.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct MobileCashBox_t; the fields go on the wire in declaration order.
 */
public final class MobileCashBox_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte keyType = (byte) 0;
  /**
   * Null until set; toString prints null for it, and equals treats two nulls as equal.
   */
  public byte[] numKey = null;
  public byte[] numTMColl = null;
  public byte[] numTMNew = null;

  public MobileCashBox_t ()
  {
  } // ctor

  /**
   * Keeps references to the given arrays without copying, so later changes the caller makes to
   * them show through.
   */
  public MobileCashBox_t (byte _keyType, byte[] _numKey, byte[] _numTMColl, byte[] _numTMNew)
  {
    keyType = _keyType;
    numKey = _numKey;
    numTMColl = _numTMColl;
    numTMNew = _numTMNew;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct MobileCashBox_t {");
    _ret.append ("\nbyte keyType=");
    // A byte prints as signed decimal, e.g. 0xFF prints -1.
    _ret.append (keyType);
    _ret.append (",");
    _ret.append ("\nbyte[] numKey=");
    _ret.append (java.util.Arrays.toString (numKey));
    _ret.append (",");
    _ret.append ("\nbyte[] numTMColl=");
    _ret.append (java.util.Arrays.toString (numTMColl));
    _ret.append (",");
    _ret.append ("\nbyte[] numTMNew=");
    _ret.append (java.util.Arrays.toString (numTMNew));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof MobileCashBox_t))
      return false;
    MobileCashBox_t obj = (MobileCashBox_t) o;
    // Arrays are compared element by element, so separate arrays with equal contents count as
    // equal.
    return keyType == obj.keyType
        && java.util.Arrays.equals (numKey, obj.numKey)
        && java.util.Arrays.equals (numTMColl, obj.numTMColl)
        && java.util.Arrays.equals (numTMNew, obj.numTMNew);
  }

  public int hashCode ()
  {
    // Equal objects produce the same toString text and so the same hash, because Arrays.toString
    // renders the arrays by content.
    return toString ().hashCode ();
  }
}
