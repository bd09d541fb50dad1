/*
 * Converts between textual XML and WBXML by pairing a pull parser with a serializer and running
 * WbXmlIO's Roundtrip between them. The WbxmlRulesEnum value selects the WbxmlFactory whose parser
 * or serializer handles the binary side, while kXML handles the text side. Any failure is rethrown
 * as an IOException that carries only the rules name and the original message. The streams are not
 * closed.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlFactory;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlParser;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlSerializer;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.wap.WbxmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class StreamWbxmler
{
    public static void toWbxml(WbxmlRulesEnum wbxmlRulesEnum, InputStream is, OutputStream os) throws IOException
    {
        try
        {
            XmlPullParser xmlParser = new KXmlParser();
            // A null encoding lets the parser detect the encoding itself, and the serializer then
            // writes using the encoding it detected.
            xmlParser.setInput(is, null);
            WbxmlFactory wbxmlFactory = WbxmlFactory.getInstance(wbxmlRulesEnum);
            XmlSerializer wbxmlSerializer = wbxmlFactory.createSerializer();
            wbxmlSerializer.setOutput(os, xmlParser.getInputEncoding());

            new WbXmlIO().new Roundtrip(xmlParser, wbxmlSerializer).roundTrip();

        } catch (Exception e)
        {
            throw new IOException("Unable to convert " + wbxmlRulesEnum.name() + " to wbxml : " + e.getMessage());
        }
    }

    public static void fromWbxml(WbxmlRulesEnum wbxmlRulesEnum, InputStream is, OutputStream os) throws IOException
    {
        try
        {
            WbxmlFactory wbxmlFactory = WbxmlFactory.getInstance(wbxmlRulesEnum);
            WbxmlParser wbxmlParser = wbxmlFactory.createParser();
            // As in toWbxml, the output encoding follows whatever the parser reports for the
            // input.
            wbxmlParser.setInput(is, null);
            XmlSerializer xmlSerializer = new KXmlSerializer();
            xmlSerializer.setOutput(os, wbxmlParser.getInputEncoding());

            new WbXmlIO().new Roundtrip(wbxmlParser, xmlSerializer).roundTrip();
        } catch (Exception e)
        {
            throw new IOException("Unable to convert from wbxml to " + wbxmlRulesEnum.name() + " : " + e.getMessage());
        }
    }
}
