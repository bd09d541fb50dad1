/*
 * Concrete ItemMenu whose name, icon and descriptions come by default from a bundle built from
 * LayoutMenu.class; its item list starts empty and is filled by callers through getItemList or
 * setItemList.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class LayoutMenu
 * 
 ******************************************************/

public class LayoutMenu 
extends ItemMenu
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = 1638045810196893990L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public LayoutMenu()
	{
		// Fixes the bundle class to LayoutMenu, even when a subclass uses this constructor.
		this(new TranslatableBundle(LayoutMenu.class));
	}
	
	public LayoutMenu(TranslatableBundle bundle)
	{
		// ItemMenu creates the empty item list only after SmaAbstractAction has applied the
		// bundle's labels.
		super(bundle);
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * Perform the action
	 ********************************************************/
	
	public void actionPerformed(final ActionEvent e)
	{
	}
}
