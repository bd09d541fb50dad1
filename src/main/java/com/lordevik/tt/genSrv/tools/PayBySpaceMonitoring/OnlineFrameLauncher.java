/*
 * Sends one encoded frame to an online server over UDP and reports whether a transaction came
 * back. launchUdpFrame builds a throwaway stack manager whose protocol chain is defined inline and
 * opens a session on its CMP layer. It addresses that session with the device string, pushes the
 * frame down and waits a fixed 15 seconds. It then reads back the status that the checker layer at
 * the top of the chain wrote into the session. Reflection reaches the stack manager's layer map
 * and the console sink's writer, and the stack is ended in the finally block even when an
 * exception escapes.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ServiceLifecycleObserver;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.IProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackManager;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerLayerContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;

import javax.management.MBeanServer;

public class OnlineFrameLauncher {

    /**
     * Outcome stored in the session under TRANSACTION_CREATED. TIMEOUT is the starting value, so
     * it remains when no reply reaches the checker layer.
     */
    public enum TransactionStatus {
        CREATED,
        FAILED,
        TIMEOUT,
        PROTOCOL_FAILURE;
    };
    
    /**
     * Session key shared with PBSMonitoringLayer, which overwrites the value on each reply it
     * receives.
     */
    public static String     TRANSACTION_CREATED = "transacCreated";
    
    /**
     * Server address and UDP port, written into the clientudp layer's remoteAddress and remotePort
     * properties.
     */
    private final String ip;
    private final String port;
       
    public OnlineFrameLauncher(String onlineIp, String onlineUdpPort) {
        ip = onlineIp;
        port = onlineUdpPort;
    }
    
    public TransactionStatus launchUdpFrame(PkgDeviceId deviceId, F7ObjIncomingApdu apdu) throws Exception {
        StackManager sm = null;
        try {
            // Prepare stack manager
            sm = new StackManager() {
                public PropertyReader getPropertyReader() {
                    return new PropertyReader(
                        generate(
                          "layer.1=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.ClientUdpLayer clientudp\n"
                         +"layer.1.remotePort="+port+"\n"
                         +"layer.1.remoteAddress="+ip+"\n"
                         +"layer.2=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.SessionWatchdogLayer sessionwatchdog\n"
                         +"layer.2.threadPoolSize=0\n"
                         +"layer.3=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CrcLayer crc\n"
                         +"layer.4=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.NLProtocol nlprotocol\n"
                         +"layer.5=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CmpProtocol cmpprotocol\n"
                         +"layer.5.forwardTerminateConnection=true\n"
                         +"layer.5.startingConvId=0\n"
                         +"layer.6=com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring.PBSMonitoringLayer checker\n"
                         +"chain.1=clientudp,sessionwatchdog,crc,nlprotocol,cmpprotocol,checker\n"
                        ));
                }
                @Override
                public ServiceHost getHost() {
                    // Host stub where every callback does nothing and every getter returns null,
                    // except the lifecycle observer, which is a no-op object.
                    return new ServiceHost() {
                        public void logEvent(int arg0, int arg1, Object arg2, Throwable arg3) {}
                        public void logEvent(int arg0, int arg1, Object arg2) {}
                        public void logEvent(int arg0, Throwable arg1) {}
                        public void logEvent(int arg0, int arg1) {}
                        public void logEvent(LogEvent arg0) {}
                        @Override
                        public void logEvent(Throwable arg0) {}
                        public MBeanServer getMBeanServer() {return null;}
                        public GenSrvManageableObject getMBean() { return null;}
                        public DebugDispatcher getDebugDispatcher() { return null;}
                        @Override
                        public ObservableConnection getDb() { return null; }
                        @Override
                        public void debug(long arg0, String arg1) {}
                        public void removeService(RemoteService arg0) {}
                        public void handleException(Throwable arg0) {}
                        public Scheduler getScheduler() {return null;}
                        public ServiceLifecycleObserver getLifecycleObserver() {
                            return new ServiceLifecycleObserver() {
                                public void preImplInit(RemoteService arg0) {}
                                public void preImplEnd(RemoteService arg0) {}
                                public void postImplInit(RemoteService arg0) {}
                                public void postImplEnd(RemoteService arg0) {}
                            };
                        }
                        public void addService(RemoteService arg0, RemoteService arg1) {}
                    };
                }
            };
            // The host passed here is a new stub from getHost. The debug dispatcher writes to
            // whatever System.out is in effect at this moment.
            sm.init(new ServiceContext(sm.getHost(), new String[0], new PropertyReader(new Properties()), debugConfig(true), null), null);

            // Open a session on the CMP layer
            StackManagerLayerContext myLayerCtx = getLayer("cmpprotocol", sm);
            ProtocolSession ps = myLayerCtx.createSession();
            // Seeded before sending so that a silent server yields TIMEOUT rather than null.
            ps.setGlobal(TRANSACTION_CREATED, TransactionStatus.TIMEOUT);
            IProtocolLayer layer =
                myLayerCtx.getLayer();
            
            // Park code is padded to 5 digits and PD code to 8, joined by '#': park 42 and PD 123
            // give 00042#00000123.
            String deviceString = fillStringWithZeros(""+deviceId.getParkCode(), 5)+"#"+
                                  fillStringWithZeros(deviceId.getPDCode(), 8);
            // The connection info carries network type UDP, a local CMP address nested with the
            // device's PND address, and a remote CMP address with an empty inner address.
            ProtocolConnectionInfo pci = new ProtocolConnectionInfo("");
            CgsUtilities.putNetworkTypeToConnectionInfo(
                            CgsNetworkType.UDP,
                            pci);
            CgsUtilities.putLocalAddressToConnectionInfo(
                new CgsAddress(CgsAddressType.CMP, "55020", null, new CgsAddress(CgsAddressType.PND, deviceString)),
                pci
            );
            CgsUtilities.putRemoteAddressToConnectionInfo(
                new CgsAddress(CgsAddressType.CMP, "55020", null, new CgsAddress()),
                pci
            );
            // Prepare message
            F7FrameParser f7Parser = new F7FrameParser(sm.getHost(), new PropertyReader(new Properties()), true);
            // Only the first element of the result is used, cast to the buffer that is sent below.
            Object[] objects = f7Parser.combineForDefragor(Collections.singleton(apdu), deviceId, 10000);
            ProtocolBuffer buffer = (ProtocolBuffer) objects[0];
            
            // Send message
            layer.requestConnection(ps, pci);
            layer.downData(ps, buffer);
            // Replies arrive while this thread sleeps. The status read afterwards is whatever the
            // checker last wrote within these 15 seconds, so each call takes at least that long.
            Thread.sleep(15000);
            layer.terminateConnection(ps);
            
            // Yields CREATED or FAILED from the checker, or the seeded TIMEOUT.
            return (TransactionStatus)ps.getGlobal(TRANSACTION_CREATED);
        } finally {
            if (sm != null) {
                // The protocol scheduler is ended before the stack manager itself, and this step
                // is skipped when the scheduler is null.
                Scheduler scheduler = sm.getProtocolScheduler();
                if (scheduler != null) {
                    scheduler.end();
                }
                sm.end();
            }
        }
    }    
    
    /**
     * Left-pads with zeros up to finalSize. A string already at or beyond that length comes back
     * unchanged, e.g. "123456" with size 5.
     */
    private String fillStringWithZeros(String string, int finalSize) {
        while (string.length() < finalSize) {
            string = "0"+string;
        }
        return string;
    }
    /**
     * Reads the stack manager's private layer map, keyed by the layer names given in the chain
     * properties.
     */
    private StackManagerLayerContext getLayer(String layername, StackManager sm) throws Exception {
        HashMap<String, StackManagerLayerContext> layers = getField(sm, "m_hmLayers");
        return layers.get(layername);
    }
    
    /**
     * When active, output goes to a ConsoleDebugSink whose private writer is replaced by an
     * autoflushing one over the current System.out. When inactive, the dispatcher gets no sink.
     */
    private static DebugDispatcher debugConfig(boolean active) throws Exception {
        DebugDispatcher dd = new DebugDispatcher();
        if (active) {
            ConsoleDebugSink cds = new ConsoleDebugSink();
            setField(cds, new PrintWriter(System.out, true), "m_pwConsole");
            dd.addSink(cds);
            dd.setMask(0x000000000000007F);
        }
        return dd;
    }
    
    /**
     * Turns name=value lines into Properties. Each line needs an '=', and only the text between
     * the first and second '=' becomes the value. The trailing empty string after the final
     * newline is dropped by split, so it adds no entry. Debug is then switched on for every layer
     * by default.
     */
    private static Properties generate(String content) {
        Properties p = new Properties();
        String[] lines = content.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String[] parts = lines[i].split("=");
            p.put(parts[0], parts[1]);
        }
        p.put("layerDflt.debugOn", "yes");
        p.put("layerDflt.debugMask", "127");
        return p;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, StackManagerLayerContext> getField(Object object, String field) throws Exception {
        // The field is looked up on StackManager itself, which still works for the anonymous
        // subclass because the subclass inherits the field.
        Field f = StackManager.class.getDeclaredField(field);
        f.setAccessible(true);
        return (HashMap<String, StackManagerLayerContext>)f.get(object);
    }
    private static void setField(ConsoleDebugSink object, Object value, String field) throws Exception {
        Field f = ConsoleDebugSink.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(object, value);
    }
}
