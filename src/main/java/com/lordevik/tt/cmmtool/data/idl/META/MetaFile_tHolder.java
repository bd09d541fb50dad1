/*
 * Lets a MetaFile_t travel as an out or inout CORBA argument; _read replaces value with what
 * MetaFile_tHelper decodes, and _write hands value to it for encoding.
 */
package com.lordevik.tt.cmmtool.data.idl.META;

public final class MetaFile_tHolder
  implements org.omg.CORBA.portable.Streamable
{
  public MetaFile_t value = null;

  public MetaFile_tHolder()
  {
  }

  public MetaFile_tHolder(MetaFile_t initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = MetaFile_tHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    MetaFile_tHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return MetaFile_tHelper.type();
  }

}
