/*
 * Struct of four shorts and an ACInfo_t array; the constructor stores the array reference as
 * given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.portable.IDLEntity;

/** Struct class : Mesures_t
 */
public final class Mesures_t implements IDLEntity
{
  public short tick_reserve = (short)0;
  public short batt = (short)0;
  public short ld_accu = (short)0;
  public short ul_accu = (short)0;
  /**
   * Mesures_tHelper requires exactly seven entries here when writing and always reads seven.
   */
  public ACInfo_t ac_len [] = null;

  public Mesures_t ()
  {
  }
  /* constructor */
  public Mesures_t (
    short tick_reserve
    , short batt
    , short ld_accu
    , short ul_accu
    , ACInfo_t ac_len []
  )
  {
    this.tick_reserve = tick_reserve;
    this.batt = batt;
    this.ld_accu = ld_accu;
    this.ul_accu = ul_accu;
    this.ac_len = ac_len;
  }
}
