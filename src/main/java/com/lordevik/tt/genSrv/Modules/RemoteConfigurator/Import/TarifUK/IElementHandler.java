/*
 * Callbacks that one element's handler receives: start with its attributes, text chunks, then end.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface IElementHandler
{
  public void start( Attributes atts) throws SAXException;
  public void characters( char[] ch, int start, int length) throws SAXException;
  public void end() throws SAXException;
}
