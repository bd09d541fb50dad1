/*
 * Streamable holder wrapping one DbgInfo_t for by-reference passing; _read, _write and _type all
 * delegate to DbgInfo_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

public final class DbgInfo_tHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until it is set or filled by _read, and _write passes it to the helper as is.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_t value = null;

  public DbgInfo_tHolder ()
  {
  }

  public DbgInfo_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.type ();
  }

}
