/*
 * Mutable Streamable box for a Door_t, used for CORBA out and inout parameters; marshalling and
 * the type code go through Door_tHelper, and value starts null by default.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

public final class Door_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Door_t value = null;

  public Door_tHolder ()
  {
  }

  public Door_tHolder (Door_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Door_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Door_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Door_tHelper.type ();
  }

}
