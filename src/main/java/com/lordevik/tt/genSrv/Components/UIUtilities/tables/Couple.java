package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import javax.swing.JLabel;

/**
 * A couple of values
 */
public class Couple
{
  private Object m_first;
  private Object m_last;

  /**
   * Constructor
   */
  public Couple()
  {
    // The default couple holds two empty JLabel instances instead of strings.
    this( new JLabel(), new JLabel());
  }

  /**
   * Constructor
   */
  public Couple( Object first, Object last )
  {
    // A null argument is stored as a single space, so the getters never return null after
    // construction; the setters store null as given.
    if( first == null )
      m_first = " ";
    else
      m_first = first;
    if( last == null )
      m_last = " ";
    else
      m_last = last;
  }

    /**
   * @param first The m_first to set.
   */
  public void setFirst(Object first) { m_first = first;  }

  /**
   * @param last The m_last to set.
   */
  public void setLast(Object last) { m_last = last;  }

  /**
   * @return Returns the m_first.
   */
  public Object getFirst() { return m_first;  }

  /**
   * @return Returns the m_last.
   */
  public Object getLast() { return m_last;  }
}
