/*
 * Streamable holder that carries one ColCardSeq_MMS_t in a mutable public slot, with _read, _write
 * and _type each delegating to ColCardSeq_MMS_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCardSeq_MMS_tHolder implements org.omg.CORBA.portable.Streamable {
  public ColCardSeq_MMS_t value;

  public ColCardSeq_MMS_tHolder () {
    value = null;
  }

  public ColCardSeq_MMS_tHolder (ColCardSeq_MMS_t initialValue) {
    value = initialValue;
  }

  @Override
  public void _read (org.omg.CORBA.portable.InputStream $is) {
    // Replaces value with a newly decoded object instead of filling in the existing one.
    value = ColCardSeq_MMS_tHelper.read ($is);
  }

  @Override
  public void _write (org.omg.CORBA.portable.OutputStream $os) {
    ColCardSeq_MMS_tHelper.write ($os, value);
  }

  @Override
  public org.omg.CORBA.TypeCode _type () {
    return ColCardSeq_MMS_tHelper.type ();
  }
}
