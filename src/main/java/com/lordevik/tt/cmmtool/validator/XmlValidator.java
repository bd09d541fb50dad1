/*
 * Checks an XML file by parsing it with a validating, namespace-aware Xerces parser that also
 * applies schema validation. Every reported problem goes to a fresh GestionnaireErreurs, and the
 * result is true only if that handler saw none.
 */
package com.lordevik.tt.cmmtool.validator;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlValidator
{

  public boolean isValid(File xmlFile) throws Exception
  {
    boolean ret = false;
    // This is a JVM-wide system property, so it also affects other
    // DocumentBuilderFactory.newInstance calls in the process.
    System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
    DocumentBuilderFactory parsersFactory;
    parsersFactory = DocumentBuilderFactory.newInstance();

    //Set parsers properties (working for Xerces)
    parsersFactory.setValidating(true);
    parsersFactory.setAttribute("http://xml.org/sax/features/validation", new Boolean(true));
    parsersFactory.setAttribute(
      "http://apache.org/xml/features/validation/schema",
      new Boolean(true));
    parsersFactory.setNamespaceAware(true);
    // Do not resolve external general or parameter entities
    parsersFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parsersFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parsersFactory.setXIncludeAware(false);

    DocumentBuilder parser = null;

    GestionnaireErreurs gestionnaireErreur = new GestionnaireErreurs();
    parser = parsersFactory.newDocumentBuilder();
    parser.setErrorHandler(gestionnaireErreur);
    parser.parse(xmlFile);
    // Even a mere warning clears the handler's flag, so any reported problem gives false.
    // Exceptions thrown by parse propagate out instead.
    if (gestionnaireErreur.isValid())
    {
      ret = true;
    }
    return ret;
  }
}
