/*
 * Right-module action with three constructors that all reach RightModuleAction, using a bundle
 * built from VerticalLayoutAction.class unless one is given. The no-argument form stores a null
 * parent, which getParent returns until setParent binds one.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class VerticalLayoutAction
 * 
 ******************************************************/

public class VerticalLayoutAction 
extends RightModuleAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = -2032032566137403059L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public VerticalLayoutAction()
	{
		// Parent left null; only the default bundle is supplied.
		this(null, 
				 new TranslatableBundle(VerticalLayoutAction.class));
	}
	
	public VerticalLayoutAction(IRightModuleCommand parent)
	{
		// Same default bundle, with the parent bound at construction.
		this(parent, 
				 new TranslatableBundle(VerticalLayoutAction.class));
	}

	/**
	 * Every constructor chains to this one, the only path into RightModuleAction.
	 */
	public VerticalLayoutAction(IRightModuleCommand parent,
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
