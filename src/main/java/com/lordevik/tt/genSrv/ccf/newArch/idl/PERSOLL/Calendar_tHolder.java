/*
 * Holds a Calendar_t in a mutable slot so it can serve as a CORBA out or inout argument, and hands
 * reading, writing and the TypeCode over to Calendar_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class Calendar_tHolder implements org.omg.CORBA.portable.Streamable {

  public Calendar_t value = null;

  public Calendar_tHolder() {}

  public Calendar_tHolder(Calendar_t initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = Calendar_tHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    Calendar_tHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return Calendar_tHelper.type();
  }

}
