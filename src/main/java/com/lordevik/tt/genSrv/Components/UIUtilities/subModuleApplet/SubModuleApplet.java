package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/******************************************************
 * Class SubModuleApplet<br>
 * This class define space, background color, 
 ******************************************************/

public class SubModuleApplet 
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																							   */
	/*------------------------------------------------------------------------*/
	
	private static final int DEFAULT_SPACE = 5;
	
	/**
	 * The view color getter returns this same constant as getBackground, so changing it changes
	 * both.
	 */
	private static final Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;
	private static final Color DEFAULT_BORDER_COLOR = Color.GRAY;
	/**
	 * This header color is a fixed RGB triple. The container and section colors are not held here:
	 * they come from ColorUtils on each call.
	 */
	private static final Color DEFAULT_HEADER_COLOR = new Color(245, 240, 245);
	
	/**
	 * Each border is created once and shared by every caller of its getter. A component that gets
	 * one must not expect a border of its own.
	 */
	private static final Border DEFAULT_BORDER = BorderFactory.createLineBorder(DEFAULT_BORDER_COLOR);
	private static final Border DEFAULT_MENU_BORDER = BorderFactory.createLineBorder(ColorUtils.SELRIRIA_OFF_STREET);
	/**
	 * The view border is empty and adds 5 pixels at the bottom only. That equals DEFAULT_SPACE,
	 * but the two values are set separately.
	 */
	private static final Border DEFAULT_VIEW_BORDER = BorderFactory.createEmptyBorder(0, 0, 5, 0);
	
	/*------------------------------------------------------------------------*/
	/* METHOD																			   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * Return the default space for sub module applet <br>
	 ********************************************************/
	
	public static int getSpace()
	{
		// This is the fixed value 5, and it is not read from any bundle.
		return DEFAULT_SPACE;
	}
	
	/********************************************************
	 * Return the default background color for sub module applet <br>
	 ********************************************************/
	
	public static Color getBackground()
	{
		return DEFAULT_BACKGROUND_COLOR;
	}
	
	/********************************************************
	 * Return the default container color for sub module applet <br>
	 ********************************************************/
	
	public static Color getContainerColor()
	{
		return ColorUtils.IVORY;
	}
	
	/********************************************************
	 * Return the default section color for sub module applet <br>
	 ********************************************************/
	
	public static Color getSectionColor()
	{
		return ColorUtils.SELRIRIA_BLUE_LIGHT2;
	}
	
	/********************************************************
	 * Return the default background color for sub module applet <br>
	 ********************************************************/
	
	public static Color getViewColor()
	{
		return DEFAULT_BACKGROUND_COLOR;
	}
	
	/********************************************************
	 * Return the default border color for sub module applet <br>
	 ********************************************************/
	
	public static Color getBorderColor()
	{
		return DEFAULT_BORDER_COLOR;
	}
	
	/********************************************************
	 * Return the default header background color for sub module applet <br>
	 ********************************************************/
	
	public static Color getHeaderColor()
	{
		return DEFAULT_HEADER_COLOR;
	}
	
	/********************************************************
	 * Return the default border for sub module applet <br>
	 ********************************************************/
	
	public static Border getBorder()
	{
		return DEFAULT_BORDER;
	}
	
	/********************************************************
	 * Return the menu header panel border
	 ********************************************************/
	
	public static Border getMenuBorder()
	{
		return DEFAULT_MENU_BORDER;
	}
	
	/********************************************************
	 * Return the default view border for sub module applet <br>
	 ********************************************************/
	
	public static Border getViewBorder()
	{
		return DEFAULT_VIEW_BORDER;
	}
}
