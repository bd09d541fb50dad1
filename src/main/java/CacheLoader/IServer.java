/*
 * Remote contract covering a name-to-digest map, the bytes of one named resource, and the digest
 * algorithm's name.
 */
package CacheLoader;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface IServer extends Remote {
	public HashMap getDigests() throws RemoteException;
	public byte[] load(String strName) throws RemoteException;
	public String getDigestAlgorithm() throws RemoteException;
}
