package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Properties;

/**
 * This interface defines the RMI methods published by WANManager.
 */

public interface IWANManager extends Remote {
	
	/**
	 * Service name.
	 */
	 public static final String ID_SERVICE = "WANConnection";

	/**
	 * Default instance of this service.
	 */
	public static final String DEFAULT_INSTANCE = "";
	
	Collection getSites () throws RemoteException;
	
	/**
	 * Blocks until the connection is set up or fails.
	 */
	RemoteSiteConnection connectSync (int iCallbackId, String siteName, WANConnectionRequestParameters reqParams) throws RemoteException, UnknownSiteException, ConnectionFailedException;	
	/**
	 * Returns without waiting for the link; the outcome is reported through the client's callback.
	 */
	RemoteSiteConnection connectAsync (int iCallbackId, String siteName, WANConnectionRequestParameters reqParams) throws RemoteException, UnknownSiteException;
	
	/**
	 * iCallbackId is the value returned by register.
	 */
	void release (int iCallbackId, String siteName, SessionId sess) throws RemoteException, UnknownSiteException;
	void forceDisconnect (String siteName) throws RemoteException, UnknownSiteException;
    
    void publishProperty (String section, String key, Serializable value) throws RemoteException;
    void publishProperties (String section, Properties properties) throws RemoteException;
	Serializable getLocalProperty (String section, String key) throws RemoteException;
	Properties getLocalProperties (String section) throws RemoteException;
	
    /**
     * Returns the id to pass as iCallbackId on later calls; unregister takes the same id.
     */
    int register (IWANCallback cb) throws RemoteException;
    void unregister (int id) throws RemoteException;
    /**
     * With bGlobal true the client receives events for every site, not only sites where it holds a
     * session.
     */
    void setGlobalNotification (int iCallbackId, boolean bGlobal) throws RemoteException;
    	
    /**
     * Allow a client to modify the default connection parameters of an active
     * connection.
     * @param siteName
     * @param sess
     * @param reqParams
     * @throws RemoteException
     * @throws UnknownSiteException
     */
	void setConnectionParameters (String siteName, SessionId sess, WANConnectionRequestParameters reqParams) throws RemoteException, UnknownSiteException;

	/**
	 * Start accepting network connections to the site.
	 * @throws RemoteException
	 * @throws FailedRequestException
	 */
	void beginAccept () throws RemoteException, FailedRequestException;
	
}
