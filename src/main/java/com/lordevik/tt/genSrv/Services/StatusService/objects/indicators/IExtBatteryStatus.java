package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This exposes the battery load and unladen levels of an indicator.
 */
public interface IExtBatteryStatus extends IExtIndicator {

	/**
	 * Get the level of battery load.
	 * 
	 * @return level
	 */
	public Integer getBatteryLoadLevel();

	
	/**
	 * Get the battery unladen level.
	 * 
	 * @return level
	 */
	public Integer getBatteryUnladenLevel();

}
