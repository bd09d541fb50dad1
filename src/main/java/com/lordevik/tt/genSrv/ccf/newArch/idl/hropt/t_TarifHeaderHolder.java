/*
 * Wraps one t_TarifHeader in a mutable slot so the ORB can stream it as a Streamable, passing
 * reading, writing and the TypeCode on to the helper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

public final class t_TarifHeaderHolder implements org.omg.CORBA.portable.Streamable {
  public t_TarifHeader value;

  /**
   * value starts null and must be set before _write, which reads its fields.
   */
  public t_TarifHeaderHolder() {
    value = null;
  }

  public t_TarifHeaderHolder(t_TarifHeader initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream $is) {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_TarifHeaderHelper.read($is);
  }

  public void _write(org.omg.CORBA.portable.OutputStream $os) {
    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_TarifHeaderHelper.write($os, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_TarifHeaderHelper.type();
  }
}
