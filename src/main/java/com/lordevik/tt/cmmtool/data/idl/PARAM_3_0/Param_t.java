/*
 * Holds one set of parameter values as a CORBA IDL struct in which each value field is declared
 * right after a boolean companion field whose name ends in _flag. All fields are public and
 * mutable, and there are no accessors. An instance is built either empty, with every flag false,
 * every number zero and every array null, or through the all-arguments constructor, which assigns
 * each argument to its field in declaration order. Nothing in the class ties a flag to its value,
 * so a caller that sets one must set the other itself. Param_tHolder reads, writes and describes
 * instances through Param_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_3_0;

/**
 * Because the fields are public and the class is final with no methods beyond its constructors,
 * its field names and types are its whole interface; renaming or retyping one changes that
 * interface for every user.
 */
public final class Param_t
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Setting a value field directly leaves its flag at false unless the caller also sets the
     * flag; neither constructor derives one from the other.
     */
    public boolean NomArrondissement_flag = false;
    /**
     * Text is held as char arrays rather than Strings, with no length limit here, and a field
     * stays null until assigned, so readers must check it before indexing.
     */
    public char[] NomArrondissement = null;

    public boolean ZoneMaintenance_flag = false;
    public char[] ZoneMaintenance = null;

    public boolean IdentifiantVille_flag = false;
    /**
     * A Java short is signed, from -32768 to 32767; an unsigned source value such as 40000 cast
     * with (short) arrives as -25536.
     */
    public short IdentifiantVille = (short)0;

    /**
     * Flag names do not always match their value names: PowerSupply_flag pairs with
     * PowerSupply_type, and later sup_accu_flag pairs with sup_accu_thr. Pairing therefore follows
     * position in the declaration and constructor order, not a shared prefix.
     */
    public boolean PowerSupply_flag = false;
    /**
     * A Java byte is signed, from -128 to 127; a reading of 200 stored through (byte)200 becomes
     * -56, and & 0xFF recovers 200.
     */
    public byte PowerSupply_type = (byte)0;

    public boolean DateMiseES_flag = false;
    public int DateMiseES = 0;

    public boolean DateMiseHS_flag = false;
    public int DateMiseHS = 0;

    public boolean Autotest_flag = false;
    public short Autotest = (short)0;

    /**
     * Both ModeTrace_flag and ModeTrace are booleans, so swapping their two constructor arguments
     * still compiles and silently exchanges them.
     */
    public boolean ModeTrace_flag = false;
    public boolean ModeTrace = false;

    /**
     * The int arrays are stored by reference. The constructor and direct assignment both keep the
     * caller's own array, so later changes to that array show up in this object.
     */
    public boolean PaiementPiece_flag = false;
    public int[] PaiementPiece = null;

    public boolean LibellePiece_flag = false;
    public char[] LibellePiece = null;

    public boolean PaiementParisCarte_flag = false;
    public int[] PaiementParisCarte = null;

    public boolean LibelleParisCarte_flag = false;
    public char[] LibelleParisCarte = null;

    public boolean PaiementPME_flag = false;
    public int[] PaiementPME = null;

    public boolean LibellePME_flag = false;
    public char[] LibellePME = null;

    /**
     * sup_accu_thr, inf_accu_thr and inf_batt_thr are signed bytes like PowerSupply_type, so the
     * same -128 to 127 range and & 0xFF masking apply.
     */
    public boolean sup_accu_flag = false;
    public byte sup_accu_thr = (byte)0;

    public boolean inf_accu_flag = false;
    public byte inf_accu_thr = (byte)0;

    public boolean inf_batt_flag = false;
    public byte inf_batt_thr = (byte)0;

    public boolean ComptabiliteJour_flag = false;
    public byte ComptabiliteJour = (byte)0;

    public boolean ComptabiliteHeure_flag = false;
    public short ComptabiliteHeure = (short)0;

    /**
     * The flags here are named with Det or Rec, while their values spell out Detection or
     * Reconnaissance. Levels are bytes and Tempo values are shorts.
     */
    public boolean PieceNiveauDefautDet_flag = false;
    public byte PieceNiveauDefautDetection = (byte)0;

    public boolean PieceNiveauPanneDet_flag = false;
    public byte PieceNiveauPanneDetection = (byte)0;

    public boolean PieceTempoDet_flag = false;
    public short PieceTempoDetection = (short)0;

    public boolean PieceNiveauDefautRec_flag = false;
    public byte PieceNiveauDefautReconnaissance = (byte)0;

    public boolean PieceNiveauPanneRec_flag = false;
    public byte PieceNiveauPanneReconnaissance = (byte)0;

    public boolean PieceTempoRec_flag = false;
    public short PieceTempoReconnaissance = (short)0;

    public boolean CarteNiveauDefaut_flag = false;
    public byte CarteNiveauDefautDetection = (byte)0;

    public boolean CarteNiveauPanne_flag = false;
    public byte CarteNiveauPanneDetection = (byte)0;

    public boolean CarteTempo_flag = false;
    public short CarteTempoDetection = (short)0;

    public boolean ParisCarteNiveauDefaut_flag = false;
    public byte ParisCarteNiveauDefautDetection = (byte)0;

    public boolean ParisCarteNiveauPanne_flag = false;
    public byte ParisCarteNiveauPanneDetection = (byte)0;

    public boolean WarningTicket_flag = false;
    public short WarningTicketThr = (short)0;

    public boolean PrinterRate_flag = false;
    public byte PrinterRateLevel = (byte)0;

    public boolean CashBoxInfRate_flag = false;
    public short CashBoxInfRateLevel = (short)0;

    public boolean CashBoxSupRate_flag = false;
    public short CashBoxSupRateLevel = (short)0;

    /**
     * DelaiT1 through DelaiT7 form seven consecutive flag and short pairs of identical types. If a
     * constructor call shifts one argument, it still compiles but places every following value in
     * the wrong delay.
     */
    public boolean DelaiT1_flag = false;
    public short DelaiT1 = (short)0;

    public boolean DelaiT2_flag = false;
    public short DelaiT2 = (short)0;

    public boolean DelaiT3_flag = false;
    public short DelaiT3 = (short)0;

    public boolean DelaiT4_flag = false;
    public short DelaiT4 = (short)0;

    public boolean DelaiT5_flag = false;
    public short DelaiT5 = (short)0;

    public boolean DelaiT6_flag = false;
    public short DelaiT6 = (short)0;

    public boolean DelaiT7_flag = false;
    public short DelaiT7 = (short)0;

    /**
     * These two values are booleans, like ModeTrace, so each flag shares its value's type and the
     * two can be swapped unnoticed in a constructor call.
     */
    public boolean TransactionFileFull_flag = false;
    public boolean TransactionFileFull_HS = false;

    public boolean EventFileFull_flag = false;
    public boolean EventFileFull_HS = false;

    /**
     * Leaves every field at its declared default: all flags false, all numbers zero and all arrays
     * null. The object is then ready to be filled field by field.
     */
    public Param_t()
    {
    }

    /**
     * Takes one argument per field in declaration order, each flag before its value. Each argument
     * is assigned unchanged, with no range or null checks, and arrays are kept by reference, not
     * copied.
     */
    public Param_t (
        boolean _NomArrondissement_flag,
        char[] _NomArrondissement,
        boolean _ZoneMaintenance_flag,
        char[] _ZoneMaintenance,
        boolean _IdentifiantVille_flag,
        short _IdentifiantVille,
        boolean _PowerSupply_flag,
        byte _PowerSupply_type,
        boolean _DateMiseES_flag,
        int _DateMiseES,
        boolean _DateMiseHS_flag,
        int _DateMiseHS,
        boolean _Autotest_flag,
        short _Autotest,
        boolean _ModeTrace_flag,
        boolean _ModeTrace,
        boolean _PaiementPiece_flag,
        int[] _PaiementPiece,
        boolean _LibellePiece_flag,
        char[] _LibellePiece,
        boolean _PaiementParisCarte_flag,
        int[] _PaiementParisCarte,
        boolean _LibelleParisCarte_flag,
        char[] _LibelleParisCarte,
        boolean _PaiementPME_flag,
        int[] _PaiementPME,
        boolean _LibellePME_flag,
        char[] _LibellePME,
        boolean _sup_accu_flag,
        byte _sup_accu_thr,
        boolean _inf_accu_flag,
        byte _inf_accu_thr,
        boolean _inf_batt_flag,
        byte _inf_batt_thr,
        boolean _ComptabiliteJour_flag,
        byte _ComptabiliteJour,
        boolean _ComptabiliteHeure_flag,
        short _ComptabiliteHeure,
        boolean _PieceNiveauDefautDet_flag,
        byte _PieceNiveauDefautDetection,
        boolean _PieceNiveauPanneDet_flag,
        byte _PieceNiveauPanneDetection,
        boolean _PieceTempoDet_flag,
        short _PieceTempoDetection,
        boolean _PieceNiveauDefautRec_flag,
        byte _PieceNiveauDefautReconnaissance,
        boolean _PieceNiveauPanneRec_flag,
        byte _PieceNiveauPanneReconnaissance,
        boolean _PieceTempoRec_flag,
        short _PieceTempoReconnaissance,
        boolean _CarteNiveauDefaut_flag,
        byte _CarteNiveauDefautDetection,
        boolean _CarteNiveauPanne_flag,
        byte _CarteNiveauPanneDetection,
        boolean _CarteTempo_flag,
        short _CarteTempoDetection,
        boolean _ParisCarteNiveauDefaut_flag,
        byte _ParisCarteNiveauDefautDetection,
        boolean _ParisCarteNiveauPanne_flag,
        byte _ParisCarteNiveauPanneDetection,
        boolean _WarningTicket_flag,
        short _WarningTicketThr,
        boolean _PrinterRate_flag,
        byte _PrinterRateLevel,
        boolean _CashBoxInfRate_flag,
        short _CashBoxInfRateLevel,
        boolean _CashBoxSupRate_flag,
        short _CashBoxSupRateLevel,
        boolean _DelaiT1_flag,
        short _DelaiT1,
        boolean _DelaiT2_flag,
        short _DelaiT2,
        boolean _DelaiT3_flag,
        short _DelaiT3,
        boolean _DelaiT4_flag,
        short _DelaiT4,
        boolean _DelaiT5_flag,
        short _DelaiT5,
        boolean _DelaiT6_flag,
        short _DelaiT6,
        boolean _DelaiT7_flag,
        short _DelaiT7,
        boolean _TransactionFileFull_flag,
        boolean _TransactionFileFull_HS,
        boolean _EventFileFull_flag,
        boolean _EventFileFull_HS
    )
    {
        // The assignments follow declaration order pair by pair, so each argument lands in the
        // field whose name matches it without the leading underscore.
        NomArrondissement_flag = _NomArrondissement_flag;
        NomArrondissement = _NomArrondissement;

        ZoneMaintenance_flag = _ZoneMaintenance_flag;
        ZoneMaintenance = _ZoneMaintenance;

        IdentifiantVille_flag = _IdentifiantVille_flag;
        IdentifiantVille = _IdentifiantVille;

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

        sup_accu_flag = _sup_accu_flag;
        sup_accu_thr = _sup_accu_thr;

        inf_accu_flag = _inf_accu_flag;
        inf_accu_thr = _inf_accu_thr;

        inf_batt_flag = _inf_batt_flag;
        inf_batt_thr = _inf_batt_thr;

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

        // These last two pairs close the parameter list. Adding a field means adding a parameter
        // and an assignment here, and changing every call of this constructor.
        TransactionFileFull_flag = _TransactionFileFull_flag;
        TransactionFileFull_HS = _TransactionFileFull_HS;

        EventFileFull_flag = _EventFileFull_flag;
        EventFileFull_HS = _EventFileFull_HS;
    }
}
