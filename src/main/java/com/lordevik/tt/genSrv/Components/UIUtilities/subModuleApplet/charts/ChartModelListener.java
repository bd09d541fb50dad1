package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import java.util.EventListener;

/**
 * 
 * A class supporting listener callback for a chart's data has changed
 * 
 */
public interface ChartModelListener extends EventListener {
	
	/**
	 * @param evt the event that caused a change to the chart
	 */
	void chartChanged(ChartModelEvent evt);
}
