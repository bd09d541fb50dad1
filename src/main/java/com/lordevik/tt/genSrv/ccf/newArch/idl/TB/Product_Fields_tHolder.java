/*
 * Holds one Product_Fields_t in a mutable field for CORBA out and inout parameters, delegating
 * streaming and TypeCode lookup to Product_Fields_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public final class Product_Fields_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Product_Fields_t value = null;

  public Product_Fields_tHolder ()
  {
  }

  public Product_Fields_tHolder (Product_Fields_t initialValue)
  {
    value = initialValue;
  }

  /**
   * Replaces value with a newly read union.
   */
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Product_Fields_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Product_Fields_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Product_Fields_tHelper.type ();
  }

}
