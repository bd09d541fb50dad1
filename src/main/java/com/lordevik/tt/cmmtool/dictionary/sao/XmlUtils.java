/*
 * Helper routines that emit the recurring nested parts of park folio XML as SAX events: collection
 * headers, park-info counters, five-user attribute rows, channel counts and card blocks. A single
 * lazily created instance is shared. The helpers call each other, and each one that adds
 * attributes clears the passed attributes object first. Every helper closes what it opens, leaving
 * the handler at the nesting depth it found.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.sao.CardInfo;
import com.lordevik.tt.cmmtool.data.sao.CarteType;
import com.lordevik.tt.cmmtool.data.sao.Coll;
import com.lordevik.tt.cmmtool.data.sao.ParkInfo;
import com.lordevik.tt.cmmtool.data.sao.ParkInfoNbrCan;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XmlUtils {
    public static final AttributesImpl NO_ATTRIBUTE = new AttributesImpl ();
    public static final String CR = "\n";
    public static final String NSURI = "";
    public static final String QNAME = "";
    private static XmlUtils _theUtils = null;

    //private constructor to maintain a singleton
    private XmlUtils () {
    }

    //Lazy initialization of _theUtils
    public static XmlUtils getTheUtils () {
        // Created on first request and then returned unchanged on every later call.
        if (_theUtils == null) {
            _theUtils = new XmlUtils ();
        }
        return _theUtils;
    }


    /**
     * Inserts a LF character
     * @throws SAXException
     */
    public static final void newLine (final ContentHandler handler) throws SAXException {
        // Sends exactly one character of CR, a line feed, as text content.
        handler.characters (CR.toCharArray (), 0, 1);
    }


    /**
     * Writes DATE_COLL, NUM_COLL and PAY_TYPE under COLL. _theUtils is non-null here because the
     * private constructor means instances only come from getTheUtils, which assigns it.
     */
    void collToXml (final MyContentHandler handler,
                      final Coll collData) throws SAXException {

        handler.startElement  ("COLL");
        _theUtils.simpleElementToXml (handler, collData.getDateColl (), "DATE_COLL");
        _theUtils.simpleElementToXml (handler, collData.getNumColl (), "NUM_COLL");
        _theUtils.simpleElementToXml (handler, collData.getPayType (), "PAY_TYPE");
        handler.endElement ("COLL");
    }


    void parkInfoNbrCtoXml (
            final MyContentHandler handler,
            final MyAttributesImpl attrs,
            final ParkInfoNbrCan pinc,
            final String name) throws SAXException {
        handler.startElement (name);
        parkInfotoXml (handler, attrs, pinc);

        // getCanals must return at least 14 values, since indexes 0 to 13 are read.
        final String cnx[] = pinc.getNbrCanal ().getCanals ();

        attrs.clear ();
        // Builds attribute names Canal1 to Canal14. For example, "Canal14" is 7 chars, and
        // delete(5, 7) strips one or two digits because the end is clamped to the length.
        final StringBuffer sbf = new StringBuffer (10).append ("Canal");
        for (int i = 0; i < 14 ; i++) {
            attrs.addAttribute (sbf.append (i+1).toString (), cnx[i]);
            // strip the index again, back to "Canal"
            sbf.delete (5, 7);
        }
        handler.startElement ("NBR_CAN", attrs);
        handler.endElement ("NBR_CAN");
        handler.endElement (name);
    }

    /**
     * Writes four five-user rows for park and recharge amounts and counts, then four plain
     * elements for fines and refunds. All of them are siblings inside whatever element the caller
     * has open.
     */
    void parkInfotoXml (
            final MyContentHandler handler,
            final MyAttributesImpl attrs,
            final ParkInfo pi) throws SAXException {
        usagersToXml (handler, attrs, pi.getAmountPark (), "AMOUNT_PARK");
        usagersToXml (handler, attrs, pi.getNbrPark (), "NBR_PARK");
        usagersToXml (handler, attrs, pi.getAmountRech (), "AMOUNT_RECH");
        usagersToXml (handler, attrs, pi.getNbrRech (), "NBR_RECH");
        simpleElementToXml (handler, pi.getAmountFine (), "AMOUNT_FINE");
        simpleElementToXml (handler, pi.getNbrFine (), "NBR_FINE");
        simpleElementToXml (handler, pi.getAmountRemb (), "AMOUNT_REMB");
        simpleElementToXml (handler, pi.getNbrRemb (), "NBR_REMB");
    }

    /**
     * Emits a start tag, the text and an end tag, so callers pass values already formatted as
     * strings.
     */
    void simpleElementToXml (
            final MyContentHandler handler,
            final String data, final String name) throws SAXException {
        handler.startElement (name);
        handler.characters (data);
        handler.endElement (name);
    }


    /**
     * Writes an empty element whose five attributes Usager1 to Usager5 come from indexes 0 to 4.
     * users must have at least five entries.
     */
    void usagersToXml (
            final MyContentHandler handler,
            final MyAttributesImpl attrs,
            final String[] users, final String name) throws SAXException {
        attrs.clear ();
        attrs.addAttribute ("Usager1", users[0]);
        attrs.addAttribute ("Usager2", users[1]);
        attrs.addAttribute ("Usager3", users[2]);
        attrs.addAttribute ("Usager4", users[3]);
        attrs.addAttribute ("Usager5", users[4]);

        handler.startElement (name, attrs);
        handler.endElement (name);
    }


    /**
     * Nests CARTE_PARK_INFO, holding the park-info rows, and CARTE_CARD_INFO, holding three debit
     * and recharge values plus two five-user rows, under the given name.
     */
    void carteTypeToXml (
            final MyContentHandler handler,
            final MyAttributesImpl attrs,
            final CarteType ct, final String name) throws SAXException {
        handler.startElement (name);

        handler.startElement ("CARTE_PARK_INFO");
        _theUtils.parkInfotoXml (handler, attrs, ct.getCarteParkInfo ());
        handler.endElement ("CARTE_PARK_INFO");

        handler.startElement ("CARTE_CARD_INFO");
        final CardInfo ci = ct.getCarteCardInfo ();
        _theUtils.simpleElementToXml (handler, ci.getNbrDebCard (), "NBR_DEB_CARD");
        _theUtils.simpleElementToXml (handler, ci.getAmountCardRecharged (), "AMOUNT_CARD_RECHARGED");
        _theUtils.simpleElementToXml (handler, ci.getNbrCardRecharged (), "NBR_CARD_RECHARGED");
        _theUtils.usagersToXml (handler, attrs, ci.getAmountStrRec (), "AMOUNT_STR_REC");
        _theUtils.usagersToXml (handler, attrs, ci.getNbrStrRec (), "NBR_STR_REC");
        handler.endElement ("CARTE_CARD_INFO");
        handler.endElement (name);
    }
}
