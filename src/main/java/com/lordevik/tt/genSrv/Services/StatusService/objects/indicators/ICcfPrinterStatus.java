package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This holds the printed ticket count as received from the device.
 */
public interface ICcfPrinterStatus extends ICcfStatus {

	/**
	 * Get the number of printed tickets.
	 * 
	 * @return Number of printed ticket
	 */
	public Integer getTickets();

}
