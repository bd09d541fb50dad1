/*
 * Implements the remote-accessor hooks of CommonRemoteFileAccessor over WebDAV with the Sardine
 * library. Each hook takes the client from getClient, turns its relative path into an http URL on
 * m_ip and m_port through buildUrl, and runs one Sardine call, wrapping failures as IOException.
 * One MySardineImpl is shared in m_sardine and rebuilt whenever clientIsTooOld says so. Directory
 * URLs get a trailing separator so the server addresses a collection.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.googlecode.sardine.DavResource;
import com.googlecode.sardine.Factory;
import com.googlecode.sardine.Sardine;
import com.googlecode.sardine.SardineImpl;
import com.googlecode.sardine.util.SardineException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HTTPWebDavFileAccessor extends CommonRemoteFileAccessor {

    /**
     * Shared client handed out by getClient; it stays null until the first call and is swapped for
     * a new one when clientIsTooOld returns true.
     */
    private SardineImpl m_sardine;

    public HTTPWebDavFileAccessor(final File root, final String ip, final String user, final String password,
            final Integer port) throws IOException {
        super(root, ip, user, password, port);
        init();
    }

    /**
     * Synchronized so two concurrent callers cannot both see a null or aged client and build two
     * of them; the birth date is reset with each new client so its age counts from creation.
     */
    @Override
    protected synchronized Sardine getClient() throws IOException {
        if ((m_sardine == null) || clientIsTooOld()) {
            DefaultHttpClient client = new DefaultHttpClient();            
            m_sardine = new MySardineImpl(client, m_user, m_password);
            m_clientBirthDate = new Date();
        }
        return m_sardine;
    }

    @Override
    boolean storeFile(final Object client, final String path, final InputStream inputStream) throws IOException {
        boolean ret = false;
        // The leading separator makes the path absolute on the server, and buildUrl later turns
        // any backslash into a slash.
        String url = buildUrl(File.separator + path);
        try {
            ((Sardine) client).put(url, inputStream);
            ret = true;
        } catch (final Exception e) {
            throw new IOException("Error while sending file " + url + " to http server", e);
        }
        return ret;
    }

    @Override
    boolean deleteFile(final Object client, final String path) throws IOException {
        boolean ret = false;
        String url = buildUrl(File.separator + path);

        try {
            ((Sardine) client).delete(url);
            ret = true;
        } catch (SardineException s) {
            // A 404 leaves ret false instead of raising, so deleting an absent file quietly
            // reports false.
            if (s.getStatusCode() == 404) {
                // file does not exist, nothing to delete
            }
        } catch (final Exception e) {
            throw new IOException("Error while deleting file " + url + " from http server", e);
        }

        return ret;
    }

    @Override
    boolean deleteDir(Object client, String path) throws IOException {
        // Appending a separator gives a URL ending in a slash, the form a WebDAV collection is
        // addressed by, and reuses the 404 handling of deleteFile.
        return deleteFile(client, path + File.separator);
    }

    @Override
    FTPFile[] listFiles(final Object client, final String path) throws IOException {
        ArrayList<FTPFile> ret = new ArrayList<FTPFile>();
        String url = buildUrl(File.separator + path + File.separator);

        try {

            List<DavResource> resources = ((Sardine) client).getResources(url);
            for (DavResource res : resources) {
                if (!new URL(res.getAbsoluteUrl()).getPath().replace("\\", "").replace("/", "").equals(path.replace("\\", "").replace("/", ""))) {
                    // the listed directory itself is skipped; both separators are stripped
                    // before comparing since paths may use either \ or /
                    FTPFile ftpFile = new FTPFile();
                    int fileType = res.isDirectory() ? FTPFile.DIRECTORY_TYPE : FTPFile.FILE_TYPE; 
                    ftpFile.setType(fileType);
                    ftpFile.setName(res.getName());
                    // The raw listing holds only the name here, whereas LocalFileAccessor stores
                    // the full path.
                    ftpFile.setRawListing(res.getName());
                    ret.add(ftpFile);
                }
            }

        } catch (SardineException s) {
            // A 404 yields an empty array; any other Sardine failure is raised as an IOException.
            if (s.getStatusCode() == 404) {
                // directory does not exist, nothing to list
            } else {
                throw new IOException("Error while listing files from directory " + url + " from http server", s);
            }
        } catch (final Exception e) {
            throw new IOException("Error while listing files from directory " + url + " from http server", e);
        }

        return ret.toArray(new FTPFile[ret.size()]);
    }

    @Override
    boolean makeDirectory(final Object client, final String path) throws IOException {
        boolean ret = false;
        String url = buildUrl(File.separator + path + File.separator);
        try {
            ((Sardine) client).createDirectory(url);
            ret = true;
        } catch (final Exception e) {
            throw new IOException("Error while sending file " + url + " to http server", e);
        }
        return ret;
    }

    private String buildUrl(String path) throws MalformedURLException {
        return (new URL("http", m_ip, m_port.intValue(), path)).toExternalForm().replace("\\", "/");
    }

    @Override
    boolean completePendingCommand(Object client) {
        // Reports success unconditionally, as nothing is left to finish after storeFile's put call
        // has returned.
        return true;
    }

    @Override
    InputStream retrieveFileStream(Object client, String filePath) throws IOException {
        InputStream ret = new ByteArrayInputStream(new byte[] {});
        String url = buildUrl(File.separator + filePath);
        
        try {
            ret = ((Sardine) client).getInputStream(url);
        } catch (final Exception e) {
            throw new IOException("Error while getting file " + url + " from http server", e);
        }

        return ret;
    }

    @Override
    void releaseClient(Object httpClient) {
        // A non-null argument must be a MySardineImpl or the cast fails; null is ignored, and the
        // shared m_sardine keeps its connections for reuse.
        if (httpClient != m_sardine && httpClient != null) {
            // we must release the http client that is not the shared one
            ((MySardineImpl) httpClient).getClient().getConnectionManager().shutdown();
        }
    }
    
    /**
     * Keeps a reference to the http client of SardineImpl so its connection manager can be shut
     * down; sardine 146 builds that client itself, so it is read from SardineImpl's field.
     */
    class MySardineImpl extends SardineImpl {

        /**
         * Http client read out of the private client field of SardineImpl; its connection manager
         * is what releaseClient shuts down.
         */
        private AbstractHttpClient my_client;

        public MySardineImpl(DefaultHttpClient client, String user, String password) throws IOException {
            super(new Factory(), user, password);
            try {
                // Reflection reaches the private field named client declared on SardineImpl; if
                // that field is absent or cannot be read, construction fails with IOException.
                Field field = SardineImpl.class.getDeclaredField("client");
                field.setAccessible(true);
                my_client = (AbstractHttpClient) field.get(this);
            } catch (final ReflectiveOperationException e) {
                throw new IOException("Cannot reach the http client of sardine", e);
            }
        }
        
        public AbstractHttpClient getClient() {
            return my_client;
        }
        
    }

    @Override
    String getURLProtocol() {
        return "http";
    }

    @Override
    void move(String pathFrom, String pathTo) throws IOException {
        // not implemented
    }

    @Override
    boolean isDirExists(Object client, String dirPath) throws IOException {
        boolean ret = false;
        
        // The trailing separator asks about the collection itself, and the result of exists is
        // returned as is.
        String url = buildUrl(File.separator + dirPath + File.separator);
        try {
            ret = ((Sardine) client).exists(url);
        } catch (final Exception e) {
            throw new IOException("Error while testing existence of directory " + url + " from http server", e);
        }

        return ret;

    }
}
