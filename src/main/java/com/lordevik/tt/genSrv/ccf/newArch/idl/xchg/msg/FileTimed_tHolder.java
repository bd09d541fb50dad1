/*
 * Holds a single FileTimed_t so it can serve as a CORBA out or inout argument. _read, _write and
 * _type pass the work to FileTimed_tHelper, which defines the stream layout and the TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Holder class for : FileTimed_t
 *
 */
final public class FileTimed_tHolder
 implements org.omg.CORBA.portable.Streamable 
{

  public FileTimed_t value;
  public FileTimed_tHolder ()
  {
    this.value = null;
  }
  public FileTimed_tHolder (FileTimed_t initial)
  {
    this.value = initial;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    this.value = FileTimed_tHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FileTimed_tHelper.write (o, this.value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return FileTimed_tHelper.type ();
  }
}
