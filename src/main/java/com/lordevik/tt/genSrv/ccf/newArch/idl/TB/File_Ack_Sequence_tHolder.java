/*
 * Holds a File_Ack_Sequence_t so it can serve as a CORBA out or inout parameter. Each Streamable
 * method passes value to File_Ack_Sequence_tHelper, so value and its sequence must be set before
 * _write.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class File_Ack_Sequence_tHolder implements org.omg.CORBA.portable.Streamable
{
  public File_Ack_Sequence_t value = null;

  public File_Ack_Sequence_tHolder ()
  {
  }

  public File_Ack_Sequence_tHolder (File_Ack_Sequence_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream $is)
  {
    value = File_Ack_Sequence_tHelper.read ($is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream $os)
  {
    File_Ack_Sequence_tHelper.write ($os, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return File_Ack_Sequence_tHelper.type ();
  }

} // class File_Ack_Sequence_tHolder
