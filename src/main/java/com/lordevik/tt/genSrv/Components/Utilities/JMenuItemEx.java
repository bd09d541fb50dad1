package com.lordevik.tt.genSrv.Components.Utilities;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * Extension of the JMenuItem to ease the management of the status bar text
 */
public class JMenuItemEx extends JMenuItem {
	
	/*
	 * Field that holds the status bar text
	 */
	String m_hstxt = new String("");
	
	/*
	 * hold a static reference to the status bar label
	 */
	static JLabel g_lblStatusHelp = null;
	
	/**
	 * Defined the static status label which may be overwritten
	 * 
	 * @param lblStatusHelp
	 */
	public static void setHelpStatusLabel(JLabel lblStatusHelp)
	{
		// The label is static, so it is shared by all JMenuItemEx instances but separate from
		// JCheckBoxMenuItemEx's label.
		g_lblStatusHelp = lblStatusHelp;
	}
	
	/**
	 * Initializes with the text to display for the menu item
	 * 
	 * @param text text of the menu item
	 */
	public JMenuItemEx(String text)
	{
		super(text);
		setHorizontalTextPosition(RIGHT);
	}
		
	/**
	 * Based on the return status will set the status text
	 * 
	 * @param isIncluded
	 */
	public void menuSelectionChanged(boolean isIncluded)
	{
		// With no label set, the status text is skipped and selection behaves as in JMenuItem.
		if ( g_lblStatusHelp!=null )
		{
			if ( isIncluded )
			{
				// Shows this item's hint while it is selected and clears the label when selection
				// leaves it.
				g_lblStatusHelp.setText(getHelpStatusText());
			}
			else
			{
				g_lblStatusHelp.setText("");
			}
		}
		super.menuSelectionChanged(isIncluded);
	}
	
	/**
	 * Defined the hint to display into the status bar
	 * 
	 * @param txt
	 */
	public void setHelpStatusText(String txt)
	{
		m_hstxt=txt;
	}
	/**
	 * Returns the hint text to be displayed in the status bar
	 * 
	 * @return Returns the hint.
	 */
	public String getHelpStatusText() 
	{
		return m_hstxt;
	}
	
}
