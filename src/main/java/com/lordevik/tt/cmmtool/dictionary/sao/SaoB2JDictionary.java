/*
 * Converts a decoded SAO collection record, in any of four IDL versions (1.0, 3.01, 4.01, 5.01),
 * into a ParkFolio of string-valued data objects. The constructor builds and loads the IDL class
 * name from a version id. bindToDataObject stores the input in one of four version-specific fields
 * and calls transformData, which copies the arrays common to all versions into locals and passes
 * each to a small builder method. The builders turn unsigned bytes, shorts and ints into decimal
 * or hex strings, read bit flags through getBit, and look labels up in static tables. Any runtime
 * exception during the build is logged and rethrown as InvalidDataException.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CardElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCard_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Maintenance_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Mesures_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.Panne_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.TransElem_t;
import com.lordevik.tt.cmmtool.data.idl.SAO_1_0.CollecteSAO_t;
import com.lordevik.tt.cmmtool.data.idl.SAO_5_01.Identite_t;
import com.lordevik.tt.cmmtool.data.sao.BitMapGeneral;
import com.lordevik.tt.cmmtool.data.sao.Canal;
import com.lordevik.tt.cmmtool.data.sao.Canaux;
import com.lordevik.tt.cmmtool.data.sao.CardInfo;
import com.lordevik.tt.cmmtool.data.sao.CarteN;
import com.lordevik.tt.cmmtool.data.sao.CarteType;
import com.lordevik.tt.cmmtool.data.sao.Coll;
import com.lordevik.tt.cmmtool.data.sao.CollectePiece;
import com.lordevik.tt.cmmtool.data.sao.Courant;
import com.lordevik.tt.cmmtool.data.sao.DureeStationnement;
import com.lordevik.tt.cmmtool.data.sao.Entete;
import com.lordevik.tt.cmmtool.data.sao.Evenement;
import com.lordevik.tt.cmmtool.data.sao.Maintenance;
import com.lordevik.tt.cmmtool.data.sao.Mesures;
import com.lordevik.tt.cmmtool.data.sao.ModuleIdentite;
import com.lordevik.tt.cmmtool.data.sao.ModuleTransaction;
import com.lordevik.tt.cmmtool.data.sao.MoyensPaimentsActifs;
import com.lordevik.tt.cmmtool.data.sao.NbrCanal;
import com.lordevik.tt.cmmtool.data.sao.PaiementMixte;
import com.lordevik.tt.cmmtool.data.sao.Panne;
import com.lordevik.tt.cmmtool.data.sao.ParkFolio;
import com.lordevik.tt.cmmtool.data.sao.ParkInfo;
import com.lordevik.tt.cmmtool.data.sao.ParkInfoNbrCan;
import com.lordevik.tt.cmmtool.data.sao.Str;
import com.lordevik.tt.cmmtool.data.sao.TempsGratuit;
import com.lordevik.tt.cmmtool.data.sao.TicketParTrancheDePaiement;
import com.lordevik.tt.cmmtool.data.sao.Transaction;
import com.lordevik.tt.cmmtool.data.sao.TypeCarte;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.FormatUtil;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The only per-call state is the four version fields. One instance therefore converts one record
 * per bindToDataObject call, and transformData always reads whatever that call stored.
 */
public class SaoB2JDictionary extends BinaryToJavaDictionary {

    /**
     * The logger is registered under a translator package name, not this class's own package, so
     * logging configuration must target that name.
     */
    private static Logger _logger
        = Logger.getLogger("com.lordevik.tt.cmmtool.translator.SaoB2JDictionary");

    /**
     * Class suffix of the form the constructor derives from a version id; for example the class
     * part becomes ".CollecteSAO_t".
     */
    public static final String IDL_CLASS = ".CollecteSAO_t";

    /**
     * Package prefix to which the constructor appends the version, such as "5_01", and then the
     * class suffix.
     */
    public static final String IDL_PKG = "com.lordevik.tt.cmmtool.data.idl.SAO_";

    /**
     * Fully qualified IDL class name built in the constructor and returned by getIdlObjectName.
     */
    private String _idlObjName;

    /**
     * Holds the input when it is a SAO_1_0 record. bindToDataObject clears all four version fields
     * first, so at most one is non-null, and transformData picks its branch from that.
     */
    private CollecteSAO_t _idlSao_10 = null;

    private com.lordevik.tt.cmmtool.data.idl.SAO_3_01.CollecteSAO_t _idlSao_301
        = null;

    private com.lordevik.tt.cmmtool.data.idl.SAO_4_01.CollecteSAO_t _idlSao_401
        = null;

    private com.lordevik.tt.cmmtool.data.idl.SAO_5_01.CollecteSAO_t _idlSao_501
        = null;

    /**
     * Parses a version id of the form ".../Class:major.minor". For "x/CollecteSAO_t:5.01", the
     * text from the last '/' up to the last ':' becomes ".CollecteSAO_t", and the text after ':'
     * becomes "5_01". The result is IDL_PKG + "5_01" + ".CollecteSAO_t". Class.forName makes an
     * unknown class fail here, with ClassNotFoundException, rather than at conversion time.
     */
    public SaoB2JDictionary(final String idlVersionId)
        throws ClassNotFoundException {
        String idlSaoClass = "";
        String idlSaoVersion = "";
        try {
            // If the last '/' comes after the last ':', the begin index exceeds the end index and
            // substring throws. That exception lands in the catch below.
            idlSaoClass = idlVersionId.substring(idlVersionId.lastIndexOf('/'),
                    idlVersionId.lastIndexOf(':')).replace('/', '.');
            idlSaoVersion = idlVersionId.substring(idlVersionId
                    .lastIndexOf(':') + 1).replace('.', '_');
        } catch (Exception e) {
            // After a parse failure both parts stay empty, so the name handed to Class.forName is
            // only the package prefix.
            _logger.log(Level.SEVERE, "Error getting class name for "
                    + idlVersionId, e);
        }
        _idlObjName = IDL_PKG + idlSaoVersion + idlSaoClass;
        Class.forName(_idlObjName);
        _logger.info("New SaoB2JDictionary using " + _idlObjName);
    }

    @Override
    public String getIdlObjectName() {
        return _idlObjName;
    }

    @Override
    public Object bindToDataObject(final Object idlObject)
        throws InvalidDataException {
        // Clearing every version field first keeps a record of one version from being combined
        // with a field left over from an earlier call.
        _idlSao_10 = null;
        _idlSao_301 = null;
        _idlSao_401 = null;
        _idlSao_501 = null;
        if (idlObject instanceof CollecteSAO_t) {
            _idlSao_10 = (CollecteSAO_t) idlObject;
            return transformData();
        } else if (idlObject instanceof com.lordevik.tt.cmmtool.data.idl.SAO_3_01.CollecteSAO_t) {
            _idlSao_301 = (com.lordevik.tt.cmmtool.data.idl.SAO_3_01.CollecteSAO_t) idlObject;
            return transformData();
        } else if (idlObject instanceof com.lordevik.tt.cmmtool.data.idl.SAO_4_01.CollecteSAO_t) {
            _idlSao_401 = (com.lordevik.tt.cmmtool.data.idl.SAO_4_01.CollecteSAO_t) idlObject;
            return transformData();
        } else if (idlObject instanceof com.lordevik.tt.cmmtool.data.idl.SAO_5_01.CollecteSAO_t) {
            _idlSao_501 = (com.lordevik.tt.cmmtool.data.idl.SAO_5_01.CollecteSAO_t) idlObject;
            return transformData();
        } else {
            throwException(idlObject.toString()
                    + " is NOT an instance of CollecteSAO_t");
        }
        return null;
    }

    /**
     * Builds the ParkFolio from whichever version field is set, checking 5.01 first and 1.0 last.
     * It rejects any bill or cheque collection and a missing Identite_t. It converts only the
     * first Identite, ModuleCourant and Maintenance element, but every arrêté and every
     * transaction.
     */
    private ParkFolio transformData()
        throws InvalidDataException {

        /* there are common attributes */
        CourantElem_t[] modulesCourants = null;
        // For bills and cheques only the array length is kept, because any non-zero length is
        // rejected further down.
        CourantElem_t[] arretes = null;
        CollectCoin_t[] collectesPieces = null;
        int collectesBilletsLen = 0;
        CollectCard_t[][] collectesCartes = null;
        int collectesChequesLen = 0;
        Maintenance_t[] maintenance = null;
        Evenement_t[] evenements = null;
        TransElem_t[] transactions = null;

        // The four branches read the same fields, but each IDL version is a distinct class with no
        // shared type, so each needs its own branch.
        if (_idlSao_501 != null) {
            modulesCourants = _idlSao_501.ModuleCourant;
            arretes = _idlSao_501.Arrete;
            collectesPieces = _idlSao_501.CollectePiece;
            collectesBilletsLen = _idlSao_501.CollecteBillet.length;
            collectesCartes = _idlSao_501.CollecteCarte;
            collectesChequesLen = _idlSao_501.CollecteCheque.length;
            maintenance = _idlSao_501.Maintenance;
            evenements = _idlSao_501.Evenements;
            transactions = _idlSao_501.Transactions;
        } else if (_idlSao_401 != null) {
            modulesCourants = _idlSao_401.ModuleCourant;
            arretes = _idlSao_401.Arrete;
            collectesPieces = _idlSao_401.CollectePiece;
            collectesBilletsLen = _idlSao_401.CollecteBillet.length;
            collectesCartes = _idlSao_401.CollecteCarte;
            collectesChequesLen = _idlSao_401.CollecteCheque.length;
            maintenance = _idlSao_401.Maintenance;
            evenements = _idlSao_401.Evenements;
            transactions = _idlSao_401.Transactions;
        } else if (_idlSao_301 != null) {
            modulesCourants = _idlSao_301.ModuleCourant;
            arretes = _idlSao_301.Arrete;
            collectesPieces = _idlSao_301.CollectePiece;
            collectesBilletsLen = _idlSao_301.CollecteBillet.length;
            collectesCartes = _idlSao_301.CollecteCarte;
            collectesChequesLen = _idlSao_301.CollecteCheque.length;
            maintenance = _idlSao_301.Maintenance;
            evenements = _idlSao_301.Evenements;
            transactions = _idlSao_301.Transactions;
        } else if (_idlSao_10 != null) {
            modulesCourants = _idlSao_10.ModuleCourant;
            arretes = _idlSao_10.Arrete;
            collectesPieces = _idlSao_10.CollectePiece;
            collectesBilletsLen = _idlSao_10.CollecteBillet.length;
            collectesCartes = _idlSao_10.CollecteCarte;
            collectesChequesLen = _idlSao_10.CollecteCheque.length;
            maintenance = _idlSao_10.Maintenance;
            evenements = _idlSao_10.Evenements;
            transactions = _idlSao_10.Transactions;
        } else {
            // Reached only when no version field is set, for example if transformData runs before
            // any successful bind. It is thrown outside the try, so it is logged only once.
            throwException("impossible idl version");
        }
        // Runtime failures inside the builders, such as an index past the end of a fixed-size
        // array or a null sub-element, are caught by the catch at the end and wrapped.
        try {
            _logger.info("Start transformation of CollecteSAO_t To PakFolio");
            ParkFolio pff = new ParkFolio();
            // module identitite
            int len = 0;
            // The Identite array length is read per version because each version has its own
            // Identite_t type.
            if (_idlSao_501 != null) {
                len = _idlSao_501.Identite.length;
            } else if (_idlSao_401 != null) {
                len = _idlSao_401.Identite.length;
            } else if (_idlSao_301 != null) {
                len = _idlSao_301.Identite.length;
            } else {
                len = _idlSao_10.Identite.length;
            }
            // An InvalidDataException thrown here is caught by the catch below and rethrown
            // unchanged, after one more SEVERE log line.
            if (len == 0) {
                throwException("There is no Identite_t");
            }
            if (_idlSao_501 != null) {
                _logger.info("Transforming SAO_5_01.Identite_t To ModuleIdentite");
                pff.setModuleIdentite(getModuleIdentite_501(_idlSao_501.Identite[0]));
            } else if (_idlSao_401 != null) {
                _logger.info("Transforming SAO_4_01.Identite_t To ModuleIdentite");
                pff.setModuleIdentite(getModuleIndetite_401(_idlSao_401.Identite[0]));
            } else if (_idlSao_301 != null) {
                _logger.info("Transforming SAO_3_01.Identite_t To ModuleIdentite");
                pff.setModuleIdentite(getModuleIndetite_301(_idlSao_301.Identite[0]));
            } else {
                _logger.info("Transforming SAO_1_0.Identite_t To ModuleIdentite");
                pff.setModuleIdentite(getModuleIndetite_10(_idlSao_10.Identite[0]));
            }

            // module courant
            len = modulesCourants.length;
            // Only element 0 of ModuleCourant is converted; any further elements only appear in
            // the logged count.
            if (len != 0) {
                _logger.info("There is " + len + " ModuleCourant");
                _logger.info("Transforming CourantElem_t to Courant For ModuleCourant");

                pff.setModuleCourant(getCourant(modulesCourants[0],
                        "ModuleCourant"));
            }
            // modules arretes
            len = arretes.length;
            if (len != 0) {
                _logger.info("There is " + len + " ModuleArreteN");
                _logger.info("Transforming CourantElem_t to Courant For moduleArreteN");
                // Every arrêté is converted, and its index goes into its name: the second one
                // becomes "ModuleArreteN-1".
                Courant arreteN[] = new Courant[len];
                for (int i = 0; i < len; i++) {
                    arreteN[i] = getCourant(arretes[i], "ModuleArreteN-" + i);
                }
                pff.setModuleArreteN(arreteN);
            } else {
                _logger.info("There is NO ModuleArreteN");
            }
            // collecte piece
            len = collectesPieces.length;
            if (len != 0) {
                // there is several (up to 3) collecte pieces
                CollectePiece piece = null;
                // Array position maps to period: index 0 is N, 1 is N-1 and 2 is N-2. From index 3
                // on, getCollectePiece still runs for the entry before the default branch drops
                // it.
                for (int i = 0; i < len; i++) {
                    piece = getCollectePiece(collectesPieces[i]);
                    switch (i) {
                        case 0:
                            pff.setModuleCollectePiecesN(piece);
                            break;
                        case 1:
                            pff.setModuleCollectePiecesNm1(piece);
                            break;
                        case 2:
                            pff.setModuleCollectePiecesNm2(piece);
                            break;
                        default:
                            _logger.info("ModuleCollectePiecesN-" + i
                                    + " is ignored");
                            break;
                    }
                }
            } else {
                _logger.info("There is NO CollectePiece");
            }
            // collecte billet
            if (collectesBilletsLen != 0) {
                throwException("There is " + collectesBilletsLen
                        + " ModuleCollecteBillet");
            }
            // collecte carte
            // [i][0] : card type i in N
            // [i][1] : card type i in N-1
            len = collectesCartes.length;
            // Rows are card types and columns are periods. A ninth row would index past the
            // eight-slot arrays below and surface as InvalidDataException through the catch.
            // Columns past index 1 are logged and dropped, and a row with one column leaves its
            // N-1 slot null.
            if (len != 0) {
                // Slots for card types absent from the input stay null, and getCarteNs keeps them
                // null in the output.
                CollectCard_t idlcarteNs[] = new CollectCard_t[8];
                CollectCard_t idlcarteNm1s[] = new CollectCard_t[8];

                for (int i = 0; i < len; i++) {
                    int modNum = collectesCartes[i].length;
                    for (int j = 0; j < modNum; j++) {
                        switch (j) {
                            case 0:
                                idlcarteNs[i] = collectesCartes[i][j];
                                break;
                            case 1:
                                idlcarteNm1s[i] = collectesCartes[i][j];
                                break;
                            default:
                                _logger.info("ModuleCollecteCarteN-" + j + "_C"
                                        + i + " is ignored");
                        }
                    }
                }
                pff.setModuleCarteN_C(getCarteNs(idlcarteNs));
                pff.setModuleCarteNm1_C(getCarteNs(idlcarteNm1s));
            } else {
                _logger.info("There is NO module CollecteCarte");
                // Both periods still get eight empty slots, so the folio has the same shape as in
                // the populated case.
                pff.setModuleCarteN_C(new CarteN[8]);
                pff.setModuleCarteNm1_C(new CarteN[8]);
            }
            // collect cheque
            if (collectesChequesLen != 0) {
                throwException("There is " + collectesChequesLen
                        + " ModuleCollecteCheque");
            }

            // module maintenance + evenemnt
            len = maintenance.length;
            // Events are converted only together with the first Maintenance_t. With no
            // Maintenance_t, the events array is not read at all.
            if (len == 0) {
                _logger.info("There is NO module Maintenance");
            } else {
                pff.setModuleMaintenance(getMaintenance(maintenance[0],
                        evenements));
            }
            // transactions
            len = transactions.length;
            if (len == 0) {
                _logger.info("There is NO module Transactions");
            } else {
                pff.setModuleTransaction(getTransactions(transactions));
            }
            // The guard skips building the full toString of the folio when INFO is not enabled.
            if (_logger.isLoggable(Level.INFO)) {
                _logger.info(" New ParkFolio Read =====> \n" + pff.toString());
            }
            return pff;
        } catch (Exception e) {
            _logger.log(Level.SEVERE, "Exception in SaoB2JDictionary", e);
            // An InvalidDataException passes through as-is so its message is kept; any other
            // exception becomes the cause of a new InvalidDataException.
            if (e instanceof InvalidDataException) {
                throw (InvalidDataException) e;
            } else {
                throw new InvalidDataException("Exception reading CollecteSAO_t", e);
            }
        }
    }

    /**
     * Always returns eight slots. A null input slot stays null, and an input longer than eight
     * would overflow. The reverse loop order does not change the result.
     */
    private CarteN[] getCarteNs(final CollectCard_t[] collectCards) {
        CarteN[] cards = new CarteN[8];
        for (int i = collectCards.length; i-- > 0;) {
            cards[i] = collectCards[i] == null ? null : getCarteN(collectCards[i]);
        }
        return cards;
    }

    /**
     * Pairs the collection header with the card counters built by the two-argument getCarteType,
     * the same builder used for card elements of a Courant.
     */
    private CarteN getCarteN(final CollectCard_t collectCard) {
        CarteN carte = new CarteN();
        carte.setColl(getColl(collectCard.entete_collecte));
        carte.setCardType(getCarteType(collectCard.collect_pay_way, collectCard.collect_pay_card));
        return carte;
    }

    /**
     * Converts every TransElem_t into a Transaction at the same index, then wraps the array in a
     * ModuleTransaction.
     */
    private ModuleTransaction getTransactions(final TransElem_t[] transElem_ts) {
        Transaction[] trs = new Transaction[transElem_ts.length];
        for (int i = transElem_ts.length; i-- > 0;) {
            trs[i] = new Transaction();
            // date format
            trs[i].setDateTrans(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(transElem_ts[i].Date));
            // The low 15 bits carry the amount and the top bit selects the unit. AmtTrans 0x8064
            // gives amount "100", and because getBit(..., 16) tests mask 0x8000, the unit is
            // "décime".
            trs[i].setAmountTrans(unsignedShortToString((short) (transElem_ts[i].AmtTrans & 0x7FFF)));
            trs[i].setCodeUtiliseAmountTrans(getBit(transElem_ts[i].AmtTrans, 16)
                    ? "décime"
                    : "unité");
            // getTypeTrans ignores the top bit; here bit 8 (mask 0x80) on its own marks a
            // transaction linked to the previous one.
            trs[i].setTypeTrans(getTypeTrans(transElem_ts[i].TypeTrans));
            trs[i].setTypeTypeTrans(getBit(transElem_ts[i].TypeTrans, 8)
                    ? "liée_a_la_précédente"
                    : "normale");
            // PayTrans indexes PAY_TRANS directly, so only 0..11 map to a label. Any other value
            // throws ArrayIndexOutOfBoundsException, which transformData wraps.
            trs[i].setPayTrans(PAY_TRANS[transElem_ts[i].PayTrans]);
            trs[i].setTimeTrans(unsignedByteToString(transElem_ts[i].TimeTrans));
            trs[i].setTimeTransPay(unsignedByteToString(transElem_ts[i].TimeTransPay));
            // NumPC is written as lowercase hex, left-padded to eight characters: 0x1A2B becomes
            // "00001a2b".
            trs[i].setIdTransPc(getFormattedString(Integer.toHexString(transElem_ts[i].NumPC), 8, '0', true));
            trs[i].setNumTransU(unsignedIntToString(transElem_ts[i].NumTr));
            trs[i].setCompteRendu(unsignedByteToString(transElem_ts[i].CmptRd));
        }
        ModuleTransaction mtrs = new ModuleTransaction();
        mtrs.setTransactions(trs);
        return mtrs;
    }

    /**
     * Payment labels indexed by PayTrans: index 0 means none, and indices 4..11 are card types 1
     * to 8.
     */
    private static final String[] PAY_TRANS = new String[]{
            "aucun",
            "pièce",
            "billet",
            "chèque",
            "carte_type1",
            "carte_type2",
            "carte_type3",
            "carte_type4",
            "carte_type5",
            "carte_type6",
            "carte_type7",
            "carte_type8"};

    /**
     * Masks off the flag bit. The tens digit then picks the label, and for the first six labels
     * the units digit plus one is appended as a suffix. Byte 0x97 gives i = 23, so TYPE_TRANS[2] +
     * "4". A value of 65 gives "post_paiement" with no suffix.
     */
    private String getTypeTrans(final byte b) {
        int i = b & 127;
        return TYPE_TRANS[i / 10] + ((i / 10) < 6 ? String.valueOf(i % 10 + 1) : "");
    }

    /**
     * Indexed by (TypeTrans & 127) / 10; only these eight groups, 0 to 79, have labels.
     */
    private static final String[] TYPE_TRANS = new String[]{
            "stationnement__Usager",
            "rechargement_seul__Usager",
            "rechargement_avec_debit__enreg_debit__Usager",
            "rechargement_avec_debit__enreg_rechgt__Usager",
            "depot_caution__Usager",
            "reprise_caution__Usager",
            "post_paiement",
            "remboursement_billet"};

    /**
     * Puts measurements, the record-wide event list and failures under one Maintenance. The events
     * come from the collection record, not from the Maintenance_t.
     */
    private Maintenance getMaintenance(final Maintenance_t idlMaint, final Evenement_t[] idlEvents) {
        Maintenance maint = new Maintenance();
        maint.setMesures(getMesure(idlMaint.Mesure));
        maint.setEvenements(getEvenements(idlEvents));
        maint.setPannes(getPannes(idlMaint.Pannes));

        return maint;
    }

    /**
     * Always returns 15 slots. Slots past the input length all point to one shared empty Panne, so
     * changing that object through one slot changes every padded slot. More than 15 inputs would
     * overflow.
     */
    private Panne[] getPannes(final Panne_t[] panne_ts) {
        Panne[] pannes = new Panne[15];

        for (int i = panne_ts.length; i-- > 0;) {
            pannes[i] = new Panne();
            pannes[i].setCodePanne(unsignedShortToString(panne_ts[i].code));
            pannes[i].setDatePanne(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(panne_ts[i].date));
            pannes[i].setNbrOccurences(unsignedShortToString(panne_ts[i].number));
        }
        // An input of exactly 15 skips the padding; both paths return the same array.
        if (panne_ts.length < 15) {
            Panne tmpPanne = new Panne();
            for (int j = panne_ts.length; j < 15; j++) {
                pannes[j] = tmpPanne;
            }
            return pannes;
        }
        return pannes;
    }

    /**
     * Keeps the input order and length; unlike failures, events are not padded to a fixed count.
     */
    private Evenement[] getEvenements(final Evenement_t[] idlEvts) {
        Evenement[] evts = new Evenement[idlEvts.length];
        for (int i = idlEvts.length; i-- > 0;) {
            evts[i] = new Evenement();
            // code_agent becomes eight uppercase hex digits through intToHex. code_event is
            // unsigned uppercase hex, then passed through FormatUtil.formatString with the "0000"
            // pattern.
            evts[i].setCodeAgent(intToHex(idlEvts[i].code_agent));
            evts[i].setCodeEvt(FormatUtil.formatString(unsignedShortToHexString(idlEvts[i].code_event),
                    "0000", false));
            evts[i].setDateEvt(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlEvts[i].date));
        }
        return evts;
    }

    /**
     * Always produces eight uppercase hex digits and keeps leading zeros, which
     * Integer.toHexString drops. Position i takes the nibble shifted right by (7 - i) * 4, so
     * position 7 gets the lowest nibble: 0xAB12CD gives "00AB12CD". The unsigned shift keeps
     * negative input right: -1 gives "FFFFFFFF".
     */
    private String intToHex(final int intValue) {
        char[] hexValue = new char[8];
        for (int i = 8; i-- > 0;) {
            hexValue[i] = hexVal[(intValue >>> (7 - i) * 4) & 0x0F];
        }
        return String.valueOf(hexValue);
    }

    /**
     * Digit lookup for intToHex, indexed by a nibble 0..15.
     */
    private char[] hexVal = new char[]{
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'A', 'B',
        'C', 'D', 'E', 'F'};

    /**
     * Counters are written as unsigned decimals. ac_len must have at least seven entries, read as
     * days 1 to 7 through setAcLenJ.
     */
    private Mesures getMesure(final Mesures_t mesures) {
        Mesures mes = new Mesures();
        mes.setBatt(unsignedShortToString(mesures.batt));
        mes.setLdAccu(unsignedShortToString(mesures.ld_accu));
        mes.setTickReserve(unsignedShortToString(mesures.tick_reserve));
        mes.setUlAccu(unsignedShortToString(mesures.ul_accu));
        String hours;
        String mins;
        for (int i = 0; i < 7; i++) {
            hours = Byte.toString(mesures.ac_len[i].hours);
            mins = Byte.toString(mesures.ac_len[i].min);
            // A single-digit value gets a leading zero, so hours 7 and minutes 5 give "07H05".
            if (hours.length() == 1) {
                hours = "0" + hours;
            }
            if (mins.length() == 1) {
                mins = "0" + mins;
            }
            mes.setAcLenJ(i + 1, hours + "H" + mins);
        }
        return mes;
    }

    /**
     * NumColSuivant is the next collection number, computed in int. NumColl 0xFFFF gives "65536"
     * rather than wrapping to 0.
     */
    private CollectePiece getCollectePiece(final CollectCoin_t collectCoin) {
        CollectePiece collectP = new CollectePiece();
        collectP.setColl(getColl(collectCoin.entete_collecte));
        collectP.setPieces(getParkInfoNbrCan(collectCoin.collect_pay_way, collectCoin.NbrCan));
        collectP.setNumColKey(unsignedShortToString(collectCoin.NumKey));
        collectP.setNumColSuivant(String.valueOf((collectCoin.entete_collecte.NumColl & 0xFFFF) + 1));
        return collectP;
    }

    /**
     * Shared by coin and card collections; the collection number is read as unsigned, so -1 gives
     * "65535".
     */
    private Coll getColl(final EnteteColl_t enteteColl) {
        Coll entete = new Coll();
        entete.setDateColl(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(enteteColl.DateColl));
        entete.setNumColl(unsignedShortToString(enteteColl.NumColl));
        return entete;
    }

    /**
     * Optional sections (coins, cards, mixed payment, STR, free time) are converted only when
     * exactly one element is present; zero or several are logged as absent. Bills and cheques are
     * only logged. Time_Park and NbrTickTranchePay are required, and a null one throws
     * InvalidDataException naming the module. Time_Park_Tot is optional.
     */
    private Courant getCourant(final CourantElem_t idlCourant,
                               final String name)
        throws InvalidDataException {
        Courant module = new Courant(name);

        /* entete */
        Entete entete = new Entete();
        entete.setDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlCourant.Date));
        entete.setNumber(unsignedShortToString(idlCourant.Number));
        module.setEntete(entete);

        int len = idlCourant.Pay_Coin.length;
        if (len == 1) {
            module.setPieces(getParkInfoNbrCan(idlCourant.Pay_Coin[0].pay_way,
                    idlCourant.Pay_Coin[0].NbrCan));
        } else {
            _logger.info("There is NO CoinElem_t in the current "
                    + "CourantElem_t");
        }
        len = idlCourant.Pay_Bill.length;
        if (len != 0) {
            _logger.info("There is " + len + " Pay_Bill in this " + name);
        }
        len = idlCourant.Pay_Cheq.length;
        if (len != 0) {
            _logger.info("There is " + len + " Pay_Cheq in this " + name);
        }
        len = idlCourant.Pay_Card.length;
        if (len == 1) {
            module.setCarteTypes(getCarteTypes(idlCourant.Pay_Card[0]));
        } else {
            _logger.info("There is NO CardElem_t in the current CourantElem_t");
        }

        len = idlCourant.Pay_Mixte.length;
        if (len == 1) {
            _logger.info("There is 1 Pay_Mixte in the current CourantElem_t");
            module.setPaiemantMixte(getPaiementMixte(idlCourant.Pay_Mixte[0]));
        } else {
            _logger.info("There is NO Pay_Mixte in this " + name);
        }
        // When this throws, the module built so far is not returned, because the exception
        // propagates out of transformData.
        if (idlCourant.Time_Park == null) {
            String msg = "There is NO Time_Park in this " + name;
            _logger.severe(msg);
            throw new InvalidDataException(msg);
        }
        module.setDureeStationnement(getDureeStatio(idlCourant.Time_Park));

        len = idlCourant.Pay_Str.length;
        if (len == 1) {
            _logger.info("There is 1 Pay_Str in the current CourantElem_t");
            module.setStr(getStr(idlCourant.Pay_Str[0]));
        } else {
            _logger.info("There is NO Pay_Str in this " + name);
        }

        len = idlCourant.Free_Time.length;
        if (len == 1) {
            _logger.info("There is 1 Free_Time in the current CourantElem_t");
            module.setTempsGratuit(getTpsGratuit(idlCourant.Free_Time[0]));
        } else {
            _logger.info("There is NO Free_Time in this " + name);
        }
        if (idlCourant.NbrTickTranchePay == null) {
            String msg = "There is NO NbrTickTranchePay in this " + name;
            _logger.severe(msg);
            throw new InvalidDataException(msg);
        }
        module.setTicketParTrancheDePaiement(getTPTDP(idlCourant.NbrTickTranchePay));

        if (idlCourant.Time_Park_Tot == null) {
            _logger.info("There is NO Time_Park in the current "
                    + "CourantElem_t");
        } else {
            module.setDureeStationnement2(getDureeStatio2(idlCourant.Time_Park_Tot));
        }

        return module;
    }

    /**
     * Reads exactly the first ten tranches as unsigned values; a shorter array throws, and extra
     * entries are ignored.
     */
    private TicketParTrancheDePaiement getTPTDP(final short[] tranches) {
        String[] values = new String[10];
        for (int i = 0; i < 10; i++) {
            values[i] = unsignedShortToString(tranches[i]);
        }
        TicketParTrancheDePaiement tPTdP = new TicketParTrancheDePaiement();
        tPTdP.setTranches(values);
        return tPTdP;
    }

    /**
     * Both counters are five-value per-user arrays of unsigned shorts.
     */
    private TempsGratuit getTpsGratuit(final FreeElem_t freeElem) {
        TempsGratuit tpsGratos = new TempsGratuit();
        tpsGratos.setNbrFreeTicket(getUsagersS(freeElem.NbrFreeTck));
        tpsGratos.setNbrFreeTime(getUsagersS(freeElem.NbrFreeTim));
        return tpsGratos;
    }

    /**
     * Amounts use the unsigned int conversion and counts the unsigned short one, each with five
     * values.
     */
    private Str getStr(final StrElem_t strElem) {
        Str eltStr = new Str();
        eltStr.setAmountStrDep(getUsagersI(strElem.AmtStrDep));
        eltStr.setNbrStrDep(getUsagersS(strElem.NbrStrDep));
        eltStr.setAmountStrRec(getUsagersI(strElem.AmtStrRec));
        eltStr.setNbrStrRec(getUsagersS(strElem.NbrStrRec));
        return eltStr;
    }

    /**
     * The name "DureeStationnement2" tells this total apart from the Time_Park one produced by
     * getDureeStatio.
     */
    private DureeStationnement getDureeStatio2(final TimeParkTot_t timeParkTot) {
        DureeStationnement ds = new DureeStationnement("DureeStationnement2");
        ds.setTimeParkPaid(getUsagersI(timeParkTot.TimePark));
        ds.setTimeStrRec(getUsagersI(timeParkTot.TimeStrRecTot));
        return ds;
    }

    private DureeStationnement getDureeStatio(final TimePark_t timePark) {
        DureeStationnement ds = new DureeStationnement();
        ds.setTimeParkPaid(getUsagersI(timePark.TimeParkPaid));
        ds.setTimeStrRec(getUsagersI(timePark.TimeStrRec));
        return ds;
    }

    /**
     * The mixed-payment fine and refund counts are single values, while park, amount and recharge
     * are five-value per-user arrays.
     */
    private PaiementMixte getPaiementMixte(final MixtPayWay_t mixtPay) {
        PaiementMixte paieMix = new PaiementMixte();
        paieMix.setNbrParkMixte(getUsagersS(mixtPay.NbrParkMixt));
        paieMix.setAmountParkMixte(getUsagersI(mixtPay.AmtParkMixt));
        paieMix.setNbrRechMixte(getUsagersS(mixtPay.NbrRechMixt));
        paieMix.setNbrFineMixte(unsignedShortToString(mixtPay.NbrFineMixt));
        paieMix.setNbrRembMixte(unsignedShortToString(mixtPay.NbrRembMixt));
        return paieMix;
    }

    /**
     * Always returns eight slots; card types missing from the input stay null.
     */
    private CarteType[] getCarteTypes(final CardElem_t[] cardElts) {
        CarteType[] carteTs = new CarteType[8];
        for (int i = cardElts.length; i-- > 0;) {
            carteTs[i] = getCarteType(cardElts[i]);
        }
        return carteTs;
    }

    private CarteType getCarteType(final CardElem_t cardElt) {
        return getCarteType(cardElt.pay_way, cardElt.elem_pay_card);
    }

    /**
     * Builds the park counters with getParkInfo and the card-specific counters with getCardInfo,
     * so Courant card elements and card collections share one shape.
     */
    private CarteType getCarteType(final CommonPayWay_t commonPayWay,
                                   final PayCard_t payCard) {
        CarteType carteT = new CarteType();
        carteT.setCarteParkInfo(getParkInfo(commonPayWay));
        carteT.setCarteCardInfo(getCardInfo(payCard));
        return carteT;
    }

    /**
     * The recharged amount is a single unsigned int; the STR fields are five-value per-user
     * arrays.
     */
    private CardInfo getCardInfo(final PayCard_t payCard) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setNbrDebCard(unsignedShortToString(payCard.NbrDebCard));
        cardInfo.setAmountCardRecharged(unsignedIntToString(payCard.AmtCardRecharged));
        cardInfo.setNbrCardRecharged(unsignedShortToString(payCard.NbrCardRecharged));
        cardInfo.setAmountStrRec(getUsagersI(payCard.AmtStrRec));
        cardInfo.setNbrStrRec(getUsagersS(payCard.NbrStrRec));
        return cardInfo;
    }

    /**
     * The cast holds because getParkInfo always constructs a ParkInfoNbrCan. The result is renamed
     * "PIECES" and given the coin channel counts.
     */
    private ParkInfoNbrCan getParkInfoNbrCan(final CommonPayWay_t payway, final short[] canals) {
        ParkInfoNbrCan pieces = (ParkInfoNbrCan) getParkInfo(payway);
        pieces.setName("PIECES");
        pieces.setNbrCanal(getNbrCanal(canals));
        return pieces;
    }

    /**
     * Park and recharge fields are five-value per-user arrays. Fine and refund amounts and counts
     * are single unsigned values.
     */
    private ParkInfo getParkInfo(final CommonPayWay_t payway) {
        ParkInfoNbrCan pkf = new ParkInfoNbrCan();
        pkf.setAmountPark(getUsagersI(payway.AmtPark));
        pkf.setNbrPark(getUsagersS(payway.NbrPark));
        pkf.setAmountRech(getUsagersI(payway.AmtRech));
        pkf.setNbrRech(getUsagersS(payway.NbrRech));
        pkf.setAmountFine(unsignedIntToString(payway.AmtFine));
        pkf.setNbrFine(unsignedShortToString(payway.NbrFine));
        pkf.setAmountRemb(unsignedIntToString(payway.AmtRemb));
        pkf.setNbrRemb(unsignedShortToString(payway.NbrRemb));
        return pkf;
    }

    /**
     * Reads the first 14 counters, the same count as the channels built in getCanalPiece; a
     * shorter array throws.
     */
    private NbrCanal getNbrCanal(final short[] canals) {
        NbrCanal nbrC = new NbrCanal();
        String[] values = new String[14];
        for (int i = 0; i < 14; i++) {
            values[i] = unsignedShortToString(canals[i]);
        }
        nbrC.setCanals(values);
        return nbrC;
    }

    /**
     * Needs at least five values and converts each as unsigned, so -1 gives "4294967295".
     */
    private String[] getUsagersI(final int[] values) {
        String[] str = new String[5];
        for (int i = 5; i-- > 0;) {
            str[i] = unsignedIntToString(values[i]);
        }
        return str;
    }

    /**
     * Short variant of getUsagersI: -1 gives "65535".
     */
    private String[] getUsagersS(final short[] values) {
        String[] str = new String[5];
        for (int i = 5; i-- > 0;) {
            str[i] = unsignedShortToString(values[i]);
        }
        return str;
    }

    /**
     * Same mapping as the 4.01 version, plus the personalisation version, the two zone strings,
     * the active payment means and the collect type.
     */
    private ModuleIdentite getModuleIdentite_501(final Identite_t idlIndent) {
        ModuleIdentite result = new ModuleIdentite();
        result.setBitMapGenral(getBitMapGeneral(idlIndent.bitmap_general));
        result.setCanalPiece(getCanalPiece(idlIndent.canal_piece));
        result.setCanalBillet(getCanalBillet(idlIndent.canal_billet));
        result.setTypeCartes(getTypeCarte(idlIndent.type_carte));
        result.setMachineNum(String.valueOf(idlIndent.machine_num));
        result.setCpNum(unsignedIntToString(idlIndent.cp_num));
        result.setTransfertDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.transfert_date));
        result.setFullResetRamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.full_reset_ram_date));
        result.setVersionBdd(String.valueOf(idlIndent.version_bdd));
        result.setVersionLogiciel(String.valueOf(idlIndent.version_logiciel));
        result.setSupplyType(getSupplyType(idlIndent.supply_type));
        result.setDateLastProgSite(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_site));
        result.setDateLastTransaction(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_transaction));
        result.setIdentifiantVille(unsignedShortToString(idlIndent.identif_ville));
        result.setAutoParamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_auto));
        result.setCfgTarif(String.valueOf(idlIndent.tarif_config));
        result.setRglTarif(String.valueOf(idlIndent.tarif_regle));
        // Any non-zero heure_ete counts as true.
        result.setHeureEteB(idlIndent.heure_ete == 0 ? false : true);
        result.setMachineType("STRADA");
        result.setNumSam(bytesToHexString(idlIndent.numSam));
        result.setCks_appli(unsignedShortToHexString(idlIndent.cks_appli));
        result.setMapping_sam(new String(idlIndent.mapping_sam));
        result.setVer_osCad(new String(idlIndent.ver_osCad));
        result.setName_appCad(new String(idlIndent.name_appCad));
        result.setVer_appCad(new String(idlIndent.ver_appCad));
        result.setCks_appCad(unsignedShortToHexString(idlIndent.cks_appCad));
        result.setVer_osEvt(new String(idlIndent.ver_osEvt));
        result.setVer_osScreen(new String(idlIndent.ver_osScreen));
        result.setVer_osKeyb(new String(idlIndent.ver_osKeyb));
        result.setVer_osFPGA(new String(idlIndent.ver_osFPGA));
        result.setVer_vLock(new String(idlIndent.ver_vLock));
        // numSamPme is converted to lowercase hex and then passed through FormatUtil.formatString
        // with the "00000000" pattern.
        result.setNumSamPme(FormatUtil.formatString(Integer.toHexString(idlIndent.numSamPme),
                "00000000", false));
        result.setDateSamPme(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.dateSamPme));
        result.setPersoVersion(new String(idlIndent.version_perso));
        result.setArrondAndZoneResid(new String(idlIndent.arr_zone_res));
        result.setZoneMaintenance(new String(idlIndent.zone_maint));
        result.setMoyensPaiementActifs(getPaymentMeans(idlIndent.paiement_autorise));
        // A zero type_coll gives an empty string; otherwise the value is cast to one character, so
        // 65 gives "A".
        if (idlIndent.type_coll == 0) {
            result.setCollectType("");
        } else {
            result.setCollectType((new Character((char) idlIndent.type_coll)).toString());
        }
        return result;
    }

    /**
     * Matches the 5.01 mapping up to the SAM PME date; later fields are left at ModuleIdentite's
     * defaults.
     */
    private ModuleIdentite getModuleIndetite_401(final com.lordevik.tt.cmmtool.data.idl.SAO_4_01.Identite_t idlIndent) {
        ModuleIdentite result = new ModuleIdentite();
        result.setBitMapGenral(getBitMapGeneral(idlIndent.bitmap_general));
        result.setCanalPiece(getCanalPiece(idlIndent.canal_piece));
        result.setCanalBillet(getCanalBillet(idlIndent.canal_billet));
        result.setTypeCartes(getTypeCarte(idlIndent.type_carte));
        result.setMachineNum(String.valueOf(idlIndent.machine_num));
        result.setCpNum(unsignedIntToString(idlIndent.cp_num));
        result.setTransfertDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.transfert_date));
        result.setFullResetRamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.full_reset_ram_date));
        result.setVersionBdd(String.valueOf(idlIndent.version_bdd));
        result.setVersionLogiciel(String.valueOf(idlIndent.version_logiciel));
        result.setSupplyType(getSupplyType(idlIndent.supply_type));
        result.setDateLastProgSite(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_site));
        result.setDateLastTransaction(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_transaction));
        result.setIdentifiantVille(unsignedShortToString(idlIndent.identif_ville));
        result.setAutoParamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_auto));
        result.setCfgTarif(String.valueOf(idlIndent.tarif_config));
        result.setRglTarif(String.valueOf(idlIndent.tarif_regle));
        result.setHeureEteB(idlIndent.heure_ete == 0 ? false : true);
        result.setMachineType("STRADA");
        result.setNumSam(bytesToHexString(idlIndent.numSam));
        result.setCks_appli(unsignedShortToHexString(idlIndent.cks_appli));
        result.setMapping_sam(new String(idlIndent.mapping_sam));
        result.setVer_osCad(new String(idlIndent.ver_osCad));
        result.setName_appCad(new String(idlIndent.name_appCad));
        result.setVer_appCad(new String(idlIndent.ver_appCad));
        result.setCks_appCad(unsignedShortToHexString(idlIndent.cks_appCad));
        result.setVer_osEvt(new String(idlIndent.ver_osEvt));
        result.setVer_osScreen(new String(idlIndent.ver_osScreen));
        result.setVer_osKeyb(new String(idlIndent.ver_osKeyb));
        result.setVer_osFPGA(new String(idlIndent.ver_osFPGA));
        result.setVer_vLock(new String(idlIndent.ver_vLock));
        result.setNumSamPme(FormatUtil.formatString(Integer.toHexString(idlIndent.numSamPme),
                "00000000", false));
        result.setDateSamPme(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.dateSamPme));
        return result;
    }

    /**
     * Stops after ver_vLock; no SAM PME fields are set for this version.
     */
    private ModuleIdentite getModuleIndetite_301(final com.lordevik.tt.cmmtool.data.idl.SAO_3_01.Identite_t idlIndent) {
        ModuleIdentite result = new ModuleIdentite();
        result.setBitMapGenral(getBitMapGeneral(idlIndent.bitmap_general));
        result.setCanalPiece(getCanalPiece(idlIndent.canal_piece));
        result.setCanalBillet(getCanalBillet(idlIndent.canal_billet));
        result.setTypeCartes(getTypeCarte(idlIndent.type_carte));
        result.setMachineNum(String.valueOf(idlIndent.machine_num));
        result.setCpNum(unsignedIntToString(idlIndent.cp_num));
        result.setTransfertDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.transfert_date));
        result.setFullResetRamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.full_reset_ram_date));
        result.setVersionBdd(String.valueOf(idlIndent.version_bdd));
        result.setVersionLogiciel(String.valueOf(idlIndent.version_logiciel));
        result.setSupplyType(getSupplyType(idlIndent.supply_type));
        result.setDateLastProgSite(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_site));
        result.setDateLastTransaction(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_transaction));
        result.setIdentifiantVille(unsignedShortToString(idlIndent.identif_ville));
        result.setAutoParamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_auto));
        result.setCfgTarif(String.valueOf(idlIndent.tarif_config));
        result.setRglTarif(String.valueOf(idlIndent.tarif_regle));
        result.setHeureEteB(idlIndent.heure_ete == 0 ? false : true);
        result.setMachineType("STRADA");
        result.setNumSam(bytesToHexString(idlIndent.numSam));
        result.setCks_appli(unsignedShortToHexString(idlIndent.cks_appli));
        result.setMapping_sam(new String(idlIndent.mapping_sam));
        result.setVer_osCad(new String(idlIndent.ver_osCad));
        result.setName_appCad(new String(idlIndent.name_appCad));
        result.setVer_appCad(new String(idlIndent.ver_appCad));
        result.setCks_appCad(unsignedShortToHexString(idlIndent.cks_appCad));
        result.setVer_osEvt(new String(idlIndent.ver_osEvt));
        result.setVer_osScreen(new String(idlIndent.ver_osScreen));
        result.setVer_osKeyb(new String(idlIndent.ver_osKeyb));
        result.setVer_osFPGA(new String(idlIndent.ver_osFPGA));
        result.setVer_vLock(new String(idlIndent.ver_vLock));
        return result;
    }

    /**
     * Sets only the base fields common to every version, plus the fixed machine type.
     */
    private ModuleIdentite getModuleIndetite_10(final com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t idlIndent) {
        ModuleIdentite result = new ModuleIdentite();
        result.setBitMapGenral(getBitMapGeneral(idlIndent.bitmap_general));
        result.setCanalPiece(getCanalPiece(idlIndent.canal_piece));
        result.setCanalBillet(getCanalBillet(idlIndent.canal_billet));
        result.setTypeCartes(getTypeCarte(idlIndent.type_carte));
        result.setMachineNum(String.valueOf(idlIndent.machine_num));
        result.setCpNum(unsignedIntToString(idlIndent.cp_num));
        result.setTransfertDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.transfert_date));
        result.setFullResetRamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.full_reset_ram_date));
        result.setVersionBdd(String.valueOf(idlIndent.version_bdd));
        result.setVersionLogiciel(String.valueOf(idlIndent.version_logiciel));
        result.setSupplyType(getSupplyType(idlIndent.supply_type));
        result.setDateLastProgSite(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_site));
        result.setDateLastTransaction(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_transaction));
        result.setIdentifiantVille(unsignedShortToString(idlIndent.identif_ville));
        result.setAutoParamDate(DateUtils.getFormattedDateyyyy_MM_ddTHHmmss(idlIndent.date_last_prog_auto));
        result.setCfgTarif(String.valueOf(idlIndent.tarif_config));
        result.setRglTarif(String.valueOf(idlIndent.tarif_regle));
        result.setHeureEteB(idlIndent.heure_ete == 0 ? false : true);
        result.setMachineType("STRADA");
        return result;
    }

    /**
     * Only 1 to 3 map to a label. Zero, negative values and 4 or more log a warning and give "",
     * the label at index 0. For example, 2 gives "secteur".
     */
    private String getSupplyType(int type) {
        String res;
        if ((type <= 0) || (type >= 4)) { // dictionary for supply type
            _logger.warning("Unvalid Supply type (" + type + ") in Module Identity");
            res = TYPE_ALIM[0];
        } else {
            res = TYPE_ALIM[type];
        }
        return res;
    }

    /**
     * Index 0 is the fallback for any supply type out of range.
     */
    private static final String[] TYPE_ALIM = new String[]{
            "",
            "pile",
            "secteur",
            "batterie/solaire"};

    /**
     * card must have at least eight entries. CAPCode is written as unsigned decimal, so byte -1
     * gives "255".
     */
    private TypeCarte[] getTypeCarte(final CardType_t[] card) {
        TypeCarte[] cartes = new TypeCarte[8];
        for (int i = 0; i < 8; i++) {
            cartes[i] = new TypeCarte();
            cartes[i].setCodeSao(unsignedByteToString(card[i].CAPCode));
            cartes[i].setLibelle(String.valueOf(card[i].Wording));
        }
        return cartes;
    }

    /**
     * Reads exactly 14 bill channels; a shorter array throws.
     */
    private Canaux getCanalBillet(final CanalBillet_t[] canIn) {
        Canal[] canals = new Canal[14];
        for (int i = 0; i < 14; i++) {
            canals[i] = getCanal(canIn[i].Code);
        }
        Canaux canOut = new Canaux();
        canOut.setCanals(canals);
        canOut.setName("CanalBillet");
        return canOut;
    }

    /**
     * Same layout as getCanalBillet, for coins, under the name "CanalPiece".
     */
    private Canaux getCanalPiece(final CanalPiece_t[] canIn) {
        Canal[] canaux = new Canal[14];
        for (int i = 0; i < 14; i++) {
            canaux[i] = getCanal(canIn[i].Code);
        }
        Canaux canOut = new Canaux();
        canOut.setCanals(canaux);
        canOut.setName("CanalPiece");
        return canOut;
    }

    /**
     * Byte 3 indexes MONNAIE directly, so a negative byte, or one past the end of the table,
     * throws.
     */
    private Canal getCanal(final byte[] values) {
        Canal can = new Canal();
        can.setMonnaie(MONNAIE[values[3]]); // warning_must_test
        // bytes 0..2 hold the value as an unsigned 24-bit big-endian integer
        int value = (values[2] << 24) >>> 24;
        value += (values[1] << 24) >>> 16;
        value += (values[0] << 24) >>> 8;
        can.setValue(value);
        return can;
    }

    /**
     * Currency labels indexed by the fourth byte of a channel code or of the general bitmap; index
     * 0 holds the literal "0".
     */
    public static final String[] MONNAIE = new String[]{
            "0",
            "FRF",
            "ITL",
            "ESP",
            "PTE",
            "GBP",
            "IEP",
            "GRD",
            "ATS",
            "DEM",
            "LUF",
            "BEF",
            "NLG",
            "DKK",
            "SEK",
            "FIK",
            "NOK",
            "ISK",
            "HUF",
            "CZK",
            "PLZ",
            "ROL",
            "SKK",
            "CHF",
            "XEU",
            "EEK",
            "LVL",
            "CYP",
            "MTL",
            "ZAR",
            "DZD",
            "MAD",
            "TND",
            "ARS",
            "BRL",
            "CAD",
            "COP",
            "MXP",
            "USD",
            "VEB",
            "AUD",
            "NZD",
            "CNY",
            "KRW",
            "HKD",
            "JPY",
            "MYR",
            "PHP",
            "SGD",
            "TWD",
            "THB",
            "IRR",
            "IQD",
            "ILS",
            "LBP",
            "TRL",
            "XPF",
            "XPF",
            "AED",
            "UYP",
            "RUB",
            "HRK",
            "YUN",
            "SIT",
            "MKD",
            "UAH",
            "ECS",
            "ACL"};

    /**
     * PIECE to CARTE are one-based bit positions in byte 0 of the general bitmap, as read by
     * getBit: PIECE tests mask 0x01 and CARTE tests mask 0x08.
     */
    public static final int PIECE = 1;

    public static final int BILLET = 2;

    public static final int CHEQUE = 3;

    public static final int CARTE = 4;

    /**
     * RECHARGEMENT to MIXTE are bit positions 1 to 5 of byte 1.
     */
    public static final int RECHARGEMENT = 1;

    public static final int POSTPAIEMENT = 2;

    public static final int GRATUIT = 3;

    public static final int STR = 4;

    public static final int MIXTE = 5;

    /**
     * USAGER1 to USAGER5 are bit positions 1 to 5 of byte 2.
     */
    public static final int USAGER1 = 1;

    public static final int USAGER2 = 2;

    public static final int USAGER3 = 3;

    public static final int USAGER4 = 4;

    public static final int USAGER5 = 5;

    /**
     * bitMap needs at least four bytes: flags in bytes 0 to 2 and a currency index in byte 3.
     */
    private BitMapGeneral getBitMapGeneral(final byte[] bitMap) {
        BitMapGeneral bmg = new BitMapGeneral();
        bmg.setPiece(getBit(bitMap[0], PIECE));
        bmg.setBillet(getBit(bitMap[0], BILLET));
        bmg.setCheque(getBit(bitMap[0], CHEQUE));
        bmg.setCarte(getBit(bitMap[0], CARTE));
        bmg.setRechargement(getBit(bitMap[1], RECHARGEMENT));
        bmg.setPostPaiement(getBit(bitMap[1], POSTPAIEMENT));
        bmg.setGratuit(getBit(bitMap[1], GRATUIT));
        bmg.setStr(getBit(bitMap[1], STR));
        bmg.setMixte(getBit(bitMap[1], MIXTE));
        bmg.setUsager1(getBit(bitMap[2], USAGER1));
        bmg.setUsager2(getBit(bitMap[2], USAGER2));
        bmg.setUsager3(getBit(bitMap[2], USAGER3));
        bmg.setUsager4(getBit(bitMap[2], USAGER4));
        bmg.setUsager5(getBit(bitMap[2], USAGER5));
        bmg.setMonnaie(MONNAIE[bitMap[3]]); // warning_must_test
        return bmg;
    }

    /**
     * Each payment means is the lowest bit of its own byte, bytes 0 to 2.
     */
    private MoyensPaimentsActifs getPaymentMeans(final byte[] bitMap) {
        MoyensPaimentsActifs pmeans = new MoyensPaimentsActifs();
        pmeans.setCoinsAcceptance(getBit(bitMap[0], 1));
        pmeans.setParisCarteAcceptance(getBit(bitMap[1], 1));
        pmeans.setPMEAcceptance(getBit(bitMap[2], 1));
        return pmeans;
    }

    /**
     * The index is one-based: 1 tests 0x01 and 8 tests 0x80. Sign extension of a negative byte
     * does not affect bits 1 to 8, so byte 0x80 with index 8 gives true.
     */
    private boolean getBit(final byte octet, final int index) {
        if ((octet & (1 << (index - 1))) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Short variant; index 16 tests 0x8000, which is set exactly when the short is negative.
     */
    private boolean getBit(final short data, final int index) {
        if ((data & (1 << (index - 1))) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Masking with 0xFF gives 0..255, so byte -1 becomes "255".
     */
    private String unsignedByteToString(final byte value) {
        return String.valueOf(value & 0xFF);
    }

    /**
     * Masking with 0xFFFF gives 0..65535, so short -1 becomes "65535".
     */
    private String unsignedShortToString(final short value) {
        return String.valueOf(value & 0xFFFF);
    }

    /**
     * Leading zeros are not kept: 0x00AB gives "AB".
     */
    private String unsignedShortToHexString(final short value) {
        return Integer.toHexString(value & 0xFFFF).toUpperCase();
    }

    /**
     * Widening to long and shifting left then unsigned right by 32 zero-extends the value, so -1
     * gives "4294967295".
     */
    private String unsignedIntToString(final int value) {
        return String.valueOf((((long) value) << 32) >>> 32);
    }

    /**
     * Folds the bytes big-endian into a long, first byte most significant, so at most eight bytes
     * fit. Leading zeros are dropped: {0x00, 0x1A, 0x2B} gives "1A2B".
     */
    private String bytesToHexString(final byte[] value) {
        long res = 0;
        int lm1 = value.length - 1;
        for (int i = value.length; i-- > 0;) {
            res = res + ((value[i] & 0xFFL) << ((lm1 - i) * 8));
        }
        return Long.toHexString(res).toUpperCase();
    }

    /**
     * Pads to nbChar with the padding char, before the value when before is true and after it
     * otherwise. A longer value keeps only its first nbChar characters. ("1a2b", 8, '0', true)
     * gives "00001a2b", and "123456789" with 8 gives "12345678".
     */
    private String getFormattedString(final String value,
                                      final int nbChar,
                                      final char padding,
                                      final boolean before) {
        if (value.length() < nbChar) {
            StringBuffer sbf = new StringBuffer(nbChar);
            if (!before) {
                sbf.append(value);
            }
            // This loop has an empty body and appends the padding char exactly nbChar -
            // value.length() times.
            for (int i = nbChar - value.length(); i-- > 0; sbf.append(padding)) {
                ;
            }
            if (before) {
                sbf.append(value);
            }
            return sbf.toString();
        } else if (value.length() > nbChar) {
            return value.substring(0, nbChar);
        } else {
            return value;
        }
    }

    /**
     * Always throws after logging, so callers never continue past it.
     */
    private void throwException(final String msg)
            throws InvalidDataException {
        _logger.severe(msg);
        throw new InvalidDataException(msg);
    }

    /**
     * Returns null whatever was bound; the folio is available only as the return value of
     * bindToDataObject.
     */
    public Object getResult() {
        return null;
    }

    /**
     * Ignores its argument and keeps no state.
     */
    public void setResult(Object data) {
    }

    /**
     * Ignores its argument; conversion input goes only through bindToDataObject.
     */
    public void setData(Object data) {
    }
}
