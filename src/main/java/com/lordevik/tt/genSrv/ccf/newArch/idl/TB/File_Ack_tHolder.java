/*
 * Holds a File_Ack_t for use as a CORBA out or inout parameter, and reads, writes and types it
 * through File_Ack_tHelper; value is null until it is assigned or read from a stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class File_Ack_tHolder implements org.omg.CORBA.portable.Streamable
{
  public File_Ack_t value = null;

  public File_Ack_tHolder ()
  {
  }

  public File_Ack_tHolder (File_Ack_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream $is)
  {
    value = File_Ack_tHelper.read ($is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream $os)
  {
    File_Ack_tHelper.write ($os, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return File_Ack_tHelper.type ();
  }

} // class File_Ack_tHolder
