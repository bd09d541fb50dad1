/*
 * Operations a transactional-server plugin exposes: setting its instance number, building response
 * bytes for a device's protocol buffer (with or without a protocol version), and returning
 * overloaded and aborted responses keyed by Integer. Every method throws RemoteException.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.rmi.RemoteException;
import java.util.Map;

public interface ITSRequestExecutor {
	public void setInstanceNumber(Integer num) throws RemoteException;
	public byte[] getResponse(Integer deviceType, PkgDeviceId id, ProtocolBuffer data, StateResponse aStateResponse)throws RemoteException;
 public byte[] getResponse(Integer deviceType, PkgDeviceId id, ProtocolBuffer data, StateResponse aStateResponse, Integer protocolVersion)throws RemoteException;
	public Map<Integer, byte[]> getOverloadedResponse() throws RemoteException;
	public Map<Integer, byte[]> getAbortedResponse() throws RemoteException;	
}
