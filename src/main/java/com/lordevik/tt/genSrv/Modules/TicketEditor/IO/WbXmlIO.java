/*
 * Converts tickets between WBXML files and the plain XML handled by XmlIO, so the parent's ticket
 * reading and writing are reused. Import decodes WBXML with a parser from WbxmlFactory's Ticket
 * rules, re-serializes each event as text XML into a memory buffer, and hands that buffer to
 * XmlIO. Export runs the reverse path: XmlIO writes XML into a buffer, a KXmlParser reads it back,
 * and a Ticket-rules WBXML serializer writes to the caller's stream. The inner Roundtrip class
 * does both conversions by copying pull-parser events to a serializer, with the whole document
 * held in memory between the two stages.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlFactory;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlParser;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlSerializer;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.DiverseFileFilter;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JMenuItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class WbXmlIO extends XmlIO {

    /**
     * Serves both as the file chooser's filter extension and as the default extension returned to
     * XmlIO.
     */
    private static final String DEFAULT_EXTENSION = "wbxml";

    public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception {
        super.init(rdr, context, parent);
    }

    public void IOExport(Ticket tck, OutputStream os) {
        IOExport(tck, os, null);
    }

    public ITicket IOImport(InputStream is) throws XmlPullParserException, IOException {
        return IOImport(is, null);
    }

    protected DiverseFileFilter getExtensions4FileChooser() {
        return new DiverseFileFilter(DEFAULT_EXTENSION,
                "WBXML Ticket format Files");
    }

    protected String getDefaultExtension() {
        return DEFAULT_EXTENSION;
    }

    /**
     * Reuses the item built by XmlIO and only gives it a WBXML-specific component name; the output
     * item below is handled the same way.
     */
    public JMenuItem getInputMenuItem() {
        JMenuItem inputMenuItem = super.getInputMenuItem();
        inputMenuItem.setName("mnuImportWBXML");
        return inputMenuItem;
    }

    public JMenuItem getOutputMenuItem() {
        JMenuItem outputMenuItem = super.getOutputMenuItem();
        outputMenuItem.setName("mnuExportWBXML");
        return outputMenuItem;
    }

    /**
     * When tempDir is null, the path of the file chooser's current directory is passed to XmlIO
     * instead.
     */
    public ITicket IOImport(InputStream is, File tempDir) throws XmlPullParserException, IOException {
        XmlPullParser xp = null;
        XmlSerializer xs = null;

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        /*
            * create the WBXML instances
            */
        WbxmlFactory wbxmlFactory = WbxmlFactory.getInstance(WbxmlRulesEnum.Ticket);
        xp = wbxmlFactory.createParser();

        // A null encoding lets the parser work out the encoding from the input, and the serializer
        // below writes with that same encoding.
        xp.setInput(is, null);
        xs = new KXmlSerializer();

        xs.setOutput(bout, xp.getInputEncoding());

        /*
        * Convert the WBXML input into plain XML
        * */
        Roundtrip roundtrip = new Roundtrip(xp, xs);
        roundtrip.roundTrip();

        // The buffer is read only after roundTrip has consumed the whole WBXML input, so XmlIO
        // receives a complete XML document.
        return super.importTicketFromInputStream(
                new ByteArrayInputStream(bout.toByteArray()),
                (tempDir == null ? getChooser().getCurrentDirectory().getAbsolutePath() : tempDir
                        .getAbsolutePath())
        );
    }

    public void IOExport(Ticket tck, OutputStream os, File directoryWhereToExport) {

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        // Uses the same fallback as import: with no directory, the chooser's current directory is
        // used, and a file separator is appended before the path goes to XmlIO.
        if (directoryWhereToExport == null) {
            directoryWhereToExport = getChooser().getCurrentDirectory();
        }

        // Runs before the try block, so only failures in the XML-to-WBXML conversion below reach
        // error(e), and those are not rethrown to the caller.
        super.exportTicketToOutputStream(tck, bout,
                directoryWhereToExport.getAbsolutePath().concat(File.separator), false);

        XmlPullParser xp = null;
        XmlSerializer xs = null;

        try {
            xp = new KXmlParser();
            xp.setInput(new ByteArrayInputStream(bout.toByteArray()), null);

            WbxmlFactory wbxmlFactory = WbxmlFactory.getInstance(WbxmlRulesEnum.Ticket);
            xs = wbxmlFactory.createSerializer();

            xs.setOutput(os, xp.getInputEncoding());

            /*
             * Convert the plain XML into WBXML
             */

            Roundtrip roundtrip = new Roundtrip(xp, xs);
            roundtrip.roundTrip();

        } catch (Exception e) {
            error(e);
        }
    }

    /**
     * Copies the events of a pull parser to a serializer
     */
    public class Roundtrip {
        XmlPullParser parser;
        XmlSerializer serializer;

        public Roundtrip(XmlPullParser rparser, XmlSerializer rserializer) {
            parser = rparser;
            serializer = rserializer;
        }

        /**
         * Prefix bindings go to the serializer before startTag, because setPrefix applies to the
         * next element opened. They are forwarded only when the parser is not reporting namespace
         * prefixes itself. The loop starts at the parent depth's namespace count, so bindings
         * declared on ancestors are not repeated. Attributes are then copied in the parser's
         * order.
         */
        public void writeStartTag() throws XmlPullParserException, IOException {
            if (!parser.getFeature("http://xmlpull.org/v1/doc/features.html#report-namespace-prefixes")) {
                for (int i = parser.getNamespaceCount(parser.getDepth() - 1); i
                        < parser.getNamespaceCount(parser.getDepth()) - 1; i++) {
                    serializer.setPrefix(parser.getNamespacePrefix(i), parser.getNamespaceUri(i));
                }
            }
            serializer.startTag(parser.getNamespace(), parser.getName());
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                serializer.attribute(parser.getAttributeNamespace(i),
                        parser.getAttributeName(i),
                        parser.getAttributeValue(i));
            }
        }

        /**
         * Writes the single event the parser is positioned on. Ignorable whitespace is dropped,
         * and so is text that trims to empty, so indentation never reaches the output: "\n  " is
         * skipped while " a b " is written unchanged. An entity reference is written as its
         * resolved text when the parser has it, otherwise by name. Null text is only reported to
         * standard error, and an unlisted event type raises a RuntimeException.
         */
        public void writeToken()
                throws XmlPullParserException, IOException {
            switch (parser.getEventType()) {
                case XmlPullParser.START_DOCUMENT:
                    serializer.startDocument(null, null);
                    break;

                case XmlPullParser.END_DOCUMENT:
                    serializer.endDocument();
                    break;

                case XmlPullParser.START_TAG:
                    writeStartTag();
                    break;
                case XmlPullParser.END_TAG:
                    serializer.endTag(parser.getNamespace(), parser.getName());
                    break;
                case XmlPullParser.ENTITY_REF:
                    if (parser.getText() != null) {
                        serializer.text(parser.getText());
                    } else {
                        serializer.entityRef(parser.getName());
                    }
                    break;
                case XmlPullParser.IGNORABLE_WHITESPACE:
                    break;
                case XmlPullParser.TEXT:
                    if (parser.getText() == null) {
                        System.err.println("null text error at: " + parser.getPositionDescription());
                    } else {
                        if (parser.getText().trim().length() > 0) {
                            serializer.text(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.CDSECT:
                    serializer.cdsect(parser.getText());
                    break;
                case XmlPullParser.PROCESSING_INSTRUCTION:
                    serializer.processingInstruction(parser.getText());
                    break;
                case XmlPullParser.COMMENT:
                    serializer.comment(parser.getText());
                    break;
                case XmlPullParser.DOCDECL:
                    serializer.docdecl(parser.getText());
                    break;
                default:
                    throw new RuntimeException("unrecognized event: " + parser.getEventType());
            }
        }

        /**
         * Expects the parser on START_DOCUMENT, which is its state after setInput. nextToken is
         * used so that comments, CDATA, processing instructions and entity references reach
         * writeToken. The loop exits on END_DOCUMENT without writing it, so the final writeToken
         * call closes the serializer's document. The serializer is flushed after every event.
         */
        public void roundTrip()
                throws XmlPullParserException, IOException {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                writeToken();
                serializer.flush();
                parser.nextToken();
            }
            writeToken();
        }

    }
}
