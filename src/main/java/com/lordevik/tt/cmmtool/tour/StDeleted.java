package com.lordevik.tt.cmmtool.tour;

/**
 * State Deleted(in english) 
 */
public class StDeleted extends Istate {

	/**
	 * Method getName.
	 * @return String
	 * @see Istate#getName()
	 */
	public String getName(){
		return Istate.TS_NAME_DELETED;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 * @see Istate#getAvailableActions()
	 */
	public int getAvailableActions() {
		// Terminal state: no action is offered, and every call falls back to Istate's trace-only
		// defaults.
		return Istate.TA_NONE;
	}
	

}
