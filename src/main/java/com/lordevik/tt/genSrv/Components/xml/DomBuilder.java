package com.lordevik.tt.genSrv.Components.xml;

import java.net.URL;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

/**
 * A very simple DOM tree builder.
 */
public class DomBuilder
{
  private static final String g_parserClass = "com.jclark.xml.sax.Driver";
  private XmlItemStack m_domStack = new XmlItemStack();
  private IXmlItemFactory m_factory;

  public DomBuilder(IXmlItemFactory p_factory) throws Exception
  {
    m_factory = p_factory;
  }

  public XmlItem parse(final String p_xml) throws Exception
  {
    m_domStack = new XmlItemStack();
    Parser parser = ParserFactory.makeParser(g_parserClass);
    DocumentHandler dh = new XmlHandler();
    parser.setDocumentHandler(dh);
    parser.parse(p_xml);
    return m_domStack.pack();
  }

  public XmlItem parse(final URL p_xmlURL) throws Exception
  {
    return parse(p_xmlURL.toString());
  }

  class XmlHandler extends HandlerBase
  {
    public void startElement(String name, AttributeList atts) throws SAXException
    {
      try
      {
        XmlItem newObj = m_factory.createInstance(name);
        newObj.setAttributes(atts);
        if (!m_domStack.isEmpty())
        {
          m_domStack.upper().add(newObj);
        }
        m_domStack.add(newObj);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new SAXException(e);
      }
    }

    public void endElement(String name) throws SAXException
    {
      m_domStack.upper().wrap();
      m_domStack.pop();
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
      try
      {
        m_domStack.upper().addString(
          new String(ch, start, length).replace(
            '\u000b', '\u001a').trim());
      }
      catch (Exception e)
      {
        throw new SAXException(e);
      }
    }

    public void startDocument() throws SAXException
    {
    }

    public void endDocument() throws SAXException
    {
      try
      {
        if (!m_domStack.isEmpty())
        {
          throw new Exception("Stack not empty at end of document");
        }
      }
      catch (Exception e)
      {
        throw new SAXException(e);
      }
    }
  }
}
