package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This is the AC presence status as received from the device.
 */
public interface ICcfAcStatus extends ICcfStatus {

	/**
	 * Get the value of the Ac presence.
	 * 
	 * @return Ac number value
	 */
	public Integer[] getAcPresence();

}
