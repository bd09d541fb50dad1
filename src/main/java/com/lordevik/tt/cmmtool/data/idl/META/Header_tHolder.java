/*
 * Lets a Header_t travel as an out or inout CORBA argument, handing reading, writing and its
 * TypeCode to Header_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.META;

public final class Header_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _write passes it straight to Header_tHelper.write, which reads its fields, so a
   * value must be set first.
   */
  public Header_t value = null;

  public Header_tHolder()
  {
  }

  public Header_tHolder(Header_t initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = Header_tHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    Header_tHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return Header_tHelper.type();
  }

}
