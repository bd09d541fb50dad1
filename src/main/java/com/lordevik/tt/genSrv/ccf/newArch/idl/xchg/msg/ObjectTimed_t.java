/*
 * Carries a start date int, a type id and a byte payload as a plain mutable struct that
 * ObjectTimed_tHelper reads and writes. NewArchCodec.toAPDUs builds one for each outgoing object,
 * with data holding the CDR-encoded entity.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ObjectTimed_t; the fields go on the wire in declaration order.
 */
public final class ObjectTimed_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * NewArchCodec puts seconds since the epoch here, or 0 when the mapper gives no valid date.
   */
  public int start_date = 0;
  public java.lang.String type_id = "";
  /**
   * Null by default; ObjectTimed_tHelper.write reads data.length, so it must be set before
   * writing.
   */
  public byte[] data = null;

  public ObjectTimed_t ()
  {
  } // ctor

  public ObjectTimed_t (int _start_date, java.lang.String _type_id, byte[] _data)
  {
    start_date = _start_date;
    type_id = _type_id;
    data = _data;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ObjectTimed_t {");
    _ret.append ("\nint start_date=");
    _ret.append (start_date);
    _ret.append (",");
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
    if (!(o instanceof ObjectTimed_t))
      return false;
    ObjectTimed_t obj = (ObjectTimed_t) o;
    return start_date == obj.start_date
        && (type_id == null ? obj.type_id == null : type_id.equals (obj.type_id))
        && java.util.Arrays.equals (data, obj.data);
  }

  public int hashCode ()
  {
    // Hashes the text form, which prints the payload contents, so equal structs share a hash.
    return toString ().hashCode ();
  }
}
