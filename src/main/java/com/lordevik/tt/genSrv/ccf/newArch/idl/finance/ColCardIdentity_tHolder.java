/*
 * Carries a ColCardIdentity_t in its public value field for out and inout arguments. Every
 * Streamable method delegates to ColCardIdentity_tHelper, so the bound of 8 card types applies
 * here too.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCardIdentity_tHolder implements org.omg.CORBA.portable.Streamable
{
  public ColCardIdentity_t value = null;

  public ColCardIdentity_tHolder ()
  {
  }

  public ColCardIdentity_tHolder (ColCardIdentity_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ColCardIdentity_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ColCardIdentity_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ColCardIdentity_tHelper.type ();
  }

}
