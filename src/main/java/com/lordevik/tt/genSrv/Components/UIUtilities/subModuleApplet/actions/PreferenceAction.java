/*
 * Right-module action that, on each firing, asks its IRightModuleCommand parent to display the
 * preference panel. The parent is held by RightModuleAction and the labels come from a bundle
 * built from PreferenceAction.class unless the caller passes one.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class PreferenceAction
 * 
 ******************************************************/

public class PreferenceAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -7109191472466231653L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public PreferenceAction(IRightModuleCommand parent)
	{
		// The class literal fixes the default bundle, even for subclasses.
		this(parent, 
				 new TranslatableBundle(PreferenceAction.class));
	}

	public PreferenceAction(IRightModuleCommand parent,
							  		TranslatableBundle bundle)
	{
		super(parent,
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
		// The event is unused; m_parent is read at fire time, so a null parent throws
		// NullPointerException, and a RightModuleCommandAdapter parent makes the firing a no-op.
		m_parent.displayPreferencePanel();
	}
}
