/*
 * Mutable IDL struct value holding one identity record, which CollecteSAO_t carries in its
 * Identite array and CollecteSAO_tHelper limits to at most one element. Numeric members default to
 * 0 and every array member to null; the no-argument constructor leaves them that way, while the
 * full constructor assigns each argument to the field of the same name.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

import com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t;

/**
 * IDLEntity extends java.io.Serializable, so instances can also pass through Java serialization as
 * well as CORBA streams.
 */
public final class Identite_t implements org.omg.CORBA.portable.IDLEntity
{
  public int machine_num = 0;

  public int cp_num = 0;

  public int transfert_date = 0;

  public int full_reset_ram_date = 0;

  public char[] version_bdd = null;

  public char[] version_logiciel = null;

  public byte supply_type = 0;

  public int date_last_prog_site = 0;

  public int date_last_transaction = 0;

  public byte[] bitmap_general = null;

  public CanalPiece_t[] canal_piece = null;

  public CanalBillet_t[] canal_billet = null;

  public CardType_t[] type_carte = null;

  public short identif_ville = 0;

  public byte state = 0;

  public byte mode = 0;

  public int date_last_prog_auto = 0;

  public byte heure_ete = 0;

  public char[] tarif_config = null;

  public char[] tarif_regle = null;

  public byte[] cp_id = null;

  public byte[] numSam = null;

  public short cks_appli = 0;

  public char[] mapping_sam = null;

  public char[] ver_osCad = null;

  public char[] name_appCad = null;

  public char[] ver_appCad = null;

  public short cks_appCad = 0;

  public char[] ver_osEvt = null;

  public char[] ver_osScreen = null;

  public char[] ver_osKeyb = null;

  public char[] ver_osFPGA = null;

  public char[] ver_vLock = null;

  /**
   * Leaves every array member null, so each one has to be assigned before the record is used as a
   * complete value.
   */
  public Identite_t ()
  {
  } // ctor

  /**
   * Takes all 33 members in field order and stores each array argument as passed, without copying,
   * so later changes the caller makes to those arrays show up in this record.
   */
  public Identite_t (int _machine_num, int _cp_num, int _transfert_date, int _full_reset_ram_date, char[] _version_bdd, char[] _version_logiciel, byte _supply_type, int _date_last_prog_site, int _date_last_transaction, byte[] _bitmap_general, CanalPiece_t[] _canal_piece, CanalBillet_t[] _canal_billet, CardType_t[] _type_carte, short _identif_ville, byte _state, byte _mode, int _date_last_prog_auto, byte _heure_ete, char[] _tarif_config, char[] _tarif_regle, byte[] _cp_id, byte[] _numSam, short _cks_appli, char[] _mapping_sam, char[] _ver_osCad, char[] _name_appCad, char[] _ver_appCad, short _cks_appCad, char[] _ver_osEvt, char[] _ver_osScreen, char[] _ver_osKeyb, char[] _ver_osFPGA, char[] _ver_vLock)
  {
    machine_num = _machine_num;
    cp_num = _cp_num;
    transfert_date = _transfert_date;
    full_reset_ram_date = _full_reset_ram_date;
    version_bdd = _version_bdd;
    version_logiciel = _version_logiciel;
    supply_type = _supply_type;
    date_last_prog_site = _date_last_prog_site;
    date_last_transaction = _date_last_transaction;
    bitmap_general = _bitmap_general;
    canal_piece = _canal_piece;
    canal_billet = _canal_billet;
    type_carte = _type_carte;
    identif_ville = _identif_ville;
    state = _state;
    mode = _mode;
    date_last_prog_auto = _date_last_prog_auto;
    heure_ete = _heure_ete;
    tarif_config = _tarif_config;
    tarif_regle = _tarif_regle;
    cp_id = _cp_id;
    numSam = _numSam;
    cks_appli = _cks_appli;
    mapping_sam = _mapping_sam;
    ver_osCad = _ver_osCad;
    name_appCad = _name_appCad;
    ver_appCad = _ver_appCad;
    cks_appCad = _cks_appCad;
    ver_osEvt = _ver_osEvt;
    ver_osScreen = _ver_osScreen;
    ver_osKeyb = _ver_osKeyb;
    ver_osFPGA = _ver_osFPGA;
    ver_vLock = _ver_vLock;
  } // ctor

} // class Identite_t
