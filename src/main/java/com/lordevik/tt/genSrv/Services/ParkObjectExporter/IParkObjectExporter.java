package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The service interface for the Park Object Exporter service.
 *
 */
public interface IParkObjectExporter extends Remote {

    /**
     * ID of this service.
     */
    public String ID_SERVICE = "ParkObjectExporter";

    /**
     * The id of the default instance.
     */
    public String DEFAULT_INSTANCE = "";

    /**
     * Export the supplied object.
     *
     * @param iReceivedAndExportableObject
     *          The iReceivedAndExportableObject to dispatch.
     *
     * @throws RemoteException
     *          Communication failure.
     */
    public void exportObject(IReceivedAndExportable iReceivedAndExportableObject)
            throws RemoteException;
    
    /**
     * Export the supplied object.
     *
     * @param iReceivedAndExportableObject
     *          The iReceivedAndExportableObject to dispatch.
     * @param cause
     * 			the cause of the return of this object (i.e. analysis used with this object)
     * @throws RemoteException
     *          Communication failure.
     */
    public void exportObject(IReceivedAndExportable iReceivedAndExportableObject, String cause)
    		 throws RemoteException;
}
