package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.management.statistics.Statistic;

/**
 * Counters describing WAN connection activity.
 *
 */
public interface ConnectionStatistic extends Statistic {

	/**
	 * Get number of outbound connects during data collection period
	 * @return long
	 */
	long getOriginateOKCount ();
	/**
	 * Get number of outbound connect retries during data collection period
	 * @return long
	 */
	long getOriginateRetryCount ();
	/**
	 * Get number of failed outbound connects during data collection period
	 * @return long
	 */
	long getOriginateFailCount ();

	/**
	 * Get number of established inbound connections during data collection period
	 * @return long
	 */
	long getAcceptCount ();

	/**
	 * Get number of disconnects during data collection period
	 * @return long
	 */
	long getDropCount ();

	/**
	 * Get number of successful reconnects after physical drop
	 * @return long
	 */
	long getReconnectOKCount ();
	/**
	 * Get number of reconnect retries after physical drop
	 * @return long
	 */
	long getReconnectRetryCount ();
	/**
	 * Get number of failed reconnects after physical drop
	 * @return long
	 */
	long getReconnectFailCount ();
	
	/**
	 * Get total duration of initiated sessions in seconds during data collection period
	 * @return long
	 */
	long getOriginateDuration ();
	/**
	 * Get total duration of accepted sessions in seconds during data collection period
	 * @return long
	 */
	long getAcceptDuration ();
}
