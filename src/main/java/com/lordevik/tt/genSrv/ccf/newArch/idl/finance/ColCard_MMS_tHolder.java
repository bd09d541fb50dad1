/*
 * Streamable holder for one ColCard_MMS_t in a public slot, delegating reading, writing and
 * TypeCode lookup to ColCard_MMS_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

final public class ColCard_MMS_tHolder implements org.omg.CORBA.portable.Streamable {
  public ColCard_MMS_t value;

  public ColCard_MMS_tHolder () {
    value = null;
  }

  public ColCard_MMS_tHolder (ColCard_MMS_t initialValue) {
    value = initialValue;
  }

  @Override
  public void _read (org.omg.CORBA.portable.InputStream $is) {
    // Overwrites value with a newly decoded ColCard_MMS_t.
    value = ColCard_MMS_tHelper.read ($is);
  }

  @Override
  public void _write (org.omg.CORBA.portable.OutputStream $os) {
    ColCard_MMS_tHelper.write ($os, value);
  }

  @Override
  public org.omg.CORBA.TypeCode _type () {
    return ColCard_MMS_tHelper.type ();
  }
}
