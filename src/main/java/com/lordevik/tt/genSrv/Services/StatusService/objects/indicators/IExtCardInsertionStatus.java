package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Interface that has to be implemented by the object that contains card
 * insertion informations.
 * 
 */
public interface IExtCardInsertionStatus extends IExtIndicator {

	/**
	 * Get the value of the card insertion counter.
	 * 
	 * @return counter
	 */
	public Integer getInsertionCounter();
}
