/*
 * Checks that ThreadPoolExecutorAdapted, configured with a queue of size 0, still runs a task
 * submitted while its thread is busy, once that thread becomes free.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The thread pool of the services, with their default executor queue of size 0.
 */
public class ThreadPoolExecutorAdaptedTest {

    @Test(timeout = 10000)
    public void aTaskQueuedWhileAllThreadsAreBusyRunsWhenOneFinishes() throws Exception {
        // This configuration must leave only one worker thread, so that the second task arrives
        // while every thread is busy.
        ThreadPoolExecutorAdapted pool = new ThreadPoolExecutorAdapted(10, 1, 1, 60, 0);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        pool.execute(new RunnableNamed("busy") {
            public void run() {
                try {
                    // Holds the busy task, and so the pool's thread, until release is counted
                    // down.
                    release.await();
                } catch (InterruptedException e) {
                }
            }
        });
        // Submitted while the busy task still holds the thread.
        pool.execute(new RunnableNamed("queued") {
            public void run() {
                ran.countDown();
            }
        });
        release.countDown();
        // Fails if the queued task has not run within 5 s of the release.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // m_executor is reached directly from the same package, so its threads can be stopped.
        pool.m_executor.shutdownNow();
    }
}
