/*
 * Struct of three arrays and two shorts for MixtPayWay_tHelper; the constructor stores the array
 * references without copying.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.portable.IDLEntity;

/** Struct class : MixtPayWay_t
 */
public final class MixtPayWay_t implements IDLEntity
{
  /**
   * Each array must have five elements when marshalled; AmtParkMixt holds unsigned 32-bit values
   * in Java ints.
   */
  public int AmtParkMixt [] = null;
  public short NbrParkMixt [] = null;
  public short NbrRechMixt [] = null;
  public short NbrFineMixt = (short)0;
  public short NbrRembMixt = (short)0;

  public MixtPayWay_t ()
  {
  }
  /* constructor */
  public MixtPayWay_t (
    int AmtParkMixt []
    , short NbrParkMixt []
    , short NbrRechMixt []
    , short NbrFineMixt
    , short NbrRembMixt
  )
  {
    this.AmtParkMixt = AmtParkMixt;
    this.NbrParkMixt = NbrParkMixt;
    this.NbrRechMixt = NbrRechMixt;
    this.NbrFineMixt = NbrFineMixt;
    this.NbrRembMixt = NbrRembMixt;
  }
}
