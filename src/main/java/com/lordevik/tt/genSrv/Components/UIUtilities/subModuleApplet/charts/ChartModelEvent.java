package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import java.util.EventObject;

/**
 * A class notifying listeners that a chart's data has changed
 * 
 * 
 */
public class ChartModelEvent extends EventObject {
	
	private static final long serialVersionUID = 2666759757983106539L;
	
	/**
	 * Creates an event notifying that the chart's data has changed
	 * @param source the source of the initial event
	 */
	public ChartModelEvent(ChartModel source) {
		// EventObject rejects a null source with IllegalArgumentException, so a model must always
		// be supplied.
		super(source);
	}
}
