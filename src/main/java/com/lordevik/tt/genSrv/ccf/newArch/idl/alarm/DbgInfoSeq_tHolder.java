/*
 * Streamable holder wrapping one DbgInfoSeq_t so it can be passed by reference through the ORB;
 * reading, writing and the type code all delegate to DbgInfoSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

public final class DbgInfoSeq_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until it is set or filled by _read; _write hands it straight to the helper, which needs a
   * non-null value.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t value = null;

  public DbgInfoSeq_tHolder ()
  {
  }

  public DbgInfoSeq_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_tHelper.type ();
  }

}
