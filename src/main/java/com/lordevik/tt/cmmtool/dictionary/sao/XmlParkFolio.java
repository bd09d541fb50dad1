/*
 * Serializes a ParkFolio into a PARKFOLIO XML element as SAX events on a MyContentHandler. toXml
 * is the single entry point. It opens the root with the XML Schema instance namespace and a schema
 * location read from configuration. It then visits each section of the folio in a fixed order,
 * skips any null one, and hands each present one to a private helper or to the shared XmlUtils
 * instance, which emits the nested elements. One attributes object is reused across most sections,
 * and each step that writes attributes clears it first.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.sao.CardDeltaN;
import com.lordevik.tt.cmmtool.data.sao.CarteN;
import com.lordevik.tt.cmmtool.data.sao.ChequesType;
import com.lordevik.tt.cmmtool.data.sao.Coll;
import com.lordevik.tt.cmmtool.data.sao.CollecteBillet;
import com.lordevik.tt.cmmtool.data.sao.CollectePiece;
import com.lordevik.tt.cmmtool.data.sao.Courant;
import com.lordevik.tt.cmmtool.data.sao.Delta;
import com.lordevik.tt.cmmtool.data.sao.Evenement;
import com.lordevik.tt.cmmtool.data.sao.Maintenance;
import com.lordevik.tt.cmmtool.data.sao.Mesures;
import com.lordevik.tt.cmmtool.data.sao.ModuleIdentite;
import com.lordevik.tt.cmmtool.data.sao.Panne;
import com.lordevik.tt.cmmtool.data.sao.ParkFolio;
import com.lordevik.tt.cmmtool.data.sao.Transaction;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;
import com.lordevik.tt.cmmtool.utils.ToXml;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;

import org.xml.sax.SAXException;

/**
 * Holds one folio at a time, given through the constructor or setParkFolio. One must be set before
 * toXml is called, because toXml dereferences it without a null check.
 */
public class XmlParkFolio implements ToXml{
    public static final String PARKFOLIO = "PARKFOLIO";

    /**
     * Assigned from the XmlUtils singleton at the start of every toXml call and null before the
     * first one, so the private helpers below only work when reached from toXml.
     */
    private XmlUtils _myUtils;
    private ParkFolio _parkFolio = null;

    public XmlParkFolio () {
    }

    public XmlParkFolio (final ParkFolio pffData) {
        _parkFolio = pffData;
    }

    public ParkFolio getParkFolio () {
        return _parkFolio;
    }

    public void setParkFolio (final ParkFolio parkFolio) {
        _parkFolio = parkFolio;
    }


    /**
     * Writes the park folio as a PARKFOLIO element to the given handler
     * @param handler
     * @throws SAXException
     */
    public void toXml (final MyContentHandler handler) throws SAXException {
        _myUtils = XmlUtils.getTheUtils ();
        final MyAttributesImpl attrs = new MyAttributesImpl ();

        // The two root attributes bind the xsi prefix and point validators at the XSD path held in
        // configuration.
        attrs.addAttribute ("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        try {
            attrs.addAttribute ("xsi:noNamespaceSchemaLocation",
                    Common.getAsString ("parkTool.xsdFilePath"));
        } catch (MissingPropertyException e) {
            // A missing configuration key surfaces as a SAXException with the original as cause,
            // and a default message is used when the original has none.
            throw new SAXException (e.getMessage () == null ? "Mising prop parkTool.xsdFilePath" : e.getMessage (), e);
        }
        // attrs still carries the two root attributes here; later helpers clear it before adding
        // their own.
        handler.startElement (PARKFOLIO, attrs);

        /***** MODULE_IDENTITE element **********************************/
        final ModuleIdentite mIdent = _parkFolio.getModuleIdentite ();
        // The identity section is optional and is written first when present.
        if (mIdent != null) {
            new XmlModuleIdentite (mIdent).toXml (handler);
        }

        // One XmlCourant is reused for every Courant section, so its module and element name must
        // both be reset before each toXml call.
        final XmlCourant xmlCourantTool = new XmlCourant ();
        Courant module;

        /***** MODULE_COURANT element **********************************/
        module = _parkFolio.getModuleCourant ();
        if (module != null) {
            xmlCourantTool.setModule (module);
            xmlCourantTool.setXmlName ("MODULE_COURANT");
            xmlCourantTool.toXml (handler);
        }

        /***** MODULE_ARRETEN element **********************************/
        final Courant[] arreteN = _parkFolio.getModuleArreteN ();
        // Index 0 is the current MODULE_ARRETEN and indexes 1 to 11 follow below. The array must
        // be non-null with at least 12 elements, or an exception is thrown.
        module = arreteN[0];
        if (module != null) {
            xmlCourantTool.setModule (module);
            xmlCourantTool.setXmlName ("MODULE_ARRETEN");
            xmlCourantTool.toXml (handler);
        }

        /***** MODULE_ARRETEN-1 .. MODULE_ARRETEN-11 elements **********/
        final StringBuffer sbf = new StringBuffer (20).append ("MODULE_ARRETEN-");
        for (int i = 1; i < 12 ; i++) {
            module = arreteN[i];
            if (module != null) {
                xmlCourantTool.setModule (module);
                // For example, i = 11 gives "MODULE_ARRETEN-11" (17 chars). delete(15, 19) removes
                // the one or two digits because StringBuffer.delete clamps an end past the length.
                xmlCourantTool.setXmlName (sbf.append (i).toString ());
                xmlCourantTool.toXml (handler);

                // strip the index again, back to "MODULE_ARRETEN-"
                sbf.delete (15, 19);
            }
        }

        /***** MODULE_COLLECTE_PIECESN element *************************/
        CollectePiece coinCollection;
        // Coin collections exist for N, N-1 and N-2, and each one is written only when present.
        coinCollection = _parkFolio.getModuleCollectePiecesN ();
        if (coinCollection != null) {
            coinCollectionToXml (handler, coinCollection, "MODULE_COLLECTE_PIECESN");
        }

        /***** MODULE_COLLECTE_PIECESN-1 element ***********************/
        coinCollection = _parkFolio.getModuleCollectePiecesNm1 ();
        if (coinCollection != null) {
            coinCollectionToXml (handler, coinCollection, "MODULE_COLLECTE_PIECESN-1");
        }

        /***** MODULE_COLLECTE_PIECESN-2 element ***********************/
        coinCollection = _parkFolio.getModuleCollectePiecesNm2 ();
        if (coinCollection != null) {
            coinCollectionToXml (handler, coinCollection, "MODULE_COLLECTE_PIECESN-2");
        }

        /***** MODULE_COLLECTE_BILLETSN element ************************/
        CollecteBillet notesColection;
        // Note collections exist only for N and N-1.
        notesColection = _parkFolio.getModuleCollecteBilletsN ();
        if (notesColection != null) {
            notesCollectionToXml (handler, notesColection, "MODULE_COLLECTE_BILLETSN");
        }

        /***** MODULE_COLLECTE_BILLETSN-1 element **********************/
        notesColection = _parkFolio.getModuleCollecteBilletsNm1 ();
        if (notesColection != null) {
            notesCollectionToXml (handler, notesColection, "MODULE_COLLECTE_BILLETSN-1");
        }

        /***** MODULE_COLLECTE_CARTEN module ***************************/
        CarteN cardsN[];
        CarteN cardsNm1[];
        // Both card arrays are indexed 0 to 7, so each must be non-null with at least 8 elements.
        final int numOfIdx = 8;
        cardsN = _parkFolio.getModuleCarteN_C ();
        cardsNm1 = _parkFolio.getModuleCarteNm1_C ();

        // The buffer is emptied and reset to the 21-character prefix "MODULE_COLLECTE_CARTE".
        sbf.delete (0, sbf.length ()).append ("MODULE_COLLECTE_CARTE");
        // For each index the N card comes before the N-1 card, so the output interleaves them:
        // N_C1, N-1_C1, N_C2, and so on.
        for (int n = 0; n < numOfIdx ; n++) {
            if (cardsN[n] != null) {
                // For n = 0 the name is "MODULE_COLLECTE_CARTEN_C1" (25 chars). Since n+1 is at
                // most 8 it is a single digit, so delete(21, 25) restores the prefix exactly.
                carteNToXml (handler, attrs, cardsN[n], sbf.append ("N_C").append (n+1).toString ());
                sbf.delete (21, 25);
            }
            if (cardsNm1[n] != null) {
                // For n = 0 the name is "MODULE_COLLECTE_CARTEN-1_C1" (27 chars), and delete(21,
                // 27) restores the prefix.
                carteNToXml (handler, attrs, cardsNm1[n], sbf.append ("N-1_C").append (n+1).toString ());
                sbf.delete (21, 27);
            }
        }

        ChequesType checkT;
        /***** MODULE_COLLECTE_CHEQUEN element *************************/
        checkT = _parkFolio.getModuleCollecteChequeN ();
        // Cheque collections exist for N and N-1.
        if (checkT != null) {
            checkCollectionToXml (handler, attrs, checkT, "MODULE_COLLECTE_CHEQUEN");
        }

        /***** MODULE_COLLECTE_CHEQUEN-1 element ***********************/
        checkT = _parkFolio.getModuleCollecteChequeNm1 ();
        if (checkT != null) {
            checkCollectionToXml (handler, attrs, checkT, "MODULE_COLLECTE_CHEQUEN-1");
        }

        /***** MODULE_COLLECTE_DELTA_N element *************************/
        CardDeltaN cardDelta;
        // Card delta sections exist for N, N-1 and N-2, each optional.
        cardDelta = _parkFolio.getModuleCardDeltaN ();
        if (cardDelta != null) {
            cardDeltaToXml (handler, attrs, cardDelta, "MODULE_COLLECTE_DELTA_N");
        }

        /***** MODULE_COLLECTE_DELTA_N-1 element ***********************/
        cardDelta = _parkFolio.getModuleCardDeltaNm1 ();
        if (cardDelta != null) {
            cardDeltaToXml (handler, attrs, cardDelta, "MODULE_COLLECTE_DELTA_N-1");
        }

        /***** MODULE_COLLECTE_DELTA_N-2 element ***********************/
        cardDelta = _parkFolio.getModuleCardDeltaNm2 ();
        if (cardDelta != null) {
            cardDeltaToXml (handler, attrs, cardDelta, "MODULE_COLLECTE_DELTA_N-2");
        }

        /***** MODULE_MAINTENANCE element ***********************/
        if (_parkFolio.getModuleMaintenance () != null) {
            // Maintenance and transaction sections come last, in that order.
            maintenanceToXml (handler, attrs, _parkFolio.getModuleMaintenance ());
        }

        /***** MODULE_TRANSACTION element ***********************/
        if (_parkFolio.getModuleTransaction () != null) {
            // getTransactions must return a non-null array, since transactionToXml iterates over
            // its length.
            transactionToXml (handler, attrs, _parkFolio.getModuleTransaction ().getTransactions ());
        }

        // Only the root is closed here; every helper has already closed the elements it opened.
        handler.endElement (PARKFOLIO);
    }

    /**
     * Unlike XmlUtils.collToXml, the COLL written here carries only DATE_COLL and NUM_COLL, with
     * no PAY_TYPE. DELTA then holds two plain values and three five-user attribute rows.
     */
    private void cardDeltaToXml (
            final MyContentHandler handler, final MyAttributesImpl attrs,
            final CardDeltaN cardDelta, final String name) throws SAXException {
        final Coll col;
        final Delta delt;

        handler.startElement (name);

        /***** COLL element ********************************************/
        handler.startElement ("COLL");
        // getColl and getDelta must both return non-null objects.
        col = cardDelta.getColl ();
        _myUtils.simpleElementToXml (handler, col.getDateColl (), "DATE_COLL");
        _myUtils.simpleElementToXml (handler, col.getNumColl (), "NUM_COLL");
        handler.endElement ("COLL");

        /***** DELTA element *******************************************/
        delt = cardDelta.getDelta ();
        handler.startElement ("DELTA");
        _myUtils.simpleElementToXml (handler, delt.getAmountCam (), "AMOUNT_CAM");
        _myUtils.simpleElementToXml (handler, delt.getNbrCam (), "NBR_CAM");
        // usagersToXml clears attrs on each call, so the three rows do not share attributes.
        _myUtils.usagersToXml (handler, attrs, delt.getAmountCamUser (), "AMOUNT_CAM_USER");
        _myUtils.usagersToXml (handler, attrs, delt.getNbrCamUser (), "NBR_CAM_USER");
        _myUtils.usagersToXml (handler, attrs, delt.getFreeParkTime (), "DUREE_STAT_GRATUIT_LAST_COLLECTE");

        handler.endElement ("DELTA");
        handler.endElement (name);
    }


    /**
     * Writes EVENEMENTS with one attribute-only EVENEMENT per event, then one MESURES element
     * carrying eleven measurement attributes, then PANNES.
     */
    private void maintenanceToXml (
            final MyContentHandler handler, final MyAttributesImpl attrs, final Maintenance maint) throws SAXException {
        Evenement[] evts;
        Mesures mesures;
        Panne[] pannes;

        handler.startElement ("MODULE_MAINTENANCE");
        handler.startElement ("EVENEMENTS");
        evts = maint.getEvenements ();

        for (int i = 0; i < evts.length ; i++) {
            // Clearing per event leaves only this event's three attributes on the EVENEMENT
            // element.
            attrs.clear ();
            attrs.addAttribute ("Date_Evt", evts[i].getDateEvt ());
            attrs.addAttribute ("Code_Evt", evts[i].getCodeEvt ());
            attrs.addAttribute ("Code_Agent", evts[i].getCodeAgent ());
            handler.startElement ("EVENEMENT", attrs);
            handler.endElement ("EVENEMENT");
        }
        handler.endElement ("EVENEMENTS");

        // Cleared so MESURES does not inherit the last event's attributes.
        attrs.clear ();
        mesures = maint.getMesures ();
        attrs.addAttribute ("Tick_Reserve", mesures.getTickReserve ());
        attrs.addAttribute ("Batt", mesures.getBatt ());
        attrs.addAttribute ("Ld_Accu", mesures.getLdAccu ());
        attrs.addAttribute ("Ul_Accu", mesures.getUlAccu ());
        attrs.addAttribute ("Ac_LenJ-1", mesures.getAcLenJm1 ());
        attrs.addAttribute ("Ac_LenJ-2", mesures.getAcLenJm2 ());
        attrs.addAttribute ("Ac_LenJ-3", mesures.getAcLenJm3 ());
        attrs.addAttribute ("Ac_LenJ-4", mesures.getAcLenJm4 ());
        attrs.addAttribute ("Ac_LenJ-5", mesures.getAcLenJm5 ());
        attrs.addAttribute ("Ac_LenJ-6", mesures.getAcLenJm6 ());
        attrs.addAttribute ("Ac_LenJ-7", mesures.getAcLenJm7 ());
        handler.startElement ("MESURES", attrs);
        handler.endElement ("MESURES");

        handler.startElement ("PANNES");
        pannes = maint.getPannes ();
        // Exactly 15 PANNE elements are written, whatever the array length. getPannes must supply
        // at least 15 non-null entries.
        for (int i = 0; i < 15 ; i++) {
            attrs.clear ();
            attrs.addAttribute ("CodePanne", pannes[i].getCodePanne ());
            attrs.addAttribute ("DatePanne", pannes[i].getDatePanne ());
            attrs.addAttribute ("NbrOccurences", pannes[i].getNbrOccurences ());
            handler.startElement ("PANNE", attrs);
            handler.endElement ("PANNE");
        }
        handler.endElement ("PANNES");
        handler.endElement ("MODULE_MAINTENANCE");
    }


    /**
     * Emits one empty TRANSACTION element per array entry, each carrying eleven attributes. An
     * empty array yields an empty MODULE_TRANSACTION.
     */
    private void transactionToXml (
            final MyContentHandler handler, final MyAttributesImpl attrs,
            final Transaction[] trans) throws SAXException {

        handler.startElement ("MODULE_TRANSACTION");
        for (int i = 0; i < trans.length ; i++) {
            // Attributes are rebuilt for every transaction so none leak from the previous one.
            attrs.clear ();
            attrs.addAttribute ("DateTrans", trans[i].getDateTrans ());
            attrs.addAttribute ("AmountTrans", trans[i].getAmountTrans ());
            attrs.addAttribute ("Code_utilise_AmountTrans", trans[i].getCodeUtiliseAmountTrans ());
            attrs.addAttribute ("TypeTrans", trans[i].getTypeTrans ());
            attrs.addAttribute ("TypeTypeTrans", trans[i].getTypeTypeTrans ());
            attrs.addAttribute ("PayTrans", trans[i].getPayTrans ());
            attrs.addAttribute ("TimeTrans", trans[i].getTimeTrans ());
            attrs.addAttribute ("TimeTransPay", trans[i].getTimeTransPay ());
            attrs.addAttribute ("IdTransPc", trans[i].getIdTransPc ());
            attrs.addAttribute ("NumTransU", trans[i].getNumTransU ());
            attrs.addAttribute ("Compte_Rendu", trans[i].getCompteRendu ());

            handler.startElement ("TRANSACTION", attrs);
            handler.endElement ("TRANSACTION");
        }
        handler.endElement ("MODULE_TRANSACTION");
    }


    /**
     * Writes the full COLL header, then a CHEQUES element holding the park-info rows followed by
     * NBR_CHEQUES.
     */
    private void checkCollectionToXml (
            final MyContentHandler handler, final MyAttributesImpl attrs,
            final ChequesType checkT, final String name) throws SAXException {

        handler.startElement (name);
        _myUtils.collToXml (handler, checkT.getColl ());
        handler.startElement ("CHEQUES");
        _myUtils.parkInfotoXml (handler, attrs, checkT.getCheques ());
        _myUtils.simpleElementToXml (handler, checkT.getCheques ().getNbrCheques (), "NBR_CHEQUES");
        handler.endElement ("CHEQUES");
        handler.endElement (name);
    }


    /**
     * Wraps the COLL header and the CARTE_TYPE block in an element named after the card slot, for
     * example MODULE_COLLECTE_CARTEN_C3.
     */
    private void carteNToXml (
            final MyContentHandler handler, final MyAttributesImpl attrs,
            final CarteN card, final String xmlName) throws SAXException {
        handler.startElement (xmlName);
        _myUtils.collToXml (handler, card.getColl ());
        _myUtils.carteTypeToXml (handler, attrs, card.getCardType (), "CARTE_TYPE");

        handler.endElement (xmlName);
    }

    /**
     * Uses its own attributes object instead of the shared one. It writes COLL, then PIECES with
     * counters and channel counts, then the collection key and next collection numbers.
     */
    private void coinCollectionToXml (
            final MyContentHandler handler, final CollectePiece module, final String xmlName) throws SAXException {
        final MyAttributesImpl attrs = new MyAttributesImpl ();
        handler.startElement (xmlName);
        _myUtils.collToXml (handler, module.getColl ());
        _myUtils.parkInfoNbrCtoXml (handler, attrs, module.getPieces (), "PIECES");
        _myUtils.simpleElementToXml (handler, module.getNumColKey (), "NUM_COLL_KEY");
        _myUtils.simpleElementToXml (handler, module.getNumColSuivant (), "NUM_COLL_SUIVANT");
        handler.endElement (xmlName);
    }

    /**
     * Same shape as coinCollectionToXml, but ends after the BILLETS block without any key or
     * next-collection numbers.
     */
    private void notesCollectionToXml (
            final MyContentHandler handler, final CollecteBillet module, final String xmlName) throws SAXException {
        final MyAttributesImpl attrs = new MyAttributesImpl ();
        handler.startElement (xmlName);
        _myUtils.collToXml (handler, module.getColl ());
        _myUtils.parkInfoNbrCtoXml (handler, attrs, module.getBillets (), "BILLETS");

        handler.endElement (xmlName);
    }

}
