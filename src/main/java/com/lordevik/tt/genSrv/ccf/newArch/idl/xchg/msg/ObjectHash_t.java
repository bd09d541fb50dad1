/*
 * Pairs a type id string with an int hash as a plain mutable struct that ObjectHash_tHelper reads
 * and writes; equality, hashing and the text form derive from both fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ObjectHash_t; the fields go on the wire in declaration order.
 */
public final class ObjectHash_t implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String type_id = "";
  public int obj_hash = 0;

  public ObjectHash_t ()
  {
  } // ctor

  public ObjectHash_t (java.lang.String _type_id, int _obj_hash)
  {
    type_id = _type_id;
    obj_hash = _obj_hash;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ObjectHash_t {");
    _ret.append ("\njava.lang.String type_id=");
    // Quotes a present id and prints a null one bare; for example, type_id "x" with obj_hash 7
    // prints type_id="x" and obj_hash=7 on separate lines.
    _ret.append ((type_id != null) ? ('"' + type_id + '"') : null);
    _ret.append (",");
    _ret.append ("\nint obj_hash=");
    _ret.append (obj_hash);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ObjectHash_t))
      return false;
    ObjectHash_t obj = (ObjectHash_t) o;
    return (type_id == null ? obj.type_id == null : type_id.equals (obj.type_id))
        && obj_hash == obj.obj_hash;
  }

  public int hashCode ()
  {
    // Hashes the text form, so equal structs share a hash because their fields print identically.
    return toString ().hashCode ();
  }
}
