/*
 * Starts a server whose only service is StandInFileStore, a FileStore whose own init is left empty
 * and whose getUrlExternGet answers with a fixed prefix. filestore.master.path points to a folder
 * in the temporary folder. A FileStoreConnection built with null must then return the URL that the
 * service built.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
import java.rmi.RemoteException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A FileStore connection opened over NFS (filestore.master.path) asks the FileStore service
 * for the external URLs, which only the service knows.
 */
public class FileStoreConnectionTest {

    /** The FileStore service without its accessor and tree manager, giving a fixed external URL. */
    public static class StandInFileStore extends FileStore {
        public StandInFileStore() throws RemoteException {
        }

        /**
         * Left empty, so none of FileStore's own initialisation runs.
         */
        protected void pkfServiceInit(ServiceContext context, RemoteService parent) {
        }

        public String getUrlExternGet(String serverFileName, Integer ctxt) {
            return "ftp://external/" + serverFileName;
        }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aConnectionOverNfsGetsTheExternalUrlOfTheService() throws Exception {
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "FsTestSM", freePort(),
            "jdbc:hsqldb:mem:fstest;sql.syntax_ora=true",
            "filestore.master.path=" + dir.newFolder("nfs").getPath(),
            "service.1=" + StandInFileStore.class.getName() + " master",
            "service.1.startable=true");
        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // The prefix can come only from StandInFileStore, so this value shows that the
            // connection asked the service.
            assertEquals("ftp://external/a.txt", new FileStoreConnection(null).getUrlExternGet("a.txt"));
        } finally {
            sm.stop();
        }
    }
}
