/*
 * Holder that lets a CanalBillet_t be passed as a CORBA out or inout argument; _read overwrites
 * value, while _write and _type use CanalBillet_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CanalBillet_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CanalBillet_t value = null;

  public CanalBillet_tHolder ()
  {
  }

  public CanalBillet_tHolder (CanalBillet_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CanalBillet_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CanalBillet_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CanalBillet_tHelper.type ();
  }

}
