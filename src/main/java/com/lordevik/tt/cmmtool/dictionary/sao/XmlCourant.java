/*
 * Writes a Courant module as a SAX element tree whose root name is chosen by the caller. The root
 * holds an empty ENTETE element with the header date and number, then the PIECES, BILLETS,
 * CHEQUES, CARTE_TYPEn, PAIEMENT_MIXTE, DUREE_STATIONNEMENT, STR, TEMPS_GRATUIT,
 * TICKET_PAR_TRANCHE_DE_PAIEMENT and DUREE_STATIONNEMENT2 sections, in that fixed order. toXml
 * stores the shared XmlUtils instance in a field that the private helpers read, so those helpers
 * only work inside a toXml call. One attribute object is reused across every section.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.sao.CarteType;
import com.lordevik.tt.cmmtool.data.sao.Cheques;
import com.lordevik.tt.cmmtool.data.sao.Courant;
import com.lordevik.tt.cmmtool.data.sao.DureeStationnement;
import com.lordevik.tt.cmmtool.data.sao.PaiementMixte;
import com.lordevik.tt.cmmtool.data.sao.Str;
import com.lordevik.tt.cmmtool.data.sao.TempsGratuit;
import com.lordevik.tt.cmmtool.data.sao.TicketParTrancheDePaiement;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;
import com.lordevik.tt.cmmtool.utils.ToXml;

import org.xml.sax.SAXException;

public class XmlCourant implements ToXml 
{
    private Courant         _module = null;
    /**
     * Element name used when the no-argument constructor is used and setXmlName is never called.
     */
    private String          _xmlName = "NO_NAME";
    private XmlUtils        _myUtils = null;
   
    public XmlCourant()
    {
        super();
    }
   
    public XmlCourant(Courant module, String xmlName)
    {
        super();
        _module = module;
        _xmlName = xmlName;
    }
   
    public void toXml(MyContentHandler h) throws SAXException
    {
        // Fetched on every call because the private helpers below read _myUtils and would see null
        // if run before toXml.
        _myUtils = XmlUtils.getTheUtils();
       
        h.startElement(_xmlName);
       
        MyAttributesImpl attrs = new MyAttributesImpl();
       
        attrs.addAttribute("Date",_module.getEntete().getDate());
        attrs.addAttribute("Number",_module.getEntete().getNumber());

        h.startElement("ENTETE",attrs);
        h.endElement("ENTETE");
       

        // Sections whose getter returns null are skipped. The attrs object, still holding the
        // ENTETE values, is passed on to each helper.
        if (_module.getPieces() != null)
            _myUtils.parkInfoNbrCtoXml(h, attrs, _module.getPieces(), "PIECES");
        if (_module.getBillets() != null)
            _myUtils.parkInfoNbrCtoXml(h, attrs, _module.getBillets(), "BILLETS");

        if (_module.getCheques() != null)
            chequesToXml(h, attrs, _module.getCheques());
       
       
        CarteType[] cts = _module.getCarteTypes();       
        StringBuffer sbf = new StringBuffer("CARTE_TYPE");
        // Assumes getCarteTypes returns at least eight entries, and null slots are skipped.
        // "CARTE_TYPE" is ten characters, so for i = 2 append gives CARTE_TYPE3, and delete(10,11)
        // strips that single digit to restore the prefix.
        for (int i = 0; i < 8; i++)
            if (cts[i] != null)
            {
                _myUtils.carteTypeToXml(h, attrs, cts[i], sbf.append(i+1).toString());
                sbf.delete(10,11);
            }

        if (_module.getPaiemantMixte() != null)                         
            paiementMixteToXml(h, attrs, _module.getPaiemantMixte());
           
        // Written unconditionally, so getDureeStationnement must not return null, unlike the
        // second duration, which is checked below.
        dureeStatioToXml(h,attrs, _module.getDureeStationnement(), false, "DUREE_STATIONNEMENT");

        if (_module.getStr() != null)
            strToXml(h, attrs, _module.getStr());

        if (_module.getTempsGratuit() != null)
            tempsGratuitToXml(h, attrs, _module.getTempsGratuit());

        // Also unconditional, so the module must always carry a TicketParTrancheDePaiement.
        ticketParTrancheToXml(h, attrs, _module.getTicketParTrancheDePaiement());

        if (_module.getDureeStationnement2() != null)                         
            dureeStatioToXml(h,attrs, _module.getDureeStationnement2(), true,"DUREE_STATIONNEMENT2");

        h.endElement(_xmlName);
    }

    private void ticketParTrancheToXml(MyContentHandler h, MyAttributesImpl attrs,
        TicketParTrancheDePaiement tptdp)
        throws SAXException
    {
        // Cleared first because attrs still holds attributes from earlier sections, such as the
        // ENTETE Date and Number, which would otherwise appear on this element.
        attrs.clear();
       
        String[]t = tptdp.getTranches();
       
        StringBuffer sbf = new StringBuffer("Tranche");
        // Expects at least ten tranche strings. "Tranche" is seven characters, and delete(7,11)
        // removes up to four trailing characters. StringBuffer clamps the end to its length, so
        // this strips both digits of Tranche10 as well as the single digit of Tranche1.
        for (int i=0 ; i<10; i++)
        {
            attrs.addAttribute(sbf.append(i+1).toString(),t[i]);
            sbf.delete(7,11);
        }
    
        h.startElement("TICKET_PAR_TRANCHE_DE_PAIEMENT", attrs);
        h.endElement("TICKET_PAR_TRANCHE_DE_PAIEMENT");
    }

    private void tempsGratuitToXml(MyContentHandler h, MyAttributesImpl attrs, TempsGratuit tg)
        throws SAXException
    {
        h.startElement("TEMPS_GRATUIT");
        _myUtils.usagersToXml(h,attrs,tg.getNbrFreeTicket(), "NBR_FREE_TCK");
        _myUtils.usagersToXml(h, attrs, tg.getNbrFreeTime(), "NBR_FREE_TIME");
        h.endElement("TEMPS_GRATUIT");
    }

    private void strToXml(MyContentHandler h, MyAttributesImpl attrs, Str str)
        throws SAXException
    {
        h.startElement("STR");      
        _myUtils.usagersToXml(h,attrs,str.getAmountStrDep(), "AMOUNT_STR_DEP");
        _myUtils.usagersToXml(h, attrs, str.getNbrStrDep(), "NBR_STR_DEP");
        _myUtils.usagersToXml(h, attrs, str.getAmountStrRec(), "AMOUNT_STR_REC");
        _myUtils.usagersToXml(h, attrs, str.getNbrStrRec(), "NBR_STR_REC");
        h.endElement("STR");
    }

    private void dureeStatioToXml(MyContentHandler h, MyAttributesImpl attrs, DureeStationnement ds,
            boolean second, String name)
        throws SAXException
    {
        h.startElement(name);
        // The flag only renames the first child: TIME_PARK for DUREE_STATIONNEMENT2 and
        // TIME_PARK_PAID for the first duration.
        _myUtils.usagersToXml(h,attrs,ds.getTimeParkPaid(), second ? "TIME_PARK" : "TIME_PARK_PAID");
        _myUtils.usagersToXml(h, attrs, ds.getTimeStrRec(), "TIME_STR_REC");
        h.endElement(name);
    }

    private void paiementMixteToXml(MyContentHandler h, MyAttributesImpl attrs, PaiementMixte pm)
        throws SAXException
    {
        h.startElement("PAIEMENT_MIXTE");
        _myUtils.usagersToXml(h,attrs,pm.getNbrParkMixte(), "NBR_PARK_MIXTE");
        _myUtils.usagersToXml(h,attrs,pm.getAmountParkMixte(), "AMOUNT_PARK_MIXTE");
        _myUtils.usagersToXml(h,attrs,pm.getNbrRechMixte(), "NBR_RECH_MIXTE");
        // These two counts are written as plain elements rather than through usagersToXml, and
        // attrs is not passed to them.
        _myUtils.simpleElementToXml(h, pm.getNbrFineMixte(), "NBR_FINE_MIXTE");
        _myUtils.simpleElementToXml(h, pm.getNbrRembMixte(), "NBR_REMB_MIXTE");
        h.endElement("PAIEMENT_MIXTE");
    }

    private void chequesToXml(MyContentHandler h, MyAttributesImpl attrs, Cheques cheques)
        throws SAXException
    {
        h.startElement("CHEQUES");
        //Le bloc parkInfo:
           _myUtils.parkInfotoXml(h,attrs,cheques);

        _myUtils.simpleElementToXml(h, cheques.getNbrCheques(), "NBR_CHEQUES");

        h.endElement("CHEQUES");
    }

    public Courant getModule()
    {
        return _module;
    }

    public void setModule(Courant module)
    {
        _module = module;
    }

    public String getXmlName()
    {
        return _xmlName;
    }

    public void setXmlName(String xmlName)
    {
        _xmlName = xmlName;
    }
    
    
    public String toString()
    {
        // The initial capacity of 30 is only a hint, and the buffer grows if the name makes the
        // text longer.
        StringBuffer sbf = new StringBuffer(30);
        sbf.append(" XmlCourant for module ").append(_xmlName);
        return sbf.toString();
    }

}
