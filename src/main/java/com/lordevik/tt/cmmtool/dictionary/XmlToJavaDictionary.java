/*
 * Gives the SAX ContentHandler callbacks a default body that only logs, so subclasses that turn
 * XML into Java objects can override just the events they need. Document start and end and the
 * locator are logged at INFO, element tags at FINER, and text, whitespace, prefix mappings,
 * processing instructions and skipped entities at FINEST. The locator handed in by the parser is
 * kept, so getDocumentLocator can report the position of the current event.
 */
package com.lordevik.tt.cmmtool.dictionary;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public abstract class XmlToJavaDictionary implements IDictionary, ContentHandler {

  private static final Logger _logger = Logger.getLogger( "com.lordevik.tt.cmmtool.dictionary.XmlToJavaDictionary" );

  private Locator _locator;

  public abstract void init();



  public void setDocumentLocator( Locator locator ) {
    _logger.info( "setDocumentLocator " + locator );
    _locator = locator;
  }

  public Locator getDocumentLocator() {
    return _locator;
  }

  public void startDocument() throws SAXException {
    _logger.info( "startDocument" );
  }

  public void endDocument() throws SAXException {
    _logger.info( "endDocument" );
  }

  public void startPrefixMapping( String prefix, String uri ) throws SAXException {
    _logger.finest( "startPrefixMapping of " + prefix + "=" + uri );
  }

  public void endPrefixMapping( String prefix ) throws SAXException {
    _logger.finest( "endPrefixMapping " + prefix );
  }

  public void startElement( String namespaceURI, String localName, String qName, Attributes atts )
    throws SAXException {
    // The tag text is built only when FINER is enabled, so attributes are not formatted otherwise.
    // With one attribute id="1" the logged line is <item id="1" >, where the space before '>'
    // comes from getAttributes.
    if ( _logger.isLoggable( Level.FINER ) ) {
      StringBuffer sbf = new StringBuffer( 50 );
      sbf.append( "<" ).append( qName );
      String attribs = getAttributes( atts );
      if ( !attribs.equals( "" ) ) {
        sbf.append( " " ).append( getAttributes( atts ) );
      }
      _logger.finer( sbf.append( ">" ).toString() );
    }
  }

  public void endElement( String namespaceURI, String localName, String qName ) throws SAXException {
    if ( _logger.isLoggable( Level.FINER ) ) {
      _logger.finer( "</" + qName + ">" );
    }
  }

  public void characters( char ch[], int start, int length ) throws SAXException {
    if ( _logger.isLoggable( Level.FINEST ) ) {
      _logger.finest( "characters[ start=" + start + " length=" + length + " value=\""
        + String.valueOf( ch, start, length ) + "\"]" );
    }
  }

  public void ignorableWhitespace( char ch[], int start, int length ) throws SAXException {
    if ( _logger.isLoggable( Level.FINEST ) ) {
      _logger.finest( "ignorableWhitespace[ start=" + start + " length=" + length + " value=\""
        + String.valueOf( ch, start, length ) + "\"]" );
    }
  }

  public void processingInstruction( String target, String data ) throws SAXException {
    _logger.finest( "processingInstruction target=" + target + ", data=" + data );
  }

  public void skippedEntity( String name ) throws SAXException {
    _logger.finest( "skippedEntity " + name );
  }


  /**
   * Each attribute becomes qName="value" followed by one space. No attributes give an empty
   * string, which startElement checks to skip the separator.
   */
  protected String getAttributes( Attributes attrs ) {
    StringBuffer sbf = new StringBuffer( 20 );
    for ( int i = 0; i < attrs.getLength(); i++ ) {
      sbf.append( attrs.getQName( i ) ).append( "=\"" ).append( attrs.getValue( i ) ).append( "\" " );
    }
    return sbf.toString();
  }
}
