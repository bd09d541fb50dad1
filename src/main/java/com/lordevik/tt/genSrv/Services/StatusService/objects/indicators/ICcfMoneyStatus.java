package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * This is the shared money status, with item count, value and RFID.
 */
public interface ICcfMoneyStatus extends ICcfStatus  {
	
	/**
	 * Get the number of money items.
	 * 
	 * @return Number of money items
	 */
	public Integer getNumber();


	/**
	 * Get the value of the money items.
	 * 
	 * @return Money value
	 */
	public Long getValue();
	
	/**
	 * Get the RFID.
	 * 
	 * @return rfid
	 */
	public String getRfid();
	
}
