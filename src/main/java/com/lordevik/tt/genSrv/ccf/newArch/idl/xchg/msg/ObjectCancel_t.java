/*
 * Holds the struct ObjectCancel_t, a 32-bit start_date and a string type_id, and compares and
 * prints them field by field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ObjectCancel_t; the fields go on the wire in declaration order.
 */
public final class ObjectCancel_t implements org.omg.CORBA.portable.IDLEntity
{
  public int start_date = 0;
  public java.lang.String type_id = "";

  public ObjectCancel_t ()
  {
  } // ctor

  public ObjectCancel_t (int _start_date, java.lang.String _type_id)
  {
    start_date = _start_date;
    type_id = _type_id;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ObjectCancel_t {");
    _ret.append ("\nint start_date=");
    _ret.append (start_date);
    _ret.append (",");
    _ret.append ("\njava.lang.String type_id=");
    // A non-null string is quoted and a null one is printed bare. For example, start_date 5 and
    // type_id x give the lines start_date=5, and type_id="x".
    _ret.append ((type_id != null) ? ('"' + type_id + '"') : null);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ObjectCancel_t))
      return false;
    ObjectCancel_t obj = (ObjectCancel_t) o;
    // Two null type_id fields count as equal.
    return start_date == obj.start_date
        && (type_id == null ? obj.type_id == null : type_id.equals (obj.type_id));
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
