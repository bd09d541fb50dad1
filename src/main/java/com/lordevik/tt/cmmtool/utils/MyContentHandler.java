/*
 * Wraps another SAX ContentHandler and pretty-prints the element stream it receives. Every event
 * is forwarded unchanged, except that start and end tags are preceded by newline and space
 * characters sent to the wrapped handler as extra characters events. A depth counter is shared by
 * startElement and endElement, so calls must be balanced. Overloads without a namespace let
 * callers build a document by calling startElement, characters and endElement directly.
 */
package com.lordevik.tt.cmmtool.utils;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Utility class to work with ContentHandler (SAX).
 * 
 * Indents the XML elements passed to the wrapped handler.
 */

public class MyContentHandler implements ContentHandler
{
	/**
	 * Receives every forwarded event plus the generated whitespace; it can be swapped through
	 * setContentHandler.
	 */
	private ContentHandler _myHandler = null;
	/**
	 * Current nesting depth, raised by each start tag and lowered by each end tag.
	 */
	private int _countSubElt = 0;
	/**
	 * Name of the most recent start tag, used by endElement to tell a leaf from an element with
	 * children.
	 */
	private String _lastStartedElt;

	// Constants
	public static final String CR = "\n";
	public static final String NSURI = "";
	public static final String QNAME = "";

	public MyContentHandler(ContentHandler handler)
	{
		_myHandler = handler;
	}

	@Override
	public void setDocumentLocator(Locator locator)
	{
		_myHandler.setDocumentLocator(locator);

	}

	@Override
	public void startDocument() throws SAXException
	{
		_myHandler.startDocument();
	}

	@Override
	public void endDocument() throws SAXException
	{
		_myHandler.endDocument();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException
	{
		_myHandler.startPrefixMapping(prefix, uri);

	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException
	{
		_myHandler.endPrefixMapping(prefix);

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		newLine(_myHandler);
		// Post-increment, so indentation uses the depth before this element opens: the root gets 0
		// spaces and its child 2.
		tab(_myHandler, _countSubElt++);
		_myHandler.startElement(namespaceURI, localName, qName, atts);
		_lastStartedElt = qName;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		_countSubElt--;
		// Trace for start a, start b, end b, end a: at end b the last started name is b, so </b>
		// stays on the same line as <b> and its text. At end a it is still b, so a newline and
		// depth-0 indent come before </a>. Only names are compared.
		if (!qName.equals(_lastStartedElt))
		{
			newLine(_myHandler);
			tab(_myHandler, _countSubElt);
		}

		_myHandler.endElement(namespaceURI, localName, qName);

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		_myHandler.characters(ch, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		_myHandler.ignorableWhitespace(ch, start, length);

	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException
	{
		_myHandler.processingInstruction(target, data);

	}

	@Override
	public void skippedEntity(String name) throws SAXException
	{
		_myHandler.skippedEntity(name);

	}

	// ------------------------------------------------------------------
	//
	/**
	 * Starts an element without attributes.
	 */
	public void startElement(String qName) throws SAXException
	{
		startElement(qName, new AttributesImpl());
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Starts an element without namespace.
	 */
	public void startElement(String qName, Attributes atts) throws SAXException
	{
		// QNAME fills the namespace URI argument; it is an empty string, so the element has no
		// namespace and its local name equals qName.
		startElement(QNAME, qName, qName, atts);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Ends an element without namespace.
	 */
	public void endElement(String qName) throws SAXException
	{
		endElement(NSURI, qName, qName);

	}

	// ------------------------------------------------------------------
	//
	/**
	 * Writes a text.
	 */
	public void characters(String toWrite) throws SAXException
	{
		// Text bypasses indentation, so it follows the start tag on the same line.
		char[] ch = toWrite.toCharArray();
		_myHandler.characters(ch, 0, ch.length);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Writes a new line.
	 */
	public static final void newLine(ContentHandler handler) throws SAXException
	{
		handler.characters(CR.toCharArray(), 0, 1);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Writes two spaces per indentation level.
	 */
	public static final void tab(ContentHandler handler, int value) throws SAXException
	{
		// Example: depth 3 gives 6 spaces; depth 0 gives an empty array and a zero-length
		// characters call.
		value = 2 * value;
		char[] spaces = new char[value];
		while (value-- > 0)
			spaces[value] = ' ';

		handler.characters(spaces, 0, spaces.length);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * @return the contentHandler
	 */
	public ContentHandler getContentHandler()
	{
		return _myHandler;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * @param handler
	 *            the contentHandler to set
	 */
	public void setContentHandler(ContentHandler handler)
	{
		this._myHandler = handler;
	}

}
