package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs runnables on separate threads. It either blocks until all end or notifies an observer from
 * a watcher thread.
 */
public class MultiThreadedJob {
  private List<Thread> m_listOfThreads = new ArrayList<>();
  /**
   * Set only by the observer constructor; with the no-arg constructor it stays null and is never
   * started.
   */
  private Thread m_waitForAllThreadToBeFinished;
  private boolean m_bSynchronousJoin = false;

  /**
   * Constructor.
   */
  public MultiThreadedJob() {
    this.m_bSynchronousJoin = true;
  }

  /**
   * Constructor.
   *
   * @param allThreadsTerminated observer for the {@link Thread} terminated
   */
  public MultiThreadedJob(final IAllThreadsTerminated allThreadsTerminated) {
    this.m_bSynchronousJoin = false;
    m_waitForAllThreadToBeFinished = new Thread("waitForAllThreadToBeFinished") {
      @Override
      public void run() {
        // Joins in the order the runnables were added. An interrupt skips that thread, so the
        // observer may be told before it really ends.
        for (Thread t : m_listOfThreads) {
          try {
            t.join();
          } catch (InterruptedException e) {
            continue;
          }
        } // wait for each thread termination
        // Runs on the watcher thread, not the caller's.
        allThreadsTerminated.allThreadsTerminated(); // synchronous call to notify all threads
                                                     // terminations
      }
    };
  }

  /**
   * Adds a {@link Runnable} into the current {@link MultiThreadedJob}.
   *
   * @param runnable the given {@link Runnable} to add
   */
  public void add(Runnable runnable) {
    // Runnables added after start() are never run, and the watcher may miss them.
    m_listOfThreads.add(new Thread(runnable));
  }

  /**
   * Starts all threads in the MTJ, either synchronous or asynchronous depending on the use case.
   */
  public void start() {
    for (Thread t : this.m_listOfThreads) {
      t.start();
    } // launch each thread one by one
    // The watcher starts after the workers it joins, as a join on an unstarted thread returns at
    // once.
    if (!this.m_bSynchronousJoin) {
      this.m_waitForAllThreadToBeFinished.start();
    }
    // In synchronous mode this call blocks until every worker ends; an interrupt skips that
    // worker's wait.
    if (m_bSynchronousJoin) {
      for (Thread t : this.m_listOfThreads) {
        try {
          t.join();
        } catch (InterruptedException e) {
          continue;
        }
      } // wait for their terminations
    }
  }

  /**
   * Allows any observer to get notified of terminated {@link Thread}.
   */
  public interface IAllThreadsTerminated {
    /**
     * all threads are terminated.
     */
    void allThreadsTerminated();
  }
}
