/*
 * Wraps a single byte array, code, with equality and hashing that follow the array's contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct CanalBillet_t; the fields go on the wire in declaration order.
 */
public final class CanalBillet_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Starts null; CanalBillet_tHelper.write accepts only a 4-byte array here.
   */
  public byte[] code = null;

  public CanalBillet_t ()
  {
  } // ctor

  public CanalBillet_t (byte[] _code)
  {
    code = _code;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CanalBillet_t {");
    _ret.append ("\nbyte[] code=");
    _ret.append (java.util.Arrays.toString (code));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CanalBillet_t))
      return false;
    CanalBillet_t obj = (CanalBillet_t) o;
    // Content comparison, so two null codes match, and {1,2,3,4} matches another array with the
    // same bytes.
    return java.util.Arrays.equals (code, obj.code);
  }

  public int hashCode ()
  {
    // Arrays.toString and Arrays.equals both depend only on the bytes, so equal instances get
    // equal hashes.
    return toString ().hashCode ();
  }
}
