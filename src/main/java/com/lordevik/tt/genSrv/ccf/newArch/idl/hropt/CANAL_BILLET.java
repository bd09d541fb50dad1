package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CANAL_BILLET; the fields go on the wire in declaration order.
 * The bill counterpart of CANAL_PIECE; its layout is taken from CANAL_PIECE and finance.CanalBillet_t (guess).
 */
public final class CANAL_BILLET implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * null until set. Arrays.toString prints "null", and Arrays.equals treats two nulls as equal.
   */
  public byte[] Code = null;

  public CANAL_BILLET ()
  {
  } // ctor

  public CANAL_BILLET (byte[] _Code)
  {
    // The array is kept, not copied, so later changes by the caller show here.
    Code = _Code;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CANAL_BILLET {");
    _ret.append ("\nbyte[] Code=");
    _ret.append (java.util.Arrays.toString (Code));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CANAL_BILLET))
      return false;
    CANAL_BILLET obj = (CANAL_BILLET) o;
    return java.util.Arrays.equals (Code, obj.Code);
  }

  public int hashCode ()
  {
    // Based on the array contents through Arrays.toString, so equal arrays hash equally.
    return toString ().hashCode ();
  }
}
