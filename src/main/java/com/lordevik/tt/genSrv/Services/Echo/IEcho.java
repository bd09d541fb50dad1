/*
 * Remote contract for the Echo service: its service name, default instance id and echo call.
 */
package com.lordevik.tt.genSrv.Services.Echo;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IEcho extends Remote
{
   public static final String ID_SERVICE      = "Echo";
   public static final String DEFAULT_INSTANCE= "";


   public Object echo(Object obj) throws RemoteException;
}
