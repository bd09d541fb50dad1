package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for injecting a raw buffer into the stack.
 */
public interface IAPDUInjector extends Remote
{
	void inject(ProtocolBuffer buf) throws RemoteException;
}
