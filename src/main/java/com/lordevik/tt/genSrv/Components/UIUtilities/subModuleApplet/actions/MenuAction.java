/*
 * Header action that, when fired, asks its IHeaderCommand parent to display the header popup menu;
 * with a HeaderCommandAdapter as parent the firing has no effect. Labels come from a bundle built
 * from MenuAction.class unless the caller gives one.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/******************************************************
 * Class MenuAction
 * 
 ******************************************************/

public class MenuAction 
extends HeaderAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = 2812345669005493824L;

	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public MenuAction(final IHeaderCommand parent)
	{
		// The default bundle is bound to MenuAction.class before delegating.
		this(parent,
				 new TranslatableBundle(MenuAction.class));
	}

	public MenuAction(final IHeaderCommand parent,
							  final TranslatableBundle bundle)
	{
		super(parent, bundle);
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/
	
	/********************************************************
	 * Used to perform the action
	 ********************************************************/
	
	public void actionPerformed(final ActionEvent e)
	{
		// m_parent is read at fire time, so a parent changed through setParent receives the call;
		// a null parent throws NullPointerException here.
		m_parent.displayHeaderPopupMenu();
	}
}
