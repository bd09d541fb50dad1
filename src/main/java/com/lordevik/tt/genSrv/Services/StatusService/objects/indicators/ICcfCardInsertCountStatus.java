package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This holds the card insertion counter as received from the device.
 */
public interface ICcfCardInsertCountStatus extends ICcfStatus {

	/**
	 * Get the value of the card insertion counter.
	 * 
	 * @return counter
	 */
	public Integer getInsertionCounter();
}
