/*
 * Holds one request for indexes: two int identifiers and an array of Index_Fields_t entries, which
 * Ask_For_Index_tHelper reads and writes field by field. hashCode hashes the text that toString
 * produces. equals compares the same three fields and uses a deep comparison for the array.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL struct Ask_For_Index_t; the fields go on the wire in declaration order.
 */
public final class Ask_For_Index_t implements org.omg.CORBA.portable.IDLEntity
{
  public int City_Number = 0;
  public int Pnd_Number = 0;
  /**
   * The no-argument constructor leaves this null. Ask_For_Index_tHelper.write reads its length, so
   * it must be set before marshalling; an empty array is enough.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] Index_Seq = null;

  public Ask_For_Index_t ()
  {
  } // ctor

  public Ask_For_Index_t (int _City_Number, int _Pnd_Number, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] _Index_Seq)
  {
    City_Number = _City_Number;
    Pnd_Number = _Pnd_Number;
    Index_Seq = _Index_Seq;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Ask_For_Index_t {");
    _ret.append ("\nint City_Number=");
    _ret.append (City_Number);
    _ret.append (",");
    _ret.append ("\nint Pnd_Number=");
    _ret.append (Pnd_Number);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t[] Index_Seq=");
    // Arrays.deepToString prints "null" for a null array instead of throwing.
    _ret.append (java.util.Arrays.deepToString (Index_Seq));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Ask_For_Index_t))
      return false;
    Ask_For_Index_t obj = (Ask_For_Index_t) o;
    return City_Number == obj.City_Number
        && Pnd_Number == obj.Pnd_Number
        && java.util.Arrays.deepEquals (Index_Seq, obj.Index_Seq);
  }

  public int hashCode ()
  {
    // Because the hash comes from the toString text, changing any field changes the hash. An
    // instance must not be modified while it is a key in a hash-based collection.
    return toString ().hashCode ();
  }
}
