package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CANAL_PIECE; the fields go on the wire in declaration order.
 * Code is 4 octets: bytes 0..2 a big-endian amount, byte 3 the currency (PersoNeopsMgr).
 */
public final class CANAL_PIECE implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * null until set. A struct left like this cannot be written, since write reads Code.length.
   */
  public byte[] Code = null;

  public CANAL_PIECE ()
  {
  } // ctor

  public CANAL_PIECE (byte[] _Code)
  {
    // The array is stored as given, not copied.
    Code = _Code;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CANAL_PIECE {");
    _ret.append ("\nbyte[] Code=");
    _ret.append (java.util.Arrays.toString (Code));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CANAL_PIECE))
      return false;
    CANAL_PIECE obj = (CANAL_PIECE) o;
    return java.util.Arrays.equals (Code, obj.Code);
  }

  public int hashCode ()
  {
    // Based on the array contents, so it agrees with the Arrays.equals used in equals.
    return toString ().hashCode ();
  }
}
