/*
 * IDL struct wrapping one byte array, Code, stored by reference.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CanalPiece_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte Code[] = null;

  public CanalPiece_t ()
  {
  } // ctor

  public CanalPiece_t (byte[] _Code)
  {
    Code = _Code;
  } // ctor

} // class CanalPiece_t
