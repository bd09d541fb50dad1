package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

public class BooleanCheck
implements Comparable
{
  private boolean m_checkable;
  private boolean m_booleanValue;

  public BooleanCheck() {}

  public void setCheckable(boolean b) { m_checkable = b; }

  public void setBooleanValue(boolean b) { m_booleanValue = b; }

  public boolean isCheckable() { return m_checkable; }

  public boolean booleanValue() { return m_booleanValue; }

  /**
   *
   * @param o
   * @return 0 if both values are equal, 1 if only ours is true, -1 otherwise;
   *         other objects are compared by their string form
   */
  public int compareTo(Object o)
  {
    // A BooleanCheck sorts false before true; the checkable flag plays no part in the order.
    if( o instanceof BooleanCheck)
    {
      boolean b = ((BooleanCheck)o).booleanValue();
      if(m_booleanValue == b)
        return 0;
      else if( m_booleanValue )
        return 1;
      else
        return -1;
    }
    else
    {
      // Mixed types fall back to comparing string forms; a null argument throws
      // NullPointerException.
      return toString().compareTo(o.toString());
    }
  }
}
