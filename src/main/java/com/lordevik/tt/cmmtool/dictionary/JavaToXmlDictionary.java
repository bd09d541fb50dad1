/*
 * Emits a Java object as XML by posing as a SAX XMLReader. A caller installs a ContentHandler and
 * calls parse; parse ignores its source and runs the subclass's parseData, which pushes SAX events
 * into that handler. Any handler is kept as a MyContentHandler, which subclasses fetch through
 * getMyContentHandler. Features and properties are not supported: getFeature reports false,
 * getProperty returns null, and both setters drop their values. The DTD, entity and error handlers
 * are only stored and returned.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public abstract class JavaToXmlDictionary implements IDictionary, XMLReader {

  private MyContentHandler _contentHandler = null;

  private DTDHandler _dtdHandler = null;

  private EntityResolver _entityResolver = null;

  private ErrorHandler _errorHandler = null;

  private Object _result = null;


  protected abstract void parseData() throws SAXException;

  /**
   * The InputSource is not read; the data comes from whatever the subclass was given before parse
   * was called.
   */
  public final void parse( InputSource input ) throws IOException, SAXException {
    parseData();
  }

  public final void parse( String systemId ) throws IOException, SAXException {
    parseData();
  }

  public boolean getFeature( String name ) throws SAXNotRecognizedException, SAXNotSupportedException {
    return false;
  }

  public void setFeature( String name, boolean value ) throws SAXNotRecognizedException, SAXNotSupportedException {
  }

  public Object getProperty( String name ) throws SAXNotRecognizedException, SAXNotSupportedException {
    return null;
  }

  public void setProperty( String name, Object value ) throws SAXNotRecognizedException, SAXNotSupportedException {
  }

  public DTDHandler getDTDHandler() {
    return _dtdHandler;
  }

  public EntityResolver getEntityResolver() {
    return _entityResolver;
  }

  public ErrorHandler getErrorHandler() {
    return _errorHandler;
  }

  public void setDTDHandler( DTDHandler handler ) {
    _dtdHandler = handler;
  }

  public void setEntityResolver( EntityResolver resolver ) {
    _entityResolver = resolver;
  }

  public void setErrorHandler( ErrorHandler handler ) {
    _errorHandler = handler;
  }

  public ContentHandler getContentHandler() {
    return _contentHandler;
  }

  public MyContentHandler getMyContentHandler() {
    return _contentHandler;
  }

  /**
   * A handler that is not already a MyContentHandler is wrapped in a new one. After that,
   * getContentHandler returns the wrapper, not the object that was passed in.
   */
  public void setContentHandler( ContentHandler handler ) {
    if ( handler instanceof MyContentHandler ) {
      _contentHandler = (MyContentHandler) handler;
    } else {
      _contentHandler = new MyContentHandler( handler );
    }
  }

  public Object getResult() {
    return _result;
  }

  /**
   * Accepts any object, with no type check.
   */
  public void setResult( Object data ) throws InvalidDataException {
    _result = data;
  }

  public JavaToXmlDictionary() {
  }
}
