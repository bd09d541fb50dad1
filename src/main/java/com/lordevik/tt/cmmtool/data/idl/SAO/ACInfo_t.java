/*
 * IDL value struct with two byte fields, hours and min, both zero unless the two-argument
 * constructor sets them.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class ACInfo_t implements org.omg.CORBA.portable.IDLEntity
{
  public byte hours = (byte)0;
  public byte min = (byte)0;

  public ACInfo_t ()
  {
  } // ctor

  public ACInfo_t (byte _hours, byte _min)
  {
    hours = _hours;
    min = _min;
  } // ctor

} // class ACInfo_t
