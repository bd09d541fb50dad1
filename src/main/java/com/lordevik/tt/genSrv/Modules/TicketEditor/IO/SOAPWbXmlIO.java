/*
 * Converts an XML ticket stream into WBXML. The input is parsed with KXmlParser, and a serializer
 * comes from the factory set up with the Ticket rules. The serializer writes in the parser's
 * detected input encoding.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlFactory;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlParser;

import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Converts an XML ticket stream into WBXML using the ticket rules.
 */
public class SOAPWbXmlIO extends WbXmlIO {

    public void IOExport(InputStream is, OutputStream os) throws Exception
    {
        XmlPullParser xp = null;
        XmlSerializer xs = null;
        xp = new KXmlParser();

        xp.setInput(is, null);
        WbxmlFactory wbxmlFactory = WbxmlFactory.getInstance(WbxmlRulesEnum.Ticket);

        xs = wbxmlFactory.createSerializer();

        xs.setOutput(os, xp.getInputEncoding());

        // Roundtrip connects the parser and serializer and drives the conversion from input to
        // output.
        new WbXmlIO.Roundtrip(xp, xs).roundTrip();
    }
}
