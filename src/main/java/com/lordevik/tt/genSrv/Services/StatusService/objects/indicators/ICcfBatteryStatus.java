package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This holds battery load and unladen levels as received from the device.
 */
public interface ICcfBatteryStatus extends ICcfStatus {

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
