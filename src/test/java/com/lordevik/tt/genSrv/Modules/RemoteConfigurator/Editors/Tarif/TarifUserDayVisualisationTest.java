package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import static org.junit.Assert.assertFalse;

import java.util.Set;

import org.junit.Test;

/**
 * A refresh of the visualisation leaves no timer thread behind once it has run.
 */
public class TarifUserDayVisualisationTest {

    @Test
    public void refreshLeavesNoTimerThread() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        // The constructor schedules the first refresh.
        new TarifUserDayVisualisation(new TarifUserDayConfigEditor());
        Thread.sleep(500);

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName(), !before.contains(thread) && thread.getName().startsWith("Timer-"));
        }
    }
}
