/*
 * Holds one ColNoteSeq_t in a mutable value field and implements Streamable, so the ORB can fill
 * or send it as an out or inout argument by delegating to ColNoteSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColNoteSeq_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public ColNoteSeq_t value;

  public ColNoteSeq_tHolder ()
  {
    value = null;
  }

  public ColNoteSeq_tHolder (ColNoteSeq_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ColNoteSeq_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ColNoteSeq_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ColNoteSeq_tHelper.type ();
  }

}
