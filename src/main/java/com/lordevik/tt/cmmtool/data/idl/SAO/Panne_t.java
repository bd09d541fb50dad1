/*
 * Struct of two shorts, code and number, and an int date; the no-argument constructor leaves all
 * three zero.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.portable.IDLEntity;

/** Struct class : Panne_t
 */
public final class Panne_t implements IDLEntity
{
  public short code = (short)0;
  public short number = (short)0;
  public int date = 0;

  public Panne_t ()
  {
  }
  /* constructor */
  public Panne_t (
    short code
    , short number
    , int date
  )
  {
    this.code = code;
    this.number = number;
    this.date = date;
  }
}
