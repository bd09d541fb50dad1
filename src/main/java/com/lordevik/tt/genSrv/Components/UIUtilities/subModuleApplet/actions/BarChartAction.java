/*
 * Abstract chart action whose name, icon and descriptions come from a TranslatableBundle; it adds
 * no behaviour to SmaAbstractAction, and subclasses supply actionPerformed.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/******************************************************
 * Class BarChartAction
 * 
 ******************************************************/

public abstract class BarChartAction 
extends SmaAbstractAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/
	
	public BarChartAction()
	{
		// The default bundle is keyed on BarChartAction.class, not on the runtime subclass.
		this(new TranslatableBundle(BarChartAction.class));
	}

	public BarChartAction(TranslatableBundle bundle)
	{
		super(bundle);
	}

}
