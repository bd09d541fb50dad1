package com.lordevik.tt.genSrv.Services.messageService;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

/**
 * The ack-of-receipt manager expires each pending message at the end of its time to live.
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
        File file = File.createTempFile("ackRcpt", ".map");
        file.delete();
        Object mgr = k.newInstance(ms, file);
        set(MessageService.class, ms, "m_ackRcptManager", mgr);
        for (int i = 1; i <= 2; i++) {
            DefaultMsgDeliveryOption opt = new DefaultMsgDeliveryOption();
            opt.setExplicitAckOfReceipt(true);
            opt.setExpiration(200 * i);
            opt.setMSInternalCorrelationID("id" + i);
            ms.storeAckOfReceiptRequired(new MSMessage("body", "Myself", opt));
        }
        Thread.sleep(1500);
        Field f = c.getDeclaredField("_mapMsgIDToMSMessage");
        f.setAccessible(true);
        Map<?, ?> pending = (Map<?, ?>) f.get(mgr);
        Field t = c.getDeclaredField("_thKillerTTL");
        t.setAccessible(true);
        ((Thread) t.get(mgr)).interrupt();
        file.delete();
        assertTrue("still pending: " + pending.keySet(), pending.isEmpty());
    }

    private static void set(Class<?> c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
