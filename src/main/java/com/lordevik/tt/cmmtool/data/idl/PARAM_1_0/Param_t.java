/*
 * Flat mutable record of 47 pairs of public fields, each a boolean whose name ends in _flag
 * followed by the value it goes with. Nothing here reads a flag or checks a range, so a value is
 * stored whatever its flag says. The pairing holds by position, since several flag names differ
 * from their value names. Param_tHolder hands instances to Param_tHelper for stream conversion.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_1_0;

// Parameter description

/**
 * Classe Param_t: description du type Param_t
 */

public final class Param_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Leaves every flag false, every number 0 and every char[] null, so any text field not set
   * afterwards stays null.
   */
  public Param_t() { };

  /**
   * Takes 94 arguments in the same order as the field declarations, flag then value. Many
   * neighbours share a type, so swapping two adjacent arguments still compiles and puts a value in
   * the wrong field; for example, DelaiT2 given in the DelaiT1 slot goes unnoticed.
   */
  public Param_t( boolean _NomArrondissement_flag,char[] _NomArrondissement, boolean _PowerSupply_flag,byte _PowerSupply_type, boolean _DateMiseES_flag,int _DateMiseES, boolean _DateMiseHS_flag,int _DateMiseHS, boolean _Autotest_flag,short _Autotest, boolean _ModeTrace_flag,boolean _ModeTrace, boolean _RelaisPiece_flag,boolean _RelaisPiece, boolean _PaiementPiece_flag,boolean _PaiementPiece, boolean _LibellePiece_flag,char[] _LibellePiece, boolean _PaiementParisCarte_flag,boolean _PaiementParisCarte, boolean _LibelleParisCarte_flag,char[] _LibelleParisCarte, boolean _PaiementPME_flag,boolean _PaiementPME, boolean _LibellePME_flag,char[] _LibellePME, boolean _inf_ac_accu_flag,byte _inf_ac_accu_thr, boolean _inf_ld_accu_flag,byte _inf_ld_accu_thr, boolean _inf_batt_accu_flag,byte _inf_batt_accu_thr, boolean _SynchroUse_flag,boolean _SynchroUse, boolean _SynchroHour_flag,short _SynchroHour, boolean _SynchroFailure_flag,byte _SynchroFailureLevel, boolean _ComptabiliteJour_flag,byte _ComptabiliteJour, boolean _ComptabiliteHeure_flag,short _ComptabiliteHeure, boolean _PieceNiveauDefautDet_flag,byte _PieceNiveauDefautDetection, boolean _PieceNiveauPanneDet_flag,byte _PieceNiveauPanneDetection, boolean _PieceTempoDet_flag,short _PieceTempoDetection, boolean _PieceNiveauDefautRec_flag,byte _PieceNiveauDefautReconnaissance, boolean _PieceNiveauPanneRec_flag,byte _PieceNiveauPanneReconnaissance, boolean _PieceTempoRec_flag,short _PieceTempoReconnaissance, boolean _CarteNiveauDefaut_flag,byte _CarteNiveauDefautDetection, boolean _CarteNiveauPanne_flag,byte _CarteNiveauPanneDetection, boolean _CarteTempo_flag,short _CarteTempoDetection, boolean _ParisCarteNiveauDefaut_flag,byte _ParisCarteNiveauDefautDetection, boolean _ParisCarteNiveauPanne_flag,byte _ParisCarteNiveauPanneDetection, boolean _WarningTicket_flag,short _WarningTicketThr, boolean _PrinterRate_flag,byte _PrinterRateLevel, boolean _CashBoxInfRate_flag,short _CashBoxInfRateLevel, boolean _CashBoxSupRate_flag,short _CashBoxSupRateLevel, boolean _DelaiT1_flag,short _DelaiT1, boolean _DelaiT2_flag,short _DelaiT2, boolean _DelaiT3_flag,short _DelaiT3, boolean _DelaiT4_flag,short _DelaiT4, boolean _DelaiT5_flag,short _DelaiT5, boolean _DelaiT6_flag,short _DelaiT6, boolean _DelaiT7_flag,short _DelaiT7, boolean _BlinkRedBegin_flag,short _BlinkRedBegin, boolean _BlinkRedEnd_flag,short _BlinkRedEnd, boolean _TransactionFileFull_flag,boolean _TransactionFileFull_HS, boolean _EventFileFull_flag,boolean _EventFileFull_HS) 
  {
    // Arguments are stored as given, so the char[] fields share the caller's arrays, and later
    // edits to those arrays show through this object.
    NomArrondissement_flag = _NomArrondissement_flag;
    NomArrondissement = _NomArrondissement;
    PowerSupply_flag = _PowerSupply_flag;
    PowerSupply_type = _PowerSupply_type;
    DateMiseES_flag = _DateMiseES_flag;
    DateMiseES = _DateMiseES;
    DateMiseHS_flag = _DateMiseHS_flag;
    DateMiseHS = _DateMiseHS;
    Autotest_flag = _Autotest_flag;
    Autotest = _Autotest;
    ModeTrace_flag = _ModeTrace_flag;
    ModeTrace = _ModeTrace;
    RelaisPiece_flag = _RelaisPiece_flag;
    RelaisPiece = _RelaisPiece;
    PaiementPiece_flag = _PaiementPiece_flag;
    PaiementPiece = _PaiementPiece;
    LibellePiece_flag = _LibellePiece_flag;
    LibellePiece = _LibellePiece;
    PaiementParisCarte_flag = _PaiementParisCarte_flag;
    PaiementParisCarte = _PaiementParisCarte;
    LibelleParisCarte_flag = _LibelleParisCarte_flag;
    LibelleParisCarte = _LibelleParisCarte;
    PaiementPME_flag = _PaiementPME_flag;
    PaiementPME = _PaiementPME;
    LibellePME_flag = _LibellePME_flag;
    LibellePME = _LibellePME;
    inf_ac_accu_flag = _inf_ac_accu_flag;
    inf_ac_accu_thr = _inf_ac_accu_thr;
    inf_ld_accu_flag = _inf_ld_accu_flag;
    inf_ld_accu_thr = _inf_ld_accu_thr;
    inf_batt_accu_flag = _inf_batt_accu_flag;
    inf_batt_accu_thr = _inf_batt_accu_thr;
    SynchroUse_flag = _SynchroUse_flag;
    SynchroUse = _SynchroUse;
    SynchroHour_flag = _SynchroHour_flag;
    SynchroHour = _SynchroHour;
    SynchroFailure_flag = _SynchroFailure_flag;
    SynchroFailureLevel = _SynchroFailureLevel;
    ComptabiliteJour_flag = _ComptabiliteJour_flag;
    ComptabiliteJour = _ComptabiliteJour;
    ComptabiliteHeure_flag = _ComptabiliteHeure_flag;
    ComptabiliteHeure = _ComptabiliteHeure;
    PieceNiveauDefautDet_flag = _PieceNiveauDefautDet_flag;
    PieceNiveauDefautDetection = _PieceNiveauDefautDetection;
    PieceNiveauPanneDet_flag = _PieceNiveauPanneDet_flag;
    PieceNiveauPanneDetection = _PieceNiveauPanneDetection;
    PieceTempoDet_flag = _PieceTempoDet_flag;
    PieceTempoDetection = _PieceTempoDetection;
    PieceNiveauDefautRec_flag = _PieceNiveauDefautRec_flag;
    PieceNiveauDefautReconnaissance = _PieceNiveauDefautReconnaissance;
    PieceNiveauPanneRec_flag = _PieceNiveauPanneRec_flag;
    PieceNiveauPanneReconnaissance = _PieceNiveauPanneReconnaissance;
    PieceTempoRec_flag = _PieceTempoRec_flag;
    PieceTempoReconnaissance = _PieceTempoReconnaissance;
    CarteNiveauDefaut_flag = _CarteNiveauDefaut_flag;
    CarteNiveauDefautDetection = _CarteNiveauDefautDetection;
    CarteNiveauPanne_flag = _CarteNiveauPanne_flag;
    CarteNiveauPanneDetection = _CarteNiveauPanneDetection;
    CarteTempo_flag = _CarteTempo_flag;
    CarteTempoDetection = _CarteTempoDetection;
    ParisCarteNiveauDefaut_flag = _ParisCarteNiveauDefaut_flag;
    ParisCarteNiveauDefautDetection = _ParisCarteNiveauDefautDetection;
    ParisCarteNiveauPanne_flag = _ParisCarteNiveauPanne_flag;
    ParisCarteNiveauPanneDetection = _ParisCarteNiveauPanneDetection;
    WarningTicket_flag = _WarningTicket_flag;
    WarningTicketThr = _WarningTicketThr;
    PrinterRate_flag = _PrinterRate_flag;
    PrinterRateLevel = _PrinterRateLevel;
    CashBoxInfRate_flag = _CashBoxInfRate_flag;
    CashBoxInfRateLevel = _CashBoxInfRateLevel;
    CashBoxSupRate_flag = _CashBoxSupRate_flag;
    CashBoxSupRateLevel = _CashBoxSupRateLevel;
    DelaiT1_flag = _DelaiT1_flag;
    DelaiT1 = _DelaiT1;
    DelaiT2_flag = _DelaiT2_flag;
    DelaiT2 = _DelaiT2;
    DelaiT3_flag = _DelaiT3_flag;
    DelaiT3 = _DelaiT3;
    DelaiT4_flag = _DelaiT4_flag;
    DelaiT4 = _DelaiT4;
    DelaiT5_flag = _DelaiT5_flag;
    DelaiT5 = _DelaiT5;
    DelaiT6_flag = _DelaiT6_flag;
    DelaiT6 = _DelaiT6;
    DelaiT7_flag = _DelaiT7_flag;
    DelaiT7 = _DelaiT7;
    BlinkRedBegin_flag = _BlinkRedBegin_flag;
    BlinkRedBegin = _BlinkRedBegin;
    BlinkRedEnd_flag = _BlinkRedEnd_flag;
    BlinkRedEnd = _BlinkRedEnd;
    TransactionFileFull_flag = _TransactionFileFull_flag;
    TransactionFileFull_HS = _TransactionFileFull_HS;
    EventFileFull_flag = _EventFileFull_flag;
    EventFileFull_HS = _EventFileFull_HS;
  }

  /**
   * Each flag field sits directly before its value; keep that order when adding a pair so the
   * constructor and the field list stay in step.
   */
  public boolean NomArrondissement_flag = false;
  /**
   * Text fields carry no length rule here; any length is accepted, as are empty and null.
   */
  public char[] NomArrondissement = null;
  public boolean PowerSupply_flag = false;
  /**
   * Java bytes are signed, from -128 to 127: (byte)200 gives -56, so a reader wanting 0 to 255
   * must mask with & 0xFF.
   */
  public byte PowerSupply_type = 0;
  public boolean DateMiseES_flag = false;
  /**
   * DateMiseES and DateMiseHS are plain 32-bit ints; this class fixes no unit or epoch for them.
   */
  public int DateMiseES = 0;
  public boolean DateMiseHS_flag = false;
  public int DateMiseHS = 0;
  public boolean Autotest_flag = false;
  /**
   * Shorts span -32768 to 32767: (short)40000 wraps to -25536, so larger values cannot be kept.
   */
  public short Autotest = 0;
  public boolean ModeTrace_flag = false;
  /**
   * For boolean settings such as ModeTrace the flag and the value are two separate booleans, so a
   * false value says nothing about the flag.
   */
  public boolean ModeTrace = false;
  public boolean RelaisPiece_flag = false;
  public boolean RelaisPiece = false;
  public boolean PaiementPiece_flag = false;
  public boolean PaiementPiece = false;
  public boolean LibellePiece_flag = false;
  public char[] LibellePiece = null;
  public boolean PaiementParisCarte_flag = false;
  public boolean PaiementParisCarte = false;
  public boolean LibelleParisCarte_flag = false;
  public char[] LibelleParisCarte = null;
  public boolean PaiementPME_flag = false;
  public boolean PaiementPME = false;
  public boolean LibellePME_flag = false;
  public char[] LibellePME = null;
  /**
   * The inf_*_accu pairs break the naming pattern, with flags ending in _flag and values ending in
   * _thr, so a search by value name will not find the flag.
   */
  public boolean inf_ac_accu_flag = false;
  public byte inf_ac_accu_thr = 0;
  public boolean inf_ld_accu_flag = false;
  public byte inf_ld_accu_thr = 0;
  public boolean inf_batt_accu_flag = false;
  public byte inf_batt_accu_thr = 0;
  public boolean SynchroUse_flag = false;
  public boolean SynchroUse = false;
  public boolean SynchroHour_flag = false;
  public short SynchroHour = 0;
  /**
   * SynchroFailure_flag goes with SynchroFailureLevel, another pair whose names differ.
   */
  public boolean SynchroFailure_flag = false;
  public byte SynchroFailureLevel = 0;
  /**
   * ComptabiliteJour is a byte while ComptabiliteHeure after it is a short, so filling both from
   * one int needs a separate cast for each.
   */
  public boolean ComptabiliteJour_flag = false;
  public byte ComptabiliteJour = 0;
  public boolean ComptabiliteHeure_flag = false;
  public short ComptabiliteHeure = 0;
  /**
   * In the Piece detection and recognition groups the flags use shortened names ending in Det or
   * Rec while the values spell them out. Levels are bytes and the Tempo values are shorts.
   */
  public boolean PieceNiveauDefautDet_flag = false;
  public byte PieceNiveauDefautDetection = 0;
  public boolean PieceNiveauPanneDet_flag = false;
  public byte PieceNiveauPanneDetection = 0;
  public boolean PieceTempoDet_flag = false;
  public short PieceTempoDetection = 0;
  public boolean PieceNiveauDefautRec_flag = false;
  public byte PieceNiveauDefautReconnaissance = 0;
  public boolean PieceNiveauPanneRec_flag = false;
  public byte PieceNiveauPanneReconnaissance = 0;
  public boolean PieceTempoRec_flag = false;
  public short PieceTempoReconnaissance = 0;
  /**
   * The Carte flags drop the Detection suffix their values carry; for example, CarteTempo_flag
   * pairs with CarteTempoDetection.
   */
  public boolean CarteNiveauDefaut_flag = false;
  public byte CarteNiveauDefautDetection = 0;
  public boolean CarteNiveauPanne_flag = false;
  public byte CarteNiveauPanneDetection = 0;
  public boolean CarteTempo_flag = false;
  public short CarteTempoDetection = 0;
  /**
   * ParisCarte has only two level pairs, with no Tempo pair after them.
   */
  public boolean ParisCarteNiveauDefaut_flag = false;
  public byte ParisCarteNiveauDefautDetection = 0;
  public boolean ParisCarteNiveauPanne_flag = false;
  public byte ParisCarteNiveauPanneDetection = 0;
  /**
   * WarningTicketThr and the two CashBox levels are shorts, while PrinterRateLevel between them is
   * a byte.
   */
  public boolean WarningTicket_flag = false;
  public short WarningTicketThr = 0;
  public boolean PrinterRate_flag = false;
  public byte PrinterRateLevel = 0;
  public boolean CashBoxInfRate_flag = false;
  public short CashBoxInfRateLevel = 0;
  public boolean CashBoxSupRate_flag = false;
  public short CashBoxSupRateLevel = 0;
  /**
   * DelaiT1 to DelaiT7 are seven consecutive pairs of identical types, the easiest place to
   * misplace a constructor argument.
   */
  public boolean DelaiT1_flag = false;
  public short DelaiT1 = 0;
  public boolean DelaiT2_flag = false;
  public short DelaiT2 = 0;
  public boolean DelaiT3_flag = false;
  public short DelaiT3 = 0;
  public boolean DelaiT4_flag = false;
  public short DelaiT4 = 0;
  public boolean DelaiT5_flag = false;
  public short DelaiT5 = 0;
  public boolean DelaiT6_flag = false;
  public short DelaiT6 = 0;
  public boolean DelaiT7_flag = false;
  public short DelaiT7 = 0;
  /**
   * BlinkRedBegin and BlinkRedEnd are independent shorts; nothing here checks one against the
   * other.
   */
  public boolean BlinkRedBegin_flag = false;
  public short BlinkRedBegin = 0;
  public boolean BlinkRedEnd_flag = false;
  public short BlinkRedEnd = 0;
  /**
   * The last two values end in _HS: TransactionFileFull_flag pairs with TransactionFileFull_HS,
   * and EventFileFull_flag with EventFileFull_HS.
   */
  public boolean TransactionFileFull_flag = false;
  public boolean TransactionFileFull_HS = false;
  public boolean EventFileFull_flag = false;
  public boolean EventFileFull_HS = false;


}
