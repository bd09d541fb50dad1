/*
 * Holds a machine's identity record as fixed-width strings, plus nested objects for the general
 * bitmap, coin and note channels, eight card types and the accepted payment means. Every string
 * field starts at a default. Several setters pass their input through FormatUtil.formatString
 * against a zero- or space-filled template constant, while the others store the value as given.
 * The card-type array is filled at construction, so indexed access finds an object in each slot
 * unless a caller stores null. toString prints only a subset of the fields.
 */
package com.lordevik.tt.cmmtool.data.sao;

import com.lordevik.tt.cmmtool.utils.FormatUtil;

public class ModuleIdentite {

    /**
     * This is the shared default for most date fields; _autoParamDate uses its own literal
     * instead.
     */
    public static final String DATE = "1970-01-01T01:01:01";
    private String _machineNum = "00000000";
    private String _machineType = "STRADA  ";
    private String _cpNum = "0";
    private String _transfertDate = DATE;
    private String _fullResetRamDate = DATE;
    private String _versionBdd = "0000";
    private String _versionLogiciel = "0000000000000000";
    private String _persoVersion = "    ";
    private String _supplyType = "pile";
    private String _dateLastProgSite = DATE;
    private String _dateLastTransaction = DATE;
    private String _identifiantVille = "0";
    private String _autoParamDate = "1970-01-01T00:00:01";
    private String _heureEte = "Oui";
    private String _cfgTarif = "                   ";
    private String _rglTarif = "                   ";
    /**
     * Nested objects are created eagerly, so the getters return a usable instance before any
     * setter runs. The setters replace the reference, and the getters hand out the live object
     * rather than a copy.
     */
    private BitMapGeneral _bitMapGenral = new BitMapGeneral();
    private Canaux _canalPiece = new Canaux("CanalPiece");
    private Canaux _canalBillet = new Canaux("CanalBillet");
    /**
     * The array is sized with NB_TYPE_CARTE even though that constant is declared below. As a
     * static final compile-time constant, it is already set when this initializer runs.
     */
    private TypeCarte[] _typeCartes = new TypeCarte[NB_TYPE_CARTE];


    public final static int NB_TYPE_CARTE = 8;

    private String _numSam = "0000000000000000";
    private String _cks_appli = "0000";
    private String _mapping_sam = "0000";
    private String _ver_osCad = "             ";
    private String _name_appCad = "         ";
    private String _ver_appCad = "             ";
    private String _cks_appCad = "0000";
    private String _ver_osEvt = "         ";
    private String _ver_osScreen = "         ";
    private String _ver_osKeyb = "         ";
    private String _ver_osFPGA = "         ";
    private String _ver_vLock = "         ";
    private String _arrondissement = "  ";
    private String _zoneResid = " ";
    private String _zoneMaintenance = "    ";
    private MoyensPaimentsActifs _moyensPaiementActifs = new MoyensPaimentsActifs();
    private String _collectType = " ";
    private String _numSamPme = "0";
    private String _dateSamPme = DATE;

    /**
     * These are the templates handed to FormatUtil.formatString by the setters. Names with an S
     * before the number are space-filled, and the others are zero-filled.
     */
    private static final String NULL_S19 = "                   ";
    private static final String NULL_16 = "0000000000000000";
    private static final String NULL_S13 = "             ";
    private static final String NULL_S9 = "         ";
    private static final String NULL_8 = "00000000";
    private static final String NULL_S8 = "        ";
    private static final String NULL_4 = "0000";
    private static final String NULL_S4 = "    ";
    private static final String NULL_S2 = "  ";
    private static final String NULL_S1 = " ";


    public ModuleIdentite() {
        init();
    }

    /**
     * Puts a fresh TypeCarte in every slot so that getTypeCarte and toString can use each entry
     * without a null check.
     */
    private void init() {
        for (int i = 0; i < NB_TYPE_CARTE; i++)
            _typeCartes[i] = new TypeCarte();
    }

    public void setBitMapGenral(BitMapGeneral bitMap) {
        _bitMapGenral = bitMap;
    }

    public BitMapGeneral getBitMapGenral() {
        return _bitMapGenral;
    }


    public Canaux getCanalBillet() {
        return _canalBillet;
    }


    public Canaux getCanalPiece() {
        return _canalPiece;
    }

    public void setCanalBillet(Canaux canalBillet) {
        _canalBillet = canalBillet;
    }

    public void setCanalPiece(Canaux canalPiece) {
        _canalPiece = canalPiece;
    }


    /**
     * The index is 1-based: getTypeCarte(1) reads slot 0, and valid values run from 1 to 8. The
     * declared IndexOutOfBoundsException covers the array exception thrown outside that range.
     */
    public TypeCarte getTypeCarte(int index) throws IndexOutOfBoundsException {
        return _typeCartes[index-1];
    }


    /**
     * Uses the same 1-based rule as getTypeCarte.
     */
    public void setTypeCarte(int index, TypeCarte typeCarte) {
        _typeCartes[index-1] = typeCarte;
    }

    /**
     * Returns the live array, so writes into it change this object's card types.
     */
    public TypeCarte[] getTypeCartes() {
        return _typeCartes;
    }

    /**
     * Stores the array as is. toString still walks NB_TYPE_CARTE slots, so the new array needs at
     * least eight entries.
     */
    public void setTypeCartes(TypeCarte[] typeCartes) {
        _typeCartes = typeCartes;
    }

    public String getAutoParamDate() {
        return _autoParamDate;
    }

    public String getCfgTarif() {
        return _cfgTarif;
    }

    public String getRglTarif() {
        return _rglTarif;
    }


    public String getCpNum() {
        return _cpNum;
    }


    public String getDateLastProgSite() {
        return _dateLastProgSite;
    }


    public String getDateLastTransaction() {
        return _dateLastTransaction;
    }


    public String getFullResetRamDate() {
        return _fullResetRamDate;
    }


    public String getHeureEte() {
        return _heureEte;
    }


    public String getIdentifiantVille() {
        return _identifiantVille;
    }


    public String getSupplyType() {
        return _supplyType;
    }


    public String getTransfertDate() {
        return _transfertDate;
    }


    public String getVersionBdd() {
        return _versionBdd;
    }


    public String getVersionLogiciel() {
        return _versionLogiciel;
    }

    public void setAutoParamDate(String autoParamDate) {
        _autoParamDate = autoParamDate;
    }

    public void setCfgTarif(String cfgTarif) {
        // Formatted against the space-filled NULL_S19 template with the flag set to true, as is
        // the rglTarif setter below.
        _cfgTarif = FormatUtil.formatString(cfgTarif, NULL_S19, true);
    }


    public void setRglTarif(String rglTarif) {
        _rglTarif = FormatUtil.formatString(rglTarif, NULL_S19, true);
    }

    public void setCpNum(String cpNum) {
        _cpNum = cpNum;
    }

    public void setDateLastProgSite(String dateLastProgSite) {
        _dateLastProgSite = dateLastProgSite;
    }

    public void setDateLastTransaction(String dateLastTransaction) {
        _dateLastTransaction = dateLastTransaction;
    }

    public void setFullResetRamDate(String fullResetRamDate) {
        _fullResetRamDate = fullResetRamDate;
    }

    /**
     * Stores the text as given, with no check against the Oui/Non pair that setHeureEteB writes.
     */
    public void setHeureEteS(String heureEte) {
        _heureEte = heureEte;
    }

    public void setHeureEteB(boolean heureEte) {
        // Maps true to "Oui" and false to "Non", the same form the default uses.
        _heureEte = (heureEte) ? "Oui" : "Non";
    }

    public void setIdentifiantVille(String identifiantVille) {
        _identifiantVille = identifiantVille;
    }

    public void setSupplyType(String supplyType) {
        _supplyType = supplyType;
    }

    public void setTransfertDate(String transfertDate) {
        _transfertDate = transfertDate;
    }

    public void setVersionBdd(String versionBdd) {
        // Formatted against the four-zero NULL_4 template with the flag false; the checksum and
        // mapping setters use the same template.
        _versionBdd = FormatUtil.formatString(versionBdd, NULL_4, false);
    }

    public void setVersionLogiciel(String versionLogiciel) {
        // Formatted against the sixteen-zero NULL_16 template, as is setNumSam.
        _versionLogiciel = FormatUtil.formatString(versionLogiciel, NULL_16, false);
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        // Prints only the identity, date and tariff-configuration fields plus the nested bitmap
        // and channels. rglTarif, the SAM, checksum and version fields, persoVersion, the zones,
        // the payment means and the collect type are left out.
        sbf.append(" --> ModuleIdentite :")
           .append("\n -- MachineNum : ").append(_machineNum)
           .append("\n -- MachineTyp : ").append(_machineType)
           .append("\n -- CpNum : ")      .append(_cpNum)
           .append("\n -- TransfertDate : ").append(_transfertDate)
           .append("\n -- FullResetRamDate : ").append(_fullResetRamDate)
           .append("\n -- VersionBdd : ") .append(_versionBdd)
           .append("\n -- VersionLogiciel : ").append(_versionLogiciel)
           .append("\n -- SupplyType : ") .append(_supplyType)
           .append("\n -- DateLastProgSite : ").append(_dateLastProgSite)
           .append("\n -- DateLastTransaction : ").append(_dateLastTransaction)
           .append("\n -- IdentifiantVille : ").append(_identifiantVille)
           .append("\n -- AutoParamDate : ").append(_autoParamDate)
           .append("\n -- HeureEte : ").append(_heureEte)
           .append("\n -- CfgTarif : ").append(_cfgTarif)
           .append("\n").append(_bitMapGenral)
           .append("\n").append(_canalPiece)
           .append("\n").append(_canalBillet);
        // Walks a fixed NB_TYPE_CARTE slots rather than the array's length.
        for (int i = 0; i < NB_TYPE_CARTE; i++)
            sbf.append("\n -- TypeCarte : ").append(_typeCartes[i]);
        return sbf.toString();
    }


    public String getMachineNum() {
        return _machineNum;
    }

    public void setMachineNum(String machineNum) {
        // Formatted against the eight-zero NULL_8 template with the flag false.
        _machineNum = FormatUtil.formatString(machineNum, NULL_8, false);
    }

    public String getMachineType() {
        return _machineType;
    }

    public void setMachineType(String machineType) {
        // Formatted against the space-filled NULL_S8 template with the flag true, unlike the
        // zero-filled machine number.
        _machineType = FormatUtil.formatString(machineType, NULL_S8, true);
    }

    public String getCks_appCad() {
        return _cks_appCad;
    }


    public String getCks_appli() {
        return _cks_appli;
    }


    public String getMapping_sam() {
        return _mapping_sam;
    }


    public String getName_appCad() {
        return _name_appCad;
    }

    public String getNumSam() {
        return _numSam;
    }

    public String getVer_appCad() {
        return _ver_appCad;
    }

    public String getVer_osCad() {
        return _ver_osCad;
    }

    public String getVer_osEvt() {
        return _ver_osEvt;
    }

    public String getVer_osFPGA() {
        return _ver_osFPGA;
    }

    public String getVer_osKeyb() {
        return _ver_osKeyb;
    }

    public String getVer_osScreen() {
        return _ver_osScreen;
    }

    public String getVer_vLock() {
        return _ver_vLock;
    }

    public String getPersoVersion() {
        return _persoVersion;
    }

    public String getArrondissement() {
        return _arrondissement;
    }

    public String getZoneResid() {
        return _zoneResid;
    }

    public String getZoneMaintenance() {
        return _zoneMaintenance;
    }

    public MoyensPaimentsActifs getMoyensPaiementActifs() {
        return _moyensPaiementActifs;
    }

    public String getCollectType() {
        return _collectType;
    }

    public void setCks_appCad(String cksum) {
        _cks_appCad = FormatUtil.formatString(cksum, NULL_4, false);
    }


    public void setCks_appli(String cksum) {
        _cks_appli = FormatUtil.formatString(cksum, NULL_4, false);
    }


    public void setMapping_sam(String mapSam) {
        _mapping_sam = FormatUtil.formatString(mapSam, NULL_4, false);
    }


    public void setName_appCad(String appCadName) {
        // This setter, setMachineType and the two tariff setters are the only ones that pass true
        // as the flag. The other version setters pass false even when their templates are
        // space-filled.
        _name_appCad = FormatUtil.formatString(appCadName, NULL_S9, true);
    }

    public void setNumSam(String samNum) {
        _numSam = FormatUtil.formatString(samNum, NULL_16, false);
    }

    public void setVer_appCad(String appCadVer) {
        // The two CAD version setters use the NULL_S13 template, while the OS and lock version
        // setters below use NULL_S9.
        _ver_appCad = FormatUtil.formatString(appCadVer, NULL_S13, false);
    }

    public void setVer_osCad(String osCadVer) {
        _ver_osCad = FormatUtil.formatString(osCadVer, NULL_S13, false);
    }

    public void setVer_osEvt(String osEvtVer) {
        _ver_osEvt = FormatUtil.formatString(osEvtVer, NULL_S9, false);
    }

    public void setVer_osFPGA(String osFpgaVer) {
        _ver_osFPGA = FormatUtil.formatString(osFpgaVer, NULL_S9, false);
    }

    public void setVer_osKeyb(String osKeybVer) {
        _ver_osKeyb = FormatUtil.formatString(osKeybVer, NULL_S9, false);
    }

    public void setVer_osScreen(String osScreenVer) {
        _ver_osScreen = FormatUtil.formatString(osScreenVer, NULL_S9, false);
    }

    public void setVer_vLock(String vLockVer) {
        _ver_vLock = FormatUtil.formatString(vLockVer, NULL_S9, false);
    }


    public String getDateSamPme() {
        return _dateSamPme;
    }

    public void setDateSamPme(String datesampme) {
        // Stored as given, unlike setNumSam, which formats its input.
        _dateSamPme = datesampme;
    }

    public String getNumSamPme() {
        return _numSamPme;
    }


    public void setNumSamPme(String numsampme) {
        _numSamPme = numsampme;
    }


    public void setPersoVersion(String persoVersion) {
        // Stored as given with no formatting, although its default is space-filled.
        _persoVersion = persoVersion;
    }


    /**
     * The input needs at least three characters: for "12A", substring(0, 2) gives "12" and
     * substring(2, 3) gives "A", and each is then formatted against a two- or one-space template.
     * A string of two characters updates the arrondissement and then throws
     * StringIndexOutOfBoundsException on the zone. A shorter string throws before either field
     * changes, and null throws NullPointerException.
     */
    public void setArrondAndZoneResid(String arrondAndZoneResid) {
        // first two characters: arrondissement, third character: residential zone
        _arrondissement = FormatUtil.formatString(arrondAndZoneResid.substring(0, 2), NULL_S2, false);
        _zoneResid = FormatUtil.formatString(arrondAndZoneResid.substring(2, 3), NULL_S1, false);
    }

    public void setZoneMaintenance(String zoneMaintenance) {
        _zoneMaintenance = zoneMaintenance;
    }


    public void setMoyensPaiementActifs(MoyensPaimentsActifs paymentMeansAuthorized) {
        _moyensPaiementActifs = paymentMeansAuthorized;
    }


    public void setCollectType(String collectType) {
        _collectType = collectType;
    }

}
