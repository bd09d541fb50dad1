package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This exposes the AC presence values of an indicator.
 */
public interface IExtAcStatus extends IExtIndicator {

	/**
	 * Get the value of the Ac presence.
	 * 
	 * @return Ac number value
	 */
	public Integer[] getAcPresence();

}
