/*
 * Struct with a Panne_t array and one Mesures_t; Maintenance_tHelper writes them in that order.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

import org.omg.CORBA.portable.IDLEntity;

/** Struct class : Maintenance_t
 */
public final class Maintenance_t implements IDLEntity
{
  /**
   * At most 15 entries are accepted when marshalled.
   */
  public Panne_t Pannes [] = null;
  public Mesures_t Mesure = null;

  public Maintenance_t ()
  {
  }
  /* constructor */
  public Maintenance_t (
    Panne_t Pannes []
    , Mesures_t Mesure
  )
  {
    this.Pannes = Pannes;
    this.Mesure = Mesure;
  }
}
