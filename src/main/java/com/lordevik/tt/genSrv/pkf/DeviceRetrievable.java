/*
 * Lets implementors expose a boxed Integer device id, which therefore may be null.
 */
package com.lordevik.tt.genSrv.pkf;

public interface DeviceRetrievable {
	
	public Integer getUniqueDeviceId();

}
