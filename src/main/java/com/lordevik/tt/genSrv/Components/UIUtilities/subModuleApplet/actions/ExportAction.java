/*
 * Right-module action tied to an IRightModuleCommand parent, with its name, icon and descriptions
 * read from a bundle by SmaAbstractAction during construction. The one-argument constructor builds
 * that bundle from ExportAction.class and delegates to the two-argument one, which hands the
 * parent and bundle to RightModuleAction.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class ExportAction
 * 
 ******************************************************/

public class ExportAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -2060918093482308105L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public ExportAction(IRightModuleCommand parent)
	{
		// Subclasses that use this constructor still get ExportAction's bundle, because the class
		// literal is fixed.
		this(parent, 
				 new TranslatableBundle(ExportAction.class));
	}

	public ExportAction(IRightModuleCommand parent,
							  		TranslatableBundle bundle)
	{
		// A null bundle here is replaced in SmaAbstractAction by one built from the instance
		// itself.
		super(parent,
				  bundle);
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * Perform the action
	 ********************************************************/
	
	public void actionPerformed(ActionEvent e)
	{
	}
}
