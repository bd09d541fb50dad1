package com.lordevik.tt.genSrv.Services.SighorImporter;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

/**
 * Remote API of the SighorImporter service, which imports the SIGHOR pay and display machines for
 * ParkTool: dates of the imports and device list of a user.
 */
public interface ISighorImporterService extends Remote, IRemoteService
{
    /**
     * SighorImporterServiceConnection looks the service up under this name.
     */
    String ID_SERVICE = "SighorImporterService";
    /**
     * SighorImporterServiceConnection links to this instance by default.
     */
    String DEFAULT_INSTANCE = "";

    /**
     * @return the date of the last import of data, null while an import runs
     */
    Date getLastImportDate() throws RemoteException, FailedRequestException;

    /**
     * @return the date of the last import attempt, null if none was made
     */
    Date getLastDoImportDate() throws RemoteException, FailedRequestException;

    /**
     * @return the devices that the user may see
     */
    HashMap getDeviceListForUser(AuthenticationDataProvider user) throws RemoteException, FailedRequestException;
}
