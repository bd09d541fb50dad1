package com.lordevik.tt.genSrv.Components.Utilities;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;

/**
 * JRadioButtonMenuItemEx extends the JRadioButtonMenuItem
 * to provide a status bar help if a <code>JLabel status bar instance</code>
 * is set through <code>setHelpStatusLabel</code>.
 * 
 */


public class JRadioButtonMenuItemEx extends JRadioButtonMenuItem
{
  /**
   * The help text starts out empty, so a selected item with no help text clears the status label.
   */
  String m_hstxt = new String("");
  /**
   * The label is static and shared by every item, so one call to setHelpStatusLabel applies to all
   * items.
   */
  static JLabel g_lblStatusHelp = null;
	
  /** Sets the status label used to display the help text
   * @param lblStatusHelp - JLabel - status label
   */
  public static void setHelpStatusLabel(JLabel lblStatusHelp)
  {
    g_lblStatusHelp = lblStatusHelp;
  }

  /**
   * Constructor
   * @param text - String to display 
   */
  public JRadioButtonMenuItemEx(String text)
  {
    super(text);

    setHorizontalTextPosition(JButton.RIGHT);	

  }
 
  /** see super class method */
  @Override
  public void menuSelectionChanged(boolean isIncluded)
  {
     // The label is shown while the item is in the selection path and cleared when it leaves;
     // without a label only the superclass behaviour runs.
     if(g_lblStatusHelp != null)
     {
        if(isIncluded)
        {
           g_lblStatusHelp.setText(getHelpStatusText());
        }
        else
        {
           g_lblStatusHelp.setText("");
        }
     }
     super.menuSelectionChanged(isIncluded);
  }

 /** Sets the help message
  *
  * @param txt - String - to display in the status label
  */
  public void setHelpStatusText(String txt)
  {
     m_hstxt = txt;
  }
  
 /** Get the help message
  *
  * @return the string to display in the status label
  */
  public String getHelpStatusText()
  {
      return m_hstxt;
  }

}
