/*
 * Holder that lets a CanalPiece_t be passed as a CORBA out or inout argument; _read overwrites
 * value, while _write and _type use CanalPiece_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CanalPiece_tHolder implements org.omg.CORBA.portable.Streamable
{
  public CanalPiece_t value = null;

  public CanalPiece_tHolder ()
  {
  }

  public CanalPiece_tHolder (CanalPiece_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CanalPiece_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CanalPiece_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CanalPiece_tHelper.type ();
  }

}
