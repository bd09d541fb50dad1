/*
 * Wraps one ClosingSeq_t for CORBA out and inout parameters. _read replaces value from a stream,
 * _write marshals it, and _type reports its type code, all through ClosingSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

@SuppressWarnings("unused")
public final class ClosingSeq_tHolder
        implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null and must hold a struct before _write, since the helper reads its arrays directly.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t value = null;

  public ClosingSeq_tHolder ()
  {
  }

  public ClosingSeq_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_tHelper.type ();
  }

}
