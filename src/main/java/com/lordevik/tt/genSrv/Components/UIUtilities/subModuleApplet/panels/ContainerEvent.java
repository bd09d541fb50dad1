package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import java.util.EventObject;

/**
 * ContainerEvent
 */
public class ContainerEvent extends EventObject
{
  private static final long serialVersionUID=-7549135569107935465L;
  
  /**
   * 1 means horizontal and 0 vertical, matching ContainerPanel and OrientationMenu.
   */
  private int               m_orientation;
  
  /**
   * Creates a new instance of ContainerEvent with the horizontal orientation.
   * 
   * @param source
   */
  public ContainerEvent(final ContainerPanel source)
  {
    // Defaults to horizontal, value 1.
    this(source,1);
  }

  
  /**
   * Creates a new instance of ContainerEvent.
   * 
   * @param source
   * @param orientation
   */
  public ContainerEvent(final ContainerPanel source, final int orientation)
  {
    super(source);
    m_orientation=orientation;
  }

  /**
   * Returns the orientation
   * @return the orientation
   */
  public int getOrientation()
  {
    return this.m_orientation;
  }
  
  /**
   * Sets the orientation
   * @param orientation The orientation to set
   */
  public void setOrientation(int orientation)
  {
    this.m_orientation=orientation;
  }
}
