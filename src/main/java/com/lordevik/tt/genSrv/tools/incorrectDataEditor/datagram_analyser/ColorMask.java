/*
 * Maps positions to colors using an ordered list of colored fragments; for a position it returns
 * the colors of the first fragment whose limits contain it, or null when no fragment covers it.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;

public class ColorMask
{

  private LinkedList m_colList;

  public ColorMask()
  {
    m_colList = new LinkedList();
  }

  public void addFragment(ColorFrag cFrag)
  {
    m_colList.add(cFrag);
  }

  public Color getForegroundAt(int pos)
  {
    ColorFrag cFrag;
    // getFragAt runs twice here; the second call repeats the same scan and returns the same
    // fragment.
    if ((cFrag = getFragAt(pos)) != null)
      return getFragAt(pos).getForeground();
    else
      return null;
  }

  public Color getBackgroundAt(int pos)
  {
    ColorFrag cFrag;
    if ((cFrag = getFragAt(pos)) != null)
      return getFragAt(pos).getBackground();
    else
      return null;
  }

  /**
   * Linear scan in insertion order, so where fragments overlap the one added first wins.
   */
  private ColorFrag getFragAt(int pos)
  {
    Iterator it = m_colList.iterator();
    ColorFrag cFrag = null;
    boolean found = false;
    while (it.hasNext() && !found)
    {
      cFrag = (ColorFrag) it.next();
      found = cFrag.isWithinFragmentLimits(pos);
    }
    if (found)
      return cFrag;
    else
      return null;
  }
}
