/*
 * Action that, on each firing, asks its IRightModuleCommand parent to show the filter panel.
 * Labels come from a bundle built from FilterAction.class unless the caller supplies one; the
 * parent is stored by RightModuleAction and read at fire time, so setParent redirects later
 * firings.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class FilterAction
 * 
 ******************************************************/

public class FilterAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -2809358598869045656L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public FilterAction(IRightModuleCommand parent)
	{
		// Binds the default bundle to FilterAction.class before delegating to the two-argument
		// constructor.
		this(parent, 
				 new TranslatableBundle(FilterAction.class));
	}

	public FilterAction(IRightModuleCommand rightModuleCommand,
							  		TranslatableBundle bundle)
	{
		super(rightModuleCommand,
				  bundle);
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/
	
	/********************************************************
	 * Used to perform the action
	 ********************************************************/
	
	public void actionPerformed(final ActionEvent e)
	{
		// The event is ignored; m_parent is read at the moment of firing, and a null parent makes
		// this line throw NullPointerException.
		m_parent.displayFilterPanel();
	}
}
