package com.lordevik.tt.genSrv.Modules.Supervisor;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * A selection change made while the previous one is still processed does not hold the thread
 * that reports it, the Swing event thread.
 */
public class JSelectorPanelTest
{
    @Test
    public void changeWhileBusyReturnsAtOnce() throws Exception
    {
        final JSelectorPanel panel = new JSelectorPanel(null);
        Field busy = JSelectorPanel.class.getDeclaredField("m_busy");
        busy.setAccessible(true);
        ((AtomicBoolean) busy.get(panel)).set(true);
        final Method fireChange = JSelectorPanel.class.getDeclaredMethod("fireChange");
        fireChange.setAccessible(true);
        Thread events = new Thread(new Runnable() {
            public void run() {
                try {
                    fireChange.invoke(panel);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        events.setDaemon(true);
        events.start();
        events.join(2000);
        assertFalse(events.isAlive());
    }
}
