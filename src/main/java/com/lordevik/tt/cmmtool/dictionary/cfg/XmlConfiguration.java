package com.lordevik.tt.cmmtool.dictionary.cfg;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptMultipleValues;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptSingleValue;
import com.lordevik.tt.cmmtool.data.cfg.CfgOption;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptionDetail;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;
import com.lordevik.tt.cmmtool.utils.ToXml;

import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * Encapsulate a configuration that should be transformed into xml.
 */
public class XmlConfiguration implements ToXml {

    private Configuration _conf;

    /**Constructor with  data.
     * @param conf configuration
     */
    public XmlConfiguration(final Configuration conf) {
        _conf = conf;
    }

    /** Transform the data into xml.
     * @param handler the handler
     * @throws SAXException
     * @see com.lordevik.tt.cmmtool.utils.ToXml#toXml(com.lordevik.tt.cmmtool.utils.MyContentHandler)
     */
    public void toXml(final MyContentHandler handler) throws SAXException {
        if (_conf == null) {
            throw new SAXException("Configuration in null");
        }

        handler.startDocument();

        // One attribute list is reused for every element; each helper clears it before filling, so
        // the attributes must be consumed by startElement before the next clear.
        MyAttributesImpl atts = new MyAttributesImpl();
        // The error attribute read by the parser is not written here, so it is lost on a parse
        // then write round trip.
        atts.addAttribute("author", _conf.getAuthor());
        atts.addAttribute("date", _conf.getDate());
        atts.addAttribute("key", _conf.getKey());
        atts.addAttribute("label", _conf.getLabel());
        atts.addAttribute("licensenumber", _conf.getLicensenumber());
        atts.addAttribute("name", _conf.getName());
        atts.addAttribute("packagename", _conf.getPackagename());
        atts.addAttribute("packageversion", _conf.getPackageversion());
        atts.addAttribute("signature", _conf.getSignature());
        atts.addAttribute("toolname", _conf.getToolname());
        atts.addAttribute("toolversion", _conf.getToolversion());

        handler.startElement("configuration", atts);

        //iterate  on all components
        Iterator comps = _conf.getComponents().iterator();
        while (comps.hasNext()) {
            cfgComponentToXml((CfgComponent) comps.next(), handler, atts);
        }

        handler.endElement("configuration");

        handler.endDocument();
    }

    /**
     * Transform the component and its sub elements
     *
     * @param comp the configuration component
     * @param handler the handler
     * @param atts the attributes list
     * @throws SAXException on error
     */
    private void cfgComponentToXml(final CfgComponent comp, final MyContentHandler handler,
            final MyAttributesImpl atts) throws SAXException {
        atts.clear();
        atts.addAttribute("name", comp.getName());
        atts.addAttribute("stateview", comp.getStateView());

        handler.startElement("component", atts);
        //iterate  on all options
        Iterator iter = comp.getOptions().iterator();
        while (iter.hasNext()) {
            cfgOptionToXml((CfgOption) iter.next(), handler, atts);
        }

        //iterate on all components
        iter = comp.getComponents().iterator();
        while (iter.hasNext()) {
            cfgComponentToXml((CfgComponent) iter.next(), handler, atts);
        }

        handler.endElement("component");
    }

    /**
     * Transform the option and its data into xml.
     *
     * @param option the option
     * @param handler the handler
     * @param atts the attributes list
     * @throws SAXException on error
     */
    private void cfgOptionToXml(final CfgOption option, final MyContentHandler handler,
            final MyAttributesImpl atts) throws SAXException {
        atts.clear();
        atts.addAttribute("marked", option.getMarked());
        atts.addAttribute("name", option.getName());

        handler.startElement("option", atts);

        CfgOptionDetail optionD = option.getOptionDetail();
        // Any detail that is not a single value is cast to the multiple value type, so a null
        // detail or a third kind fails here with a ClassCastException or NullPointerException.
        if (optionD instanceof CfgOptSingleValue) {
            cfgOptionDetailToXml((CfgOptSingleValue) optionD, handler);
        } else {
            cfgOptionDetailToXml((CfgOptMultipleValues) optionD, handler);
        }

        handler.endElement("option");
    }

    /**Transform the multivalue option and its data into xml.
     * @param optionMV The multiple value data
     * @param handler The handler where to write
     * @throws SAXException on error
     */
    private void cfgOptionDetailToXml(final CfgOptMultipleValues optionMV,
            final MyContentHandler handler) throws SAXException {
        // The element names come from the option objects, so they must match the names the parser
        // maps, such as "optionlist" with "listitem", for the output to read back.
        handler.startElement(optionMV.getXmlName());
        String[] values = optionMV.getValues();
        for (int i = 0; i < values.length; i++) {
            handler.startElement(optionMV.getItemXmlName());
            handler.characters(values[i]);
            handler.endElement(optionMV.getItemXmlName());
        }
        handler.endElement(optionMV.getXmlName());

    }

    /**
     * Transform the single value option and its data into xml.
     *
     * @param optionS the option
     * @param handler the handler
     * @throws SAXException on error
     */
    private void cfgOptionDetailToXml(final CfgOptSingleValue optionS,
            final MyContentHandler handler) throws SAXException {
        handler.startElement(optionS.getXmlName());
        handler.characters(optionS.getValue());
        handler.endElement(optionS.getXmlName());
    }
}
