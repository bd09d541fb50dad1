package com.lordevik.tt.genSrv.Services.DownloadManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.ccf.Parking.exporter.DownloadManagerExporter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with a DownloadManager and a StackManager whose F7 frame layer newArch has the
 * DownloadManagerExporter as exporter, asks the DownloadManager to download a configuration to an F6
 * meter, and finds it kept in the exporter's spool, its queue. Queues two configurations for a meter
 * in the exporter, exports the one of lowest subset id and finds only the other in the spool at a restart.
 */
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void downloadReachesTheExporterQueue() throws Exception {
        int port = freePort();
        String root = dir.getRoot().getPath();
        String layer = "service.2.layer.1";
        String handler = layer + ".APDUHandler";
        File ini = writeIni(new File(root, "sm.ini"), "DownloadTestSM", port,
            "jdbc:hsqldb:mem:downloadtest;sql.syntax_ora=true",
            "jmx.configFile=data/jmx.ini",
            "service.1=com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManager",
            "service.1.startable=true",
            "service.2=com.lordevik.tt.genSrv.Services.StackManager.StackManager",
            "service.2.startable=true",
            layer + "=com.lordevik.tt.genSrv.Services.StackManager.parking.layers.NewArchFrameLayer newArch",
            layer + ".maxLengthOfRespMsg=10000",
            layer + ".unparsableFrameSpooler.directory=" + root + "/unparsable",
            layer + ".onTreeExceptionSpooler.directory=" + root + "/onTreeException",
            handler + ".decodeSpooler.directory=" + root + "/decode",
            handler + ".outhold.BBInstance=",
            handler + ".outhold.spool.directory=" + root + "/outhold",
            handler + ".codecsLoader=com.lordevik.tt.genSrv.ccf.newArch.frame.NewArchCodecsLoader",
            handler + ".importManager.retrySpooler.directory=" + root + "/retry",
            handler + ".importManager.abortedSpooler.directory=" + root + "/aborted",
            handler + ".exporter.1=com.lordevik.tt.genSrv.ccf.Parking.exporter.DownloadManagerExporter",
            handler + ".exporter.1.deviceIdClass.1=com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId",
            handler + ".exporter.1.deviceIdClass.2=com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId",
            handler + ".exporter.1.spool.directory=" + root + "/download");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            PkgDeviceId meter = new F6DeviceId(12, 1, 1);
            new DownloadManagerConnection("").download(meter, meter.getNewConfigObject());

            assertEquals(1, new File(root, "download").list().length);
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }

    @Test(timeout = 60000)
    public void anExportedConfigLeavesTheOtherQueuedOneInTheSpool() throws Exception {
        Properties p = new Properties();
        p.put("spool.directory", new File(dir.getRoot(), "download").getPath());
        DownloadManagerExporter exporter = new DownloadManagerExporter();
        exporter.init(null, new PropertyReader(p));
        PkgDeviceId meter = new F6DeviceId(12, 1, 1);
        ConfigObject second = meter.getNewConfigObject();
        second.setConfigSubsetId(2);
        ConfigObject first = meter.getNewConfigObject();
        first.setConfigSubsetId(1);
        exporter.queue(Collections.singletonList(meter), Arrays.asList(second, first));
        exporter.export(new PkgSession(meter, new ProtocolSession()));    // the lowest subset id: first

        DownloadManagerExporter restarted = new DownloadManagerExporter();
        restarted.init(null, new PropertyReader(p));
        assertEquals(Arrays.asList(second), new ArrayList<Object>(restarted.export(new PkgSession(meter, new ProtocolSession()))));
    }
}
