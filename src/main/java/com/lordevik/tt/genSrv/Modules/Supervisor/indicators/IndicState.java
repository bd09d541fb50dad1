package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import java.awt.Color;
import java.io.Serializable;

/**
 *  Indicator state class
 */
public enum IndicState implements Serializable
{
  /**
   * The int values are used as map keys by the summary panel counts, so they must stay unique.
   */
  NO_VALUE(0, Color.LIGHT_GRAY),
  
  NORMAL(1, Color.WHITE, Color.GREEN),
  
  WARNING(2, Color.YELLOW),
  
  ERROR(3, Color.RED),
  
  UNKNOWN_VALUE(4, Color.GRAY);

  private int m_intValue;
  private Color m_colorIndic;
  private Color m_colorStatus;
  /**
   * The message is mutable state on a shared enum constant, so setting it changes it for every
   * user of that state.
   */
  private String m_message;

  /**
   * Constructor
   */
  IndicState(int value, Color colorIndic, Color colorStatus)
  {
    m_intValue = value;
    m_colorIndic = colorIndic;
    m_colorStatus = colorStatus;
    m_message = null;
  }

  /**
   * Single-color states use the same color for the ticker and the status bar; only NORMAL differs.
   */
  IndicState(int value, Color colorState)
  {
    this(value, colorState, colorState);
  }

  
  /**
   * @return the state as a number
   */
  public int getIntValue()
  {
    return m_intValue;
  }
  
  /**
   * @return the state color string for ticker label
   */
  public String getStrColorIndic()
  {
    return colorToStrColor(getColorIndic());
  }

  /**
   * @return the state color for ticker label
   */
  public Color getColorIndic()
  {
    return m_colorIndic;
  }

  /**
   * @return the state color string for status bar label
   */
  public String getStrColorStatus()
  {
    return colorToStrColor(getColorStatus());
  }

  /**
   * @return the state color for status bar label
   */
  public Color getColorStatus()
  {
    return m_colorStatus;
  }

  /**
   * @return the state message
   */
  public String getMessage()
  {
    return m_message;
  }

  /**
   * Set the state message
   * @param message the state message
   */
  public void setMessage(String message)
  {
    m_message = message;
  }
  /**
   * @param color
   *            color to convert
   * @return string version of the color
   */
  private String colorToStrColor(Color color)
  {
    // The "noColor" text also ends up in image tags built from this string.
    if (color == null)
    {
      return "noColor";
    }
    // Each component is padded to two hex digits, so white gives "ffffff". A single digit gets its
    // 0 appended after it, so red 10 gives "a0", not "0a".
    StringBuffer sbColor = new StringBuffer(Integer.toHexString(color.getRed()));
    if (sbColor.length() == 1)
    {
      sbColor.append("0");
    }
    sbColor.append(Integer.toHexString(color.getGreen()));
    if (sbColor.length() == 3)
    {
      sbColor.append("0");
    }
    sbColor.append(Integer.toHexString(color.getBlue()));
    if (sbColor.length() == 5)
    {
      sbColor.append("0");
    }
    return sbColor.toString();
  }
}
