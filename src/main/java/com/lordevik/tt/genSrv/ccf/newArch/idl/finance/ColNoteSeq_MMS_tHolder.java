/*
 * Wraps one ColNoteSeq_MMS_t in a mutable value field as a Streamable, so it can carry out and
 * inout parameters; _read, _write and _type all delegate to ColNoteSeq_MMS_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColNoteSeq_MMS_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public ColNoteSeq_MMS_t value;

  public ColNoteSeq_MMS_tHolder ()
  {
    value = null;
  }

  public ColNoteSeq_MMS_tHolder (ColNoteSeq_MMS_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ColNoteSeq_MMS_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ColNoteSeq_MMS_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ColNoteSeq_MMS_tHelper.type ();
  }

}
