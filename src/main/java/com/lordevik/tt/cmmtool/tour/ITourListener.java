package com.lordevik.tt.cmmtool.tour;

/**
 * Interface method for listen the tours events 
 */
public interface ITourListener {
	/**
	 * Notify the Tour State Changed event
	 */
	public void onTourEvent(Tour aTour);
}
