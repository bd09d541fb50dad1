/*
 * Right-module action that, on each firing, asks its IRightModuleCommand parent to show the view
 * menu. Labels come from a bundle built from ViewAction.class unless the caller provides one; the
 * parent lives in RightModuleAction and can be replaced with setParent.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class ViewAction
 * 
 ******************************************************/

public class ViewAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/
	
	private static final long serialVersionUID = -2809358598869045656L;
	
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public ViewAction(IRightModuleCommand parent)
	{
		// The default bundle is keyed on ViewAction.class before delegating.
		this(parent, 
				 new TranslatableBundle(ViewAction.class));
	}

	public ViewAction(IRightModuleCommand parent,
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
		// The event is ignored; m_parent is read at fire time, so a null parent throws
		// NullPointerException and a RightModuleCommandAdapter parent does nothing.
		m_parent.showViewMenu();
	}
}
