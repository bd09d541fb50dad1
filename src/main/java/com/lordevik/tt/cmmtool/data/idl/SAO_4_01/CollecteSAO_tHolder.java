/*
 * Streamable wrapper holding one CollecteSAO_t; reading, writing and the TypeCode are all
 * delegated to CollecteSAO_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_4_01;

public final class CollecteSAO_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CollecteSAO_t value = null;

  public CollecteSAO_tHolder ()
  {
  }

  public CollecteSAO_tHolder (CollecteSAO_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CollecteSAO_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be set, with non-null arrays, before _write, because the helper reads each
    // array's length.
    CollecteSAO_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollecteSAO_tHelper.type ();
  }

}
