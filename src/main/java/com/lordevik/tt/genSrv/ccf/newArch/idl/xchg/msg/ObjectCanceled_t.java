/*
 * Holds a crc int and a Status_e value as a plain mutable pair that ObjectCanceled_tHelper reads
 * and writes; equality, hashing and the text form all derive from these two fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ObjectCanceled_t; the fields go on the wire in declaration order.
 */
public final class ObjectCanceled_t implements org.omg.CORBA.portable.IDLEntity
{
  public int crc = 0;
  /**
   * Null by default; it must be set before ObjectCanceled_tHelper.write runs, because
   * Status_eHelper.write calls value() on it.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status = null;

  public ObjectCanceled_t ()
  {
  } // ctor

  public ObjectCanceled_t (int _crc, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e _status)
  {
    crc = _crc;
    status = _status;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ObjectCanceled_t {");
    _ret.append ("\nint crc=");
    _ret.append (crc);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status=");
    _ret.append (status);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ObjectCanceled_t))
      return false;
    ObjectCanceled_t obj = (ObjectCanceled_t) o;
    return crc == obj.crc
        && (status == null ? obj.status == null : status.equals (obj.status));
  }

  public int hashCode ()
  {
    // Hashes the text form, so two structs that equals accepts print the same text and get the
    // same hash.
    return toString ().hashCode ();
  }
}
