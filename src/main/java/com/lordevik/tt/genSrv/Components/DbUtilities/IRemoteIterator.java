/*
 * RMI remote interface that hands out ValuesSet batches, reports whether more data remains, and
 * can be released.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteIterator<T> extends Remote
{
  public ValuesSet<T> next() throws RemoteException;
  public void release() throws RemoteException;
  public boolean hasMoreData() throws RemoteException;
}
