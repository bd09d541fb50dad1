package com.lordevik.tt.cmmtool.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A process queued behind one cancelled while waiting still starts when the running process ends.
 */
public class ProcessManagerTest {

    /**
     * Builds a process that, when run, waits up to 5 s for release if one is given, then counts
     * down ran if one is given.
     */
    private static CMMToolProcess process(final String name, final CountDownLatch release,
        final CountDownLatch ran) {
        final ProcessMonitorWithGui monitor =
            new ProcessMonitorWithGui(new ProcessMonitor.DefaultProcessPattern(name));
        return new CMMToolProcess() {
            public String getName() {
                return name;
            }

            public Object performProcess() {
                try {
                    if (release != null) {
                        release.await(5, TimeUnit.SECONDS);
                    }
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag, which is cleared when the exception is caught.
                    Thread.currentThread().interrupt();
                }
                if (ran != null) {
                    ran.countDown();
                }
                return null;
            }

            public ProcessMonitorWithGui getMonitor() {
                return monitor;
            }
        };
    }

    @Test
    public void processQueuedAfterCancelledOneStarts() throws InterruptedException {
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch thirdRan = new CountDownLatch(1);
        // This is a shared singleton, so the first queue expects nothing else to be running; a
        // process left by another test would break it.
        final ProcessManager manager = ProcessManager.getInstance();
        assertFalse(manager.queue(process("running", release, null), false));
        final CMMToolProcess cancelled = process("cancelled", null, null);
        assertTrue(manager.queue(cancelled, false));
        assertTrue(manager.queue(process("third", null, thirdRan), false));
        // It is cancelled while still queued, before the running process is released.
        cancelled.getMonitor().cancelProcess();

        release.countDown();
        assertTrue(thirdRan.await(5, TimeUnit.SECONDS));
    }
}
