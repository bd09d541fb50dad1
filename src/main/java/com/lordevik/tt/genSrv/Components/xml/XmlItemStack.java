/*
 * Tracks the chain of open XML items for DomBuilder's SAX handler: a start tag pushes, an end tag
 * pops, and pack returns the root once every tag is closed. m_upper caches the top item.
 */
package com.lordevik.tt.genSrv.Components.xml;

import java.util.Iterator;
import java.util.LinkedList;

public class XmlItemStack
{

  LinkedList m_innerStack = new LinkedList();
  XmlItem m_upper = null;

  public XmlItem upper()
  {
    return m_upper;
  }

  public int size()
  {
    return m_innerStack.size();
  }

  public boolean isEmpty()
  {
    return m_innerStack.isEmpty();
  }

  public void add(XmlItem p_inobj)
  {
    try
    {
      m_upper = p_inobj;
      m_innerStack.add(p_inobj);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void pop()
  {
    m_innerStack.removeLast();
    // When the last item is removed, m_upper keeps pointing at it, which is how pack returns the
    // root. Popping an empty stack throws from removeLast.
    if (!m_innerStack.isEmpty())
    {
      m_upper = (XmlItem)m_innerStack.getLast();
    }
  }

  public XmlItem pack()
  {
    if (!m_innerStack.isEmpty())
    {
      throw new IllegalArgumentException();
    }
    return m_upper;
  }

  public String toString()
  {
    StringBuffer result = new StringBuffer(">>  Stack:_______\n");
    for (Iterator i = m_innerStack.iterator(); i.hasNext(); )
    {
      result.append(i.next().toString());
      result.append("\n::");
    }
    result.append("<<______________");
    return result.toString();
  }
}
