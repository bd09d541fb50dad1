/*
 * Gives a StructFreeTime a replaceable slot for CORBA out and inout parameters; reading, writing
 * and the TypeCode are all delegated to StructFreeTimeHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage;



public final class StructFreeTimeHolder implements org.omg.CORBA.portable.Streamable
{
  public StructFreeTime value = null;

  public StructFreeTimeHolder ()
  {
  }

  public StructFreeTimeHolder (StructFreeTime initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with the new object that read builds, rather than updating the
    // old one.
    value = StructFreeTimeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StructFreeTimeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StructFreeTimeHelper.type ();
  }

}
