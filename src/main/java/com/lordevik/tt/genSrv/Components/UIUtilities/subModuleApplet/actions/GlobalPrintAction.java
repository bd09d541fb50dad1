/*
 * Prints all views of an IGlobalActions object on one system print job after the user confirms the
 * print dialog; the action's label is looked up under actionPrintTable.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.IGlobalActions;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/***********************************************************
 * 
 * GlobalPrintAction
 */

public class GlobalPrintAction extends ActionHandler
{
	private static final long		serialVersionUID			= 1L;
	static final String				IDI18N_ACTION_PRINT_TABLE	= "actionPrintTable";

	private IGlobalActions globalActions;

	public GlobalPrintAction(IGlobalActions ga)
	{
		// The key is passed to ActionHandler together with a bundle built from
		// GlobalPrintAction.class.
		super(new TranslatableBundle(GlobalPrintAction.class), IDI18N_ACTION_PRINT_TABLE);
		globalActions = ga;
	}

	/********************************************************
	 * Used to perform the action
	 ********************************************************/

	public void actionPerformed(final ActionEvent evt)
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		// printDialog returns false when the user cancels, and printViews is then skipped; only
		// exceptions raised inside the try reach handleException.
		boolean ok = pj.printDialog();
		try
		{
			if (ok)
			{
				globalActions.printViews(pj);
			}
		}
		catch (Exception pex)
		{
			ApplicationContext.handleException(pex);
		}
	}
}
