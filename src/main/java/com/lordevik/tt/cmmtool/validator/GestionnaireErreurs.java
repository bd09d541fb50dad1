/*
 * Acts as a SAX error handler that prints a label and stack trace for each reported problem, and
 * keeps a flag showing whether any warning, error or fatal error was seen.
 */
package com.lordevik.tt.cmmtool.validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class GestionnaireErreurs implements ErrorHandler
{
  /**
   * Starts true and is only ever set to false, never back, so one instance serves a single parse.
   */
  boolean parsable = true;
  public void fatalError(SAXParseException e) throws SAXException
  {
    System.out.println("ERREUR FATALE");
    e.printStackTrace();
    parsable = false;

  }

  public void error(SAXParseException e) throws SAXException
  {
    System.out.println("ERREUR");
    e.printStackTrace();
    parsable = false;
  }

  public void warning(SAXParseException e) throws SAXException
  {
    System.out.println("AVERTISSEMENT");
    e.printStackTrace();
    parsable = false;
  }

  /**
   * Returns the parsable.
   * @return boolean
   */
  public boolean isValid()
  {
    return parsable;
  }

}
