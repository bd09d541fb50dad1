/*
 * Holds a char array so CORBA streams can carry it as an out or inout value, with PHONENRHelper
 * doing all reading, writing and type-code lookup.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

public final class PHONENRHolder implements org.omg.CORBA.portable.Streamable
{
  public char value[] = null;

  public PHONENRHolder ()
  {
  }

  public PHONENRHolder (char[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Reassigns value to the helper's result instead of filling the existing array.
    value = PHONENRHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PHONENRHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PHONENRHelper.type ();
  }

}
