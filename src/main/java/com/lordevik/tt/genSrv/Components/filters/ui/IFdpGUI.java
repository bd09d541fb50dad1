package com.lordevik.tt.genSrv.Components.filters.ui;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

/**
 * The Filter description UI.
 *
 * This interface must be implemented by intermediate classes that have capability to
 * create data input user interface. The interface is bidirectionnal and must allow expected data to be
 * entered by the user, and initial data to be display before user interaction.
 *
 */
public interface IFdpGUI
{
	//--------------------------------------------------------------------------
	// ACCESSORS
	//--------------------------------------------------------------------------

	public void setFdp(IFdp fdp);
	/**
	 * Implementations return the filter description as currently edited in the UI.
	 */
	public IFdp getFdp();

}
