/*
 * Holds three checks. The first is a full server run: a frame built by F7FrameParser is injected
 * through the interface a StackManager layer publishes under its name. The other two are unit
 * checks on single protocol layers, wired with SimpleLayerContext and no debug sink. The two
 * connection-info checks share infoPassedDownBy, which stacks the layer under test above a
 * TcpAdaptorLayer stub that records the connection info it receives.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.loadHsqlDbScripts;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsPolicyConnectionInfoLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.TcpAdaptorLayer;
import com.lordevik.tt.genSrv.Services.StackManager.parking.SimpleLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.F7ShortMessageLayer;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.IAPDUInjector;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.TlvForSmsTextFrib7;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

import java.io.File;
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
        int port = freePort();
        String url = "jdbc:hsqldb:mem:stacktest;sql.syntax_ora=true";
        String root = dir.getRoot().getPath();
        // Every NewArchFrameLayer key shares this prefix, so its spoolers, APDU handler, codecs
        // loader and importer are all configured under the second service's first layer.
        String layer = "service.2.layer.1";
        File ini = writeIni(new File(root, "sm.ini"), "StackTestSM", port, url,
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
            layer + ".APDUHandler.importManager.importer.1.handleClass=com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList");

        // the MiscService's tables, which give the frame parser the FRIB7 versions
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        loadHsqlDbScripts(db, url);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            PkgDeviceId meter = new F7DeviceId("101", 1, "PbSAdv001V121A");
            // A standalone parser with empty properties builds the frame outside the server.
            // combine4Injection returns an array, and only its first element is injected.
            F7FrameParser parser = new F7FrameParser(null, new PropertyReader(new Properties()), true);
            ProtocolBuffer frame = (ProtocolBuffer) parser.combine4Injection(Collections.singleton(
                new F7ObjIncomingApdu(new Object_t("IDL:alarm/AlarmSeq_t:1.4", new byte[0]))), meter)[0];

            ((IAPDUInjector) new StackManagerConnection("").getPublishedInterface("newArch")).inject(frame);

            // Exactly one file in onTreeException shows the injected frame was spooled there.
            // File.list() returns null if that directory was never created, so that case fails
            // with a NullPointerException rather than an assertion.
            assertEquals(1, new File(root, "onTreeException").list().length);
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }

    @Test
    public void tcpAdaptorLayerPassesTheCallersConnectionInfoDown() throws Exception {
        ProtocolConnectionInfo info = new ProtocolConnectionInfo("");
        // assertSame, not assertEquals: the layer must forward the caller's own object, not an
        // equal copy or a new info.
        assertSame(info, infoPassedDownBy(new TcpAdaptorLayer(), info));
    }

    @Test
    public void cgsPolicyConnectionInfoLayerPassesTheCallersConnectionInfoDown() throws Exception {
        ProtocolConnectionInfo info = new ProtocolConnectionInfo("");
        assertSame(info, infoPassedDownBy(new CgsPolicyConnectionInfoLayer(), info));
    }

    /** A short message whose second TLV has no hexadecimal length is dropped with all its TLVs. */
    @Test
    public void f7ShortMessageLayerKeepsNoTlvOfAMalformedMessage() throws Exception {
        F7ShortMessageLayer layer = new F7ShortMessageLayer();
        // Only the side effect of building the context around the layer is needed; the context
        // object itself is not kept.
        new SimpleLayerContext((IDebug) null, layer);
        ProtocolBuffer sms = new ProtocolBuffer();
        // The buffer is loaded and passed down before upData hands it to the layer as incoming
        // data.
        sms.initDown("1090001:00091ZZ".getBytes());
        sms.passDown();
        layer.upData(new ProtocolSession(), sms);
        try {
            // The test passes when this throws ArrayIndexOutOfBoundsException because no TLV was
            // kept. Getting any value back fails it.
            layer.getTLV(TlvForSmsTextFrib7.TlvType.IdPND32);
            fail("the identity of the dropped message is kept");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    private static ProtocolConnectionInfo infoPassedDownBy(IProtocolLayer layer, ProtocolConnectionInfo info)
            throws Exception {
        // A one-element array lets the anonymous lower layer record the info, since a captured
        // local must be effectively final.
        final ProtocolConnectionInfo[] received = new ProtocolConnectionInfo[1];
        ProtocolSession session = new ProtocolSession();
        // The override records its argument in place of the base TcpAdaptorLayer behaviour, so the
        // test sees exactly what the upper layer passed down.
        IProtocolLayer lower = new TcpAdaptorLayer() {
            public void requestConnection(ProtocolSession s, ProtocolConnectionInfo lowerInfo) {
                received[0] = lowerInfo;
            }
        };
        // The lower layer gets its own context first. The upper context then links to it on the
        // shared session through setLowerLayer.
        new SimpleLayerContext((IDebug) null, lower);
        new SimpleLayerContext((IDebug) null, layer).setLowerLayer(lower, session);
        layer.requestConnection(session, info);
        // Stays null if the layer under test never called requestConnection on its lower layer.
        return received[0];
    }
}
