/*
 * Holds a File_ack_te for use as a CORBA out or inout parameter; _read replaces value with what
 * File_ack_teHelper decodes, and _write and _type delegate to the same helper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class File_ack_teHolder implements org.omg.CORBA.portable.Streamable
{
  public File_ack_te value = null;

  public File_ack_teHolder ()
  {
  }

  public File_ack_teHolder (File_ack_te initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream $is)
  {
    value = File_ack_teHelper.read ($is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream $os)
  {
    File_ack_teHelper.write ($os, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return File_ack_teHelper.type ();
  }

} // class File_ack_teHolder
