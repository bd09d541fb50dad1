/*
 * Right-module action bound to an IRightModuleCommand parent, with name, icon and descriptions
 * applied by SmaAbstractAction from a bundle. The one-argument constructor builds that bundle from
 * PrintAction.class; the two-argument one passes parent and bundle unchanged to RightModuleAction.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class PrintAction
 * 
 ******************************************************/

public class PrintAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -4921610162634951509L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public PrintAction(IRightModuleCommand parent)
	{
		// The default bundle is keyed on PrintAction.class, whatever the runtime subclass.
		this(parent, 
				 new TranslatableBundle(PrintAction.class));
	}

	public PrintAction(IRightModuleCommand parent,
							  		TranslatableBundle bundle)
	{
		// A null bundle is replaced in SmaAbstractAction by one built from the instance, and the
		// parent is stored only after the labels are set.
		super(parent,
				  bundle);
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
