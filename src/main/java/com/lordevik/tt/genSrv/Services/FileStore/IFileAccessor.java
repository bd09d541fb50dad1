/*
 * Port-aware counterpart of IRemoteFileAccessor: the same put, get, delete and list operations
 * each take a port, alongside invokeAgent and builders of external get and put URLs.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;

import java.io.File;
import java.io.IOException;

public interface IFileAccessor {

	// operations of the remote file accessor, with the port as additional argument
	void put( FileCapsule capsule, File relpath, Integer port ) throws IOException;

	/**
	 * overridePath is an extra flag on put whose effect lies with the implementing class.
	 */
	void put( FileCapsule capsule, File relpath, Integer port, Boolean overridePath ) throws IOException;

	FileCapsule getFile( File file, String cmd, Integer port ) throws IOException;

	FileCapsule getFiles( File relpath, IRemoteFileFilter filter, Integer port ) throws IOException;

	FileCapsule getFilesAndSubDirs( File relpath, IRemoteFileFilter filter, Integer port ) throws IOException;

	void delete( File file, String objectId, Integer port ) throws IOException;

	void delete( File file, IRemoteFileFilter filter, Integer port ) throws IOException;

        /**
         * Unlike the other operations, invokeAgent takes no port; it receives a root and a source
         * address instead.
         */
        Object invokeAgent( File root, String addrSource, Agent agent ) throws IOException;
                                          
    String[] list( File dir, IRemoteFileFilter filter, Integer port )  throws IOException;

	void deleteRoot( Integer port ) throws IOException;

    // public url for external client
    String getUrlExternGet(File relpath, Integer port);
    String getUrlExternPut(File relpath, Integer port);
}
