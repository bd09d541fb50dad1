/*
 * Wraps a single FileDir_t so it can be passed as a CORBA out or inout parameter. _read, _write
 * and _type all delegate to FileDir_tHelper, so the holder's stream format is the same as the
 * helper's.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Holder class for : FileDir_t
 *
 */
final public class FileDir_tHolder
 implements org.omg.CORBA.portable.Streamable 
{

  public FileDir_t value;
  public FileDir_tHolder ()
  {
    this.value = null;
  }
  public FileDir_tHolder (FileDir_t initial)
  {
    this.value = initial;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    this.value = FileDir_tHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FileDir_tHelper.write (o, this.value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return FileDir_tHelper.type ();
  }
}
