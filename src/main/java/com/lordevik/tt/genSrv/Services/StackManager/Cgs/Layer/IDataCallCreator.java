package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface exported by the CGS Library to allow creation of data calls.
 */
public interface IDataCallCreator
    extends
        Remote
{
    /**
     * Method that allows the CGS Calls Provider to request the creation of a data
     * call on the managed modem.
     *
     * @param remoteAddress address used for creating the dial string
     * @param profile PDP profile number
     * @param userCall true if the request is due to a user call, false otherwise
     * @return true if the request has successfully started, false otherwise
     * @throws RemoteException if RMI interface is unavailable
    */
    boolean createDataCall(CgsAddress remoteAddress,
                           int profile,
                           boolean userCall) throws RemoteException;
}
