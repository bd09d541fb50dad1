/*
 * Carries an ACInfo_t through CORBA out and inout parameters; value stays null until set or read,
 * and _read, _write and _type all delegate to ACInfo_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class ACInfo_tHolder implements org.omg.CORBA.portable.Streamable
{
  public ACInfo_t value = null;

  public ACInfo_tHolder ()
  {
  }

  public ACInfo_tHolder (ACInfo_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ACInfo_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ACInfo_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ACInfo_tHelper.type ();
  }

}
