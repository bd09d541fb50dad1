package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This holds the cell level as received from the device.
 */
public interface ICcfCellStatus extends ICcfStatus {

	/**
	 * Get the level of battery load.
	 * 
	 * @return battery level
	 */
	public Integer getCellLevel();

	
}
