package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;

import java.io.File;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A generic way to handle files. This service wraps operations supported by
 * every implementations handled by this facility.
 * <p>
 * The abstraction of operating system and file system on its different instance
 * is achieved using different file accessor which will be hidden to this
 * service.
 * </p>
 */
public interface IFileStore extends Remote {

	/**
	 * Name under which this service is registered.
	 */
	static String ID_SERVICE = "FileStore";
	/**
	 * Instance name used when no port or instance is given.
	 */
	static String DEFAULT_INSTANCE = "master";

	// the port argument selects the file accessor instance to use

	void put( FileCapsule capsule, File relpath, Integer port ) throws IOException, RemoteException, AbortedRequestException;

	/**
	 * Same as the three-argument put, with overridePath passed on to the accessor.
	 */
	void put( FileCapsule capsule, File relpath, Integer port, Boolean overridePath ) throws IOException, RemoteException, AbortedRequestException;

	/**
	 * Overloads without a port use the default accessor instance.
	 */
	void put( FileCapsule capsule, File relpath ) throws IOException, RemoteException, AbortedRequestException;

	FileCapsule getFiles( File relpath, IRemoteFileFilter filter, Integer port ) throws IOException, RemoteException, AbortedRequestException;

	FileCapsule getFiles( File relpath, IRemoteFileFilter filter ) throws IOException, RemoteException, AbortedRequestException;

	FileCapsule getFilesAndSubDirs( File relpath, IRemoteFileFilter filter, Integer port ) throws IOException, RemoteException, AbortedRequestException;

	FileCapsule getFilesAndSubDirs( File relpath, IRemoteFileFilter filter ) throws IOException, RemoteException, AbortedRequestException;
	
	/**
	 * The only method without RemoteException, though IOException still covers remote failures.
	 */
	FileCapsule getFile( File file, String cmd, Integer port ) throws IOException, AbortedRequestException;

	void delete( File file, String objectId, Integer port ) throws IOException, RemoteException, AbortedRequestException;

	void delete( File file, String objectId ) throws IOException, RemoteException, AbortedRequestException;

	void delete( File file, IRemoteFileFilter filter, Integer port ) throws IOException, RemoteException, AbortedRequestException;

	void delete( File file, IRemoteFileFilter filter ) throws IOException, RemoteException, AbortedRequestException;

        /**
         * Runs the agent on the store side; the returned object must be serializable to pass over
         * RMI.
         */
        Object invokeAgent( File root, String addrSource, Agent agent ) throws IOException, RemoteException, AbortedRequestException;
        
    String[] list( File dir, IRemoteFileFilter filter, Integer port )  throws IOException, RemoteException, AbortedRequestException;

    String[] list( File dir, IRemoteFileFilter filter )  throws IOException, RemoteException, AbortedRequestException;

    // public url for external client
    String getUrlExternPut(String addrSource, Integer port) throws IOException, AbortedRequestException;
    /**
     * Gives a URL external clients can use directly, bypassing this service, for upload or
     * download.
     */
    String getUrlExternPut(String addrSource) throws IOException, AbortedRequestException;
    String getUrlExternGet(String addrSource, Integer port) throws IOException, AbortedRequestException;
    String getUrlExternGet(String addrSource) throws IOException, AbortedRequestException;
    
}
