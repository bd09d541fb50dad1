/*
 * Right-module action with three constructors that all end in RightModuleAction, using a bundle
 * built from HorizontalLayoutAction.class unless one is given. The no-argument form leaves the
 * parent null, so getParent returns null until setParent is called.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class HorizontalLayoutAction
 * 
 ******************************************************/

public class HorizontalLayoutAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -1797186350897878109L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public HorizontalLayoutAction()
	{
		this(null, 
				 new TranslatableBundle(HorizontalLayoutAction.class));
	}
	
	public HorizontalLayoutAction(IRightModuleCommand parent)
	{
		// Same default bundle as the no-argument form, with the parent bound at once.
		this(parent, 
				 new TranslatableBundle(HorizontalLayoutAction.class));
	}

	/**
	 * The only constructor that reaches RightModuleAction; the other two chain here.
	 */
	public HorizontalLayoutAction(IRightModuleCommand parent,
							  		TranslatableBundle bundle)
	{
		// A null bundle is swapped in SmaAbstractAction for one built from the instance.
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
