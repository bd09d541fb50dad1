/*
 * A Fragment that also carries a foreground and a background color; ColorMask stores these
 * fragments and returns their colors for the positions they cover. Each constructor passes its
 * offset and length on to the matching Fragment constructor.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.Color;

public class ColorFrag extends Fragment {

  private Color m_foreground;
  private Color m_background;

  /**
   * Uses Fragment's no-argument constructor, so the range is whatever that constructor sets.
   */
  public ColorFrag(Color foreground, Color background) {
    m_foreground = foreground;
    m_background = background;
  }

  public ColorFrag(Color foreground, Color background, int len) {
    super(len);
    m_foreground = foreground;
    m_background = background;
  }

  public ColorFrag(Color foreground, Color background, int offset, int len) {
    super(offset, len);
    m_foreground = foreground;
    m_background = background;
  }

  public Color getBackground() {
    return m_background;
  }

  public Color getForeground() {
    return m_foreground;
  }
}
