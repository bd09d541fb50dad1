package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Run a runnable object in another thread and wait for its execution for a
 * given amount of time.
 * 
 */
public class ThreadRunner {

  /*********************************************************************************************************************
   * Execute a runnable method in another thread and wait for it terminate, at the most
   *  waitTimeout ms.
   * @param run runnable to use.
   * @param waitTimeout ms to wait for the runnable completion, 0 or less to not wait.
   * @return true if execution has finished, always true when not waiting.
   */
  public static boolean execute(Runnable run, long waitTimeout) {
    return execute(run, waitTimeout, 0);
  }
  
  /*********************************************************************************************************************
   * Execute a runnable method in another thread and wait for it terminate, at the most
   *  waitTimeout ms. If thread does not terminate after expire timeout, interrupt it.
   * @param run runnable to use.
   * @param waitTimeout ms to wait for the runnable completion, 0 or less to not wait.
   * @param expireTimeout the time in ms before thread is interrupt. 0 ignore.
   * @return true if execution has finished, always true when not waiting.
   */
  public static boolean execute(Runnable run, long waitTimeout, final long expireTimeout) {
    // The task runs on a plain, non-daemon thread outside any pool; after a timeout it keeps
    // running unless expireTimeout interrupts it.
    TaskThread task = new TaskThread(run, waitTimeout);
    final Thread th = new Thread(task);
    th.start();
    // Blocks up to waitTimeout ms; with 0 or less it returns true at once, so expireTimeout has no
    // effect.
    boolean hasRun = task.waitTerminate();
    if (!hasRun && expireTimeout > 0) {
      (new Thread(new Runnable() {
        public void run() {
          try {
            Thread.sleep(expireTimeout);
          }
          catch (InterruptedException ex) {
            return;
          }
          finally {
            th.interrupt();
          }
        }
      })).start();
    }
    return hasRun;
  }

  /*********************************************************************************************************************
   * Class to execute runnable in thread with synchronization.
   */
  private static class TaskThread implements Runnable {
    private Runnable _runner = null;
    /**
     * A one-element array used as both the completion flag and the monitor shared by both threads.
     */
    private boolean[] _isExcuted = new boolean[1];
    private long _waitTimeout;

    /*******************************************************************************************************************
     * Constructor.
     * @param runner runnable to run.
     * @param waitTimeout ms to wait for the runnable completion.
     */
    public TaskThread(Runnable runner, long waitTimeout) {
      _runner = runner;
      _isExcuted[0] = false;
      _waitTimeout = waitTimeout;
    }

    /*******************************************************************************************************************
     * Run.
     */
    public void run() {
      // If the runnable throws, the flag is never set, so waitTerminate reports false after the
      // full timeout.
      _runner.run();
      synchronized (_isExcuted) {
        _isExcuted[0] = true;
        _isExcuted.notify();
      }
    }
    
    /*******************************************************************************************************************
     * Wait for the runnable completion.
     * @return true if the runnable completed or no wait is requested, false otherwise.
     */
    public boolean waitTerminate() {

      if (_waitTimeout > 0) {
        synchronized (_isExcuted) {
          // The flag is tested under the lock, so a notify sent before the wait began is not lost.
          if (!_isExcuted[0]) {
            try {
              // A single timed wait with no loop: an early or spurious wakeup returns the flag as
              // it stands, possibly false.
              _isExcuted.wait(_waitTimeout);
            }
            catch (InterruptedException ex) {
            }
          }
          return _isExcuted[0];
        }
      }
      else {
        return true;
      }
    }
  }
}
