/*
 * Holds the two values of the struct ObjectAccepted_t, a 32-bit crc and a Status_e, and compares
 * and prints them field by field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ObjectAccepted_t; the fields go on the wire in declaration order.
 */
public final class ObjectAccepted_t implements org.omg.CORBA.portable.IDLEntity
{
  public int crc = 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status = null;

  public ObjectAccepted_t ()
  {
  } // ctor

  public ObjectAccepted_t (int _crc, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e _status)
  {
    crc = _crc;
    status = _status;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ObjectAccepted_t {");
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
    if (!(o instanceof ObjectAccepted_t))
      return false;
    ObjectAccepted_t obj = (ObjectAccepted_t) o;
    // Fields are compared by value, and two null status fields count as equal.
    return crc == obj.crc
        && (status == null ? obj.status == null : status.equals (obj.status));
  }

  /**
   * The hash is that of the toString text, which is built from crc and status; a null status
   * prints as null.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
