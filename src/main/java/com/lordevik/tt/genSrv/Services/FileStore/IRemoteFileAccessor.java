/*
 * Operations of one file accessor on its own store, without the port that IFileAccessor carries;
 * relative paths and targets are given as File objects.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;

import java.io.File;
import java.io.IOException;

public interface IRemoteFileAccessor {

    void put( FileCapsule capsule, File relpath ) throws IOException;

    FileCapsule getFile( File file, String cmd ) throws IOException;

    FileCapsule getFiles( File relpath, IRemoteFileFilter filter ) throws IOException;

    FileCapsule getFilesAndSubDirs( File relpath, IRemoteFileFilter filter ) throws IOException;

    void delete( File file, String objectId ) throws IOException;

    void delete( File file, IRemoteFileFilter filter ) throws IOException;

    String[] list( File dir, IRemoteFileFilter filter )  throws IOException;

    // also provide root dir handling
    void deleteRoot() throws IOException;

    /**
     * Both shown subclasses, LocalFileAccessor and HTTPWebDavFileAccessor, call init from their
     * constructors, so callers receive an initialised accessor.
     */
    void init() throws IOException;

    void move(File from, File to) throws IOException;

    boolean isDirExists(File dir) throws IOException;
}
