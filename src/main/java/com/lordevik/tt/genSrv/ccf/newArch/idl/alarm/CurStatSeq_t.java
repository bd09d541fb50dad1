/*
 * Holds one array of CurStat_t and gives it value semantics. equals compares the arrays element by
 * element with Arrays.deepEquals, and hashCode hashes the toString text, which lists each element
 * through Arrays.deepToString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

/**
 * IDL struct CurStatSeq_t; the fields go on the wire in declaration order.
 */
public final class CurStatSeq_t implements org.omg.CORBA.portable.IDLEntity
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t[] curStat_seq = null;

  public CurStatSeq_t ()
  {
  } // ctor

  public CurStatSeq_t (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t[] _curStat_seq)
  {
    curStat_seq = _curStat_seq;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CurStatSeq_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t[] curStat_seq=");
    _ret.append (java.util.Arrays.deepToString (curStat_seq));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CurStatSeq_t))
      return false;
    CurStatSeq_t obj = (CurStatSeq_t) o;
    // Two instances whose arrays are both null are equal, but a null array against an empty one is
    // not.
    return java.util.Arrays.deepEquals (curStat_seq, obj.curStat_seq);
  }

  public int hashCode ()
  {
    // The full string is rebuilt on every call, so the cost grows with the array length.
    return toString ().hashCode ();
  }
}
