package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote call that rings an address on the given network within a timeout; the result is boxed and
 * may be null.
 */
public interface ICallLayer extends Remote {
	Boolean ring(String address, CgsNetworkType ntypeAddress, int timeout) throws RemoteException;
}
