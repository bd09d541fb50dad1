/*
 * Writes a ModuleIdentite as one MODULE_IDENTITE element whose attributes carry the machine
 * identity, versions, dates, zones, accepted-payment flags and collect type. Its nested children
 * are a BITMAP_GENERAL element of flags, CANAL_PIECE and CANAL_BILLET each listing CANAL entries,
 * and one TYPE_CARTE per card type. A single attribute object is filled, handed to startElement,
 * then cleared and refilled for the next element, so each clear must come before the next batch of
 * addAttribute calls. The tag and attribute names at the end of the class are shared by toXml and
 * canauxToXml.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.sao.BitMapGeneral;
import com.lordevik.tt.cmmtool.data.sao.Canal;
import com.lordevik.tt.cmmtool.data.sao.ModuleIdentite;
import com.lordevik.tt.cmmtool.data.sao.MoyensPaimentsActifs;
import com.lordevik.tt.cmmtool.data.sao.TypeCarte;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;
import com.lordevik.tt.cmmtool.utils.ToXml;

import org.xml.sax.SAXException;

public class XmlModuleIdentite implements ToXml
{
    private ModuleIdentite _moduleIdentite = null;
    
    public XmlModuleIdentite()
    {
        super();
    }
     
    public XmlModuleIdentite(ModuleIdentite identModule)
    {
        super();
        _moduleIdentite = identModule;
    }
        
    public ModuleIdentite getModuleIdentite()
    {
        return _moduleIdentite;
    }

    public void setModuleIdentite(ModuleIdentite moduleIdentite)
    {
        _moduleIdentite = moduleIdentite;
    }
    
    /**
     * Requires a module set through the constructor or setModuleIdentite. The payment flags,
     * bitmap, both channel sets and the card type array must also be non-null, since each is
     * dereferenced without checks.
     */
    public void toXml(MyContentHandler h) throws SAXException
    {
        MyAttributesImpl attr = new MyAttributesImpl();

        attr.addAttribute("Machine_Type",_moduleIdentite.getMachineType());
        attr.addAttribute("Machine_Num",_moduleIdentite.getMachineNum());
        attr.addAttribute("Cp_Num",_moduleIdentite.getCpNum());     
        attr.addAttribute("Transfert_Date",_moduleIdentite.getTransfertDate());
        attr.addAttribute("Full_Reset_Ram_Date",_moduleIdentite.getFullResetRamDate());
        attr.addAttribute("Version_Bdd",_moduleIdentite.getVersionBdd());
        attr.addAttribute("Version_Logiciel",_moduleIdentite.getVersionLogiciel());
        attr.addAttribute("Supply_Type",_moduleIdentite.getSupplyType());
        attr.addAttribute("Date_Last_Prog_Site",_moduleIdentite.getDateLastProgSite());
        attr.addAttribute("Date_Last_Transaction",_moduleIdentite.getDateLastTransaction());
        attr.addAttribute("Identifiant_Ville",_moduleIdentite.getIdentifiantVille());
        attr.addAttribute("Auto_Param_Date",_moduleIdentite.getAutoParamDate());
        attr.addAttribute("Heure_Ete",_moduleIdentite.getHeureEte());
        attr.addAttribute("Cfg_Tarif",_moduleIdentite.getCfgTarif());
        attr.addAttribute("Rgl_Tarif",_moduleIdentite.getRglTarif());
        attr.addAttribute("Num_Sam",_moduleIdentite.getNumSam());
        
        attr.addAttribute("ChekSum_Appli",_moduleIdentite.getCks_appli());
        attr.addAttribute("Mapping_Sam",_moduleIdentite.getMapping_sam());

        attr.addAttribute("Version_OsCad",_moduleIdentite.getVer_osCad());
        attr.addAttribute("Name_AppCad",_moduleIdentite.getName_appCad());
        attr.addAttribute("Version_AppCad",_moduleIdentite.getVer_appCad());
        attr.addAttribute("CheckSum_AppCad",_moduleIdentite.getCks_appCad());

        attr.addAttribute("Version_OsEvt",_moduleIdentite.getVer_osEvt());
        attr.addAttribute("Version_OsScreen",_moduleIdentite.getVer_osScreen());
        attr.addAttribute("Version_OsKeyboard",_moduleIdentite.getVer_osKeyb());
        attr.addAttribute("Version_OsFPGA",_moduleIdentite.getVer_osFPGA());
        attr.addAttribute("Version_vLock",_moduleIdentite.getVer_vLock());

        attr.addAttribute("NumSamPme",_moduleIdentite.getNumSamPme());
        attr.addAttribute("DateSamPme",_moduleIdentite.getDateSamPme());
        
        attr.addAttribute("Version_Perso",_moduleIdentite.getPersoVersion());

        attr.addAttribute("Arrondissement",_moduleIdentite.getArrondissement());
        attr.addAttribute("Zone_Resid",_moduleIdentite.getZoneResid());
        attr.addAttribute("Zone_Maintenance",_moduleIdentite.getZoneMaintenance());
       
        
        MoyensPaimentsActifs mpa = _moduleIdentite.getMoyensPaiementActifs();
        // Each accepted-payment boolean is turned into text by the MoyensPaimentsActifs object
        // itself, so its getString decides the attribute format.
        attr.addAttribute("PiecesAcceptees",mpa.getString(mpa.coinsAccepted()));
        attr.addAttribute("ParisCartesAcceptees",mpa.getString(mpa.parisCarteAccepted()));
        attr.addAttribute("PMEAcceptes",mpa.getString(mpa.pmeAccepted()));
       
        attr.addAttribute("TypeCollecte",_moduleIdentite.getCollectType());


      // MODULE_IDENTITE stays open until the end of the method, so every element written after
      // this is its child.
      h.startElement(MODULE_IDENTITE,attr);
      // Cleared once the module attributes have been passed to startElement, so BITMAP_GENERAL
      // gets only the flag and Monnaie attributes below.
      attr.clear();
       
      BitMapGeneral bmg = _moduleIdentite.getBitMapGenral();
        attr.addAttribute("Piece", bmg.getString(bmg.isPiece()));
        attr.addAttribute("Billet", bmg.getString(bmg.isBillet()));
        attr.addAttribute("Cheque", bmg.getString(bmg.isCheque()));
        attr.addAttribute("Carte", bmg.getString(bmg.isCarte()));
        attr.addAttribute("Rechargement", bmg.getString(bmg.isRechargement()));
        attr.addAttribute("Post_Paiement", bmg.getString(bmg.isPostPaiement()));
        attr.addAttribute("Gratuit", bmg.getString(bmg.isGratuit()));
        attr.addAttribute("Str", bmg.getString(bmg.isStr()));
        attr.addAttribute("Mixte", bmg.getString(bmg.isMixte()));
        attr.addAttribute("Usager1", bmg.getString(bmg.isUsager1()));
        attr.addAttribute("Usager2", bmg.getString(bmg.isUsager2()));
        attr.addAttribute("Usager3", bmg.getString(bmg.isUsager3()));
        attr.addAttribute("Usager4", bmg.getString(bmg.isUsager4()));
        attr.addAttribute("Usager5", bmg.getString(bmg.isUsager5()));
        // Unlike the flags, Monnaie is used as returned, without getString.
        attr.addAttribute("Monnaie", bmg.getMonnaie());


        h.startElement(BITMAP_GENERAL,attr);
      h.endElement(BITMAP_GENERAL);

        // The channel containers take no attributes, but each CANAL child inside them does.
        h.startElement(CANAL_PIECE);
          canauxToXml(h,attr, _moduleIdentite.getCanalPiece().getCanals());
        h.endElement(CANAL_PIECE);

        h.startElement(CANAL_BILLET);
          canauxToXml(h,attr, _moduleIdentite.getCanalBillet().getCanals());
        h.endElement(CANAL_BILLET);

        TypeCarte[] tcs = _moduleIdentite.getTypeCartes();

        // An empty array writes no TYPE_CARTE element. The loop needs a non-null array with
        // non-null entries.
        for (int i = 0; i < tcs.length; i++){
          // Needed because attr may still hold the previous TYPE_CARTE, the last CANAL's Valeur
          // and Monnaie, or the BITMAP_GENERAL flags when both channel arrays are empty.
          attr.clear();
          attr.addAttribute(CODE_SAO, tcs[i].getCodeSao());
          attr.addAttribute(LIBELLE, tcs[i].getLibelle());
          h.startElement(TYPE_CARTE,attr);
            h.endElement(TYPE_CARTE);
        }
       
      h.endElement(MODULE_IDENTITE);
    }

    /**
     * Writes one empty CANAL element per array entry, in array order, carrying its value as text
     * and its Monnaie, and an empty array writes nothing. It reuses the caller's attr and leaves
     * the last channel's attributes in it.
     */
    private void canauxToXml(MyContentHandler h, MyAttributesImpl attr, Canal[] cnx)
        throws SAXException
    {
        for (int i = 0; i < cnx.length; i++){
           // Cleared for each entry so every CANAL carries exactly its own two attributes, instead
           // of piling up values from earlier channels or the bitmap.
           attr.clear();
              attr.addAttribute(VALEUR, String.valueOf(cnx[i].getValue()));
              attr.addAttribute(MONNAIE, cnx[i].getMonnaie());
              h.startElement(CANAL,attr);
                h.endElement(CANAL);
           }
    
   }
       

    // Préfixes de balise XML:
    public static final String MODULE_IDENTITE = "MODULE_IDENTITE";
        /**
         * Element names used by toXml; CANAL is written only from canauxToXml.
         */
        public static final String BITMAP_GENERAL = "BITMAP_GENERAL";
        public static final String CANAL_PIECE = "CANAL_PIECE";
        public static final String CANAL_BILLET = "CANAL_BILLET";
        public static final String TYPE_CARTE = "TYPE_CARTE";
            public static final String CANAL = "CANAL";
             
              /**
               * Attribute names: Valeur and Monnaie for CANAL, Code_Sao and Libelle for
               * TYPE_CARTE.
               */
              public static final String VALEUR = "Valeur";
               public static final String MONNAIE = "Monnaie";
                public static final String CODE_SAO = "Code_Sao";
                 public static final String LIBELLE = "Libelle";
}
