/*
 * IDL struct wrapping one byte array, Code, which stays null until assigned.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CanalBillet_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte Code[] = null;

  public CanalBillet_t ()
  {
  } // ctor

  public CanalBillet_t (byte[] _Code)
  {
    Code = _Code;
  } // ctor

} // class CanalBillet_t
