/*
 * Struct of an int amount, two short counts and two arrays; fields start at zero or null.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.portable.IDLEntity;

/** Struct class : PayCard_t
 */
public final class PayCard_t implements IDLEntity
{
  public int AmtCardRecharged = 0;
  public short NbrCardRecharged = (short)0;
  public short NbrDebCard = (short)0;
  public int AmtStrRec [] = null;
  public short NbrStrRec [] = null;

  public PayCard_t ()
  {
  }
  /* constructor */
  public PayCard_t (
    int AmtCardRecharged
    , short NbrCardRecharged
    , short NbrDebCard
    , int AmtStrRec []
    , short NbrStrRec []
  )
  {
    // The constructor stores the given arrays by reference, so later changes to them show through
    // this object.
    this.AmtCardRecharged = AmtCardRecharged;
    this.NbrCardRecharged = NbrCardRecharged;
    this.NbrDebCard = NbrDebCard;
    this.AmtStrRec = AmtStrRec;
    this.NbrStrRec = NbrStrRec;
  }
}
