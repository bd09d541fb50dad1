/*
 * Describes a received object by its IDeviceId and a java.sql.Timestamp from getDatePC.
 */
package com.lordevik.tt.genSrv.pkf;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.sql.Timestamp;

public interface IReceivedObject {
	
	public IDeviceId getDeviceId();

	public Timestamp getDatePC();
    
}
