package com.lordevik.tt.genSrv.Components.xml;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * A nice XMLItem adapter. Nothing is defined.
 */
public abstract class XmlItemAdapter implements XmlItem
{

  /*
   * (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.xml.XmlItem#setAttributes(org.xml.sax.AttributeList)
   */
  public void setAttributes(final AttributeList p_l) throws SAXException
  { }

  /*
   * (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.xml.XmlItem#wrap()
   */
  public void wrap()
  { }

  /*
   * (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.xml.XmlItem#addString(java.lang.String)
   */
  public void addString(final String p_s)
  { }
  
  /*
   * (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.xml.XmlItem#add(com.lordevik.tt.genSrv.Components.xml.XmlItem)
   */
  public void add(final XmlItem p_i)
  { }
  
}
