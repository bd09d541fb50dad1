/*
 * Gives a uniqueIdEqualFilter_t a mutable holder that CORBA streams can fill or drain through the
 * Streamable interface, passing each call on to uniqueIdEqualFilter_tHelper; _write passes value
 * exactly as it stands, which is null when it was never set.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class uniqueIdEqualFilter_tHolder implements org.omg.CORBA.portable.Streamable
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_t value = null;

  public uniqueIdEqualFilter_tHolder ()
  {
  }

  public uniqueIdEqualFilter_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_t initialValue)
  {
    value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.type ();
  }

}
