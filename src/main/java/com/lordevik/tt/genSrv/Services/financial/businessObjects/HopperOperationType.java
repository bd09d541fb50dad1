package com.lordevik.tt.genSrv.Services.financial.businessObjects;

/**
 * Kinds of operation a HopperOperation can record.
 */
public enum HopperOperationType
{

	/**
	 * Hopper emptying
	 */
	EMPTYING,

	/**
	 * Hopper replacing
	 */
	REPLACING,

	/**
	 * Hopper refilling
	 */
	REFILLING,

	/**
	 * Status info receipt
	 */
	STATUS;

}
