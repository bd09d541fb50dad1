/*
 * Implements the accessor hooks on the local file system with java.io.File and
 * java.nio.file.Files, treating each path string as a plain file path. There is no connection:
 * getClient returns null, releaseClient and completePendingCommand do nothing, and the client
 * argument of every hook that takes one is ignored.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class LocalFileAccessor extends CommonRemoteFileAccessor {

	public LocalFileAccessor( File root ) throws IOException {
		// No host, credentials or port apply locally, so all four are passed as null.
		super( root, null, null, null, null );
                init();
	}

        @Override
        protected Object getClient() {
            return null;
        }

        @Override
        void releaseClient(Object ftpClient) {
        }

        @Override
        boolean storeFile(Object client, String path, InputStream inputStream) throws IOException {
            boolean ret = false;  
            // Without copy options Files.copy throws FileAlreadyExistsException, an IOException,
            // when the target exists, so an existing file is never overwritten and this method
            // either returns true or throws.
            Files.copy( inputStream, (new File(path)).toPath() );
            ret = true;
            return ret;
        }

        @Override
        boolean deleteFile(Object client, String path) {
            // File.delete returns false for a missing path or a non-empty directory.
            return (new File(path)).delete();
        }

        @Override
        boolean deleteDir(Object client, String path) {
            boolean ret = false;  
            File dir = new File(path);
            if ( dir.exists() ) {
                // The directory is emptied first because File.delete fails on a non-empty one; an
                // absent directory counts as already deleted.
                FileUtilities.emptyDirectory( dir.getAbsolutePath(), true );
                ret = dir.delete();
            } else {
                ret = true;
            }
            return ret;
        }

        @Override
        FTPFile[] listFiles(Object client, String path) {
            List<FTPFile> ftpFiles = new ArrayList<FTPFile>();
            // listFiles returns null when the path is not a readable directory, and an empty
            // listing is returned then.
            File[] files = (new File(path)).listFiles();
            if ( files == null ) {
                return new FTPFile[0];
            }
            for ( File file: files ) {
                FTPFile ftpFile = new FTPFile();
                ftpFile.setName(file.getName());
                ftpFile.setType(file.isDirectory() ? FTPFile.DIRECTORY_TYPE : FTPFile.FILE_TYPE );
                ftpFile.setRawListing(file.getPath());
                ftpFiles.add(ftpFile);
            }
            return ftpFiles.toArray( new FTPFile[ftpFiles.size()] );
        }

        @Override
        boolean makeDirectory(Object client, String path) {
            File dir = new File( path );
            // mkdirs creates missing parents too, and returns false if the directory already
            // exists.
            return dir.mkdirs();
        }

        @Override
        boolean completePendingCommand(Object client) {
            return true;
        }

        @Override
        InputStream retrieveFileStream(Object client, String filePath) throws IOException {
            return new FileInputStream(new File(filePath));
        }

    @Override
    public void move(String pathFrom, String pathTo) throws IOException {
        // With no copy options Files.move fails when the target already exists.
        Files.move( (new File(pathFrom)).toPath(), (new File(pathTo)).toPath() );
    }

    @Override
    String getURLProtocol() {
        return "local";
    }

    @Override
    boolean isDirExists(Object client, String dirPath) {
        // exists is true for a regular file as well, not only for a directory.
        return (new File(dirPath)).exists();
    }

}
