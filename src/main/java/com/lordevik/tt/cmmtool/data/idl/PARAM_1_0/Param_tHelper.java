/*
 * Marshals Param_t, a struct of 94 members laid out as 47 pairs in which a boolean _flag comes
 * before its value, to and from CDR streams and an Any. type() builds the member list once and
 * caches it, read fills a new Param_t member by member, and write emits the members in the same
 * sequence. The three must stay in lockstep, because CDR carries no member names: moving one
 * member shifts how every later byte is decoded. The four fixed-length char arrays are the only
 * members write checks.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_1_0;

/**
 * Parameters of a meter, version 1.0: each value follows its _flag, set when the value is to be applied.
 */
abstract public class Param_tHelper
{
  /**
   * The repository id names module PARAM at version 1.0; the _1_0 in the Java package name is not
   * part of it.
   */
  private static String  _id = "IDL:PARAM/Param_t:1.0";

  /**
   * Marshals the struct into a fresh stream from the Any and loads it back with read_value under
   * this TypeCode, so the Any holds the encoded members together with their type; a char array of
   * the wrong length throws MARSHAL from write before read_value runs.
   */
  public static void insert (org.omg.CORBA.Any a, Param_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * No TypeCode comparison is made here: read decodes whatever the Any's stream holds in Param_t
   * member order, so the caller must know the Any contains a Param_t.
   */
  public static Param_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached after the first call; the static synchronized type() locks the class, so concurrent
   * first callers build the 94-member TypeCode only once.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // 94 slots: 47 flag/value pairs, with each flag at an even index and its value at the next
      // odd one, in exactly the order read and write use.
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [94];
      _members0[0] = new org.omg.CORBA.StructMember ("NomArrondissement_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // An IDL array of 4 chars, not a string: CDR sends exactly 4 chars with no length prefix or
      // terminator, so every NomArrondissement must be 4 long.
      _members0[1] = new org.omg.CORBA.StructMember ("NomArrondissement", org.omg.CORBA.ORB.init ().create_array_tc (4, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
      _members0[2] = new org.omg.CORBA.StructMember ("PowerSupply_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // Octet members such as PowerSupply_type map to signed Java bytes, so a stored value of 200
      // reads back as -56.
      _members0[3] = new org.omg.CORBA.StructMember ("PowerSupply_type", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[4] = new org.omg.CORBA.StructMember ("DateMiseES_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // DateMiseES and DateMiseHS are 32-bit longs; CDR aligns each long to a 4-byte boundary, so
      // the stream may pad after the one-octet flag before it.
      _members0[5] = new org.omg.CORBA.StructMember ("DateMiseES", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _members0[6] = new org.omg.CORBA.StructMember ("DateMiseHS_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // DateMiseHS mirrors DateMiseES: another flag followed by a 32-bit long, so it may be
      // preceded by up to 3 pad bytes too.
      _members0[7] = new org.omg.CORBA.StructMember ("DateMiseHS", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _members0[8] = new org.omg.CORBA.StructMember ("Autotest_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // Autotest, like every tk_short member here, is a signed 16-bit value from -32768 to 32767
      // and is aligned to 2 bytes on the wire.
      _members0[9] = new org.omg.CORBA.StructMember ("Autotest", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[10] = new org.omg.CORBA.StructMember ("ModeTrace_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // For ModeTrace, RelaisPiece, PaiementPiece, PaiementParisCarte, PaiementPME and SynchroUse
      // both halves of the pair are booleans, each one octet on the wire with no alignment.
      _members0[11] = new org.omg.CORBA.StructMember ("ModeTrace", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[12] = new org.omg.CORBA.StructMember ("RelaisPiece_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[13] = new org.omg.CORBA.StructMember ("RelaisPiece", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[14] = new org.omg.CORBA.StructMember ("PaiementPiece_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[15] = new org.omg.CORBA.StructMember ("PaiementPiece", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[16] = new org.omg.CORBA.StructMember ("LibellePiece_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // LibellePiece, LibelleParisCarte and LibellePME are each fixed at 3 chars; write rejects
      // any other length with MARSHAL.
      _members0[17] = new org.omg.CORBA.StructMember ("LibellePiece", org.omg.CORBA.ORB.init ().create_array_tc (3, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
      _members0[18] = new org.omg.CORBA.StructMember ("PaiementParisCarte_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // PaiementParisCarte is a boolean pair like PaiementPiece, and its 3-char LibelleParisCarte
      // follows the same fixed-array rule.
      _members0[19] = new org.omg.CORBA.StructMember ("PaiementParisCarte", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[20] = new org.omg.CORBA.StructMember ("LibelleParisCarte_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[21] = new org.omg.CORBA.StructMember ("LibelleParisCarte", org.omg.CORBA.ORB.init ().create_array_tc (3, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
      _members0[22] = new org.omg.CORBA.StructMember ("PaiementPME_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[23] = new org.omg.CORBA.StructMember ("PaiementPME", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[24] = new org.omg.CORBA.StructMember ("LibellePME_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // LibellePME is the fourth and last fixed char array in the struct, and so the last member
      // that write checks.
      _members0[25] = new org.omg.CORBA.StructMember ("LibellePME", org.omg.CORBA.ORB.init ().create_array_tc (3, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
      _members0[26] = new org.omg.CORBA.StructMember ("inf_ac_accu_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // inf_ac_accu_thr, inf_ld_accu_thr and inf_batt_accu_thr are single octets, so each
      // threshold reads back as 0 to 255 only after & 0xFF.
      _members0[27] = new org.omg.CORBA.StructMember ("inf_ac_accu_thr", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[28] = new org.omg.CORBA.StructMember ("inf_ld_accu_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[29] = new org.omg.CORBA.StructMember ("inf_ld_accu_thr", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[30] = new org.omg.CORBA.StructMember ("inf_batt_accu_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[31] = new org.omg.CORBA.StructMember ("inf_batt_accu_thr", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[32] = new org.omg.CORBA.StructMember ("SynchroUse_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[33] = new org.omg.CORBA.StructMember ("SynchroUse", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[34] = new org.omg.CORBA.StructMember ("SynchroHour_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // SynchroHour, like ComptabiliteHeure below, is a short, whereas SynchroFailureLevel and
      // ComptabiliteJour are single octets; mixing these widths is what makes CDR padding appear
      // between some pairs.
      _members0[35] = new org.omg.CORBA.StructMember ("SynchroHour", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[36] = new org.omg.CORBA.StructMember ("SynchroFailure_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[37] = new org.omg.CORBA.StructMember ("SynchroFailureLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[38] = new org.omg.CORBA.StructMember ("ComptabiliteJour_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[39] = new org.omg.CORBA.StructMember ("ComptabiliteJour", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[40] = new org.omg.CORBA.StructMember ("ComptabiliteHeure_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[41] = new org.omg.CORBA.StructMember ("ComptabiliteHeure", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      // The Piece detection members come in threes, two octet levels and one short
      // PieceTempoDetection, each behind its own flag.
      _members0[42] = new org.omg.CORBA.StructMember ("PieceNiveauDefautDet_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[43] = new org.omg.CORBA.StructMember ("PieceNiveauDefautDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[44] = new org.omg.CORBA.StructMember ("PieceNiveauPanneDet_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[45] = new org.omg.CORBA.StructMember ("PieceNiveauPanneDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[46] = new org.omg.CORBA.StructMember ("PieceTempoDet_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[47] = new org.omg.CORBA.StructMember ("PieceTempoDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      // The Reconnaissance trio mirrors the Detection one: two octet levels, then
      // PieceTempoReconnaissance as a short.
      _members0[48] = new org.omg.CORBA.StructMember ("PieceNiveauDefautRec_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[49] = new org.omg.CORBA.StructMember ("PieceNiveauDefautReconnaissance", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[50] = new org.omg.CORBA.StructMember ("PieceNiveauPanneRec_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[51] = new org.omg.CORBA.StructMember ("PieceNiveauPanneReconnaissance", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[52] = new org.omg.CORBA.StructMember ("PieceTempoRec_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[53] = new org.omg.CORBA.StructMember ("PieceTempoReconnaissance", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      // The Carte and ParisCarte groups reuse the octet level pattern; only Carte also has a short
      // CarteTempoDetection, ParisCarte having no tempo member.
      _members0[54] = new org.omg.CORBA.StructMember ("CarteNiveauDefaut_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[55] = new org.omg.CORBA.StructMember ("CarteNiveauDefautDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[56] = new org.omg.CORBA.StructMember ("CarteNiveauPanne_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[57] = new org.omg.CORBA.StructMember ("CarteNiveauPanneDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[58] = new org.omg.CORBA.StructMember ("CarteTempo_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[59] = new org.omg.CORBA.StructMember ("CarteTempoDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[60] = new org.omg.CORBA.StructMember ("ParisCarteNiveauDefaut_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[61] = new org.omg.CORBA.StructMember ("ParisCarteNiveauDefautDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[62] = new org.omg.CORBA.StructMember ("ParisCarteNiveauPanne_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[63] = new org.omg.CORBA.StructMember ("ParisCarteNiveauPanneDetection", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      // WarningTicketThr, CashBoxInfRateLevel and CashBoxSupRateLevel are shorts, while
      // PrinterRateLevel between them is an octet.
      _members0[64] = new org.omg.CORBA.StructMember ("WarningTicket_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[65] = new org.omg.CORBA.StructMember ("WarningTicketThr", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[66] = new org.omg.CORBA.StructMember ("PrinterRate_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[67] = new org.omg.CORBA.StructMember ("PrinterRateLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
      _members0[68] = new org.omg.CORBA.StructMember ("CashBoxInfRate_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[69] = new org.omg.CORBA.StructMember ("CashBoxInfRateLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[70] = new org.omg.CORBA.StructMember ("CashBoxSupRate_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[71] = new org.omg.CORBA.StructMember ("CashBoxSupRateLevel", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      // DelaiT1 to DelaiT7 are seven identical flag/short pairs, followed by the BlinkRedBegin and
      // BlinkRedEnd short pairs.
      _members0[72] = new org.omg.CORBA.StructMember ("DelaiT1_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[73] = new org.omg.CORBA.StructMember ("DelaiT1", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[74] = new org.omg.CORBA.StructMember ("DelaiT2_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[75] = new org.omg.CORBA.StructMember ("DelaiT2", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[76] = new org.omg.CORBA.StructMember ("DelaiT3_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[77] = new org.omg.CORBA.StructMember ("DelaiT3", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[78] = new org.omg.CORBA.StructMember ("DelaiT4_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[79] = new org.omg.CORBA.StructMember ("DelaiT4", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[80] = new org.omg.CORBA.StructMember ("DelaiT5_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[81] = new org.omg.CORBA.StructMember ("DelaiT5", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[82] = new org.omg.CORBA.StructMember ("DelaiT6_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[83] = new org.omg.CORBA.StructMember ("DelaiT6", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[84] = new org.omg.CORBA.StructMember ("DelaiT7_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[85] = new org.omg.CORBA.StructMember ("DelaiT7", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[86] = new org.omg.CORBA.StructMember ("BlinkRedBegin_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[87] = new org.omg.CORBA.StructMember ("BlinkRedBegin", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      _members0[88] = new org.omg.CORBA.StructMember ("BlinkRedEnd_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[89] = new org.omg.CORBA.StructMember ("BlinkRedEnd", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
      // The struct closes with two all-boolean pairs, ending with EventFileFull_HS as the final
      // octet of the encoding.
      _members0[90] = new org.omg.CORBA.StructMember ("TransactionFileFull_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[91] = new org.omg.CORBA.StructMember ("TransactionFileFull_HS", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      _members0[92] = new org.omg.CORBA.StructMember ("EventFileFull_flag", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // Index 93 is the last slot of the 94-element array; adding a member means enlarging the
      // array as well as appending here.
      _members0[93] = new org.omg.CORBA.StructMember ("EventFileFull_HS", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
      // Built from the singleton ORB that ORB.init() returns with no arguments, used here only as
      // a TypeCode factory.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Param_tHelper.id (), "Param_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Builds a new Param_t and reads all 94 members in TypeCode order; no member value is
   * range-checked, and the char arrays need no length check because they are allocated at their
   * exact length.
   */
  public static Param_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Param_t value = new Param_t ();
    value.NomArrondissement_flag = istream.read_boolean ();
    // Allocated at exactly 4, so the loop never overruns; the stream must supply 4 bare chars, not
    // a length-prefixed string.
    value.NomArrondissement = new char[4];
    for (int _o1 = 0; _o1 < 4; ++_o1)
    {
      value.NomArrondissement[_o1] = istream.read_char ();
    }
    value.PowerSupply_flag = istream.read_boolean ();
    // PowerSupply_type arrives as a signed byte; & 0xFF recovers 0 to 255.
    value.PowerSupply_type = istream.read_octet ();
    value.DateMiseES_flag = istream.read_boolean ();
    // read_long first skips any CDR padding needed to reach a 4-byte boundary after the flag
    // octet, mirroring what write_long inserted.
    value.DateMiseES = istream.read_long ();
    value.DateMiseHS_flag = istream.read_boolean ();
    value.DateMiseHS = istream.read_long ();
    value.Autotest_flag = istream.read_boolean ();
    value.Autotest = istream.read_short ();
    value.ModeTrace_flag = istream.read_boolean ();
    // Boolean values are read with read_boolean just like their flags, one octet each with no
    // alignment.
    value.ModeTrace = istream.read_boolean ();
    value.RelaisPiece_flag = istream.read_boolean ();
    value.RelaisPiece = istream.read_boolean ();
    value.PaiementPiece_flag = istream.read_boolean ();
    value.PaiementPiece = istream.read_boolean ();
    value.LibellePiece_flag = istream.read_boolean ();
    // Same fixed-length pattern as NomArrondissement, with 3 chars; LibelleParisCarte and
    // LibellePME below repeat it.
    value.LibellePiece = new char[3];
    for (int _o2 = 0; _o2 < 3; ++_o2)
    {
      value.LibellePiece[_o2] = istream.read_char ();
    }
    value.PaiementParisCarte_flag = istream.read_boolean ();
    value.PaiementParisCarte = istream.read_boolean ();
    value.LibelleParisCarte_flag = istream.read_boolean ();
    value.LibelleParisCarte = new char[3];
    for (int _o3 = 0; _o3 < 3; ++_o3)
    {
      value.LibelleParisCarte[_o3] = istream.read_char ();
    }
    value.PaiementPME_flag = istream.read_boolean ();
    value.PaiementPME = istream.read_boolean ();
    value.LibellePME_flag = istream.read_boolean ();
    value.LibellePME = new char[3];
    for (int _o4 = 0; _o4 < 3; ++_o4)
    {
      value.LibellePME[_o4] = istream.read_char ();
    }
    value.inf_ac_accu_flag = istream.read_boolean ();
    // Threshold octets come back signed, so a threshold of 255 reads as -1.
    value.inf_ac_accu_thr = istream.read_octet ();
    value.inf_ld_accu_flag = istream.read_boolean ();
    value.inf_ld_accu_thr = istream.read_octet ();
    value.inf_batt_accu_flag = istream.read_boolean ();
    value.inf_batt_accu_thr = istream.read_octet ();
    value.SynchroUse_flag = istream.read_boolean ();
    value.SynchroUse = istream.read_boolean ();
    value.SynchroHour_flag = istream.read_boolean ();
    // read_short aligns to 2 bytes, so after the one-octet SynchroHour_flag the stream may skip a
    // pad byte before the value.
    value.SynchroHour = istream.read_short ();
    value.SynchroFailure_flag = istream.read_boolean ();
    value.SynchroFailureLevel = istream.read_octet ();
    value.ComptabiliteJour_flag = istream.read_boolean ();
    value.ComptabiliteJour = istream.read_octet ();
    value.ComptabiliteHeure_flag = istream.read_boolean ();
    value.ComptabiliteHeure = istream.read_short ();
    value.PieceNiveauDefautDet_flag = istream.read_boolean ();
    value.PieceNiveauDefautDetection = istream.read_octet ();
    value.PieceNiveauPanneDet_flag = istream.read_boolean ();
    value.PieceNiveauPanneDetection = istream.read_octet ();
    value.PieceTempoDet_flag = istream.read_boolean ();
    // From here to the end each pair is read as its flag octet, then the value with the reader
    // matching its TypeCode kind: octet, short or boolean.
    value.PieceTempoDetection = istream.read_short ();
    value.PieceNiveauDefautRec_flag = istream.read_boolean ();
    value.PieceNiveauDefautReconnaissance = istream.read_octet ();
    value.PieceNiveauPanneRec_flag = istream.read_boolean ();
    value.PieceNiveauPanneReconnaissance = istream.read_octet ();
    value.PieceTempoRec_flag = istream.read_boolean ();
    value.PieceTempoReconnaissance = istream.read_short ();
    value.CarteNiveauDefaut_flag = istream.read_boolean ();
    value.CarteNiveauDefautDetection = istream.read_octet ();
    value.CarteNiveauPanne_flag = istream.read_boolean ();
    value.CarteNiveauPanneDetection = istream.read_octet ();
    value.CarteTempo_flag = istream.read_boolean ();
    value.CarteTempoDetection = istream.read_short ();
    value.ParisCarteNiveauDefaut_flag = istream.read_boolean ();
    // The ParisCarte pairs are read as two octet levels only, with no tempo member between them
    // and WarningTicket.
    value.ParisCarteNiveauDefautDetection = istream.read_octet ();
    value.ParisCarteNiveauPanne_flag = istream.read_boolean ();
    value.ParisCarteNiveauPanneDetection = istream.read_octet ();
    value.WarningTicket_flag = istream.read_boolean ();
    value.WarningTicketThr = istream.read_short ();
    value.PrinterRate_flag = istream.read_boolean ();
    value.PrinterRateLevel = istream.read_octet ();
    value.CashBoxInfRate_flag = istream.read_boolean ();
    // CashBoxInfRateLevel and CashBoxSupRateLevel are shorts although PrinterRateLevel before them
    // is an octet, so a pad byte may precede each.
    value.CashBoxInfRateLevel = istream.read_short ();
    value.CashBoxSupRate_flag = istream.read_boolean ();
    value.CashBoxSupRateLevel = istream.read_short ();
    value.DelaiT1_flag = istream.read_boolean ();
    // DelaiT1 to DelaiT7 come back as signed shorts, each from -32768 to 32767.
    value.DelaiT1 = istream.read_short ();
    value.DelaiT2_flag = istream.read_boolean ();
    value.DelaiT2 = istream.read_short ();
    value.DelaiT3_flag = istream.read_boolean ();
    value.DelaiT3 = istream.read_short ();
    value.DelaiT4_flag = istream.read_boolean ();
    value.DelaiT4 = istream.read_short ();
    value.DelaiT5_flag = istream.read_boolean ();
    value.DelaiT5 = istream.read_short ();
    value.DelaiT6_flag = istream.read_boolean ();
    value.DelaiT6 = istream.read_short ();
    value.DelaiT7_flag = istream.read_boolean ();
    value.DelaiT7 = istream.read_short ();
    value.BlinkRedBegin_flag = istream.read_boolean ();
    value.BlinkRedBegin = istream.read_short ();
    value.BlinkRedEnd_flag = istream.read_boolean ();
    // BlinkRedEnd is the last short read; only booleans follow, so no padding occurs after it.
    value.BlinkRedEnd = istream.read_short ();
    value.TransactionFileFull_flag = istream.read_boolean ();
    value.TransactionFileFull_HS = istream.read_boolean ();
    value.EventFileFull_flag = istream.read_boolean ();
    // Every member is assigned before return, so no field of the result keeps its constructor
    // default.
    value.EventFileFull_HS = istream.read_boolean ();
    return value;
  }

  /**
   * Writes members in TypeCode order; the only checks are the four char-array lengths, each made
   * just before its array, so a failure leaves every earlier member already in ostream.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, Param_t value)
  {
    // A null value, or a null char array reached later, throws NullPointerException rather than
    // MARSHAL.
    ostream.write_boolean (value.NomArrondissement_flag);
    // Exactly 4 chars are needed: a 3- or 5-char NomArrondissement throws MARSHAL after
    // NomArrondissement_flag has been written.
    if (value.NomArrondissement.length != 4)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i5 = 0; _i5 < 4; ++_i5)
    {
      // Each of the 4 entries is sent as one IDL char with no separator or terminator.
      ostream.write_char (value.NomArrondissement[_i5]);
    }
    ostream.write_boolean (value.PowerSupply_flag);
    ostream.write_octet (value.PowerSupply_type);
    ostream.write_boolean (value.DateMiseES_flag);
    ostream.write_long (value.DateMiseES);
    ostream.write_boolean (value.DateMiseHS_flag);
    ostream.write_long (value.DateMiseHS);
    ostream.write_boolean (value.Autotest_flag);
    ostream.write_short (value.Autotest);
    ostream.write_boolean (value.ModeTrace_flag);
    ostream.write_boolean (value.ModeTrace);
    ostream.write_boolean (value.RelaisPiece_flag);
    ostream.write_boolean (value.RelaisPiece);
    ostream.write_boolean (value.PaiementPiece_flag);
    ostream.write_boolean (value.PaiementPiece);
    ostream.write_boolean (value.LibellePiece_flag);
    // A LibellePiece of 2 chars fails here with NomArrondissement and all pairs before it already
    // written.
    if (value.LibellePiece.length != 3)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i6 = 0; _i6 < 3; ++_i6)
    {
      ostream.write_char (value.LibellePiece[_i6]);
    }
    ostream.write_boolean (value.PaiementParisCarte_flag);
    ostream.write_boolean (value.PaiementParisCarte);
    ostream.write_boolean (value.LibelleParisCarte_flag);
    // Same 3-char rule for LibelleParisCarte; everything up to PaiementParisCarte is already in
    // the stream when it fails.
    if (value.LibelleParisCarte.length != 3)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i7 = 0; _i7 < 3; ++_i7)
    {
      ostream.write_char (value.LibelleParisCarte[_i7]);
    }
    ostream.write_boolean (value.PaiementPME_flag);
    ostream.write_boolean (value.PaiementPME);
    ostream.write_boolean (value.LibellePME_flag);
    // Last length check in the method; once LibellePME passes, the rest of the struct is written
    // without any test.
    if (value.LibellePME.length != 3)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i8 = 0; _i8 < 3; ++_i8)
    {
      ostream.write_char (value.LibellePME[_i8]);
    }
    ostream.write_boolean (value.inf_ac_accu_flag);
    // Octet fields go out as their 8 bits, so a Java byte of -56 is sent as 200.
    ostream.write_octet (value.inf_ac_accu_thr);
    ostream.write_boolean (value.inf_ld_accu_flag);
    ostream.write_octet (value.inf_ld_accu_thr);
    ostream.write_boolean (value.inf_batt_accu_flag);
    ostream.write_octet (value.inf_batt_accu_thr);
    ostream.write_boolean (value.SynchroUse_flag);
    ostream.write_boolean (value.SynchroUse);
    ostream.write_boolean (value.SynchroHour_flag);
    // write_short pads to a 2-byte boundary before the value when needed, matching the skip
    // read_short makes.
    ostream.write_short (value.SynchroHour);
    ostream.write_boolean (value.SynchroFailure_flag);
    ostream.write_octet (value.SynchroFailureLevel);
    ostream.write_boolean (value.ComptabiliteJour_flag);
    ostream.write_octet (value.ComptabiliteJour);
    ostream.write_boolean (value.ComptabiliteHeure_flag);
    ostream.write_short (value.ComptabiliteHeure);
    ostream.write_boolean (value.PieceNiveauDefautDet_flag);
    ostream.write_octet (value.PieceNiveauDefautDetection);
    ostream.write_boolean (value.PieceNiveauPanneDet_flag);
    ostream.write_octet (value.PieceNiveauPanneDetection);
    ostream.write_boolean (value.PieceTempoDet_flag);
    ostream.write_short (value.PieceTempoDetection);
    ostream.write_boolean (value.PieceNiveauDefautRec_flag);
    ostream.write_octet (value.PieceNiveauDefautReconnaissance);
    ostream.write_boolean (value.PieceNiveauPanneRec_flag);
    ostream.write_octet (value.PieceNiveauPanneReconnaissance);
    ostream.write_boolean (value.PieceTempoRec_flag);
    ostream.write_short (value.PieceTempoReconnaissance);
    ostream.write_boolean (value.CarteNiveauDefaut_flag);
    ostream.write_octet (value.CarteNiveauDefautDetection);
    ostream.write_boolean (value.CarteNiveauPanne_flag);
    ostream.write_octet (value.CarteNiveauPanneDetection);
    ostream.write_boolean (value.CarteTempo_flag);
    ostream.write_short (value.CarteTempoDetection);
    ostream.write_boolean (value.ParisCarteNiveauDefaut_flag);
    ostream.write_octet (value.ParisCarteNiveauDefautDetection);
    ostream.write_boolean (value.ParisCarteNiveauPanne_flag);
    ostream.write_octet (value.ParisCarteNiveauPanneDetection);
    ostream.write_boolean (value.WarningTicket_flag);
    // WarningTicketThr goes out as a signed short; a negative Java value is sent as its
    // two's-complement bits.
    ostream.write_short (value.WarningTicketThr);
    ostream.write_boolean (value.PrinterRate_flag);
    ostream.write_octet (value.PrinterRateLevel);
    ostream.write_boolean (value.CashBoxInfRate_flag);
    ostream.write_short (value.CashBoxInfRateLevel);
    ostream.write_boolean (value.CashBoxSupRate_flag);
    ostream.write_short (value.CashBoxSupRateLevel);
    ostream.write_boolean (value.DelaiT1_flag);
    // Each DelaiT short is written whatever its sign; no ordering between DelaiT1 and DelaiT7 is
    // enforced.
    ostream.write_short (value.DelaiT1);
    ostream.write_boolean (value.DelaiT2_flag);
    ostream.write_short (value.DelaiT2);
    ostream.write_boolean (value.DelaiT3_flag);
    ostream.write_short (value.DelaiT3);
    ostream.write_boolean (value.DelaiT4_flag);
    ostream.write_short (value.DelaiT4);
    ostream.write_boolean (value.DelaiT5_flag);
    ostream.write_short (value.DelaiT5);
    ostream.write_boolean (value.DelaiT6_flag);
    ostream.write_short (value.DelaiT6);
    ostream.write_boolean (value.DelaiT7_flag);
    ostream.write_short (value.DelaiT7);
    ostream.write_boolean (value.BlinkRedBegin_flag);
    // BlinkRedBegin and BlinkRedEnd are written independently; nothing here requires Begin to
    // precede or differ from End.
    ostream.write_short (value.BlinkRedBegin);
    ostream.write_boolean (value.BlinkRedEnd_flag);
    ostream.write_short (value.BlinkRedEnd);
    ostream.write_boolean (value.TransactionFileFull_flag);
    // TransactionFileFull_HS and the pair after it are booleans, written as one octet each.
    ostream.write_boolean (value.TransactionFileFull_HS);
    ostream.write_boolean (value.EventFileFull_flag);
    // EventFileFull_HS is the final octet of the encoding; any member added to Param_t must be
    // appended in type(), read and write alike.
    ostream.write_boolean (value.EventFileFull_HS);
  }

}
