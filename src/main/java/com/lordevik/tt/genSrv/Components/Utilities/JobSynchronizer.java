package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * JobSynchronizer class is used to suspend a job until a response is given
 * or a timeout occurs.
 * 
 */
public class JobSynchronizer
{
  /**
   * This is a test job that waits for a given time and then resumes the synchronizer with "OK".
   */
  private static class Test implements Runnable
  {
    Integer       integer;

    JobSynchronizer jobs;

    long          jobDuration;

    public Test(JobSynchronizer jobs,
                Integer integer,
                long jobDuration)
    {
      this.integer = integer;
      this.jobs = jobs;
      this.jobDuration = jobDuration;
    }

    public void run()
    {
      try
      {
        Thread.sleep(jobDuration);
      }
      catch (Exception e)
      {}
      jobs.resume(integer,
                  "OK");
    }
  }

  /**
   * @param args[]
   */
  public static void main(String args[])
  {
    long l_timeout = 0;
    long l_waitBeforePause = 0;
    long l_jobDuration = 0;

    String test = null;

    // The three cases cover resume after pause, resume before pause, and a timeout before resume.
    for (int i = 0; i <= 2; i++) // Do all test
    {
      switch (i)
      {
        case 0: // Case Resume is called after Pause
          test = "case 1: call resume after pause";
          l_timeout = 1000;
          l_waitBeforePause = 100; // and before
                                    // job
                                    // complete
          l_jobDuration = 500;
          break;
        case 1: // Case Resume is called before Pause is called
                // see if OK
          test = "case 2: call resume before pause";
          l_timeout = 1000;
          l_waitBeforePause = 500;
          l_jobDuration = 100;
          break;
        case 2: // Case Resume NOT called before Timeout
          test = "case 3: timeout occurs";
          l_timeout = 50;
          l_waitBeforePause = 10; // and before
                                    // job
                                    // complete
          l_jobDuration = 500;
          break;
        default:
          break;
      }

      doTest(test,
             l_timeout,
             l_waitBeforePause,
             l_jobDuration);
    }
  }

  private static void doTest(String message,
                             long l_timeout,
                             long l_waitBeforePause,
                             long l_jobDuration)
  {
    System.out.println();
    System.out.println("================================");
    System.out.println(message);
    System.out.println("--------------------------------");
    JobSynchronizer job = new JobSynchronizer();
    Integer id = Integer.valueOf(1);
    job.init(id,
             l_timeout);
    Test test = new Test(job,
                         id,
                         l_jobDuration);

    try
    {
      new Thread(test).start();
      try
      {
        Thread.sleep(l_waitBeforePause);
      }
      catch (Exception e)
      {}

      System.out.println("main: resultat=" + job.pause(id));

    }
    catch (InterruptedException e)
    {
      System.out.println("main: timeout !");
      job.clear(id);
    }
    try
    {
      Thread.sleep(500);
    }
    catch (Exception e)
    {}

    System.out.println("================================");
  }

  /**
   * m_jobs maps a job id to its wait context until resume, and to the result after it; m_timeouts
   * holds an id only while resume has not run yet, so its absence means the job has been resumed.
   */
  private HashMap    m_jobs      = new HashMap();

  private Hashtable  m_timeouts  = new Hashtable();

  /**
   * Add a new context to the manager.
   *
   * @param jobId
   *            the job identifier
   * @param timeout
   *            the timeout (ms) for this job
   *
   * @exception IllegalArgumentException
   *                if the specified context id. was used previously.
   */
  public void init(Object jobId,
                   long timeout) throws IllegalArgumentException
  {
    init(jobId,
         timeout,
         new Object());
  }

  /**
   * Add a new context to the manager.
   *
   * @param jobId
   *            the job identifier
   * @param timeout
   *            the timeout (ms) for this job
   * @param jobContext
   *            the context to associate to the job
   * @exception IllegalArgumentException
   *                if the specified context id. was used previously.
   */
  public void init(Object jobId,
                   long timeout,
                   Object jobContext) throws IllegalArgumentException
  {
    if (jobContext == null)
    {
      throw new IllegalArgumentException("the job context must not be null (jobId='" + jobId + "')");
    }

    // Ids must be unique; the context object is also the monitor that pause waits on, so it must
    // not be null.
    synchronized (this.m_timeouts)
    {
      if (m_jobs.containsKey(jobId))
      {
        throw new IllegalArgumentException("Duplicate context id. : " + jobId);
      }

      this.m_jobs.put(jobId,
                      jobContext);
      this.m_timeouts.put(jobId,
                          Long.valueOf(timeout));
    }
  }

  /**
   * Remove the specified job from the runtime. No action if the job is not
   * registered.
   *
   * @param jobId
   *            the job identifier.
   */
  public void clear(Object jobId)
  {
    // ensure synchronization with resume()
    synchronized (this.m_timeouts)
    {
      this.m_jobs.remove(jobId);
      this.m_timeouts.remove(jobId);
    }
  }

  /**
   * Wait for resume and return the value specified by the caller of resume.
   * Throws a java.lang.InterruptedException if a timeout occurs. Otherwise,
   * remove the job from the runtime.
   *
   * @param jobId
   *            The job identifier
   * @return The value object passed from the resume's caller.
   * @exception InterruptedException
   */
  public Object pause(Object jobId) throws InterruptedException
  {
    // Pause can run before or after resume. If the timeout entry is already gone, the result is
    // taken right away; otherwise the caller waits on the context.
    Object retValue = null;
    boolean resumed = false;
    Object context;

    synchronized (this.m_timeouts) // to be synchronized with
                                    // relevant block
                                    // of method resume
    {
      context = this.m_jobs.get(jobId);

      if (!this.m_timeouts.containsKey(jobId)) // ok resume was called
      {
        retValue = this.m_jobs.remove(jobId);
        resumed = true;
      }
    }

    // wait resume
    if (!resumed)
    {
      // The context is read under the m_timeouts lock, so resume cannot change the entry to the
      // result before pause takes the context lock.
      synchronized (context)
      {
        Long timeout = (Long) this.m_timeouts.get(jobId);
        if (timeout != null) // timeout is null if resume was
                                // called before pause
        {
          try
          {
            // The wait is bounded by the job's timeout, and a timeout of 0 waits with no limit. An
            // interrupt or an early wakeup is treated like a timeout whenever resume has not
            // removed the entry.
            context.wait(timeout.longValue());
          }
          catch (InterruptedException e) // the thread was
                                          // interrupted
          {
            // handled by the next test
          }
        }

        // test if timeout has been reached
        if (this.m_timeouts.containsKey(jobId))
        { // resume has not been called
          // On timeout the job is cleared and the exception is thrown; a later resume then finds
          // no context and does nothing.
          clear(jobId);
          throw new InterruptedException("Timeout reached for " + jobId);
        }
        else
        { // ok resume was called
          retValue = this.m_jobs.remove(jobId);
        }

      }// end synchronized
    }

    return retValue;
  }

  /**
   * Resume the waiting process associated with jobId. Stores the value "retValue" and
   * notifies jobId. No action if the job is not registered or if the
   * timeout has been reached.
   *
   * @param jobId
   *            the job identifier
   * @param retValue
   *            the value to pass the pause's caller.
   */
  public void resume(Object jobId,
                     Object retValue)
  {
    Object context;
    synchronized (this.m_timeouts)
    {
      context = this.m_jobs.get(jobId);
    }

    if (context != null)
    {
      Object lock = context;
      // The lock order is context first, then m_timeouts, the same order pause uses, so the two
      // cannot deadlock.
      synchronized (lock)
      {
        Object timeout;
        synchronized (this.m_timeouts)
        {
          // Removing the timeout marks the job as resumed, and only the first resume has an
          // effect. The result replaces the context in m_jobs, and the waiter is woken through the
          // context object it already holds.
          timeout = this.m_timeouts.remove(jobId);
          if (timeout != null)
          {
            // Update the m_jobs with the retValue
            context = this.m_jobs.get(jobId);
            this.m_jobs.put(jobId,
                            retValue);
            context.notify();
          }
        }
      }
    }
  }

  /**
   * @param jobId
   *            the job identifier
   */
  public boolean isPending(Object jobId)
  {
    // A job counts as pending while it is in m_jobs, which includes the time after resume until
    // pause collects the result.
    return (getContext(jobId) != null);
  }

  /**
   * @param jobId
   *            the job identifier
   */
  public Object getContext(Object jobId)
  {
    synchronized (this.m_jobs)
    {
      return this.m_jobs.get(jobId);
    }

  }

  String getStat()
  {
    return "m_timeouts.size=" + this.m_timeouts.size() + ", m_jobs.size=" + this.m_jobs.size();
  }

}
