/*
 * Contract for a Swing summary panel that shows total and filtered counts, each passed as an
 * integer-keyed map.
 */
package com.lordevik.tt.genSrv.Components.filter;

import java.util.Map;

import javax.swing.JPanel;

public interface ISummaryPanel
{
	public JPanel getSummaryPanel();
	
	public void updateTotalCount(Map<Integer, Integer> statisticMap);
	
	public void updateFilteredCount(Map<Integer, Integer> statisticMap);

}
