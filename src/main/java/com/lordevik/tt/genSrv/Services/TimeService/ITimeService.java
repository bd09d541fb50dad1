package com.lordevik.tt.genSrv.Services.TimeService;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote time service interface; each call returns null when the device clock needs no action.
 */
public interface ITimeService extends Remote { 
	
	/**
	*  Indicates the service implemented by this classes
	*/
	static public final String ID_SERVICE = "TimeService";
	
	/**
	 *  Indicates the instance of this class that should be used in all case
	 */
	static public final String DEFAULT_INSTANCE = "";

	/**
	 * Returns a date-time request for the device when its reported time falls in the update
	 * window, otherwise null.
	 */
	ITDObject verifyTime(SentCurrentDateTimeObject time) throws FailedRequestException, RemoteException;

	/**
	 * Returns the server's current date and time for the device when its reported time falls in
	 * the update window, otherwise null.
	 */
	ITDObject synchroniseTime(EmitterCurrentDateTimeObject time) throws FailedRequestException, RemoteException;
	

}
