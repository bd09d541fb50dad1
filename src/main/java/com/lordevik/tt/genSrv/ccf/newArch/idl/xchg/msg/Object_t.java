/*
 * Pairs a type id string with a byte payload as a plain mutable struct that Object_tHelper reads
 * and writes; equality and hashing compare the payload by content.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct Object_t; the fields go on the wire in declaration order.
 */
public final class Object_t implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String type_id = "";
  /**
   * Null by default; Object_tHelper.write reads data.length, so it must be set before writing.
   */
  public byte[] data = null;

  public Object_t ()
  {
  } // ctor

  public Object_t (java.lang.String _type_id, byte[] _data)
  {
    type_id = _type_id;
    data = _data;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Object_t {");
    _ret.append ("\njava.lang.String type_id=");
    _ret.append ((type_id != null) ? ('"' + type_id + '"') : null);
    _ret.append (",");
    _ret.append ("\nbyte[] data=");
    _ret.append (java.util.Arrays.toString (data));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Object_t))
      return false;
    Object_t obj = (Object_t) o;
    // Arrays.equals treats two null payloads as equal, and compares non-null ones element by
    // element.
    return (type_id == null ? obj.type_id == null : type_id.equals (obj.type_id))
        && java.util.Arrays.equals (data, obj.data);
  }

  public int hashCode ()
  {
    // Hashes the text form, which prints the payload contents, so content-equal structs share a
    // hash.
    return toString ().hashCode ();
  }
}
