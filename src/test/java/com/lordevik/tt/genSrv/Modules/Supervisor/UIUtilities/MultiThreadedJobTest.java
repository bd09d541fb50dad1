/*
 * Checks that MultiThreadedJob calls its IAllThreadsTerminated observer only after every added
 * runnable has run. The runnable sets ended, the observer copies ended at the moment it is called,
 * and a latch lets the test thread wait for that call. The job's private thread list is replaced
 * by one whose iterator pauses when the test thread walks it, which widens the window in which an
 * early notification would show.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * The observer of an asynchronous job is told only once its runnables have ended.
 */
public class MultiThreadedJobTest
{
    @Test
    public void observerIsToldAfterTheRunnableEnds() throws Exception
    {
        final AtomicBoolean ended = new AtomicBoolean();
        final AtomicBoolean endedWhenTold = new AtomicBoolean();
        // Counted down once by the observer, so await returns true only if the observer was
        // called.
        final CountDownLatch told = new CountDownLatch(1);
        MultiThreadedJob job = new MultiThreadedJob(new MultiThreadedJob.IAllThreadsTerminated() {
            public void allThreadsTerminated() {
                endedWhenTold.set(ended.get());
                told.countDown();
            }
        });
        // The thread calling start() goes through the runnables slowly, as a busy caller may.
        final Thread caller = Thread.currentThread();
        Field threads = MultiThreadedJob.class.getDeclaredField("m_listOfThreads");
        threads.setAccessible(true);
        // Only iterations made by the caller thread sleep 200 ms; iterations from the job's own
        // threads run at normal speed. Otherwise the subclass behaves as a plain ArrayList.
        threads.set(job, new ArrayList<Thread>() {
            public Iterator<Thread> iterator() {
                if (Thread.currentThread() == caller) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                return super.iterator();
            }
        });
        job.add(new Runnable() {
            public void run() {
                ended.set(true);
            }
        });
        job.start();
        // Fails if the observer is not called within 5 seconds.
        assertTrue(told.await(5, TimeUnit.SECONDS));
        // False here would mean the observer was called before the runnable had set ended.
        assertTrue(endedWhenTold.get());
    }
}
