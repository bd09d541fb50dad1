/*
 * Wraps one CheqElem_t so it can be passed as a CORBA out or inout parameter. _read replaces value
 * from a stream, _write marshals the current value, and _type reports the struct's type code, all
 * through CheqElem_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

@SuppressWarnings("unused")
public final class CheqElem_tHolder
        implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _write hands it to the helper as is, so it must be set before marshalling.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t value = null;

  public CheqElem_tHolder ()
  {
  }

  public CheqElem_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_tHelper.type ();
  }

}
