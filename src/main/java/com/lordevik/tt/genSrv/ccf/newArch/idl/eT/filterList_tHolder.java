/*
 * Wraps a filterList_t in a mutable holder for out and inout passing, delegating decoding,
 * encoding and type lookup to filterList_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class filterList_tHolder implements org.omg.CORBA.portable.Streamable
{
  public filterList_t value = null;

  public filterList_tHolder ()
  {
  }

  public filterList_tHolder (filterList_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with a freshly decoded union; the previous object is left
    // unchanged.
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.type ();
  }

}
