package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import java.sql.Timestamp;

/**
 * The received GSM reading. GsmIndicator casts a generic status to this type.
 */
public interface ICcfGsmStatus extends ICcfStatus {

	/**
	 * Return the date of the measure.
	 * 
	 * @return measurement date
	 */
	public Timestamp getMeasurementDate();
	
	/**
	 * Return the signal coverage level.
	 * 
	 * @return signal coverage level
	 */
	public Integer getCoverage();

}
