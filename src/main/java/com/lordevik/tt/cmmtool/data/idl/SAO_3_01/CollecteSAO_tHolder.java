/*
 * Streamable wrapper for passing a CollecteSAO_t as an out or inout parameter; _read, _write and
 * _type all delegate to CollecteSAO_tHelper, so value needs every array field set before _write.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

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
    CollecteSAO_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CollecteSAO_tHelper.type ();
  }

}
