/*
 * Builds MessageService instances without their usual start-up by setting private fields through
 * reflection. Its inner AckRcptManager and MsgRcvPTDListener are made through declared
 * constructors that take the enclosing MessageService as their first argument. Overriding debug
 * keeps test output quiet.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The ack-of-receipt manager expires each pending message at the end of its time to live; clients
 * register while others add their filters.
 */
public class MessageServiceTest {

    @Test
    public void everyPendingAckOfReceiptExpires() throws Exception {
        MessageService ms = new MessageService() {
            protected void debug(String s) {
            }
        };
        set(MessageService.class, ms, "m_mapMsgFilterToClientID", new MultiHashMap<IMessageFilter, String>());
        Class<?> c = Class.forName(MessageService.class.getName() + "$AckRcptManager");
        Constructor<?> k = c.getDeclaredConstructor(MessageService.class, File.class);
        k.setAccessible(true);
        // A temporary name is reserved and then deleted, so the manager gets a path with no
        // existing map file.
        File file = File.createTempFile("ackRcpt", ".map");
        file.delete();
        Object mgr = k.newInstance(ms, file);
        set(MessageService.class, ms, "m_ackRcptManager", mgr);
        for (int i = 1; i <= 2; i++) {
            DefaultMsgDeliveryOption opt = new DefaultMsgDeliveryOption();
            opt.setExplicitAckOfReceipt(true);
            // The two messages get expirations of 200 and 400. The test then sleeps 1500 ms and
            // expects both to be gone.
            opt.setExpiration(200 * i);
            opt.setMSInternalCorrelationID("id" + i);
            ms.storeAckOfReceiptRequired(new MSMessage("body", "Myself", opt));
        }
        Thread.sleep(1500);
        Field f = c.getDeclaredField("_mapMsgIDToMSMessage");
        f.setAccessible(true);
        Map<?, ?> pending = (Map<?, ?>) f.get(mgr);
        // The TTL thread is interrupted before the assertion so it does not outlive the test.
        Field t = c.getDeclaredField("_thKillerTTL");
        t.setAccessible(true);
        ((Thread) t.get(mgr)).interrupt();
        file.delete();
        // On failure, the message lists whatever message ids are still pending.
        assertTrue("still pending: " + pending.keySet(), pending.isEmpty());
    }

    @Test(timeout = 20000)
    public void aClientRegistersWhileAnotherAddsAFilter() throws Exception {
        final MessageService ms = new MessageService() {
            protected void debug(String s) {
            }

            public void debug(long mask, String s) {
            }
        };
        File dir = Files.createTempDirectory("ms").toFile();
        // Collections.synchronizedMap locks on the map object itself. The synchronized (clients)
        // block below therefore holds the same monitor the map's own methods take.
        Map<String, PersistentThreadDecoupler> clients = Collections
                .synchronizedMap(new HashMap<String, PersistentThreadDecoupler>());
        set(MessageService.class, ms, "m_mapClientIDtoPTD", clients);
        set(MessageService.class, ms, "m_mapMsgFilterToClientID", new MultiHashMap<IMessageFilter, String>());
        set(MessageService.class, ms, "m_fileClientsRegistered", new File(dir, "clients.txt"));
        set(MessageService.class, ms, "m_filePersistenceFilters", new File(dir, "filters.ser"));
        SpoolerConfig cfg = new SpoolerConfig();
        cfg.setDirectory(new File(dir, "spool"));
        set(MessageService.class, ms, "m_spoolerMsg", new Spooler(new HostTest(), cfg));
        Constructor<?> l = Class.forName(MessageService.class.getName() + "$MsgRcvPTDListener")
                .getDeclaredConstructor(MessageService.class);
        l.setAccessible(true);
        set(MessageService.class, ms, "m_ptdListenerMsgRcv", l.newInstance(ms));
        // "first" is registered before the adder starts. The adder ignores
        // ClientNotFoundException, so a failed add shows only in the final assertion.
        ms.register(o -> { }, "first");
        final IMessageFilter filter = new AckMsgFilter("other");
        Thread adder = new Thread(() -> {
            try {
                ms.addMessageFilter("first", filter);
            } catch (ClientNotFoundException e) {
            }
        });
        // As a daemon, the adder cannot keep the JVM alive if the test times out while it is
        // stuck.
        adder.setDaemon(true);
        // the adder waits for the client map while "second" registers
        synchronized (clients) {
            adder.start();
            // BLOCKED means the adder is waiting to enter a monitor. With clients held here,
            // register("second") runs while the add is stalled.
            while (adder.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            ms.register(o -> { }, "second");
        }
        adder.join();
        // The filter added during the concurrent registration must still map to "first".
        assertTrue(ms.getClientsForFilter(filter).contains("first"));
    }

    private static void set(Class<?> c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
