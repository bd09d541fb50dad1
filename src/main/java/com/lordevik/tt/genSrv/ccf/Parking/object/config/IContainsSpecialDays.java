package com.lordevik.tt.genSrv.ccf.Parking.object.config;

/**
 * Lets code ask whether a configuration holds public holiday or commercial periods without knowing
 * its concrete type.
 */
public interface IContainsSpecialDays {
	
	/**
	 * @return true : contains Public Holiday periods
	 */
	boolean hasPublicHolidays();
	
	/**
	 * @return true : contains Commercial period
	 */
	boolean hasCommercialDays();
	

}
