package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.util.Collection;

/**
 * Interface for filterable elements.
 * 
 */
public interface FDPable
{
	/**
	 * getter for the FDP
	 * 
	 * @return The element FDP
	 */
	IFdp getFdp();

	/**
	 * Get the label of the filter category
	 * 
	 * @return The label of the filter category
	 */
	public String getSummaryCategory();

	/**
	 * Get summary descriptions for the filter GUI's
	 * 
	 * @return Translatable informative labels describing the summary.
	 */
	public Collection<String> getSummary();
}
