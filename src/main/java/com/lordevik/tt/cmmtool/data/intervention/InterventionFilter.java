package com.lordevik.tt.cmmtool.data.intervention;

/**
 * Used to decide whether an intervention may be used by a scene.
 */
public interface InterventionFilter {

	/**
	 * Test an intervention in order to be use by scene or not.
	 * 
	 * @param interv the intervention
	 * @return true if intervention tests as acceptable, otherwise false.
	 */
	public boolean accept(Intervention interv) ;
	
}
