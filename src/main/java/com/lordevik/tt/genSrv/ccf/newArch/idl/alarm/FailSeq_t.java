/*
 * Struct with one field, an array of Fail_t elements. Equality compares the arrays element by
 * element, and toString prints one element per line between braces.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

public final class FailSeq_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 8244466796101702788L;

  /**
   * Null by default; equals reads the array's length on both sides, so both values need a non-null
   * array before they are compared.
   */
  public Fail_t[] fail_seq = null;

  public FailSeq_t ()
  {
  } // ctor

  public FailSeq_t (Fail_t[] _fail_seq)
  {
    fail_seq = _fail_seq;
  } // ctor

  /**
   * An empty array prints as "{\n}" inside the outer braces, while a null array prints the word
   * null after the opening brace.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer( "struct FailSeq_t {" );
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.Fail_t[] fail_seq=" );
    _ret.append("{");
    if (fail_seq == null)
    {
      _ret.append(fail_seq);
    }
    else
    {
      for(int _i0=0; _i0<fail_seq.length; _i0++) 
       {
        _ret.append("\n");
        _ret.append( fail_seq[_i0] );      
        if (_i0<(fail_seq.length-1)) _ret.append(",");
       }
      _ret.append("\n");
      _ret.append("}");        
    }
    _ret.append("\n}");

    return _ret.toString();
  } // toString

  /**
   * Equal only when the lengths match and each pair of elements is both null or equal under
   * Fail_t.equals; the loop exits at the first mismatch.
   */
  public boolean equals(Object o)
  {
    if (this == o)  return true;
    if (o == null)  return false;
    if (o instanceof FailSeq_t) {
       FailSeq_t obj = (FailSeq_t)o;
       boolean res = true;
       res = (fail_seq.length == obj.fail_seq.length);
       for (int i=0; (res) && (i<fail_seq.length); i++)
          res = (fail_seq[i] == null && obj.fail_seq[i] == null) || (fail_seq[i] != null && fail_seq[i].equals(obj.fail_seq[i]));
       return res;
    } // if
    return false;
  } // equals

  /**
   * Returning 0 keeps hashing consistent with equals, though every instance falls into one bucket.
   */
  public int hashCode()
  {
    return 0;
  } // hashCode
} //FailSeq_t
