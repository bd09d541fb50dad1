package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This exposes the cell level of an indicator.
 */
public interface IExtCellStatus extends IExtIndicator {

	/**
	 * Get the level of battery load.
	 * 
	 * @return battery level
	 */
	public Integer getCellLevel();

	
}
