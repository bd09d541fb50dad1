package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.IFilterSummaryPanel;

/**
 * 
 * This class represents the verify filter summary panel.
 * 
 */
public class VerifyFilterSummaryPanel extends FiltersDetailsPanel implements IFilterSummaryPanel
{
	/**
	 * Filter summary panel for the verify screen, reusing the generic filters details panel.
	 */
	private static final long serialVersionUID = 3689067361273459769L;

	/**
	 * 
	 * @see FiltersDetailsPanel()
	 * @throws Exception
	 */
	public VerifyFilterSummaryPanel() throws Exception
	{
		// Passes a null details area array, leaving the superclass to decide what that means.
		this(null);
	}

	/**
	 * @param arrDetailsArea
	 * @see FiltersDetailsPanel(String[] strDetailsArea)
	 * @throws Exception
	 */
	public VerifyFilterSummaryPanel(String[] arrDetailsArea) throws Exception
	{
		super(arrDetailsArea);
	}
}
