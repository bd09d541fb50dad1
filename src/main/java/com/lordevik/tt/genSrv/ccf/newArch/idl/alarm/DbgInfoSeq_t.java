/*
 * Struct with one field, an array of DbgInfo_t records. It offers element-by-element equality and
 * a multi-line text form, and DbgInfoSeq_tHelper moves it on the wire as a counted sequence.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

public final class DbgInfoSeq_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 8136846969617177279L;

  /**
   * Null by default; equals and DbgInfoSeq_tHelper.write both read its length, so a value must
   * have a non-null array before it is compared or sent.
   */
  public DbgInfo_t[] dbgInfo_seq = null;

  public DbgInfoSeq_t ()
  {
  } // ctor

  public DbgInfoSeq_t (DbgInfo_t[] _dbgInfo_seq)
  {
    dbgInfo_seq = _dbgInfo_seq;
  } // ctor

  /**
   * Prints each element on its own line, separated by commas; an empty array gives "{\n}" inside
   * the outer braces.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer( "struct DbgInfoSeq_t {" );
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_t[] dbgInfo_seq=" );
    _ret.append("{");
    if (dbgInfo_seq == null)
    {
      _ret.append(dbgInfo_seq);
    }
    else
    {
      for(int _i0=0; _i0<dbgInfo_seq.length; _i0++) 
       {
        _ret.append("\n");
        _ret.append( dbgInfo_seq[_i0] );      
        if (_i0<(dbgInfo_seq.length-1)) _ret.append(",");
       }
      _ret.append("\n");
      _ret.append("}");        
    }
    _ret.append("\n}");

    return _ret.toString();
  } // toString

  /**
   * Equal when the arrays have the same length and each pair of elements is either both null or
   * equal under DbgInfo_t.equals; the loop stops at the first mismatch.
   */
  public boolean equals(Object o)
  {
    if (this == o)  return true;
    if (o == null)  return false;
    if (o instanceof DbgInfoSeq_t) {
       DbgInfoSeq_t obj = (DbgInfoSeq_t)o;
       boolean res = true;
       res = (dbgInfo_seq.length == obj.dbgInfo_seq.length);
       for (int i=0; (res) && (i<dbgInfo_seq.length); i++)
          res = (dbgInfo_seq[i] == null && obj.dbgInfo_seq[i] == null) || (dbgInfo_seq[i] != null && dbgInfo_seq[i].equals(obj.dbgInfo_seq[i]));
       return res;
    } // if
    return false;
  } // equals

  /**
   * The constant hash stays consistent with equals, because equal values always share a hash, but
   * every instance lands in the same hash bucket.
   */
  public int hashCode()
  {
    return 0;
  } // hashCode
} //DbgInfoSeq_t
