/*
 * A struct with no fields: every instance is equal to every other, prints the same text and has
 * the same hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ProtocolViolation_x; the fields go on the wire in declaration order.
 */
public final class ProtocolViolation_x implements org.omg.CORBA.portable.IDLEntity
{

  public ProtocolViolation_x ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ProtocolViolation_x {");
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ProtocolViolation_x))
      return false;
    ProtocolViolation_x obj = (ProtocolViolation_x) o;
    return true;
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
