/*
 * Abstract base for header actions: it stores an IHeaderCommand parent that subclasses such as
 * MenuAction call when fired, and relies on SmaAbstractAction to fill name, icon and descriptions
 * from a bundle. setParent can swap the parent at any time, and since subclasses read m_parent at
 * fire time, the latest parent receives the command.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/******************************************************
 * Class HeaderAction
 * 
 ******************************************************/

public abstract class HeaderAction 
extends SmaAbstractAction
{
	/*------------------------------------------------------------------------*/
	/*  ATTRIBUTE																						   */
	/*------------------------------------------------------------------------*/

	protected IHeaderCommand m_parent;
	
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public HeaderAction(IHeaderCommand parent)
	{
		// Passing null makes SmaAbstractAction build the bundle from the instance itself instead
		// of a fixed class.
		this(parent, null);
	}

	public HeaderAction(IHeaderCommand parent,
								  TranslatableBundle bundle)
	{
		super(bundle);
		// Assigned after super returns, so m_parent is still null while SmaAbstractAction's
		// constructor runs its setters.
		m_parent = parent;
	}

	/*------------------------------------------------------------------------*/
	/*  ACCESSOR																							   */
	/*------------------------------------------------------------------------*/
	
	/********************************************************
	 * Return the parent
	 ********************************************************/
	
	public IHeaderCommand getParent()
	{
		return m_parent;
	}
	
	/********************************************************
	 * Set the parent
	 ********************************************************/
	
	public void setParent(final IHeaderCommand parent)
	{
		m_parent = parent;
	}
}
