/*
 * Builds a Configuration object tree from the SAX events of a cfg XML document. A static table
 * maps each element name to an int code, so that startElement and endElement can switch on it.
 * startElement creates the configuration, pushes components onto a stack, opens an option or a
 * multi-value holder, or starts text collection for value elements. characters appends text only
 * while collection is on, and endElement takes that text through checkAndGetCharacters, attaches
 * each finished object to its parent and resets the element name it expects next. init must run
 * before a parse, and getResult returns the built configuration afterwards.
 */
package com.lordevik.tt.cmmtool.dictionary.cfg;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptBoolean;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceMultiple;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptComputed;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptDate;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptDuration;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptExternal;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptFile;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptList;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptMultipleValues;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptNumerical;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptString;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptText;
import com.lordevik.tt.cmmtool.data.cfg.CfgOption;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.dictionary.XmlToJavaDictionary;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Dictionary to transform xml cfg file into java objects tree.
 */
public class CfgX2JDictionary extends XmlToJavaDictionary {

    //The logger
    private static final Logger _logger = Logger.getLogger("com.lordevik.tt.cmmtool.dictionary.XmlToJavaDictionary");

    /**
     * Elements name hashtable: used to transform element name String into int
     * constant.
     */
    private static HashMap _elementNames = new HashMap(17);

    /*
     * Constant defining elements tree, optimized for fast parsing.
     */
    private static final int I_CONFIGUTARION = 0;

    /**
     * Each code must stay distinct, because both switch statements dispatch on it, and each is
     * paired with its element name in the static block.
     */
    private static final int I_COMPONENT = 1;

    private static final int I_OPTION = 2;

    private static final int I_OPT_NUMERICAL = 3;

    private static final int I_OPT_BOOLEAN = 4;

    private static final int I_OPT_STRING = 5;

    private static final int I_OPT_TEXT = 6;

    private static final int I_OPT_DATE = 7;

    private static final int I_OPT_DURATION = 8;

    private static final int I_OPT_CHOICE_UNIQ = 9;

    private static final int I_OPT_COMPUTED = 10;

    private static final int I_OPT_EXTERNAL = 11;

    private static final int I_OPT_FILE = 12;

    private static final int I_OPT_CHOICE_MULTIPLE = 13;

    private static final int I_OPT_LIST = 14;

    private static final int I_LIST_VALUE = 15; // value in a multiple choice

    private static final int I_LIST_ITEM = 16; // item in an option list

    //Element names
    private static final String S_CONFIGUTARION = "configuration";

    /**
     * Names are matched exactly against the qName the parser passes, so case and any namespace
     * prefix must match these strings.
     */
    private static final String S_COMPONENT = "component";

    private static final String S_OPTION = "option";

    private static final String S_OPT_NUMERICAL = "optionnumerical";

    private static final String S_OPT_BOOLEAN = "optionboolean";

    private static final String S_OPT_STRING = "optionstring";

    private static final String S_OPT_TEXT = "optiontext";

    private static final String S_OPT_DATE = "optiondate";

    private static final String S_OPT_DURATION = "optionduration";

    private static final String S_OPT_CHOICE_UNIQ = "optionchoiceuniq";

    private static final String S_OPT_CHOICE_MULTIPLE = "optionchoicemultiple";

    private static final String S_LIST_VALUE = "listvalue";

    private static final String S_OPT_COMPUTED = "optioncomputed";

    private static final String S_OPT_EXTERNAL = "optionexternal";

    private static final String S_OPT_FILE = "optionfile";

    private static final String S_OPT_LIST = "optionlist";

    private static final String S_LIST_ITEM = "listitem";

    //Current configuration in process
    private Configuration _conf;

    //Current option in process
    private CfgOption _currentOpt;

    //CurrentOptMultValue in process
    private CfgOptMultipleValues _currentOptMultiValue;

    //Component in process
    private LinkedList _compInProcess; //of Component

    //name of the current element
    private String _currentEltName;

    //boolean indicating a beginning of element reading of a single value (like string, date...)
    private boolean _readingSingleValue;

    //Characters read between 2 start elements, or startElt and endElt
    private char[] _charRead;

    static {
        // The table knows only these seventeen names. Any other element name gets null from the
        // table, the unboxing in startElement or endElement then throws, and the catch block turns
        // that into a SAXException.
        _elementNames.put(S_CONFIGUTARION, new Integer(I_CONFIGUTARION));
        _elementNames.put(S_COMPONENT, new Integer(I_COMPONENT));
        _elementNames.put(S_OPTION, new Integer(I_OPTION));

        _elementNames.put(S_OPT_NUMERICAL, new Integer(I_OPT_NUMERICAL));
        _elementNames.put(S_OPT_BOOLEAN, new Integer(I_OPT_BOOLEAN));
        _elementNames.put(S_OPT_STRING, new Integer(I_OPT_STRING));
        _elementNames.put(S_OPT_TEXT, new Integer(I_OPT_TEXT));
        _elementNames.put(S_OPT_DATE, new Integer(I_OPT_DATE));
        _elementNames.put(S_OPT_DURATION, new Integer(I_OPT_DURATION));
        _elementNames.put(S_OPT_CHOICE_UNIQ, new Integer(I_OPT_CHOICE_UNIQ));
        _elementNames.put(S_OPT_CHOICE_MULTIPLE, new Integer(I_OPT_CHOICE_MULTIPLE));
        _elementNames.put(S_LIST_VALUE, new Integer(I_LIST_VALUE));

        _elementNames.put(S_OPT_COMPUTED, new Integer(I_OPT_COMPUTED));
        _elementNames.put(S_OPT_EXTERNAL, new Integer(I_OPT_EXTERNAL));
        _elementNames.put(S_OPT_FILE, new Integer(I_OPT_FILE));
        _elementNames.put(S_OPT_LIST, new Integer(I_OPT_LIST));
        _elementNames.put(S_LIST_ITEM, new Integer(I_LIST_ITEM));
    }

    /**
     * Resets all parse state and creates a fresh component stack. It must run before parsing,
     * because a component start element pushes onto that stack, and the previous configuration
     * would otherwise stay as the result.
     */
    @Override
    public void init() {
        _conf = null;
        _currentOpt = null;
        _currentOptMultiValue = null;
        _compInProcess = new LinkedList();
        _currentEltName = "";
        _readingSingleValue = false;
        _charRead = null;
    }

    /**
     * Reacts to an opening tag by creating the object that the element stands for, or by preparing
     * for the text content that the matching endElement will read.
     */
    @Override
    public void startElement(final String namespaceURI,
            final String localName,
            final String qName,
            final Attributes atts) throws SAXException {
        try {
            if (_logger.isLoggable(Level.FINER)) {
                super.startElement(namespaceURI, localName, qName, atts);
            }

            //perform the treatments
            switch (((Integer) _elementNames.get(qName)).intValue()) {

                case I_CONFIGUTARION:
                    _logger.finer("In I_CONFIGUTARION");
                    // SAX getValue returns null for an absent attribute, so missing attributes
                    // reach the Configuration constructor as null. A second configuration element
                    // would replace the first.
                    _conf = new Configuration(atts.getValue("name"),
                            atts.getValue("label"),
                            atts.getValue("packagename"),
                            atts.getValue("packageversion"),
                            atts.getValue("toolname"),
                            atts.getValue("toolversion"),
                            atts.getValue("author"),
                            atts.getValue("date"),
                            atts.getValue("error"),
                            atts.getValue("signature"),
                            atts.getValue("key"),
                            atts.getValue("licensenumber"));
                    break;

                case I_COMPONENT:
                    _logger.finer("In I_COMPONENT");
                    // Components may nest, so each one is pushed here and popped in endElement,
                    // where it is attached to the component below it or, if the stack is empty, to
                    // the configuration.
                    _compInProcess.addLast(new CfgComponent(atts.getValue("name"),
                            atts.getValue("stateview")));
                    break;

                case I_OPTION:
                    _logger.finer("In I_OPTION");
                    // Only one option is held at a time, so options are not expected to nest. Its
                    // detail is set later by the end of its value element.
                    _currentOpt = new CfgOption(atts.getValue("name"),
                            atts.getValue("marked"));
                    break;

                //Single values
                case I_OPT_NUMERICAL:
                case I_OPT_BOOLEAN:
                case I_OPT_STRING:
                case I_OPT_TEXT:
                case I_OPT_DATE:
                case I_OPT_DURATION:
                case I_OPT_CHOICE_UNIQ:
                case I_OPT_COMPUTED:
                case I_OPT_EXTERNAL:
                case I_OPT_FILE:
                    _logger.finer("In I_OPTION_SINGLE_VALUE");
                    // Turns on text collection and drops any earlier buffer, so only the text
                    // inside this value element ends up in the detail.
                    _readingSingleValue = true;
                    _charRead = null;
                    break;
                case I_OPT_CHOICE_MULTIPLE:
                    _logger.finer("In I_OPT_CHOICE_MULTIPLE");
                    // The holder stays empty here and collects one value per listvalue end, then
                    // it is attached to the option when this element ends.
                    _currentOptMultiValue = new CfgOptChoiceMultiple();
                    break;
                case I_OPT_LIST:
                    _logger.finer("In I_OPT_LIST");
                    _currentOptMultiValue = new CfgOptList();
                    break;
                case I_LIST_VALUE:
                case I_LIST_ITEM:
                    // Each value element collects its own text; for example, three listitem
                    // elements add three values to the holder in document order.
                    _logger.finer("In I_OPT_VALUES");
                    _readingSingleValue = true;
                    _charRead = null;
                    break;
            }

            //Store the current name for future need to check validity
            _currentEltName = qName;
        } catch (Exception ex) {
            // Any failure, including a null lookup, a wrong cast or an empty stack, is logged and
            // rethrown wrapped, so the parser stops on the first error.
            _logger.log(Level.SEVERE, "While Treating startElement: name=" + qName, ex);
            throw new SAXException("While Treating startElement", ex);
        }
    }

    /**
     * Completes the element that startElement opened by attaching its object or collected text to
     * the parent, then records the parent name that the next closing tag must match.
     */
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName)
            throws SAXException {
        try {
            if (_logger.isLoggable(Level.FINER)) {
                super.endElement(namespaceURI, localName, qName);
            }

            //Check validity: same name as startElt
            if (!qName.equals(_currentEltName)) {
                // This exception is also caught below and wrapped a second time.
                throw new SAXException("Xml data not valid, startElt=" + _currentEltName
                        + ", EndElt=" + qName);
            }

            //perform the treatments
            switch (((Integer) _elementNames.get(qName)).intValue()) {

                case I_CONFIGUTARION:
                    // Setting the name to empty makes any closing tag that comes later fail the
                    // check.
                    _currentEltName = "";
                    break;

                case I_COMPONENT:
                    // The stack top is the component being closed; an unbalanced end makes
                    // removeLast throw on an empty list.
                    CfgComponent endedComp = (CfgComponent) _compInProcess.removeLast();
                    if (_compInProcess.isEmpty()) {
                        // This needs a configuration element to have started first; otherwise
                        // _conf is null and the call fails.
                        _conf.addComponent(endedComp);
                        _currentEltName = S_CONFIGUTARION;
                    } else {
                        ((CfgComponent) _compInProcess.getLast()).addComponent(endedComp);
                        _currentEltName = S_COMPONENT;
                    }
                    break;

                case I_OPTION:
                    // After attaching the option, the expected name goes back to component, so the
                    // enclosing </component> matches.
                    if (_currentOpt != null) {
                        ((CfgComponent) _compInProcess.getLast()).addOption(_currentOpt);
                        _currentOpt = null;
                        _currentEltName = S_COMPONENT;
                    } else {
                        throw new SAXException("In EndElt=" + qName + " currentOption = null");
                    }
                    break;

                //Single values options
                case I_OPT_NUMERICAL:
                    // checkAndGetCharacters takes and clears the text collected since the start
                    // tag; an element with no text yields an empty string, which is passed to the
                    // detail constructor.
                    _currentOpt.setOptionDetail(new CfgOptNumerical(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_BOOLEAN:
                    _currentOpt.setOptionDetail(new CfgOptBoolean(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_STRING:
                    _currentOpt.setOptionDetail(new CfgOptString(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_TEXT:
                    _currentOpt.setOptionDetail(new CfgOptText(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_DATE:
                    _currentOpt.setOptionDetail(new CfgOptDate(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_DURATION:
                    _currentOpt.setOptionDetail(new CfgOptDuration(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_CHOICE_UNIQ:
                    _currentOpt.setOptionDetail(new CfgOptChoiceUniq(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_COMPUTED:
                    _currentOpt.setOptionDetail(new CfgOptComputed(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_EXTERNAL:
                    _currentOpt.setOptionDetail(new CfgOptExternal(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;
                case I_OPT_FILE:
                    _currentOpt.setOptionDetail(new CfgOptFile(checkAndGetCharacters()));
                    _currentEltName = S_OPTION;
                    break;

                //Multiple values options
                case I_OPT_CHOICE_MULTIPLE:
                case I_OPT_LIST:
                    // The same branch serves both holder types, because each was stored in the
                    // shared _currentOptMultiValue field.
                    if (_currentOptMultiValue != null) {
                        _currentOpt.setOptionDetail(_currentOptMultiValue);
                        _currentOptMultiValue = null;
                        _currentEltName = S_OPTION;
                    } else {
                        throw new SAXException("In EndElt=" + qName
                                + " currentOptMultiValue = null");
                    }
                    break;
                case I_LIST_VALUE:
                    // The next expected closing tag is set to optionchoicemultiple, so a listvalue
                    // inside optionlist fails the check when its container ends.
                    _currentOptMultiValue.addValue(checkAndGetCharacters());
                    _currentEltName = S_OPT_CHOICE_MULTIPLE;
                    break;
                case I_LIST_ITEM:
                    // Likewise, listitem is accepted only inside optionlist.
                    _currentOptMultiValue.addValue(checkAndGetCharacters());
                    _currentEltName = S_OPT_LIST;
                    break;
            }
        } catch (Exception ex) {
            _logger.log(Level.SEVERE, "While Treating endElement: name=" + qName, ex);
            throw new SAXException("While Treating endElement", ex);
        }
    }

    /*
     * Accumulates the characters of the single value being read.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text outside value elements, such as indentation between tags, is ignored because the
        // flag is off then.
        if (_readingSingleValue) {
            _logger.finer("readingSingleValue");

            // SAX may deliver one text node in several chunks, so the chunks are joined; for
            // example, "ab" and then "cd" give a 2-char buffer, then a new 4-char buffer "abcd".
            if (_charRead == null) {
                _charRead = new char[length];
                System.arraycopy(ch, start, _charRead, 0, length);
            } else {
                char[] tmp = new char[_charRead.length + length];
                System.arraycopy(_charRead, 0, tmp, 0, _charRead.length);
                System.arraycopy(ch, start, tmp, _charRead.length, length);
                _charRead = tmp;
            }

            // The superclass call and the running-total log happen only when FINER is enabled.
            if (_logger.isLoggable(Level.FINER)) {
                super.characters(ch, start, length);
                _logger.finer("total character read =" + String.valueOf(_charRead));
            }
        }
    }

    /**
     * Check if inputstream is currently reading single value, and return read data. Should be call
     * at endElement or character time.
     * @return the current read data. an empty String is instanciated if necessary.
     * @throws SAXException when not currently reading...
     */
    private String checkAndGetCharacters() throws SAXException {
        // Reading the text also ends collection, so a second call without a new start element
        // throws.
        if (_readingSingleValue) {
            // A null buffer means no characters arrived, as with <optionstring/>, and it is
            // returned as "" rather than null.
            String res = ((_charRead == null) ? "" : String.valueOf(_charRead));
            _charRead = null;
            _readingSingleValue = false;
            return res;
        } else {
            throw new SAXException("Character reading was initialized in Elt:" + _currentEltName);
        }
    }

    /**
     * Returns null before a configuration element has been processed, and after init.
     */
    public Object getResult() {
        return _conf;
    }

    public void setResult(Object data) {

    }

    public void setData(Object data) {
    }
}
