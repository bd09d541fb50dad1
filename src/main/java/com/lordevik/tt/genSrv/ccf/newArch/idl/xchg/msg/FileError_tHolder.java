/*
 * Holds one FileError_t for use as a CORBA out or inout argument. Reading, writing and type lookup
 * are passed to FileError_tHelper, so the holder adds no encoding of its own.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Holder class for : FileError_t
 *
 */
final public class FileError_tHolder
 implements org.omg.CORBA.portable.Streamable 
{

  public FileError_t value;
  public FileError_tHolder ()
  {
    this.value = null;
  }
  public FileError_tHolder (FileError_t initial)
  {
    this.value = initial;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    this.value = FileError_tHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FileError_tHelper.write (o, this.value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return FileError_tHelper.type ();
  }
}
