/*
 * Wraps one array of Index_Fields_t values, with equality and hashing based on the array's
 * contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL struct Index_Seq_t; the fields go on the wire in declaration order.
 */
public final class Index_Seq_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Null until set. toString prints it as "null" and two null instances compare equal, but
   * Index_Seq_tHelper.write reads its length, so it must be set before writing.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] Index_Seq = null;

  public Index_Seq_t ()
  {
  } // ctor

  public Index_Seq_t (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] _Index_Seq)
  {
    Index_Seq = _Index_Seq;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Index_Seq_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] Index_Seq=");
    _ret.append (java.util.Arrays.deepToString (Index_Seq));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Index_Seq_t))
      return false;
    Index_Seq_t obj = (Index_Seq_t) o;
    // Compares element by element through each element's equals, not by array identity.
    return java.util.Arrays.deepEquals (Index_Seq, obj.Index_Seq);
  }

  public int hashCode ()
  {
    // The hash is derived from the printed form, so it follows deepToString of the elements.
    return toString ().hashCode ();
  }
}
