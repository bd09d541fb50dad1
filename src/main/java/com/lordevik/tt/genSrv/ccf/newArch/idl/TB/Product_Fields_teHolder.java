/*
 * Wraps a mutable Product_Fields_te reference so CORBA out and inout parameters can hand a value
 * back, and delegates reading, writing and the TypeCode to Product_Fields_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Product_Fields_teHolder
    implements Streamable
{
  /**
   * Null until set or read; _write needs it non-null because the helper calls value() on it.
   */
  public Product_Fields_te value;
  public Product_Fields_teHolder ()
  {
    this.value = null;
  }
  public Product_Fields_teHolder (Product_Fields_te initialValue)
  {
    this.value = initialValue;
  }
  public void _read (InputStream i)
  {
    value = Product_Fields_teHelper.read (i);
  }
  public void _write (OutputStream o)
  {
    Product_Fields_teHelper.write (o, this.value);
  }
  public TypeCode _type()
  {
    return Product_Fields_teHelper.type ();
  }
}
