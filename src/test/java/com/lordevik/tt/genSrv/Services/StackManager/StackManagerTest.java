package com.lordevik.tt.genSrv.Services.StackManager;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.IAPDUInjector;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.VersionedSqlLoaderConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with a StackManager whose F7 frame layer newArch publishes its frame injector,
 * injects a frame of a meter through it as tools.financialDataInjection does, and finds the frame kept
 * in the layer's onTreeException spooler, no TreeManager being there to check the meter.
 */
public class StackManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void injectedFrameOfAnUncheckedMeterIsKept() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "jdbc:hsqldb:mem:stacktest;sql.syntax_ora=true";
        String root = dir.getRoot().getPath();
        String layer = "service.2.layer.1";
        File ini = new File(root, "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=StackTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/StackTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=" + url,
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "jmx.configFile=data/jmx.ini",
            "service.1=com.lordevik.tt.genSrv.Services.MiscService.MiscService",
            "service.1.startable=true",
            "service.2=com.lordevik.tt.genSrv.Services.StackManager.StackManager",
            "service.2.startable=true",
            layer + "=com.lordevik.tt.genSrv.Services.StackManager.parking.layers.NewArchFrameLayer newArch",
            layer + ".maxLengthOfRespMsg=10000",
            layer + ".unparsableFrameSpooler.directory=" + root + "/unparsable",
            layer + ".onTreeExceptionSpooler.directory=" + root + "/onTreeException",
            layer + ".APDUHandler.decodeSpooler.directory=" + root + "/decode",
            layer + ".APDUHandler.outhold.BBInstance=",
            layer + ".APDUHandler.outhold.spool.directory=" + root + "/outhold",
            layer + ".APDUHandler.codecsLoader=com.lordevik.tt.genSrv.ccf.newArch.frame.NewArchCodecsLoader",
            layer + ".APDUHandler.importManager.retrySpooler.directory=" + root + "/retry",
            layer + ".APDUHandler.importManager.abortedSpooler.directory=" + root + "/aborted",
            layer + ".APDUHandler.importManager.importer.1=com.lordevik.tt.genSrv.ccf.Parking.importer.InitObjectImporter",
            layer + ".APDUHandler.importManager.importer.1.handleClass=com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList"),
            Charset.defaultCharset());

        // the MiscService's tables, which give the frame parser the FRIB7 versions
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        VersionedSqlLoaderConfig config = new VersionedSqlLoaderConfig(url, "org.hsqldb.jdbc.JDBCDriver", "SA", "",
            "1", "1", System.getProperty("user.dir"), "HsqlDB");
        for (SqlFile f : config.getFileLoader().getSqlFiles()) {
            f.execute(db);
        }
        config.close();

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            PkgDeviceId meter = new F7DeviceId("101", 1, "PbSAdv001V121A");
            F7FrameParser parser = new F7FrameParser(null, new PropertyReader(new Properties()), true);
            ProtocolBuffer frame = (ProtocolBuffer) parser.combine4Injection(Collections.singleton(
                new F7ObjIncomingApdu(new Object_t("IDL:alarm/AlarmSeq_t:1.4", new byte[0]))), meter)[0];

            ((IAPDUInjector) new StackManagerConnection("").getPublishedInterface("newArch")).inject(frame);

            assertEquals(1, new File(root, "onTreeException").list().length);
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
