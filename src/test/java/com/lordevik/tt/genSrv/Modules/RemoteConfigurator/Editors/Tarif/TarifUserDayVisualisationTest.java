/*
 * Checks TarifUserDayVisualisation's scheduled refresh in two ways. The first test checks that no
 * new thread whose name starts with Timer- is still alive after the refresh has had time to run.
 * The second checks that the centre panel receives its added components on the Swing event thread.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A refresh of the visualisation leaves no timer thread behind once it has run.
 */
public class TarifUserDayVisualisationTest {

    @Test
    public void refreshLeavesNoTimerThread() throws Exception {
        // Snapshot of the threads alive before construction, so only threads started since then
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        // The constructor schedules the first refresh.
        new TarifUserDayVisualisation(new TarifUserDayConfigEditor());
        // Gives the first scheduled refresh time to run before the threads are listed.
        Thread.sleep(500);

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread's name is the failure message, so a failing run shows which thread was
            // left behind.
            assertFalse(thread.getName(), !before.contains(thread) && thread.getName().startsWith("Timer-"));
        }
    }

    @Test
    public void theChartIsRebuiltOnTheEventThread() throws Exception {
        TarifUserDayVisualisation visualisation = new TarifUserDayVisualisation(new TarifUserDayConfigEditor());
        // The panel's main panel holds the buttons, the warning and, third, the centre panel.
        Container center = (Container) ((Container) visualisation.getComponent(0)).getComponent(2);
        // A queue hands the listener's answer from whatever thread adds the component to the
        // waiting test thread.
        final BlockingQueue<Boolean> onEventThread = new ArrayBlockingQueue<Boolean>(10);
        center.addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent e) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
            }
        });

        // Waits up to five seconds for the first addition; poll returns null on timeout, which
        // fails the assertion.
        assertEquals(Boolean.TRUE, onEventThread.poll(5, TimeUnit.SECONDS));
    }
}
