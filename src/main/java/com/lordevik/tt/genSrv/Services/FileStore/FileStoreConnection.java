package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * This class is used to access the remote FileStore. It can be done:<ul>
 * <li>Directly using NFS if the filestore.{instance}.path parameter is available.
 * <li>Via a RMI service link.
 * </ul>
 *
 */
public class FileStoreConnection extends ServiceConnectionBase implements IFileStore {
    private static final String IDINI_NFSROOT = "filestore.{0}.path";
    
    private static final int IDEVENT_NFS_KO = 1;
    
    protected IFileStore m_link = null;
    private LogEventFactory m_eventFactory = new LogEventFactory(this.getClass());
    private FileAccessor m_nfsAccessor = null;
    private String m_nfsInstanceId = null;

    /**
     * Initializes the connection:<ul>
     * <li>Initialize the service base name = FileStore.
     * <li>Define master as the default service instance.
     * </ul>
     */
    protected void init() {
        setServiceBase("FileStore");
        setDefaultInstance("master");
    }
    
    protected void setLink(IRemoteService link) {
        m_link = (IFileStore) link;
    }
    
    /** 
     * Constructor. This method launches a connection to the FileStore remote service.
     * 
     * @param strInstanceId Identification of the service instance to be used. If it is null, linkService will use the default value.
     * @throws ServiceNotFoundException The requested Service is not found.
     * @throws AbortedRequestException Timeout waiting for connection or command aborted.
     */
    public FileStoreConnection (String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
        if (!tryNFS(strInstanceId)) linkService(strInstanceId);
    }

    /** 
     * Constructor. This method launches a connection to the FileStore remote service, using a listener.
     * 
     * @param strInstanceId Identification of the service instance to be used. If it is null, linkService will use the default value.
     * @param listener The service listener
     */
    public FileStoreConnection (String strInstanceId, ServiceConnectionListener listener) {
        if (!tryNFS(strInstanceId)) linkService(strInstanceId, listener);
    }

    /**
     * Returns true only when NFS access is set up; the constructors then skip the RMI link, so
     * m_link stays null and every call that checks m_nfsAccessor must branch before it touches
     * m_link, except the external URL calls, which link the service first.
     */
    private boolean tryNFS(String strInstanceId) {
        PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
        if (rdr == null) return false;

        // A null instance id is mapped to "master" here because linkService is never reached on
        // this path to apply the default, so the key becomes "filestore.master.path".
        if (strInstanceId == null) strInstanceId = "master";
        String strId = MessageFormat.format(IDINI_NFSROOT, strInstanceId);
        String strNFSRoot = rdr.getAsFileName(strId, null);
        if (strNFSRoot == null) return false;

        File fNFSRoot = new File(strNFSRoot);
        // A configured root that does not exist is logged and treated as absent, so the connection
        // falls back to RMI instead of failing.
        if (fNFSRoot.exists()) {
            // Once set, this accessor routes every call that checks it straight to the local file
            // system, bypassing attemptRequest and its timeout or abort handling.
            m_nfsAccessor = new FileAccessor(fNFSRoot, Boolean.valueOf(false));
            m_nfsInstanceId = strInstanceId;
            return true;
        } else {
            // severity 3
            ApplicationContext.logEvent(m_eventFactory.createEvent(IDEVENT_NFS_KO, 3, strNFSRoot));
            return false;
        }
    }

    /**
     * Rethrows only the checked types the public methods declare; any other exception from
     * attemptRequest, including a RemoteException, surfaces as an unchecked
     * IllegalArgumentException.
     */
    private void handleException(Exception ex) throws IOException, AbortedRequestException {
        if (ex instanceof java.io.IOException)
            throw (java.io.IOException) ex;
        if (ex instanceof AbortedRequestException)
            throw (AbortedRequestException) ex;
        throw (new IllegalArgumentException("Unexpected exception "+ex));
    }
    
    /**
     * This method puts the file stored in fc.{@link FileCapsule#getFile()} to the remote directory
     * 
     * @param fc file capsule that stores the file to be sent to the remote place
     * @param dir directory where to store the file
     * @throws IOException 
     * @throws RemoteException
     * @throws AbortedRequestException
     * @see IFileStore#put(FileCapsule, File, Integer)
     */
    public void put(final FileCapsule fc, final File dir) throws IOException, RemoteException, AbortedRequestException {
        put(fc, dir, null);
    }

    /**
     * This method puts the file stored in fc.{@link FileCapsule#getFile()} to the remote directory
     * 
     * @param fc file capsule that stores the file to be sent to the remote place
     * @param dir directory where to store the file
     * @param ctxt context identification
     * @throws IOException 
     * @throws RemoteException
     * @throws AbortedRequestException
     * @see IFileStore#put(FileCapsule, File)
     */
    public void put(final FileCapsule fc, final File dir, final Integer ctxt) throws IOException, RemoteException, AbortedRequestException {
        if (m_nfsAccessor != null) {
            m_nfsAccessor.put(fc, dir, ctxt);
            return;
        }
        try {
            // The anonymous request captures fc, dir and ctxt, which is why the parameters are
            // final; attemptRequest may run it after the link is established.
            attemptRequest(new RequestEx() { public Object run() throws Exception { m_link.put(fc, dir, ctxt); return null; } });
        } catch (Exception ex) {
            handleException(ex);
        }
    }
    
    /**
     * This method puts the file stored in fc.{@link FileCapsule#getFile()} to the remote directory
     * 
     * @param fc file capsule that stores the file to be sent to the remote place
     * @param dir directory where to store the file
     * @param ctxt context identification
     * @param isFTP if true makes FTP transfer then it positions file to the root directory
     * @throws IOException 
     * @throws RemoteException
     * @throws AbortedRequestException
     * @see IFileStore#put(FileCapsule, File, Integer)
     */
    public void put(final FileCapsule fc, final File dir, final Integer ctxt, final Boolean isFTP) throws IOException, RemoteException, AbortedRequestException {
        if (m_nfsAccessor != null) {
            m_nfsAccessor.put(fc, dir, ctxt, isFTP);
            return;
        }
        try {
            attemptRequest(new RequestEx() { public Object run() throws Exception { m_link.put(fc, dir, ctxt, isFTP); return null; } });
        } catch (Exception ex) {
            handleException(ex);
        }
    }
    
    /**
     * Retrieves files from the FileStore into a FileCapsule which stores the file, according to filter.
     * @param dir the directory from which the file will be retrieved
     * @param filter file filter. The file(s) are retrieved if the filter match
     * @return FileCapsule storing the requested file
     * @throws IOException 
     * @throws AbortedRequestException
     * @see IFileStore#getFiles(File, IRemoteFileFilter, Integer ctxt)
     */
    public FileCapsule getFiles(File dir, IRemoteFileFilter filter) throws IOException, AbortedRequestException {
        return getFiles(dir, filter, null);
    }

    /**
     * Retrieves files from the FileStore into a FileCapsule which stores the file
     * @param dir the directory from which the file will be retrieved
     * @param filter file filter. The file(s) are retrieved if the filter match
     * @param ctxt context id to carry any information about files to transfer for the agent.
     * @return FileCapsule storing the requested file
     * @throws IOException 
     * @throws AbortedRequestException
     * @see IFileStore#getFiles(File, IRemoteFileFilter)
     */
    public FileCapsule getFiles(final File dir, final IRemoteFileFilter filter, final Integer ctxt) throws IOException, AbortedRequestException {
        FileCapsule ret = null;
        if (m_nfsAccessor != null) {
            // The NFS branch returns at once, so ret is only used on the RMI path, where it stays
            // null if handleException throws.
            return m_nfsAccessor.getFiles(dir, filter, ctxt);
        }
        try {
            ret = (FileCapsule) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.getFiles(dir, filter, ctxt); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }

    /**
     * @see IFileStore#getFilesAndSubDirs(File, IRemoteFileFilter)
     */
    public FileCapsule getFilesAndSubDirs(File dir, IRemoteFileFilter filter) throws IOException, AbortedRequestException {
        return getFilesAndSubDirs(dir, filter, null);
    }

    /**
     * @see IFileStore#getFilesAndSubDirs(File, IRemoteFileFilter, Integer)
     */
    public FileCapsule getFilesAndSubDirs(final File dir, final IRemoteFileFilter filter, final Integer ctxt) throws IOException, AbortedRequestException {
        FileCapsule ret = null;
        if (m_nfsAccessor != null) {
            return m_nfsAccessor.getFilesAndSubDirs(dir, filter, ctxt);
        }
        try {
            ret = (FileCapsule) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.getFilesAndSubDirs(dir, filter, ctxt); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }
    
    /**
     * Deletes a specified file through the FileStore.
     * @param directory directory of the file to be deleted
     * @param fileName file to be deleted
     * @throws IOException 
     * @throws AbortedRequestException
     * @see IFileStore#delete(File, String, Integer)
     */
    public void delete(File directory, String fileName) throws IOException, AbortedRequestException {
        delete(directory, fileName, null);
    }

    /**
     * @see IFileStore#delete(File, String)
     */
    public void delete(final File directory, final String fileName, final Integer ctxt) throws IOException, AbortedRequestException {
        if (m_nfsAccessor != null) {
            m_nfsAccessor.delete(directory, fileName, ctxt);
            return;
        }
        try {
            attemptRequest(new RequestEx() { public Object run() throws Exception { m_link.delete(directory, fileName, ctxt); return null; } });
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    /**
     * Deletes files matching the specified filter through the FileStore.
     * @param directory directory of the file to be deleted
     * @param filter file filter for deletion. The file(s) are deleted if the filter match
     * @throws IOException 
     * @throws AbortedRequestException
     * @see IFileStore#delete(File, IRemoteFileFilter, Integer)
     */
    public void delete(File directory, IRemoteFileFilter filter) throws IOException, AbortedRequestException {
        delete(directory, filter, null);
    }

    /** 
     * @see IFileStore#delete(File, IRemoteFileFilter)
     */
    public void delete(final File directory, final IRemoteFileFilter filter, final Integer ctxt) throws IOException, AbortedRequestException {
        if (m_nfsAccessor != null) {
            m_nfsAccessor.delete(directory, filter, ctxt);
            return;
        }
        try {
            attemptRequest(new RequestEx() { public Object run() throws Exception { m_link.delete(directory, filter, ctxt); return null; } });
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    /**
     * Invokes an agent through the FileStore.
     * @param directory directory where to store the file
     * @param fileName file to be handled by the agent
     * @param agent agent used by the FileStore
     * @return Object returned by the agent
     * @throws IOException 
     * @throws AbortedRequestException
     * @see IFileStore#invokeAgent(File, String, Agent)
     */
    public Object invokeAgent(final File directory, final String fileName, final Agent agent) throws IOException, AbortedRequestException {
        Object ret = null;
        if (m_nfsAccessor != null) {
            return m_nfsAccessor.invokeAgent(directory, fileName, agent);
        }
        try {
            ret = attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.invokeAgent(directory, fileName, agent); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }

    /**
     * List all file names (relative to the remote root) through the File store
     * @param directory directory where to start the list
     * @param filter filter to select the file to list
     * @throws IOException 
     * @throws AbortedRequestException
     * @return list of file names
     * @see IFileStore#list(File, IRemoteFileFilter, Integer)
     */
    public String[] list(File directory, IRemoteFileFilter filter) throws IOException, AbortedRequestException {
        return list(directory, filter, null);
    }

    /**
     * List all file names (relative to the remote root) through the File store
     * @param directory directory where to start the list
     * @param filter filter to select the file to list
     * @param ctxt context id to carry any information about files to transfer for the agent.
     * @throws IOException 
     * @throws AbortedRequestException
     * @return list of file names
     * @see IFileStore#list(File, IRemoteFileFilter)
     */
    public String[] list(final File directory, final IRemoteFileFilter filter, final Integer ctxt) throws IOException, AbortedRequestException {
        String[] ret = null;
        if (m_nfsAccessor != null) {
            return m_nfsAccessor.list(directory, filter, ctxt);
        }
        try {
            ret = (String[]) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.list(directory, filter, ctxt); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }

    /**
     * @see IFileStore#getUrlExternGet(String)
     */
    public String getUrlExternGet(String file) throws IOException, AbortedRequestException {
        return getUrlExternGet(file, null);
    }
    
    /**
     * @see IFileStore#getUrlExternGet(String, Integer)
     */
    public String getUrlExternGet(final String file, final Integer ctxt) throws IOException, AbortedRequestException {
        // The external URL is known only to the FileStore service, so a connection opened over
        // NFS links the service at the first such call.
        String ret = null;
        try {
            if (m_nfsAccessor != null && m_link == null) linkService(m_nfsInstanceId);
            ret = (String) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.getUrlExternGet(file, ctxt); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }
    
    /**
     * @see IFileStore#getUrlExternPut(String)
     */
    public String getUrlExternPut(String file) throws IOException, AbortedRequestException {
        return getUrlExternPut(file, null);
    }
    
    /**
     * @see IFileStore#getUrlExternPut(String, Integer)
     */
    public String getUrlExternPut(final String file, final Integer ctxt) throws IOException, AbortedRequestException {
        // Like getUrlExternGet, this always goes through m_link, even when the connection was
        // opened over NFS.
        String ret = null;
        try {
            if (m_nfsAccessor != null && m_link == null) linkService(m_nfsInstanceId);
            ret = (String) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.getUrlExternPut(file, ctxt); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        return ret;
    }
    
    /**
     * @see com.lordevik.tt.genSrv.Services.FileStore.IFileStore#getFile(java.io.File, java.lang.String, java.lang.Integer)
     */
    public FileCapsule getFile(final File fileDir, final String fileName, final Integer parkId) throws IOException, AbortedRequestException{
        
        FileCapsule ret = null;
        
        
        // Over NFS there is no single-file call, so a filter that matches a regular file by exact
        // name is used instead; parkId is not passed on and null is sent as the context.
        if (m_nfsAccessor != null) {
            IRemoteFileFilter filter = new IRemoteFileFilter(){ 
                public boolean accept(RemoteFile dirOrFile) {
                    // A directory with the same name is excluded, so at most the one named file is
                    // returned.
                    return dirOrFile.isFile() && dirOrFile.getName().equals(fileName);
                } 
            };
            return m_nfsAccessor.getFiles(fileDir, filter, null);
        }
        
        try {
            ret = (FileCapsule) attemptRequest(new RequestEx() { public Object run() throws Exception { return m_link.getFile(fileDir, fileName, parkId); } });
        } catch (Exception ex) {
            handleException(ex);
        }
        
        return ret;
    }
}
