package com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.wap;

/**
 * The ticket editor's kXML 2 WBXML parser (org.kxml2, Maven Central net.sf.kxml:kxml2).
 */
public class WbxmlParser extends org.kxml2.wap.WbxmlParser
{
}
