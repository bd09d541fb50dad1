/*
 * Gives a BillChannel_t a replaceable slot for CORBA out and inout parameters. Reading, writing
 * and the TypeCode are all delegated to BillChannel_tHelper, and _read swaps in a new object
 * rather than updating the held one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;



public final class BillChannel_tHolder implements org.omg.CORBA.portable.Streamable
{
  public BillChannel_t value = null;

  public BillChannel_tHolder ()
  {
  }

  public BillChannel_tHolder (BillChannel_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = BillChannel_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    BillChannel_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return BillChannel_tHelper.type ();
  }

}
