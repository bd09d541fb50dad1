/*
 * Abstract chart action with bundle-driven text and icon from SmaAbstractAction; it adds no state
 * or behaviour, and subclasses supply actionPerformed.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/******************************************************
 * Class PieChartAction
 * 
 ******************************************************/

public abstract class PieChartAction 
extends SmaAbstractAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/
	
	public PieChartAction()
	{
		// The default bundle is keyed on PieChartAction.class, not on the runtime subclass.
		this(new TranslatableBundle(PieChartAction.class));
	}

	public PieChartAction(TranslatableBundle bundle)
	{
		super(bundle);
	}

}
