/*
 * Remote contract for storing an SAO file descriptor; clients find it through ID_SERVICE, and its
 * default instance name is empty.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISaoDataInjectorServer extends Remote
{
	final static String ID_SERVICE = "SaoDataInjectorService";
	final static String DEFAULT_INSTANCE = "";
	void saveFileDescriptor (SAOFileDescriptor fileDesc) throws FailedRequestException, RemoteException;
}
