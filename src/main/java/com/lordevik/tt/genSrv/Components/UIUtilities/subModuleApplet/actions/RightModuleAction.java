/*
 * Abstract base for actions that forward to an IRightModuleCommand: it stores the parent in a
 * protected field that subclasses such as FilterAction, PreferenceAction and ViewAction call on
 * firing, and lets SmaAbstractAction apply the bundle's labels. setParent can rebind the action
 * after construction, and the next firing uses the new parent.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/******************************************************
 * Class RightModuleAction
 * 
 ******************************************************/

public abstract class RightModuleAction 
extends SmaAbstractAction
{
	/*------------------------------------------------------------------------*/
	/*  ATTRIBUTE																						   */
	/*------------------------------------------------------------------------*/

	protected IRightModuleCommand m_parent;
	
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public RightModuleAction(IRightModuleCommand parent)
	{
		// Null bundle: SmaAbstractAction builds one from the instance itself.
		this(parent, null);
	}

	public RightModuleAction(IRightModuleCommand parent,
										 TranslatableBundle bundle)
	{
		super(bundle);
		// Set only after super returns; m_parent is null while the base constructor calls its
		// setters.
		m_parent = parent;
	}

	/*------------------------------------------------------------------------*/
	/*  ACCESSOR																							   */
	/*------------------------------------------------------------------------*/
	
	/********************************************************
	 * Return the parent
	 ********************************************************/
	
	public IRightModuleCommand getParent()
	{
		return m_parent;
	}
	
	/********************************************************
	 * Set the parent
	 ********************************************************/
	
	public void setParent(final IRightModuleCommand parent)
	{
		m_parent = parent;
	}
}
