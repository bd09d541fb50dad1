/*
 * Streamable holder that keeps one ColCardSeq_tHolder-held ColCardSeq_t in a public slot, with
 * reading, writing and type lookup all handled by ColCardSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCardSeq_tHolder implements org.omg.CORBA.portable.Streamable {
  public ColCardSeq_t value;

  public ColCardSeq_tHolder () {
    value = null;
  }

  public ColCardSeq_tHolder (ColCardSeq_t initialValue) {
    value = initialValue;
  }

  @Override
  public void _read (org.omg.CORBA.portable.InputStream $is) {
    // Replaces value with a freshly decoded instance.
    value = ColCardSeq_tHelper.read ($is);
  }

  @Override
  public void _write (org.omg.CORBA.portable.OutputStream $os) {
    ColCardSeq_tHelper.write ($os, value);
  }

  @Override
  public org.omg.CORBA.TypeCode _type () {
    return ColCardSeq_tHelper.type ();
  }
}
