/*
 * Single-field struct wrapping a ComMode_e. Its equality and hash depend only on the mode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ComMode_t; the fields go on the wire in declaration order.
 */
public final class ComMode_t implements org.omg.CORBA.portable.IDLEntity
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_e mode = null;

  public ComMode_t ()
  {
  } // ctor

  public ComMode_t (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_e _mode)
  {
    mode = _mode;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ComMode_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_e mode=");
    _ret.append (mode);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ComMode_t))
      return false;
    ComMode_t obj = (ComMode_t) o;
    // ComMode_e does not override equals, so this is identity comparison, which is correct because
    // each mode exists as one shared instance.
    return (mode == null ? obj.mode == null : mode.equals (obj.mode));
  }

  public int hashCode ()
  {
    // The hash comes from the text form, which includes the mode's name, for example MODE_2.
    return toString ().hashCode ();
  }
}
