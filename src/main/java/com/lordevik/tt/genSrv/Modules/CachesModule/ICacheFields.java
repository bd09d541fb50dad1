/*
 * Getters for descriptive fields cached per device, such as address, currency symbol, time zone,
 * device, zone, park and circuit descriptions, with setNodeAssociated as the only mutator.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import java.util.TimeZone;

public interface ICacheFields {

	public String getGroupDesc(String value, int group);
	
	public String getDeviceAdress();
	
	public String getCurrencySymbol();
	
	public TimeZone getTimeZone();
	
	public String getDeviceCode();
	
	public String getZoneDesc();
	
	public String getDeviceDesc();
	
	public String getParkDesc();
	
	public Integer getParkCode();
	
	public String getCircuitDesc();
	
	boolean isNodeAssociated();

	void setNodeAssociated(boolean nodeAssociated);
}
