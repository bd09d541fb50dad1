package com.lordevik.tt.genSrv.Components.Utilities.wbxml;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.rules.PpmlRules;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.rules.TicketRules;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.wap.WbxmlParser;

import org.kxml2.wap.WbxmlSerializer;
import org.xmlpull.v1.XmlSerializer;

/**
 * Creates WBXML parsers and serializers set up with the rules of an XML language.
 */
public class WbxmlFactory
{
    private final Rules m_rules;

    private WbxmlFactory(Rules rules)
    {
        m_rules = rules;
    }

    /**
     * @param rulesEnum the XML language
     * @return a factory for the language
     */
    public static WbxmlFactory getInstance(WbxmlRulesEnum rulesEnum)
    {
        // Every value other than Ppml, including null, selects the ticket rules.
        return new WbxmlFactory(rulesEnum == WbxmlRulesEnum.Ppml ? (Rules) new PpmlRules() : new TicketRules());
    }

    /**
     * @return a serializer writing WBXML
     */
    public XmlSerializer createSerializer()
    {
        WbxmlSerializer serializer = new WbxmlSerializer();
        // The parser and the serializer load the same table into code page 0, so each reads what
        // the other writes. With TicketRules, ticket is code 5.
        serializer.setTagTable(0, m_rules.getTagTable());
        return serializer;
    }

    /**
     * @return a parser reading WBXML
     */
    public WbxmlParser createParser()
    {
        WbxmlParser parser = new WbxmlParser();
        parser.setTagTable(0, m_rules.getTagTable());
        return parser;
    }
}
