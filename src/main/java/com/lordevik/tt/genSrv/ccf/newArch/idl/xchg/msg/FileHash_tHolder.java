/*
 * Carries one FileHash_t as a CORBA out or inout parameter. Reading, writing and type reporting go
 * to FileHash_tHelper, so the holder and the helper share one stream format.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Holder class for : FileHash_t
 *
 */
final public class FileHash_tHolder
 implements org.omg.CORBA.portable.Streamable 
{

  public FileHash_t value;
  public FileHash_tHolder ()
  {
    this.value = null;
  }
  public FileHash_tHolder (FileHash_t initial)
  {
    this.value = initial;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    this.value = FileHash_tHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FileHash_tHelper.write (o, this.value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return FileHash_tHelper.type ();
  }
}
