package com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io;

/**
 * The ticket editor's kXML 2 Parser (org.kxml2, Maven Central net.sf.kxml:kxml2).
 */
public class KXmlParser extends org.kxml2.io.KXmlParser
{
}
