package com.lordevik.tt.genSrv.Components.xml;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * All XML items shall implement this kind of interface.
 */
public interface XmlItem
{
  /**
   * Set the read attributes to the item.
   *
   * @param p_attributes the attribute list as read.
   *
   * @throws SAXException in case of parsing error
   */
  public void setAttributes(final AttributeList p_attributes) throws SAXException;
   
  /**
   * Add an XML item as a child of this one. This may only be called after
   * a call to the wrap() method.
   *
   * @param p_child the item to add as a child
   *
   * @see #wrap()
   */
  public void add(final XmlItem p_child);
   
  /**
   * A string wrapped between an item starting and end tag will be added as string
   * house item. This may happen as long be not wrap() is called.
   *
   * @param p_str the string decoded.
   *
   * @see #wrap()
   */
  public void addString(final String p_str);
  
  /**
   * All childs are recorded. With this call no more childs shall be recorded
   * as children. However they may be recorded as string data.
   */
  public void wrap();
}
