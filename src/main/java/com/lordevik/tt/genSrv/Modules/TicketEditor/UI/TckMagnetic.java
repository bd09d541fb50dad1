/*
 * Holds a magnetic setting as a type, a density and a data string; each shorter constructor chains
 * to the four-argument one, so new TckMagnetic() gives type 1, density 740 and data "data".
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

public class TckMagnetic
{
  private int m_type;
  private int m_density;
  private String m_data;
  public TckMagnetic () { this(1); }
  public TckMagnetic (int type) { this(type, 740); }
  public TckMagnetic (int type, int density){ this(type, density, "data"); }
  public TckMagnetic (int type, int density, String data)
  {
    m_type = type;
    m_density = density;
    m_data  = data;
  }
  public int getType () {return m_type;}
  public int getDensity () { return m_density; }
  public String getData () { return m_data; }
  public void setDensity (int d) { m_density = d; }
  public void setData (String d) { m_data = d; }
  public void setType (int t) { m_type = t; }
  /**
   * Parses base 10; on input such as "abc" or null the NumberFormatException is caught, a message
   * is printed, and the previous type is kept.
   */
  public void setType (String type)
  {
    try
    {
      setType (Integer.parseInt (type, 10));  
    }
    catch(NumberFormatException n)
    {
      System.out.println("NumberFormatException : magnetic to define type");
    }
  }
  public void setDensity (String den)
  { 
    try
    {
      setDensity (Integer.parseInt (den, 10));  
    }
    catch(NumberFormatException n)
    {
      System.out.println("NumberFormatException : magnetic to define density");
    }
  } 
}
