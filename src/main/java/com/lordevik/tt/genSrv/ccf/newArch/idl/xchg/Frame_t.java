/*
 * Plain data holder for a frame: an int version plus an array of Message_t. equals and hashCode
 * compare contents rather than array identity.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg;

/**
 * IDL struct Frame_t; the fields go on the wire in declaration order.
 */
public final class Frame_t implements org.omg.CORBA.portable.IDLEntity
{
  public int version = 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t[] seq_msg = null;

  public Frame_t ()
  {
  } // ctor

  public Frame_t (int _version, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t[] _seq_msg)
  {
    version = _version;
    seq_msg = _seq_msg;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Frame_t {");
    _ret.append ("\nint version=");
    _ret.append (version);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t[] seq_msg=");
    // deepToString prints each message's own text and prints "null" for a missing array.
    _ret.append (java.util.Arrays.deepToString (seq_msg));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Frame_t))
      return false;
    Frame_t obj = (Frame_t) o;
    // deepEquals compares the messages element by element, and treats two null arrays as equal.
    return version == obj.version
        && java.util.Arrays.deepEquals (seq_msg, obj.seq_msg);
  }

  public int hashCode ()
  {
    // The hash comes from the text form, so it reflects the version and each message's string
    // form, in step with equals.
    return toString ().hashCode ();
  }
}
