package com.lordevik.tt.genSrv.Services.messageDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the DirectoryAccessor and the message dispatcher on the tables
 * of HsqlDB/tables/GEN_DA.sql and GEN_MD.sql, sends a request to a contact that the directory does
 * not hold, and finds it kept, with its information, in the failed status.
 */
public class MsgDispatcherTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void keepsARequestToAnUnknownContactAsFailed() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=MdTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/MdTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=jdbc:hsqldb:mem:mdtest;sql.syntax_ora=true",
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.1.startable=true",
            "service.1.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"),
            "service.2=com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcher",
            "service.2.startable=true",
            "service.2.tempDirectory=" + dir.newFolder("md")), Charset.defaultCharset());

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/GEN_DA.sql").execute(db);
        new SqlFile("HsqlDB/tables/GEN_MD.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MsgDispatcherConnection dispatcher = new MsgDispatcherConnection(null);
            Request request = new Request();
            request.setDestinationName("nobody");
            request.setInformation(new Information("hello"));
            int id = dispatcher.send(request);

            List requests = dispatcher.getRequestList(null);
            assertEquals(1, requests.size());
            IRequest kept = (IRequest) requests.get(0);
            assertEquals(id, kept.getRequestID());
            assertEquals("nobody", kept.getDestinationName());
            assertEquals("hello", kept.getInformation().getInformation());
            assertTrue(kept.getStatus() instanceof FailedStatus);
            assertTrue(kept.getDetailStatus(), kept.getDetailStatus().contains("nobody"));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
