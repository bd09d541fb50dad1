/*
 * Wraps a single byte array, code, compared and hashed by its contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct CanalPiece_t; the fields go on the wire in declaration order.
 */
public final class CanalPiece_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Starts null; CanalPiece_tHelper.write throws MARSHAL unless it holds exactly 4 bytes.
   */
  public byte[] code = null;

  public CanalPiece_t ()
  {
  } // ctor

  public CanalPiece_t (byte[] _code)
  {
    code = _code;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CanalPiece_t {");
    _ret.append ("\nbyte[] code=");
    _ret.append (java.util.Arrays.toString (code));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CanalPiece_t))
      return false;
    CanalPiece_t obj = (CanalPiece_t) o;
    // Two null codes count as equal; otherwise the lengths and then each byte must match.
    return java.util.Arrays.equals (code, obj.code);
  }

  public int hashCode ()
  {
    // The hash depends only on the printed bytes, so it agrees with equals.
    return toString ().hashCode ();
  }
}
